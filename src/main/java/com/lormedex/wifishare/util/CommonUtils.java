package com.lormedex.wifishare.util;

import com.lormedex.wifishare.utils.StringUtil;

/**
 * Common helpers of this version.
 */
public class CommonUtils {

	public static boolean isNotEmpty(CharSequence str) {
		return str != null && StringUtil.isNotNull(str.toString());
	}

	public static boolean isEmpty(CharSequence str) {
		return !isNotEmpty(str);
	}

	/** Cosine of an angle in degrees. */
	public static double cos(double degrees) {
		return Math.cos(Math.toRadians(degrees));
	}

	/** Sine of an angle in degrees. */
	public static double sin(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}
}
