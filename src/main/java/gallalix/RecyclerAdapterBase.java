/*
 * Abstract adapter base whose holders must extend ViewHolderBase; it adds no members.
 */
package gallalix;

import android.support.v7.widget.RecyclerView;

public abstract class RecyclerAdapterBase<VH extends ViewHolderBase> extends RecyclerView.Adapter<VH> {
}
