/*
 * Builds a promotional dialog whose layout, body text, button label and event tag depend on one
 * boolean intent extra. The style type is read once from SceneryPrefs, and the click handler
 * captures it, so the impression, the saved click data and the action report all carry the same
 * value. The close button finishes the activity and records a close count. The store button calls
 * AppInstallChecker.openGooglePlay, saves the click time, tag and style under the target package,
 * reports the action, then finishes the activity.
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

public class SwitchAppDialog extends SceneryBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final String styleType = SceneryPrefs.getStyleType(getActivity(), "scenery_switch_app");

        // When the inherited intent field is unset, the activity's own intent supplies the extras
        // read below.
        if (intent == null) {
            intent = getActivity().getIntent();
        }

        // A missing extra counts as true, so the advanced layout, text and tag are the default.
        final boolean isAdvancedMode = intent.getBooleanExtra("scenery_extra_app_lock_on", true);

        int layoutId;
        if (isAdvancedMode) {
            layoutId = R.layout.scenery_switch_app_dialog_advanced;
        } else {
            layoutId = R.layout.scenery_switch_app_dialog_lock;
        }
        View view = inflater.inflate(layoutId, container, false);

        view.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                // Each close adds a count of one under the close event, keyed by this dialog's
                // name.
                SceneryStatsReporter.reportCount(getActivity(), "duscenery_sdk_close", "scenery_switch_app_dialog", 1);
            }
        });


        view.findViewById(R.id.jump_to_google_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must match the one reported as the impression when the view was created.
                String eventName = "ScenesdkPrivacyOrdinary";
                // The tag must match the impression reported in the same mode further down.
                if (isAdvancedMode) {
                    eventName = "ScenesdkPrivacySenior";
                }

                AppInstallChecker.openGooglePlay(getActivity(), "com.duapps.antivirus", eventName, DebugConfig.getReferrer());
                // Click time, tag and style type are stored under the same target package that the
                // action report uses.
                SceneryPrefs.saveClickTime(getActivity(), "com.duapps.antivirus", System.currentTimeMillis());
                SceneryPrefs.saveClickTag(getActivity(), "com.duapps.antivirus", eventName);
                SceneryPrefs.saveStyleType(getActivity(), "com.duapps.antivirus", styleType);
                SceneryStatsReporter.reportAction(getActivity(), "com.duapps.antivirus", eventName, styleType);
                getActivity().finish();
            }
        });

        CommonTextView title = (CommonTextView) view.findViewById(R.id.dialog_title);
        final CommonTextView text = (CommonTextView) view.findViewById(R.id.dialog_content);
        if (isAdvancedMode) {
            text.setText(Html.fromHtml(getString(R.string.scenery_switch_app_dialog_content_advanced)));
        } else {
            // The lock variant formats the display name of the package from the exit extra into
            // the HTML string resource.
            text.setText(Html.fromHtml(getString(R.string.scenery_switch_app_dialog_content_lock, AppInstallChecker.getAppName(intent.getStringExtra("scener_extra_switchapp_exit_pkgname")))));

            // The title is replaced only in the lock variant and only when both AppInstallChecker
            // checks pass. Otherwise the layout's own title stays.
            if (AppInstallChecker.isVivo() && AppInstallChecker.isAppLockLimited()) {
                title.setText(R.string.scenery_switch_app_dialog_title_lock_vivo);
            }
        }
        // Content that does not fit ends in a trailing ellipsis.
        text.setEllipsize(TextUtils.TruncateAt.END);

        final ImageView adView = (ImageView) view.findViewById(R.id.ad_dialogview);
        if (SceneryPrefs.shouldShowAdView(getActivity(), "scenery_switch_app")) {
            adView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the ad view's space, so the dialog's size is the same
            // whether or not the ad shows.
            adView.setVisibility(View.INVISIBLE);
        }

        // An impression is reported on each view creation, before any click can happen.
        if (isAdvancedMode) {
            SceneryStatsReporter.reportEvent(getActivity(), "com.duapps.antivirus", "ScenesdkPrivacySenior", styleType);
        } else {
            SceneryStatsReporter.reportEvent(getActivity(), "com.duapps.antivirus", "ScenesdkPrivacyOrdinary", styleType);
        }

        CommonTextView buttonTextView = (CommonTextView) view.findViewById(R.id.switchapp_btnview);
        // Only styles B and C replace the button label. Any other value, including null, keeps the
        // layout's default text.
        if (TextUtils.equals(styleType, "B")) {
            if (isAdvancedMode) {
                buttonTextView.setText(R.string.scenery_switch_app_dialog_button_text_advanced_typeb);
            } else {
                buttonTextView.setText(R.string.scenery_switch_app_dialog_button_text_typeb);
            }
        } else if (TextUtils.equals(styleType, "C")) {
            if (isAdvancedMode) {
                buttonTextView.setText(R.string.scenery_switch_app_dialog_button_text_advanced_typec);
            } else {
                buttonTextView.setText(R.string.scenery_switch_app_dialog_button_text_typec);
            }
        }

        return view;
    }
}
