/*
 * Exercises PasswdMgr against the default SharedPreferences: creating a password, starting and
 * stopping a session, locking after failed logins, and changing the password. created gives a
 * manager with the seven-character password secret1. failure returns the message of the exception
 * that startSession throws.
 */
package com.briravik.android.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswdMgrTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private PasswdMgr created() throws Exception {
		PasswdMgr mgr = new PasswdMgr(context);
		mgr.createPasswd("secret1");
		return mgr;
	}

	private static String failure(PasswdMgr mgr, String passwd) {
		return assertThrows(Exception.class, () -> mgr.startSession(passwd)).getMessage();
	}

	@Test
	public void createdPasswordStartsAndStopsASession() throws Exception {
		assertFalse(PasswdMgr.isPasswordCreated(context));
		PasswdMgr mgr = created();
		assertTrue(PasswdMgr.isPasswordCreated(context));
		mgr.startSession("secret1");
		// getSessionKey succeeds only while a session is open; after stopSession it throws.
		PasswdMgr.getSessionKey(context);
		// The password is stored only in its encrypted form.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getAll().containsValue("secret1"));
		mgr.stopSession();
		assertThrows(Exception.class, () -> PasswdMgr.getSessionKey(context));
	}

	@Test
	public void createRefusesASecondOrShortPassword() throws Exception {
		assertThrows(Exception.class, () -> new PasswdMgr(context).createPasswd(""));
		// Empty and five-character passwords are refused while seven characters pass, and a
		// refused password leaves none created.
		assertThrows(Exception.class, () -> new PasswdMgr(context).createPasswd("five5"));
		assertFalse(PasswdMgr.isPasswordCreated(context));
		PasswdMgr mgr = created();
		assertThrows(Exception.class, () -> mgr.createPasswd("another1"));
		mgr.startSession("secret1");
	}

	@Test
	public void threeWrongPasswordsLockTheLoginForThirtySeconds() throws Exception {
		PasswdMgr mgr = created();
		for (int i = 0; i < 3; i++)
			assertTrue(failure(mgr, "wrong12").startsWith("You have entered invalid password"));
		// After three failures, the fourth try fails even with the right password.
		assertTrue(failure(mgr, "secret1").startsWith("Max attempts crossed"));
		assertTrue(assertThrows(Exception.class, () -> new PasswdMgr(context)).getMessage().startsWith("Login Locked"));
		// Thirty seconds on, the lock is over.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putLong(PasswdMgr.KEY_LASTFAILEDTIME, System.currentTimeMillis() - 1000).commit();
		// The next wrong try counts down from a fresh set of three.
		assertTrue(failure(mgr, "wrong12").endsWith("Attempts left 2"));
		new PasswdMgr(context).startSession("secret1");
	}

	@Test
	public void changedPasswordTakesEffectOnCommit() throws Exception {
		PasswdMgr mgr = created();
		// changePassword throws when no session is open or when the old password is wrong.
		assertThrows(Exception.class, () -> mgr.changePassword("secret1", "secret2", true));
		mgr.startSession("secret1");
		assertThrows(Exception.class, () -> mgr.changePassword("wrong12", "secret2", true));
		mgr.changePassword("secret1", "secret2", true);
		// Until commit, the old password still opens a session. After commit only the new one
		// does, and it too is stored only in encrypted form.
		mgr.startSession("secret1");
		mgr.commit();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getAll().containsValue("secret2"));
		mgr.startSession("secret2");
		assertTrue(failure(mgr, "secret1").startsWith("You have entered invalid password"));
	}
}
