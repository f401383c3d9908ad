/*
 * Defines the URIs, MIME type, column names and projection for the loksabha table, shared by the
 * content provider and the search fragment. The table URI is the provider authority plus the table
 * name, which is the path the provider's matcher accepts.
 */
package com.briravik.android.loksabha.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class DbTables {

	public static final Uri CONTENT_URI =
		Uri.parse("content://" + LsContentProvider.AUTHORITY);

	/**
	 * Loader ids within one LoaderManager must differ from each other. LOADER_PINCODE is the id
	 * the search fragment passes to both initLoader and restartLoader.
	 */
	public static final int LOADER_PINCODE = 16;
	public static final int LOADER_STATES = 17;
	public static final int LOADER_OFFSEARCH = 18;
	
	public static final class Loksabha implements BaseColumns {
		
		public static final Uri CONTENT_URI =
			Uri.parse(DbTables.CONTENT_URI + "/" + Loksabha.TABLE_NAME);
		
		/**
		 * The MIME type getType returns for the table URI.
		 */
		public static final String CONTENT_TYPE =
			ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.loksabha.entry";
		
		public static final String CONTENT_ITEM_TYPE =
			ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.loksabha.entry";

		/**
		 * Serves as both the SQL table name and the URI path segment. getTableName maps the
		 * matched URI back to this string, so changing it changes both.
		 */
		public static final String TABLE_NAME = "loksabha";

		/**
		 * The string values are the real SQL column names, and several differ from the Java names;
		 * for example PERM_ADDR is "perm" and EDUCATION is "educ".
		 */
		public static final String NAME = "name";
		public static final String PARTYID = "partyid";
		public static final String CONSTITUENCY = "constituency";
		public static final String STATE = "state";
		public static final String DOB = "dob";
		public static final String PERM_ADDR = "perm";
		public static final String PERM_PHONE = "phone";
		public static final String DELHI_ADDR = "dadd";
		public static final String DELHI_PHONE = "dphone";
		public static final String PROFESSION = "prof";
		public static final String FATHER = "father";
		public static final String MOTHER = "mother";
		public static final String SPOUSE = "spouse";
		public static final String POB = "pob";
		public static final String DOM = "dom";
		public static final String EDUCATION = "educ";
		public static final String BOOKS = "books";
		public static final String LITERACY = "literacy";
		public static final String SOCIAL_CULT = "socialcult";
		public static final String SPECIAL_INTEREST = "specint";
		public static final String HOBBIES = "hobbies";
		public static final String SPORTS = "sports";
		public static final String VISITED = "visited";
		public static final String OTHERS = "others";
		public static final String ZCODE = "zcode";

		/**
		 * The columns the search fragment requests. bindView reads every one of them by name, and
		 * a column left out here makes getColumnIndex return -1 for that read.
		 */
		public static final String[] PROJECTION = new String[] {
			_ID, 
			NAME, 
			CONSTITUENCY,
			PARTYID,
			STATE,
			DOB,
			PERM_ADDR,
			PERM_PHONE,
			DELHI_ADDR,
			DELHI_PHONE,
			PROFESSION,
			FATHER,
			MOTHER,
			SPOUSE,
			POB,
			DOM,
			EDUCATION,
			BOOKS,
			LITERACY,
			SOCIAL_CULT,
			SPECIAL_INTEREST,
			HOBBIES, 
			SPORTS,
			VISITED,
			OTHERS,
			ZCODE
		};
		
	}
}
