/*
 * Feeds coded values to Utils.decode and checks each of the five decoded fields.
 */
package com.briravik.android.loksabha.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void decodeReadsTheDigitsFreedomMaritalGenderSonsDaughters() {
		assertArrayEquals(new String[] { "No", "Married", "Female", "2", "1" }, Utils.decode(1121));
		assertArrayEquals(new String[] { "Yes", "Divorced", "Male", "0", "9" }, Utils.decode(13009));
		assertArrayEquals(new String[] { "No", "Widowed", "Male", "4", "0" }, Utils.decode(2040));
		// Zero picks the first entry of each array and no children.
		assertArrayEquals(new String[] { "No", "Unmarried", "Male", "0", "0" }, Utils.decode(0));
	}
}
