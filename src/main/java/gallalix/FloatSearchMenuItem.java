/*
 * Settings-list row that sets its title and opens FloatSearchSettingsActivity from the bound
 * context when the row is tapped.
 */
package gallalix;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duapps.search.ui.act.FloatSearchSettingsActivity;
import com.memoryboost.junkcleaner.R;

public class FloatSearchMenuItem implements SettingMenuItem {

    @Override
    public void bind(final Context context, ViewHolderBase holder) {
        // The cast holds because SettingMenuAdapter creates only SettingMenuViewHolder rows.
        SettingMenuViewHolder viewHolder = (SettingMenuViewHolder) holder;
        viewHolder.titleView.setText(R.string.float_search_window);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FloatSearchSettingsActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
