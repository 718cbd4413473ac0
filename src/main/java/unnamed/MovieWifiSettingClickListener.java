/*
 * Delegates a click to the movie fragment's wifiConnectSetting method and uses nothing from the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.lormedex.wifishare.fragment.MovieFragment;

public class MovieWifiSettingClickListener implements View.OnClickListener {

	final MovieFragment fragment;

	public MovieWifiSettingClickListener(MovieFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.wifiConnectSetting();
	}

}
