// Stand-in for AdWhirl's ad targeting (an ad service that no registry serves): it keeps what it is
// given so that it can be read back.
package com.adwhirl;

import java.util.Set;

public class AdWhirlTargeting {

	public enum Gender { UNKNOWN, MALE, FEMALE }

	public static int age;
	public static Gender gender;
	public static Set<String> keywordSet;

	public static void setAge(int a) {
		age = a;
	}

	public static void setGender(Gender g) {
		gender = g;
	}

	public static void setKeywordSet(Set<String> keywords) {
		keywordSet = keywords;
	}
}
