/*
 * Settings-list row that sets its title and, when tapped, opens ChargingSettingsActivity, the same
 * screen the charging notification opens, though without its extra.
 */
package gallalix;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duapps.cleanmaster.screensaver.ChargingSettingsActivity;
import com.memoryboost.junkcleaner.R;

public class LockScreenMenuItem implements SettingMenuItem {

    @Override
    public void bind(final Context context, ViewHolderBase holder) {
        SettingMenuViewHolder viewHolder = (SettingMenuViewHolder) holder;
        viewHolder.titleView.setText(R.string.lock_screen_switch);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter binds with its activity, so no new-task flag is needed here.
                Intent intent = new Intent(context, ChargingSettingsActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
