/*
 * Stores a screen's title settings and, on apply, builds its TitleBar and shows the back button;
 * backTarget, the activity the back button finishes, may differ from the screen hosting the bar.
 */
package gallalix;

import android.app.Activity;
import android.view.View;

/**
 * Gives a screen a title bar whose back button finishes backTarget.
 */
public class TitleBarHelper {
    private final Activity activity;
    private final int viewId;
    private final int titleRes;
    private final Activity backTarget;

    private TitleBarHelper(Activity activity, int viewId, int titleRes, Activity backTarget) {
        this.activity = activity;
        this.viewId = viewId;
        this.titleRes = titleRes;
        this.backTarget = backTarget;
    }

    /**
     * Only stores the arguments; no view is touched until apply, which must run after the screen's
     * content view is set.
     */
    public static TitleBarHelper setup(Activity activity, int viewId, int titleRes, Activity backTarget) {
        return new TitleBarHelper(activity, viewId, titleRes, backTarget);
    }

    public TitleBar apply() {
        TitleBar bar = TitleBar.create(activity, viewId, titleRes);
        // Searches the container, so the back button must come from the inflated title layout.
        View back = activity.findViewById(viewId).findViewById(R.id.title_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> backTarget.finish());
        return bar;
    }
}
