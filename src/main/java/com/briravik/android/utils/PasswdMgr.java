/*
 * Keeps an app password and a login session in the default shared preferences, storing only values
 * produced by SimpleCrypto.encrypt with SECRET_KEY. createPasswd must run once to write
 * KEY_SECRETKEY; startSession then compares a candidate against it and, on a match, writes
 * KEY_LOGIN, which getSessionKey and validateNewPasswd treat as the live session until stopSession
 * removes it. The constructor and startSession run the same lockout check on KEY_FAILEDATTEMPT and
 * KEY_LASTFAILEDTIME, so a locked state throws before any password is examined. A password change
 * takes two steps: changePassword holds the new value in mNewPasswd and commit writes it.
 */
package com.briravik.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Manages the app password and the login session.
 * 
 * startSession(password) - If the password is valid the session is started
 * stopSession() - Ends the current session
 * createPasswd(password) - The mandatory first step  
 * changePassword(old, new, validate) followed by commit() - Changes the password
 * 
 * Note - This is not fully secure! Since we use SharedPrefs the stored data can be read
 * by anyone with access to the device.
 *
 */
public class PasswdMgr {
	
	
	/* Encrypted password of the current session */
	public static final String KEY_LOGIN = "login";
	public static final String KEY_PASSWD = "passwd";
	/* Secret question, if supported */
	public static final String KEY_SECRETQ = "secretquestion";
	/* Secret answer, if supported */
	public static final String KEY_SECRETA = "secretanswer";
	/* this key stores the encrypted password */
	public static final String KEY_SECRETKEY = "secretkey";
	/* Failed login attempt */
	public static final String KEY_FAILEDATTEMPT = "failedloginattempt"; //int value
	/**
	 * Holds an absolute wall-clock time in milliseconds marking the end of the lock, not the time
	 * of the failure itself.
	 */
	public static final String KEY_LASTFAILEDTIME = "lastfailedtime"; //long value
	/**
	 * Written as "finish" whenever a lock is reported and as an empty string when the lock is
	 * cleared or a login succeeds.
	 */
	public static final String KEY_ONFAILACTION = "onfailaction";
	
	/**
	 * Every read and write in the instance methods goes through this one preferences object, so
	 * all instances in the app share the same counters and keys.
	 */
	SharedPreferences mPrefs;
	
	public static final int MIN_PASSWD_LEN = 6;
	public static final int MAX_PASSWD_LEN = 16;
	public static final String SECRET_KEY = "sppaip";
	
	public static final int MAX_FAILED_ATTEMPTS = 3;
	/**
	 * Given in seconds and multiplied by 1000 wherever it is added to a millisecond clock value.
	 */
	public static final long LOCK_LOGIN_TIME = 30; // lock for 30 seconds

	
	public PasswdMgr(Context mContext) throws Exception{
		
		mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// Starting empty makes a commit without a prior changePassword fail the length check in
		// commit.
		mNewPasswd = "";
		
		// test if password re-try allowed depending on number of failed attempts
		//step1: get number failed attepts from last time
		int failedAttempts = mPrefs.getInt(KEY_FAILEDATTEMPT, 0);
		long lastFailedTime = mPrefs.getLong(KEY_LASTFAILEDTIME, 0); 
		// Integer division truncates, so 20.9 seconds remaining reports 20, and less than one
		// whole second becomes 0 and counts as unlocked below.
		long remSec = (lastFailedTime - System.currentTimeMillis())/1000;
		// The count reaching exactly the maximum starts the lock: for example, after three
		// failures the next call sets the end time to now plus 30000 ms, raises the count to 4 and
		// throws, so further calls take the branch below.
		if(failedAttempts == MAX_FAILED_ATTEMPTS) {
			lastFailedTime = System.currentTimeMillis() + LOCK_LOGIN_TIME * 1000;
			mPrefs.edit().putLong(KEY_LASTFAILEDTIME, lastFailedTime).commit();
			// Pushing the count above the maximum keeps later calls out of this branch, so the
			// 30-second window is set once and not extended.
			mPrefs.edit().putInt(KEY_FAILEDATTEMPT, failedAttempts + 1).commit(); // lock user
			mPrefs.edit().putString(KEY_ONFAILACTION, "finish").commit();
			// Thrown an exception saying that you are locked!
			throw new Exception("Max attempts crossed! Your login is locked for next " + LOCK_LOGIN_TIME +
					" seconds.");
		}
		else if(failedAttempts > MAX_FAILED_ATTEMPTS) {
			// Still inside the window, e.g. 10 s after the lock started remSec is 20 and the call
			// throws; once the end time has passed, all lockout keys are reset.
			if (remSec > 0) {
				// thrown an exception indicating that you are in locked state
				mPrefs.edit().putString(KEY_ONFAILACTION, "finish").commit();
				throw new Exception("Login Locked for next " + remSec + " seconds. Try after some time.");
				
			}
			else { 
				// Reset failed count and go ahead
				mPrefs.edit().putInt(KEY_FAILEDATTEMPT, 0).commit();
				mPrefs.edit().putLong(KEY_LASTFAILEDTIME, 0).commit();
				mPrefs.edit().putString(KEY_ONFAILACTION, "").commit();
			}

		} // endif test
	}
	
