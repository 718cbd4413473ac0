/*
 * Serializable value for one connected device, so that device lists can be put into intents. getId
 * returns the MAC, which makes it the device's key.
 */
package com.lormedex.wifishare.model;

import java.io.Serializable;

/**
 * 连接到热点的设备：手机从 ARP 表得知它的 IP 和 MAC，以 MAC 为 id。
 * 名称和类型（phone/pc/pad）手机不知道时为 null。
 */
public class DeviceInfo implements Serializable {

	private String name;
	private String type;
	private String ip;
	private String mac;

	public DeviceInfo(String name, String type, String ip, String mac) {
		this.name = name;
		this.type = type;
		this.ip = ip;
		this.mac = mac;
	}

	public String getId() {
		return mac;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getIp() {
		return ip;
	}

	public String getMac() {
		return mac;
	}
}
