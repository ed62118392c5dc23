/* Stand-in for the update SDK's source of the update notification's view. */
package gallalix;

import android.widget.RemoteViews;

public abstract class UpdateViewProvider {
    public abstract RemoteViews createView();
}
