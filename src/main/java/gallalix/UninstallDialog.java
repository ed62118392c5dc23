/*
 * Builds a promotional dialog whose body text embeds an app name taken from the activity's intent.
 * It reports one impression each time the view is created. The store button's handler, which
 * captures the style type read at creation, saves click time, tag and style under one target
 * package and reports the action with the same tag. The close button finishes the activity and
 * records a close count.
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

public class UninstallDialog extends SceneryBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.scenery_uninstall_dialog, container, false);

        final String styleType = SceneryPrefs.getStyleType(getActivity(), "scenery_uninstall");

        view.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                // Each close adds a count of one under the close event, keyed by this dialog's
                // name.
                SceneryStatsReporter.reportCount(getActivity(), "duscenery_sdk_close", "scenery_uninstall_dialog", 1);
            }
        });


        view.findViewById(R.id.jump_to_google_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The listing opens first. The saves and the action report follow, and the
                // activity finishes last.
                AppInstallChecker.openGooglePlay(getActivity(), "com.dianxinos.optimizer.duplay", "ScenesdkUninstall", DebugConfig.getReferrer());
                SceneryPrefs.saveClickTime(getActivity(), "com.dianxinos.optimizer.duplay", System.currentTimeMillis());
                SceneryPrefs.saveClickTag(getActivity(), "com.dianxinos.optimizer.duplay", "ScenesdkUninstall");
                SceneryPrefs.saveStyleType(getActivity(), "com.dianxinos.optimizer.duplay", styleType);
                SceneryStatsReporter.reportAction(getActivity(), "com.dianxinos.optimizer.duplay", "ScenesdkUninstall", styleType);
                getActivity().finish();
            }
        });


        CommonTextView text = (CommonTextView) view.findViewById(R.id.dialog_content);

        // This name is read from the activity's intent directly, not from the inherited intent
        // field. A missing extra passes null into the format arguments unchanged.
        String appname = getActivity().getIntent().getStringExtra("scenery_extra_uninstall_appname");
        text.setText(Html.fromHtml(getString(R.string.scenery_uninstall_dialog_content, appname)));
        text.setEllipsize(TextUtils.TruncateAt.END);

        final ImageView adView = (ImageView) view.findViewById(R.id.ad_dialogview);
        // When the ad is hidden, INVISIBLE keeps its space in the layout.
        if (SceneryPrefs.shouldShowAdView(getActivity(), "scenery_uninstall")) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.INVISIBLE);
        }

        // The impression tag ScenesdkUninstall is the same one the click handler saves and
        // reports.
        SceneryStatsReporter.reportEvent(getActivity(), "com.dianxinos.optimizer.duplay", "ScenesdkUninstall", styleType);

        CommonTextView uninstall_btn = (CommonTextView) view.findViewById(R.id.uninstall_btn);
        // Only styles B and C change the button label. Any other value keeps the layout's text.
        if (TextUtils.equals(styleType, "B")) {
            uninstall_btn.setText(R.string.scenery_uninstall_dialog_button_text_typeb);
        } else if (TextUtils.equals(styleType, "C")) {
            uninstall_btn.setText(R.string.scenery_uninstall_dialog_button_text_typec);
        }


        return view;
    }
}
