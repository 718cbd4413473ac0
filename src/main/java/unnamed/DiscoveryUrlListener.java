/*
 * Receives URLs through the CpuInfoManager URL callback and passes each one to the discovery
 * fragment's loadUrl.
 */
package unnamed;

import com.baidu.mobads.CpuInfoManager;
import com.lormedex.wifishare.fragment.DiscoveryFragment;

public class DiscoveryUrlListener implements CpuInfoManager.UrlListener {

	final DiscoveryFragment fragment;

	public DiscoveryUrlListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUrl(String url) {
		DiscoveryFragment.loadUrl(fragment, url);
	}

}
