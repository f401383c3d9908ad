/*
 * Checks the provider behind DbTables.Loksabha.CONTENT_URI through the application's
 * ContentResolver: query, insert, bulk insert, update, delete, getType, refusal of other URIs, and
 * the helper's upgrade. Each test counts from the five bundled rows, so it needs a database fresh
 * from the script. count runs a query with an optional selection and closes the cursor.
 */
package com.briravik.android.loksabha.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LsContentProviderTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
	private final Uri uri = DbTables.Loksabha.CONTENT_URI;

	private static ContentValues member(String name) {
		ContentValues values = new ContentValues();
		values.put(DbTables.Loksabha.NAME, name);
		values.put(DbTables.Loksabha.STATE, "Goa");
		return values;
	}

	private int count(String selection, String... args) {
		// count(null) binds null to selection and an empty array to args, so it counts every row.
		Cursor c = resolver.query(uri, DbTables.Loksabha.PROJECTION, selection, args, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void queryAnswersWithTheBundledRows() {
		// Ordering by _ID puts Sample Member One first.
		Cursor c = resolver.query(uri, DbTables.Loksabha.PROJECTION, null, null, DbTables.Loksabha._ID);
		assertEquals(5, c.getCount());
		c.moveToFirst();
		assertEquals("Sample Member One", c.getString(c.getColumnIndex(DbTables.Loksabha.NAME)));
		assertEquals(1121, c.getInt(c.getColumnIndex(DbTables.Loksabha.ZCODE)));
		c.close();
	}

	@Test
	public void insertAndBulkInsertAddRows() {
		Uri row = resolver.insert(uri, member("Sample Member Six"));
		// parseId reads the new row's id from the returned URI, and selecting on that id finds
		// exactly that row.
		assertEquals(1, count(DbTables.Loksabha._ID + "=?", String.valueOf(ContentUris.parseId(row))));
		// A null entry is not a row, so it is not counted.
		assertEquals(2, resolver.bulkInsert(uri,
				new ContentValues[] { member("Sample Member Seven"), null, member("Sample Member Eight") }));
		// The table URI is notified, so an open list reloads.
		List<ShadowContentResolver.NotifiedUri> notified = shadowOf(resolver).getNotifiedUris();
		assertEquals(uri, notified.get(notified.size() - 1).uri);
		// Five bundled rows, one insert and two bulk rows make eight.
		assertEquals(8, count(null));
	}

	@Test
	public void updateAndDeleteReturnTheirCounts() {
		ContentValues values = new ContentValues();
		values.put(DbTables.Loksabha.EDUCATION, "PhD");
		// Both Kerala rows take the new education value, and the one Karnataka row is deleted,
		// leaving four of the five.
		assertEquals(2, resolver.update(uri, values, DbTables.Loksabha.STATE + "=?", new String[] { "Kerala" }));
		assertEquals(2, count(DbTables.Loksabha.EDUCATION + "=?", "PhD"));
		assertEquals(1, resolver.delete(uri, DbTables.Loksabha.STATE + "=?", new String[] { "Karnataka" }));
		assertEquals(4, count(null));
	}

	@Test
	public void getTypeNamesTheTableAndOtherUrisThrow() {
		assertEquals(DbTables.Loksabha.CONTENT_TYPE, resolver.getType(uri));
		// Calls on a path under the base URI that the provider does not match throw
		// IllegalArgumentException, and so does an insert on a single-row URI.
		Uri other = Uri.withAppendedPath(DbTables.CONTENT_URI, "states");
		try {
			resolver.query(other, null, null, null, null);
			fail("unknown URI answered");
		} catch (IllegalArgumentException expected) {
		}
		try {
			resolver.insert(ContentUris.withAppendedId(uri, 1), member("x"));
			fail("row URI answered");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void aNewVersionRecreatesTheTableFromTheScript() {
		DatabaseHelper v1 = new DatabaseHelper(RuntimeEnvironment.getApplication(), "upgrade.db", 1);
		v1.initializeDataBase();
		v1.getWritableDatabase().insert(DbTables.Loksabha.TABLE_NAME, null, member("Sample Member Six"));
		// v1 is closed first so that v2 opens the file anew and finds version 1. v2 then runs
		// onUpgrade, which drops the six rows and refills five from the script.
		v1.close();
		DatabaseHelper v2 = new DatabaseHelper(RuntimeEnvironment.getApplication(), "upgrade.db", 2);
		v2.initializeDataBase();
		SQLiteDatabase db = v2.getReadableDatabase();
		Cursor c = db.query(DbTables.Loksabha.TABLE_NAME, null, null, null, null, null, null);
		assertEquals(5, c.getCount());
		c.close();
		v2.close();
	}
}
