/*
 * Holds an intent that callers hand in through setIntent for subclasses.
 */
package gallalix;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class SceneryBaseFragment extends Fragment {
    protected Intent intent;

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
