/*
 * Serves the single loksabha table through the ContentProvider API. onCreate opens the database
 * through DatabaseHelper. If that fails with the message "db File not present", the provider still
 * reports success, and each data method opens the database later through initialize(). Every URI
 * is mapped to a table by sUriMatcher, and unknown URIs throw. Writes notify the content resolver
 * so cursors returned by query can reload.
 */
package com.briravik.android.loksabha.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.briravik.android.loksabha.R;

public class LsContentProvider extends ContentProvider{

	public static final String AUTHORITY =
		"com.briravik.android.loksabha.provider.loksabha";

	public static final String DB_NAME = "loksabha.db";

	/**
	 * Unmatched URIs map to NO_MATCH and fall to the default branch, which throws. A URI with an
	 * appended row id, like the one insert returns, is not matched.
	 */
	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * The match code for the table path. It only needs to differ from UriMatcher.NO_MATCH.
	 */
	private static final int LOKSABHA = 0x01;

	private DatabaseHelper openHelper;
	private SQLiteDatabase db;
	/**
	 * Stays false until the database is open. insert, bulkInsert, query, update and delete all
	 * check it before using db.
	 */
	private Boolean initialized = false;

	static {
		sUriMatcher.addURI(AUTHORITY, "loksabha", LOKSABHA);
	}

	@Override
	public String getType(Uri uri) {
		switch(sUriMatcher.match(uri)) {
		case LOKSABHA:
			return DbTables.Loksabha.CONTENT_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		} 
	}


	/**
	 * Resolving the table first means every data operation rejects an unknown URI before touching
	 * the database.
	 */
	private String getTableName(Uri uri) {
		switch(sUriMatcher.match(uri)) {
		case LOKSABHA:
			return DbTables.Loksabha.TABLE_NAME;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}


	/**
	 * Repeats the open steps of onCreate but lets an SQLiteException reach the caller of the data
	 * method.
	 */
	private void initialize() throws SQLiteException {
		this.openHelper = new DatabaseHelper(
				getContext(), DB_NAME,
				getContext().getResources().getInteger(R.string.databaseVersion));
		this.openHelper.initializeDataBase();
		this.db = this.openHelper.getWritableDatabase();
		this.initialized = true;
	}


	@Override
	public boolean onCreate() {
		Log.i(getClass().getName(),
				"onCreate():" + getContext().getResources().getInteger(R.string.databaseVersion));
		try {
			this.openHelper = new DatabaseHelper(
					getContext(), DB_NAME,
					getContext().getResources().getInteger(R.string.databaseVersion));
			this.openHelper.initializeDataBase();
			this.db = this.openHelper.getWritableDatabase();
			this.initialized = true;
		} catch(SQLiteException e) {
			Log.e(getClass().getName(),
					"Exception in opening Database " + e.getMessage());
			// Only this exact message keeps the provider running without a database. Any other
			// SQLiteException makes onCreate return false.
			if( e.getMessage().equals("db File not present") )
				this.initialized = false;
			else {
				e.getStackTrace();
				return false;
			}
		}

		return true;
	}


	@Override
	public Uri insert(Uri uri, ContentValues values) {

		if( !this.initialized )
			initialize();

		String table = getTableName(uri);
		Uri contentUri = Uri.withAppendedPath(DbTables.CONTENT_URI, table);

		long rowId = this.db.insert(table, "", values);
		// A positive row id means success. For example, id 7 gives .../loksabha/7, which is
		// returned and notified.
		if( rowId > 0 ) {
			Uri _uri = ContentUris.withAppendedId(contentUri, rowId);
			getContext().getContentResolver().notifyChange(_uri, null);
			return _uri;
		}

		// A failed insert throws instead of returning null.
		throw new SQLException("Failed to insert row into " + uri);

	}


	/**
	 * <p>
	 * An optimize bulk insertion method. This method is more efficient 
	 * that inserting rows individually
	 * <p>
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {

		if( !this.initialized )
			initialize();

		int rowsAdded = 0;
		String table = getTableName(uri);
		SQLiteDatabase sdb = this.openHelper.getWritableDatabase();

		// All rows run in one transaction. If an insert throws, endTransaction runs without
		// setTransactionSuccessful and the batch is rolled back.
		sdb.beginTransaction();
		try {
			for(ContentValues value: values) {
				ContentValues copy;
				// A null entry is inserted as an empty ContentValues rather than skipped.
				if( value == null )
					copy = new ContentValues();
				else copy = new ContentValues(value);
				// Counts only inserts that return a positive id, so the result can be smaller than
				// values.length.
				if( this.insert(this.db, table, copy) > 0 )
					rowsAdded++;
			}
			sdb.setTransactionSuccessful();
		} finally  {
			sdb.endTransaction();
		}
		// Sends a single notification for the whole batch after the transaction ends.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsAdded;
	}


	@Override
	public Cursor query(Uri uri,
			String[] projection, 
			String selection,
			String[] selectionArgs,
			String sortOrder) {

		if( !this.initialized )
			initialize();

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		qb.setTables(getTableName(uri));

		Cursor c = qb.query(this.db, projection, 
				selection, selectionArgs, null, null, sortOrder);
		// Registers the cursor on the request URI, so notifyChange calls from the write methods
		// make a CursorLoader reload.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}


	@Override
	public int update(Uri uri, ContentValues values,
			String selection, String[] selectionArgs) {

		if( !this.initialized )
			initialize();

		int count = this.db.update(getTableName(uri),
				values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}


	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		if( !this.initialized )
			initialize();

		int count = this.db.delete(getTableName(uri), 
				selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}


	private long insert(SQLiteDatabase sdb, 
			String table, ContentValues values) {
		return sdb.insert(table, null, values);
	}

}
