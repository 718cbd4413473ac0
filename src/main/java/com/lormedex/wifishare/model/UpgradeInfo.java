package com.lormedex.wifishare.model;

import com.lormedex.wifishare.infos.Software;

/**
 * This version's name for infos.Software, the new version the upgrade server offers.
 */
public class UpgradeInfo extends Software {

	public UpgradeInfo(int versionCode, String versionName, int upgradeLevel, String notes, String url) {
		super(versionCode, versionName, upgradeLevel, notes, url);
	}
}
