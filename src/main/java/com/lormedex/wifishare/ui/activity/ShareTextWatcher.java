package com.lormedex.wifishare.ui.activity;

/** The share counter of this screen; the program's watcher does the counting. */
class ShareTextWatcher extends unnamed.ShareTextWatcher {

	ShareTextWatcher(ShareActivity activity) {
		super(activity, activity.countText);
	}
}
