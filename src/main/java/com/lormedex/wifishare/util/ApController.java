package com.lormedex.wifishare.util;

import android.content.Context;
import android.content.Intent;

import com.lormedex.wifishare.service.WifiApService;

/**
 * Commands to WifiApService.
 */
public class ApController {

	/** command 0 arms the stored close time, 1 disarms it. */
	public static void sendTimerCommand(Context context, int command) {
		Intent intent = new Intent(context, WifiApService.class);
		intent.putExtra(WifiApService.EXTRA_TIMER_COMMAND, command);
		context.startService(intent);
	}
}
