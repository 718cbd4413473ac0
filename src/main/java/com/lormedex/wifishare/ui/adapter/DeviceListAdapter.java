package com.lormedex.wifishare.ui.adapter;

import android.content.Context;

/**
 * This version's name for adapter.DeviceListAdapter, which does the work.
 */
public class DeviceListAdapter extends com.lormedex.wifishare.adapter.DeviceListAdapter {

	public DeviceListAdapter(Context context) {
		super(context);
	}
}
