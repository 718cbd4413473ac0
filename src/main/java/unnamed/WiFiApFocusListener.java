/*
 * When the Wi-Fi name field gains focus, moves its cursor to the end of the existing text, for
 * example after the eighth character for an eight-letter name. Losing focus does nothing.
 */
package unnamed;

import android.view.View;

import com.lormedex.wifishare.fragment.WiFiApFragment;

public class WiFiApFocusListener implements View.OnFocusChangeListener {
	final WiFiApFragment fragment;

	public WiFiApFocusListener(WiFiApFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			String wifiName = WiFiApFragment.getWifiNameEdit(fragment).getText().toString();
			WiFiApFragment.getWifiNameEdit(fragment).setSelection(wifiName.length());
		}
	}
}
