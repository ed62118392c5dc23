/*
 * Settings row that sets its title and, when tapped, asks the shared SwipeUnlockManager instance
 * to open with the bound context.
 */
package gallalix;

import android.content.Context;
import android.view.View;

import com.memoryboost.junkcleaner.R;

public class SwipeSettingMenuItem implements SettingMenuItem {
    @Override
    public void bind(final Context context, ViewHolderBase holder) {
        SettingMenuViewHolder viewHolder = (SettingMenuViewHolder) holder;
        viewHolder.titleView.setText(R.string.du_swipe_settting_title);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeUnlockManager.getInstance().open(context);
            }
        });
    }
}
