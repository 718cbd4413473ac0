/*
 * Holds a device's id, type, screen position and icon resource; only position and icon are read
 * back through getters.
 */
package com.lormedex.wifishare.model;

/**
 * 雷达上一台设备的位置和图标，设备以 id 保留自己的位置
 */
public class RadarPoint {

	private String id;
	private String type;
	private float x, y;
	private int iconRes;

	public RadarPoint(String id, String type, float x, float y, int iconRes) {
		this.id = id;
		this.type = type;
		this.x = x;
		this.y = y;
		this.iconRes = iconRes;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getIconRes() {
		return iconRes;
	}
}
