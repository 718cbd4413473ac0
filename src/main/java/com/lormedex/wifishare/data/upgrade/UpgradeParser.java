package com.lormedex.wifishare.data.upgrade;

import org.json.JSONException;
import org.json.JSONObject;

import com.lormedex.wifishare.model.UpgradeInfo;

/**
 * Reads the upgrade server's answer, a JSON object, into an UpgradeInfo.
 */
public class UpgradeParser {

	/** Returns null when the answer is not a version object. */
	public static UpgradeInfo parse(String respStr) {
		try {
			JSONObject json = new JSONObject(respStr);
			return new UpgradeInfo(json.getInt("versionCode"), json.getString("versionName"),
					json.getInt("upgradeLevel"), json.optString("notes"), json.getString("url"));
		} catch (JSONException e) {
			return null;
		}
	}
}
