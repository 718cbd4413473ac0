package com.lormedex.wifishare.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lormedex.wifishare.utils.SharedUtil;

/**
 * The last guide page's skip button: ends the guide, which is not shown again.
 */
public class SkipClickListener implements OnClickListener {
	private final NavigationAdapter adapter;

	public SkipClickListener(NavigationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		SharedUtil.setShowGuide(adapter.context, false);
		adapter.activity.finish();
	}
}
