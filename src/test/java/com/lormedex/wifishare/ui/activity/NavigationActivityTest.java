/*
 * Robolectric tests for the three-page first-run guide and how leaving it decides whether it shows
 * again. The skip button on the last page ends the guide for good, and the SharedUtil flag records
 * that. Back leaves the app but keeps the flag set, so the guide shows at the next start.
 */
package com.lormedex.wifishare.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.utils.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Test
    public void lastPageSkipEndsGuideForGood() {
        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vPager);
        ViewGroup dots = (ViewGroup) activity.findViewById(R.id.point_layout);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());

        // Jumping without smooth scroll moves the pager at once; the idle lets the page change
        // listener update the dots.
        pager.setCurrentItem(2, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, pager.getChildCount()); // the first page, off screen, is gone
        assertEquals(R.drawable.guide_point_select,
                shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.guide_point_unselect,
                shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

        View skip = null;
        // Pages that are still attached can each hold a skip button, so the loop takes the one
        // that is visible.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.guide_skip_btn);
            if (button.getVisibility() == View.VISIBLE) {
                skip = button;
            }
        }
        // skip is null if no attached page showed its button, and this line would then throw.
        skip.performClick();
        assertTrue(activity.isFinishing());
        // isShowGuide false means the next start goes straight to the hotspot screen.
        assertFalse(SharedUtil.isShowGuide(activity));
    }

    @Test
    public void backExitsApp() {
        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        // The key-up event is sent straight to onKeyUp, which is where the activity handles Back.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // Leaving with Back does not clear the flag, so the guide still shows on the next start.
        assertTrue(SharedUtil.isShowGuide(activity));
    }
}
