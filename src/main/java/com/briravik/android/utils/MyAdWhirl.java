/*
 * Configures an AdWhirl layout for one app: setAd sizes it to the screen density, sets targeting
 * and app details, and registers this object as the layout's callback, whose generic hook does
 * nothing.
 */
package com.briravik.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.adwhirl.adapters.AdWhirlAdapter;

import java.util.Arrays;
import java.util.HashSet;

public class MyAdWhirl implements AdWhirlLayout.AdWhirlInterface {

	private String mAppName;
	private Context mContext;
	private static final String mCompany = "BriraVik";
	private AdWhirlLayout mAdWhirlLayout;

	public MyAdWhirl(Context context, String name, AdWhirlLayout layout) {
		mContext = context;
		mAppName = name;
		mAdWhirlLayout = layout;
	}

	public void setAd() {
		setAd(false);
	}

	public void setAd(boolean testmode) {
		int AD_WIDTH = 320;
		int AD_HEIGHT = 52;

		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		final float scale = metrics.density;
		// Compound assignment truncates the float product to int: at density 1.5 the limits become
		// 480 by 78 pixels.
		AD_WIDTH *= scale;
		AD_HEIGHT *= scale;

		// These targeting calls are static, so they apply process-wide rather than only to this
		// layout.
		AdWhirlTargeting.setAge(23);
		AdWhirlTargeting.setGender(AdWhirlTargeting.Gender.MALE);
		AdWhirlTargeting.setKeywordSet(
				new HashSet<String>(Arrays.asList(mKeywords)));

		AdWhirlAdapter.setGoogleAdSenseAppName(mAppName);
		AdWhirlAdapter.setGoogleAdSenseCompanyName(mCompany);

		// The timeout is in milliseconds: 1000 * 60 * 5 = 300000, or five minutes.
		AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 5);

		mAdWhirlLayout.setAdWhirlInterface(this);
		mAdWhirlLayout.setMaxWidth(AD_WIDTH);
		mAdWhirlLayout.setMaxHeight(AD_HEIGHT);
	}

	private static final String[] mKeywords = new String[] {
		"briravik",
		"expense",
		"cricket",
		"money",
		"news",
		"papers",
		"sports"
	};

	/**
	 * Callback from AdWhirl
	 */
	@Override
	public void adWhirlGeneric() {
	}
}
