/*
 * Runs MyAdWhirl.setAd on an xhdpi screen, then reads back what it set on the layout and on the
 * static AdWhirlTargeting fields.
 */
package com.briravik.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlTargeting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MyAdWhirlTest {

	@Test
	@Config(qualifiers = "xhdpi")
	public void setAdSizesTheLayoutInPixelsAndSetsTheTargeting() {
		Context context = RuntimeEnvironment.getApplication();
		AdWhirlLayout layout = new AdWhirlLayout(context);
		MyAdWhirl ad = new MyAdWhirl(context, "Lok Sabha", layout);
		ad.setAd();
		// xhdpi scales by 2, so these are 320 by 52 density-independent pixels.
		assertEquals(640, layout.maxWidth);
		assertEquals(104, layout.maxHeight);
		assertSame(ad, layout.adWhirlInterface);
		// These fields are static, so they hold the values that setAd left there.
		assertEquals(23, AdWhirlTargeting.age);
		assertEquals(AdWhirlTargeting.Gender.MALE, AdWhirlTargeting.gender);
		assertTrue(AdWhirlTargeting.keywordSet.contains("cricket"));
	}
}
