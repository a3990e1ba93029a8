/*
 * Provides one shared SQLiteOpenHelper bound to the application context, and replaces the database
 * file with the asset copy on demand. Because onCreate and onUpgrade do nothing, copyDatabase has
 * to have run before any table is read. The helper closes itself first, so no open connection is
 * left pointing at the old file.
 */
package com.app.ibadat.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The one helper of the app's database Ip.db. Its tables and rows come with the database shipped
 * in the assets, which copyDatabase() puts in place on the first run.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "Ip.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Rebuilt when asked with a different application context, so the helper never holds an
	 * activity.
	 */
	private static MySQLiteHelper instance;
	private final Context context;

	private MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	public static synchronized MySQLiteHelper getInstance(Context context) {
		// The identity check is against the application context, so every call in the same process
		// gets the same helper, whichever activity passes in.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new MySQLiteHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Copies the shipped database over the app's database file.
	 */
	public synchronized void copyDatabase() throws IOException {
		// Closing first drops any open connection, so the copy does not write under a database
		// that is in use.
		close();
		File target = context.getDatabasePath(DATABASE_NAME);
		// The databases directory may not exist before the first open, so it is created here.
		target.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(DATABASE_NAME);
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[8192];
			// Copies in 8 KB chunks until read reports no more bytes.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		} finally {
			// Both streams are closed even when a read or write throws, and the IOException still
			// reaches the caller.
			in.close();
			out.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The schema arrives with the shipped copy (copyDatabase), not from here.
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is one version of the shipped database.
	}
}
