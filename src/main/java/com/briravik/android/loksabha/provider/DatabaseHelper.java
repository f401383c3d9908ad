/*
 * Builds the loksabha table from an SQL script in the assets and rebuilds it when the version
 * changes. Callers may call initializeDataBase to fail early when the script is absent, then open
 * the database. SQLiteOpenHelper calls onCreate on the first open of a new file, and onUpgrade
 * when the stored version is lower than the one given here.
 */
package com.briravik.android.loksabha.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.briravik.android.utils.FileHelper;

import java.io.IOException;

/**
 * Makes loksabha.db from the SQL script that ships in the assets. A new version recreates the
 * table from the script.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String SQL_FILE = "loksabha.sql";

	private Context mContext;

	public DatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
		mContext = context;
	}

	/**
	 * Checks that the script is there. Without it there is no data to make the database from.
	 */
	public void initializeDataBase() throws SQLiteException {
		try {
			// Opening the asset and closing it at once only tests that it exists.
			mContext.getAssets().open(SQL_FILE).close();
		} catch (IOException e) {
			throw new SQLiteException("db File not present");
		}
	}

	/**
	 * Runs the script. It is read only here, when the database is made, not on every start.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			for (String sql : FileHelper.parseSqlFile(mContext.getAssets().open(SQL_FILE)))
				db.execSQL(sql);
		} catch (IOException e) {
			throw new SQLiteException("db File not present");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Rows added since creation are lost, because the table is dropped and refilled only from
		// the script.
		db.execSQL("DROP TABLE IF EXISTS " + DbTables.Loksabha.TABLE_NAME);
		onCreate(db);
	}
}