	@Override
	public void finalize() {
	}
	
	
	/**
	 * Starts the session if the password is correct,
	 * otherwise it throws an exception indicating the error
	 * @throws Exception if login is locked or the password is invalid
	 */
	public void startSession(String passwd) throws Exception {
		
		
		// test if password re-try allowed depending on number of failed attempts
		//step1: get number failed attepts from last time
		int failedAttempts = mPrefs.getInt(KEY_FAILEDATTEMPT, 0);
		// Same lockout check as in the constructor, repeated here so an instance kept across
		// several login attempts still honours a lock set in the meantime.
		long lastFailedTime = mPrefs.getLong(KEY_LASTFAILEDTIME, 0); 
		long remSec = (lastFailedTime - System.currentTimeMillis())/1000;
		if(failedAttempts == MAX_FAILED_ATTEMPTS) {
			lastFailedTime = System.currentTimeMillis() + LOCK_LOGIN_TIME * 1000;
			mPrefs.edit().putLong(KEY_LASTFAILEDTIME, lastFailedTime).commit();
			mPrefs.edit().putInt(KEY_FAILEDATTEMPT, failedAttempts + 1).commit(); // lock user
			mPrefs.edit().putString(KEY_ONFAILACTION, "finish").commit();
			// Thrown an exception saying that you are locked!
			throw new Exception("Max attempts crossed! Your login is locked for next " + LOCK_LOGIN_TIME +
					" seconds.");
		}
		else if(failedAttempts > MAX_FAILED_ATTEMPTS) {
			if (remSec > 0) {
				// thrown an exception indicating that you are in locked state
				mPrefs.edit().putString(KEY_ONFAILACTION, "finish").commit();
				throw new Exception("Login Locked for next " + remSec + " seconds. Try after some time.");
				
			}
			else { 
				// Reset failed count and go ahead
				failedAttempts = 0;
				mPrefs.edit().putInt(KEY_FAILEDATTEMPT, 0).commit();
				mPrefs.edit().putLong(KEY_LASTFAILEDTIME, 0).commit();
				mPrefs.edit().putString(KEY_ONFAILACTION, "").commit();
			}

		} // endif test		
		
		// An empty or null password counts as a failed attempt; with failedAttempts 0 the message
		// reports 2 attempts left and the stored count becomes 1.
		if(passwd == null || passwd.length() < 1) {
			mPrefs.edit().putInt(KEY_FAILEDATTEMPT, failedAttempts + 1).commit();
			throw new Exception("Cannot start a session with NULL or invalid password. Attempts left " +
					(MAX_FAILED_ATTEMPTS - failedAttempts - 1));
		}
		
		// Both a false result and any exception from isPasswdValid land in the catch, so each
		// costs one attempt and gets the remaining count appended to its message.
		try {
			if(!isPasswdValid(passwd))
				throw new Exception("You have entered invalid password. Try again.");
		}
		catch(Exception exp) {
			// increment failed attempts
			mPrefs.edit().putInt(KEY_FAILEDATTEMPT, failedAttempts + 1).commit();
			throw new Exception(exp.getMessage() + " Attempts left " + (MAX_FAILED_ATTEMPTS - failedAttempts -1));
		}

		// if this step passes password is verified successfully
		mPrefs.edit().putString(KEY_LOGIN, SimpleCrypto.encrypt(passwd, SECRET_KEY)).commit();
		// on successful login set the failedattempt to zero
		mPrefs.edit().putInt(KEY_FAILEDATTEMPT, 0).commit();
		// remove all pausing preferences
		mPrefs.edit().putLong(KEY_LASTFAILEDTIME, 0).commit();
		// Reaching here means the password matched: the session value and the cleared counters are
		// written only after verification.
		mPrefs.edit().putString(KEY_ONFAILACTION, "").commit();
	}
	
	public void stopSession() {
		// Removing KEY_LOGIN makes getSessionKey and validateNewPasswd throw until startSession
		// succeeds again.
		mPrefs.edit().remove(KEY_LOGIN).commit();
	}
	

	/**
	 * Test for minimum length for the password field. Internally
	 * it uses MIN_PASSWD_LEN to check the input password.
	 * @param passwd
	 * @throws Exception - if the test fails
	 */
	public static void testPasswdCriteria(String passwd) throws Exception {
		
		if(passwd == null || passwd.length() < 1)
			throw new Exception("Password field is null or empty. ");
		
		// Only a lower bound is enforced; MAX_PASSWD_LEN is not checked here.
		if(passwd.length() < MIN_PASSWD_LEN)
			throw new Exception("Minimum password length is " + MIN_PASSWD_LEN);
	}
	

