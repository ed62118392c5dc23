/*
 * RecyclerView adapter for the settings menu. Every row uses one layout and SettingMenuViewHolder,
 * and each row is bound by the SettingMenuItem at its position in the activity's menu list.
 */
package gallalix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duapps.cleanmaster.DCApp;
import com.duapps.cleanmaster.settings.SettingActivity;
import com.memoryboost.junkcleaner.R;

public class SettingMenuAdapter extends RecyclerAdapterBase<ViewHolderBase> {

    final SettingActivity activity;

    public SettingMenuAdapter(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and false sizes the row to the list without attaching it.
        View view = LayoutInflater.from(DCApp.getInstance()).inflate(R.layout.item_setting_menu_normal, parent, false);
        return new SettingMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        SettingMenuItem item = SettingActivity.getMenuItems(activity).get(position);
        item.bind(activity, holder);
    }

    @Override
    public int getItemCount() {
        return SettingActivity.getMenuItems(activity).size();
    }

}
