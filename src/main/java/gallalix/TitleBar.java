/*
 * Inflates the shared title bar layout into a screen's container and wraps the result, so later
 * calls can show the menu button or its update dot.
 */
package gallalix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen's title bar, filled into the container view the screen names.
 */
public class TitleBar {
    public interface OnMenuClickListener {
        void onMenuClick(View v);
    }

    private final View bar;

    private TitleBar(View bar) {
        this.bar = bar;
    }

    public static TitleBar create(Activity activity, int viewId, int titleRes) {
        ViewGroup container = (ViewGroup) activity.findViewById(viewId);
        // With attachToRoot true, inflate returns the container itself, so bar and every find
        // below search the container's whole subtree.
        View bar = LayoutInflater.from(activity).inflate(R.layout.title_bar, container, true);
        ((TextView) bar.findViewById(R.id.title_text)).setText(titleRes);
        return new TitleBar(bar);
    }

    /**
     * Returns this so setMenu can be chained after create.
     */
    public TitleBar setMenu(int drawableRes, final OnMenuClickListener listener) {
        TextView menu = (TextView) bar.findViewById(R.id.title_menu);
        // The icon goes in the top drawable slot, above any text of the menu button.
        menu.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        menu.setVisibility(View.VISIBLE);
        menu.setOnClickListener(listener::onMenuClick);
        return this;
    }

    /** The dot on the menu button that tells of an update. */
    public void showUpdateDot(boolean show) {
        bar.findViewById(R.id.title_dot).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
