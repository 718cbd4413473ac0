package com.lormedex.wifishare.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lormedex.wifishare.util.Logger;

/**
 * A click on a guide page: only logged, a page leads nowhere.
 */
public class PageClickListener implements OnClickListener {
	private final NavigationAdapter adapter;

	public PageClickListener(NavigationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Logger.d("NavigationAdapter", "guide page clicked, " + adapter.getCount() + " pages");
	}
}
