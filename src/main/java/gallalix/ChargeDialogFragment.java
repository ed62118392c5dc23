/*
 * Builds the charging dialog's view from the launching intent and stored prefs. A close button and
 * a jump button both finish the host activity. The message shows a rounded minute count, and the
 * ad image is shown or hidden. A display event is reported, and groups B and C relabel the action
 * button.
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

public class ChargeDialogFragment extends SceneryBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View parent = inflater.inflate(LayoutRes.scenery_charge_dialog, container, false);
        ImageView close = parent.findViewById(IdRes.dialog_close);
        // Read once and captured by the jump listener, so every click reports this group.
        final String abGroup = SceneryPrefs.getAbGroup(getActivity(), "scenery_charge");
        View jumpToPlayView = parent.findViewById(IdRes.jump_to_google_play);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                SceneryStatsReporter.reportCount(getActivity(), "duscenery_sdk_close",
                        "scenery_charge_dialog", 1);
            }
        });

        jumpToPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the install check, records the click time, clears earlier state and
                // stores the group under one package key, then reports the action, and only then
                // finishes the activity.
                AppInstallChecker.startCheck(getActivity(), "com.dianxinos.dxbs",
                        "ScenesdkOvercharge", DebugConfig.getAppKey());
                SceneryPrefs.saveTimestamp(getActivity(), "com.dianxinos.dxbs",
                        System.currentTimeMillis());
                SceneryPrefs.clearState(getActivity(), "com.dianxinos.dxbs",
                        "ScenesdkOvercharge");
                SceneryPrefs.saveGroup(getActivity(), "com.dianxinos.dxbs", abGroup);
                SceneryStatsReporter.reportAction(getActivity(), "com.dianxinos.dxbs",
                        "ScenesdkOvercharge", abGroup);
                getActivity().finish();
            }
        });
        CommonTextView dialogMsgTV = parent.findViewById(IdRes.dialog_content);
        // Treated as milliseconds; a missing extra gives 0, so the message shows 0 minutes.
        long chargingMs = getActivity().getIntent().getLongExtra(
                "scenery_charge_extra_minutes", 0);
        // Rounds to the nearest minute: 90000 ms gives 1.5, which rounds to 2.
        int minutes = (int) Math.round(chargingMs / (60.0 * 1000.0));
        String msg = getString(StringRes.scenery_charge_dialog_content, minutes);
        dialogMsgTV.setText(Html.fromHtml(msg));
        dialogMsgTV.setEllipsize(TextUtils.TruncateAt.END);

        ImageView adView = parent.findViewById(IdRes.ad_dialogview);
        if (SceneryPrefs.shouldShowAd(getActivity(), "scenery_charge")) {
            adView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the image's layout space, so the dialog size does not change.
            adView.setVisibility(View.INVISIBLE);
        }

        // Reported on each view creation, whether or not anything is clicked.
        SceneryStatsReporter.reportEvent(getActivity(), "com.dianxinos.dxbs", "ScenesdkOvercharge", abGroup);

        CommonTextView cbtn = parent.findViewById(IdRes.charge_btn);
        if (TextUtils.equals(abGroup, "B")) {
            cbtn.setText(StringRes.scenery_charge_dialog_button_text_typeb);
        } else if (TextUtils.equals(abGroup, "C")) {
            cbtn.setText(StringRes.scenery_charge_dialog_button_text_typec);
        }

        return parent;
    }
}
