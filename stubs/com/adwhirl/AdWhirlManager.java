// Stand-in for AdWhirl's configuration manager (an ad service that no registry serves): it fetches
// nothing and keeps the timeout it is given.
package com.adwhirl;

public class AdWhirlManager {

	public static long configExpireTimeout;

	public static void setConfigExpireTimeout(long timeout) {
		configExpireTimeout = timeout;
	}
}