	/**
	 * creates the password! If password already exists then exception is thrown.
	 * @param passwd - the password to be created
	 * @throws Exception 
	 */
	public void createPasswd(String passwd) throws Exception {
		
		String encrypted = mPrefs.getString(KEY_SECRETKEY, "");
		// A non-empty KEY_SECRETKEY means a password exists, so creation is allowed exactly once.
		if(encrypted.length() > 0) {
			throw new Exception("Password already created. You cannot create password again.");
		}
		
		testPasswdCriteria(passwd);
		
		// encrypt the password provided
		String enSecretKey = SimpleCrypto.encrypt(passwd, SECRET_KEY);
		// Only KEY_SECRETKEY is written; no session starts until startSession is called with this
		// password.
		mPrefs.edit().putString(KEY_SECRETKEY, enSecretKey).commit();
	}
	
	/**
	 * returns true if the supplied password is same as original password.
	 * @param passwd
	 * @return valid login or not!
	 * @throws Exception if no password is created or encryption fails
	 */
	public boolean isPasswdValid(String passwd) throws Exception {
		
		boolean ret = true;
		// The throw for a missing password sits inside this try, so the caller sees it rewritten
		// by the catch as the generic message.
		try{
			
			// READ the secret key
			String orgSecretKey = mPrefs.getString(KEY_SECRETKEY, "");
			if(orgSecretKey.length() < 1)
				throw new Exception("No Password created! Is it first login!! If so you need to first create the password.");
			
			String enSecretkey = SimpleCrypto.encrypt(passwd, SECRET_KEY);
			// Verification compares the stored encrypted string with a freshly encrypted candidate
			// by string equality; the plain password is never stored.
			if(!orgSecretKey.equals(enSecretkey))
				ret = false;
		}
		catch(Exception exp) {
			throw new Exception("Invalid or corrupted password.");
		}

		return ret;
	}
	
	
	/**
	 * If session is valid, i.e. the login credentials are correct then it
	 * returns the key as non-null string
	 * @return the session key
	 * @throws Exception - If session is invalid then an execption is thrown
	 */
	public static String getSessionKey(Context mContext) throws Exception {
		
		// Static so it can be called without an instance; the returned value is the encrypted
		// password written by startSession or commit.
		String sessionKey = PreferenceManager.getDefaultSharedPreferences(mContext)
				.getString(KEY_LOGIN, "");
		
		if(sessionKey.length() < 1) {
			throw new Exception("Invalid session. Session not started or already closed. Try login again.");
		}
		return sessionKey;
	}
	
	
	/**
	 * test if the password is already created or not
	 * @return true if already created
	 */
	public static boolean isPasswordCreated(Context mContext) {
		// Uses the same test as createPasswd: any non-empty stored value counts as created.
		String secretKey = PreferenceManager.getDefaultSharedPreferences(mContext).getString(KEY_SECRETKEY, "");
		return(secretKey.length() >= 1);
	}
	
	
	/** validates the passwd as per the criteria */
	public void validateNewPasswd(String oldPasswd, String newPasswd) throws Exception {
		// current user should be logged in to do any change
		String passwd = mPrefs.getString(KEY_LOGIN, "");
		// A change requires a live session, so it can only follow a successful startSession or an
		// earlier commit.
		if(passwd.length() < 1)
			throw new Exception("Invalid session. Try login agian.");
		
		testPasswdCriteria(oldPasswd);
		testPasswdCriteria(newPasswd);
		
		String orgSecretKey = mPrefs.getString(KEY_SECRETKEY, "");
		if(orgSecretKey.length() < 1)
			throw new Exception("No Password created! Is it first login!! If so you need to first create the password.");
		
		// The old password is checked against the session value KEY_LOGIN rather than
		// KEY_SECRETKEY; the two hold the same string after a login or a commit.
		if(!passwd.equals(SimpleCrypto.encrypt(oldPasswd, SECRET_KEY))) //String.equals
			throw new Exception("Current password is not correct. Enter correct password.");
	}
	
	/** New password kept pending until commit() is called */
	String mNewPasswd;
	public void changePassword(String oldPasswd, String newPasswd, boolean prevalidated) throws Exception {
		
		// Validation runs only when the flag is true; with false, any value is accepted here and
		// only the length check in commit remains.
		if(prevalidated) { 
			validateNewPasswd(oldPasswd, newPasswd);
		}
		
		// Nothing is persisted yet; the value stays pending in this field until commit.
		mNewPasswd = newPasswd;
	}
	
	
	/**
	 * Always call changePassword followed by call to this method 
	 * otherwise the new password is not stored.
	 * @throws Exception - if no valid new password is pending
	 */
	public void commit() throws Exception {
		// check for minimum passwd length to avoid error due to empty passwd
		if(mNewPasswd.length() < MIN_PASSWD_LEN) 
			throw new Exception("Invalid transaction.");
		
		// encrypt the password provided
		String enSecretKey = SimpleCrypto.encrypt(mNewPasswd, SECRET_KEY);
		//Now we store the session credentials anyway in the shared preferences
		mPrefs.edit().putString(KEY_LOGIN, enSecretKey).commit();
		// Writing both keys keeps the current session matching the new password, so a later
		// validateNewPasswd compares against the updated value; mNewPasswd is not cleared, so a
		// repeated commit writes the same value again.
		mPrefs.edit().putString(KEY_SECRETKEY, enSecretKey).commit();
	}
	
}
