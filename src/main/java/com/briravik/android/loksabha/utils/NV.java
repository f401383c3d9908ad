/*
 * Holds one name and one value, both fixed at construction and read through the two getters.
 */
package com.briravik.android.loksabha.utils;

/**
 * One name/value pair, as held by NVList.
 */
public class NV {

	private String mName;
	private String mValue;

	public NV(String name, String value) {
		mName = name;
		mValue = value;
	}

	public String getName() {
		return mName;
	}

	public String getValue() {
		return mValue;
	}
}
