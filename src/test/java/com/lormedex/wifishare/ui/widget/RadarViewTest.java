/*
 * Robolectric test of the radar view. The view draws rings while scanning, then places each device
 * icon on a ring and keeps its spot between updates. RecordingCanvas stands in for drawing: it
 * counts circles and records icon centres, and draw runs onDraw on a fresh one. The view gets a
 * 100×100 child button centred in a 600×600 layout, so distances are measured from (300, 300).
 */
package com.lormedex.wifishare.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.model.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadarViewTest {

    /** Counts the rings drawn and keeps the centre of each icon drawn. */
    static class RecordingCanvas extends Canvas {
        int circles;
        List<float[]> icons = new ArrayList<float[]>();

        RecordingCanvas() {
            super(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circles++;
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            // width / 2 is integer division, so a 48 px icon at left 100 records a centre of 124.
            icons.add(new float[] { left + bitmap.getWidth() / 2, top + bitmap.getHeight() / 2 });
        }
    }

    private static RecordingCanvas draw(RadarView view) {
        RecordingCanvas canvas = new RecordingCanvas();
        view.onDraw(canvas);
        return canvas;
    }

    @Test
    public void scanGrowsRingsThenDevicesKeepTheirSpotOnARing() throws Exception {
        RadarView view = new RadarView(RuntimeEnvironment.getApplication());
        TextView button = new TextView(view.getContext());
        // The child's 100×100 size sets the inner radius used below: half its diagonal, 50√2 ≈
        // 70.7.
        view.addView(button, new ViewGroup.LayoutParams(100, 100));
        int size = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        view.measure(size, size);
        view.layout(0, 0, 600, 600);
        view.setIdle();
        // An idle view draws no rings.
        assertEquals(0, draw(view).circles);

        // The scan thread asks for one more ring at a time, and starts again after the last one.
        view.startScan();
        // The scan runs on its own thread in real time, so the test sleeps long enough for ring
        // messages to be posted, then idles to handle them.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.visibleRings > 0);
        // Each visible ring is exactly one drawCircle call.
        assertEquals(view.visibleRings, draw(view).circles);
        view.visibleRings = view.ringCount;
        // Sending message 16 with every ring already visible brings visibleRings back below
        // ringCount.
        view.handler.sendEmptyMessage(16);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.visibleRings < view.ringCount);

        DeviceInfo phone = new DeviceInfo(null, "phone", "192.168.43.12", "aa:bb:cc:00:00:01");
        DeviceInfo pc = new DeviceInfo(null, "pc", "192.168.43.13", "aa:bb:cc:00:00:02");
        view.setDeviceList(Arrays.asList(phone, pc));
        // Giving the view a device list stops the scan.
        assertTrue(!view.scanning);
        List<float[]> first = draw(view).icons;
        assertEquals(2, first.size());
        float spacing = view.getResources().getDimension(R.dimen.radar_space);
        float inner = (float) (Math.sqrt(2) * 50 - view.getResources().getDimension(R.dimen.radar_space_add));
        for (float[] p : first) {
            // An icon on ring n sits at inner + (n − 1) × spacing from the centre, so this
            // expression is a whole number only if the icon lies on a ring.
            double ring = (Math.hypot(p[0] - 300, p[1] - 300) - inner) / spacing + 1;
            assertEquals(Math.round(ring), ring, 0.01);
        }
        view.setDeviceList(Arrays.asList(phone));
        float[] again = draw(view).icons.get(0);
        // After the list shrinks to one device, that device is drawn where it was before.
        assertEquals(first.get(0)[0], again[0], 0.01);
        assertEquals(first.get(0)[1], again[1], 0.01);
    }
}
