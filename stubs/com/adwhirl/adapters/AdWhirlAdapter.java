// Stand-in for AdWhirl's ad network adapter (an ad service that no registry serves): it serves no
// ad and keeps the names it is given.
package com.adwhirl.adapters;

public class AdWhirlAdapter {

	public static String googleAdSenseAppName;
	public static String googleAdSenseCompanyName;

	public static void setGoogleAdSenseAppName(String name) {
		googleAdSenseAppName = name;
	}

	public static void setGoogleAdSenseCompanyName(String name) {
		googleAdSenseCompanyName = name;
	}
}
