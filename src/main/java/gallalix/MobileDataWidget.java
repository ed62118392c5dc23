/*
 * Toggle widget for mobile data. When asked to toggle, it flips the state through
 * MobileDataToggler only if a SIM card is present, and otherwise shows a short no-SIM toast.
 */
package gallalix;

import android.content.Context;
import android.widget.Toast;

import com.duapps.cleanmaster.DCApp;
import com.memoryboost.junkcleaner.R;

public class MobileDataWidget extends ToggleWidget {
	
	private static final int[] onIcons = {R.drawable.ic_dxhome_apn_on};
	private static final int[] offIcons = {R.drawable.ic_dxhome_apn_off};
	
	
	public MobileDataWidget() {
		super(13);
	}
	
	public void toggleMobileData (Context ctx, boolean isStateOn){
		boolean hasSim = SimUtils.hasSimCard(ctx);
		if (hasSim) {
			MobileDataToggler toggler = new MobileDataToggler(ctx);
			toggler.toggle(ctx);
		} else {
			DCApp.showToast(R.string.switchwidget_no_sim, Toast.LENGTH_SHORT);
		}
	}
	
	
}
