/*
 * Builds a promotional dialog for one fixed target package. It inflates a single layout, fills the
 * HTML body, shows or hides the ad image, reports an impression, and wires a close button and a
 * store button. The style type read at creation is captured by the store handler and reused for
 * the impression, the saved click data and the action report. The source extra in the intent
 * decides whether the impression carries a home or gallery detail label.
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

public class TakePhotoDialog extends SceneryBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scenery_take_photo_dialog, container, false);

        final String styleType = SceneryPrefs.getStyleType(getActivity(), "scenery_take_photo");

        view.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                // Each close records a count of one under the close event, keyed by this dialog's
                // name.
                SceneryStatsReporter.reportCount(getActivity(), "duscenery_sdk_close", "scenery_take_photo_dialog", 1);
            }
        });


        view.findViewById(R.id.jump_to_google_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag here matches the impression tag below. After opening the listing, the
                // handler saves click time, tag and style under the target package, then finishes
                // the activity.
                AppInstallChecker.openGooglePlay(getActivity(), "cn.jingling.motu.photowonder", "ScenesdkBeautify", DebugConfig.getReferrer());
                SceneryPrefs.saveClickTime(getActivity(), "cn.jingling.motu.photowonder", System.currentTimeMillis());
                SceneryPrefs.saveClickTag(getActivity(), "cn.jingling.motu.photowonder", "ScenesdkBeautify");
                SceneryPrefs.saveStyleType(getActivity(), "cn.jingling.motu.photowonder", styleType);
                SceneryStatsReporter.reportAction(getActivity(), "cn.jingling.motu.photowonder", "ScenesdkBeautify", styleType);
                getActivity().finish();

            }
        });


        final CommonTextView text = (CommonTextView) view.findViewById(R.id.dialog_content);
        text.setText(Html.fromHtml(getString(R.string.scenery_take_photo_dialog_content)));
        text.setEllipsize(TextUtils.TruncateAt.END);

        final ImageView adView = (ImageView) view.findViewById(R.id.ad_dialogview);
        if (SceneryPrefs.shouldShowAdView(getActivity(), "scenery_take_photo")) {
            adView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the ad view's space, so the layout does not shift.
            adView.setVisibility(View.INVISIBLE);
        }

        // Starts empty, so a missing intent leads to the plain impression. A missing extra gives
        // null, which also falls through to that branch.
        String source = "";
        // If the inherited field is unset, the activity's intent is used. The null check below
        // still covers the case where neither is set.
        if (intent == null) {
            intent = getActivity().getIntent();
        }
        if (intent != null) {
            source = intent.getStringExtra("scenery_extra_source");
        }

        // Home and gallery sources add a detail label to the impression. For example, source
        // extra_source_gallery reports the detail gallery.
        if (TextUtils.equals(source, "extra_source_home")) {
            SceneryStatsReporter.reportEventDetail(getActivity(), "cn.jingling.motu.photowonder",
                    "home", "ScenesdkBeautify", styleType);
        } else if (TextUtils.equals(source, "extra_source_gallery")) {
            SceneryStatsReporter.reportEventDetail(getActivity(), "cn.jingling.motu.photowonder",
                    "gallery", "ScenesdkBeautify", styleType);
        } else {
            SceneryStatsReporter.reportEvent(getActivity(), "cn.jingling.motu.photowonder", "ScenesdkBeautify", styleType);
        }

        CommonTextView buttonTextView = (CommonTextView) view.findViewById(R.id.takephoto_btn);
        // Styles other than B and C keep the layout's default button text.
        if (TextUtils.equals(styleType, "B")) {
            buttonTextView.setText(R.string.scenery_take_photo_dialog_button_text_typeb);
        } else if (TextUtils.equals(styleType, "C")) {
            buttonTextView.setText(R.string.scenery_take_photo_dialog_button_text_typec);
        }


        return view;
    }
}
