/*
 * Maps the integer codes stored in a row to display strings by indexing fixed arrays; the caller
 * passes in the column values.
 */
package com.briravik.android.loksabha.utils;

/**
 * Decodes the coded columns of the loksabha table for the profile dialog.
 */
public class Utils {

	/**
	 * Party names indexed by the partyid column. It covers every partyid of the bundled data.
	 */
	private static final String[] PARTIES = new String[] {
		"Independent",
		"Indian National Congress",
		"Bharatiya Janata Party",
		"Communist Party of India (Marxist)",
		"Samajwadi Party"
	};

	/**
	 * Each decoded digit must index its array: freedom 0 to 1, marital 0 to 3, gender 0 to 1. A
	 * larger digit throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] FREEDOM_FIGHTER = new String[] { "No", "Yes" };
	private static final String[] MARITAL = new String[] { "Unmarried", "Married", "Widowed", "Divorced" };
	private static final String[] GENDER = new String[] { "Male", "Female" };

	public static String getPartyName(int partyid) {
		return PARTIES[partyid];
	}

	/**
	 * zcode holds five decimal digits F M G S D: freedom fighter, marital status, gender, sons and
	 * daughters. For example 1121 (01121) gives {"No", "Married", "Female", "2", "1"}.
	 * 
	 * @return freedom fighter, marital status, gender, sons, daughters, in that order
	 */
	public static String[] decode(int zcode) {
		// Only the last five digits are read, so 113009 decodes like 13009: 1 is Yes, 3 is
		// Divorced, 0 is Male, then 0 sons and 9 daughters.
		return new String[] {
			FREEDOM_FIGHTER[zcode / 10000 % 10],
			MARITAL[zcode / 1000 % 10],
			GENDER[zcode / 100 % 10],
			String.valueOf(zcode / 10 % 10),
			String.valueOf(zcode % 10)
		};
	}
}
