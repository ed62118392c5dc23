/*
 * A title-less Dialog built on R.layout.common_dialog. The constructor finds the title, icon,
 * message and content views once, and the setters fill them. setContentView(View) is overridden to
 * fill the content frame instead of replacing the layout. Each button setter shows its button and
 * wires a click listener that dismisses by default.
 */
package gallalix;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The app's dialog: icon and title, a message or a content view, and up to two buttons.
 */
public class CommonDialog extends Dialog {
    private final TextView titleView;
    private final ImageView iconView;
    private final TextView messageView;
    private final FrameLayout content;

    public CommonDialog(Context context) {
        super(context);
        // This must come before the layout is set, because the window feature cannot be requested
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Calls super because this class's own setContentView(View) only fills the content frame.
        super.setContentView(R.layout.common_dialog);
        titleView = findViewById(R.id.cd_title);
        iconView = findViewById(R.id.cd_icon);
        messageView = findViewById(R.id.cd_message);
        content = findViewById(R.id.cd_content);
    }

    @Override
    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleIcon(int drawableRes) {
        // Setting an icon also makes the icon view visible.
        iconView.setImageResource(drawableRes);
        iconView.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setMessageRes(int messageRes) {
        messageView.setText(messageRes);
    }

    /** Puts view in the place of the message. */
    @Override
    public void setContentView(View view) {
        // Old views are removed first, so a second call replaces the view instead of adding to it.
        content.removeAllViews();
        content.addView(view);
    }

    public void setMessageTopMargin(int px) {
        ((ViewGroup.MarginLayoutParams) messageView.getLayoutParams()).topMargin = px;
        messageView.requestLayout();
    }

    /** textRes 0 keeps the label OK; a null listener only dismisses. */
    public void setPositiveButton(int textRes, View.OnClickListener listener) {
        setButton(R.id.cd_ok, textRes == 0 ? android.R.string.ok : textRes, listener);
    }

    /** textRes 0 keeps the label Cancel; a null listener only dismisses. */
    public void setNegativeButton(int textRes, View.OnClickListener listener) {
        setButton(R.id.cd_cancel, textRes == 0 ? android.R.string.cancel : textRes, listener);
    }

    private void setButton(int id, int textRes, View.OnClickListener listener) {
        Button button = findViewById(id);
        button.setText(textRes);
        button.setVisibility(View.VISIBLE);
        // A listener that is given replaces the dismiss, so it must dismiss the dialog itself if
        // the dialog should close.
        button.setOnClickListener(listener != null ? listener : v -> dismiss());
    }
}
