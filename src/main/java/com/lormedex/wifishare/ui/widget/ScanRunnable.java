package com.lormedex.wifishare.ui.widget;

/**
 * Runs while the radar scans: asks RadarHandler (message 16) to grow the rings every 300 ms until
 * startDrawing clears the flag.
 */
public class ScanRunnable implements Runnable {

	private final RadarView view;

	public ScanRunnable(RadarView view) {
		this.view = view;
	}

	@Override
	public void run() {
		while (view.scanning) {
			view.handler.sendEmptyMessage(16);
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
