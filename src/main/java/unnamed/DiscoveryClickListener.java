/*
 * Forwards a click to the discovery fragment, using the clicked view's id as the channel to
 * select.
 */
package unnamed;

import android.view.View;

import com.lormedex.wifishare.fragment.DiscoveryFragment;

public class DiscoveryClickListener implements View.OnClickListener {

	final DiscoveryFragment fragment;

	public DiscoveryClickListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		DiscoveryFragment.selectChannel(fragment, v.getId());
	}

}
