package com.lormedex.wifishare.ui.activity;

import unnamed.QQShareListener;

/** The program's QQ listener, posting to this screen's handler. */
class QqShareListener extends QQShareListener {

	QqShareListener(ShareActivity activity) {
		super(activity.handler);
	}
}
