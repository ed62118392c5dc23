/*
 * Builds the install dialog's view with a fixed HTML message. It reads the group from getAbGroup
 * for the install scene and wires close and jump buttons that both finish the host activity. It
 * shows or hides the ad image, relabels the button for groups B and C, and reports a display
 * event.
 */
package gallalix;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.scenery.dispatcher.commondialog.CommonTextView;

public class InstallDialogFragment extends SceneryBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read before inflating and captured by the jump listener, so every click reports this
        // group.
        final String abGroup = SceneryPrefs.getAbGroup(getActivity(), "scenery_install");
        View parent = inflater.inflate(LayoutRes.scenery_install_dialog, container, false);
        View btn_close = parent.findViewById(IdRes.dialog_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes first, then counts the close under this dialog's own label.
                getActivity().finish();
                SceneryStatsReporter.reportCount(getActivity(), "duscenery_sdk_close",
                        "scenery_install_dialog", 1);
            }
        });
        View jumpToPlayView = parent.findViewById(IdRes.jump_to_google_play);
        jumpToPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The install check, click time, cleared state and stored group all use the same
                // package key; the activity is finished only after the action is reported.
                AppInstallChecker.startCheck(getActivity(), "com.duapps.antivirus",
                        "ScenesdkAntivirus", DebugConfig.getAppKey());
                SceneryPrefs.saveTimestamp(getActivity(), "com.duapps.antivirus",
                        System.currentTimeMillis());
                SceneryPrefs.clearState(getActivity(), "com.duapps.antivirus",
                        "ScenesdkAntivirus");
                SceneryPrefs.saveGroup(getActivity(), "com.duapps.antivirus", abGroup);
                SceneryStatsReporter.reportAction(getActivity(), "com.duapps.antivirus",
                        "ScenesdkAntivirus", abGroup);
                getActivity().finish();
            }
        });

        CommonTextView dialogMsgTV = parent.findViewById(IdRes.dialog_content);
        // The message takes no format arguments; it is parsed as HTML so its markup renders.
        dialogMsgTV.setText(Html.fromHtml(getString(StringRes.scenery_install_dialog_content)));
        dialogMsgTV.setEllipsize(TextUtils.TruncateAt.END);

        ImageView adView = parent.findViewById(IdRes.ad_dialogview);
        if (SceneryPrefs.shouldShowAd(getActivity(), "scenery_install")) {
            adView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the image's layout space, so the dialog size does not change.
            adView.setVisibility(View.INVISIBLE);
        }

        CommonTextView btn_install = parent.findViewById(IdRes.install_btn_textview);
        // Any other group, including null, keeps the label from the layout.
        if (TextUtils.equals(abGroup, "B")) {
            btn_install.setText(StringRes.scenery_install_dialog_button_text_typeb);
        } else if (TextUtils.equals(abGroup, "C")) {
            btn_install.setText(StringRes.scenery_install_dialog_button_text_typec);
        }

        SceneryStatsReporter.reportEvent(getActivity(), "com.duapps.antivirus", "ScenesdkAntivirus", abGroup);

        return parent;
    }

}
