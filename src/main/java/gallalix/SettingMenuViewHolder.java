/*
 * Holds one settings row and finds its title view once at creation, so binding does not search the
 * layout again.
 */
package gallalix;

import android.view.View;
import android.widget.TextView;

import com.memoryboost.junkcleaner.R;

public class SettingMenuViewHolder extends ViewHolderBase {

    public TextView titleView;

    public SettingMenuViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView)itemView.findViewById(R.id.setting_menu_item_title);
    }
}
