/*
 * Abstract RecyclerView holder that only passes the item view on to its base class.
 */
package gallalix;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ViewHolderBase extends RecyclerView.ViewHolder {

    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
