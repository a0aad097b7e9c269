/*
 * Creates three tables when the database is first opened and, on createDataBase, fills them from
 * bundled tab-separated assets whose header row names the columns. createDataBase must run before
 * any reader expects rows, while openDataBase only opens the file. All tables load inside one
 * transaction, so a failed load leaves nothing committed.
 */
package com.database;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * Builds the database from the tab-separated files in assets/data, one a table, whose first line
 * names the columns.
 */
public class DbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "bnalphabet.db";
	private static final String[] TABLES = {"alphabet", "word", "introductiontbl"};
	private final Context context;

	public DbHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// letter comes first, since a SELECT * reader takes column 0 as the letter
		db.execSQL("CREATE TABLE alphabet (letter TEXT, id INTEGER PRIMARY KEY, alphabet TEXT, a_id INTEGER,"
				+ " word_3 TEXT, field3 TEXT, field4 TEXT, word_4 TEXT,"
				+ " object_1 TEXT, object2 TEXT, object3 TEXT, object4 TEXT)");
		db.execSQL("CREATE TABLE word (a_id INTEGER, word TEXT)");
		db.execSQL("CREATE TABLE introductiontbl (id INTEGER PRIMARY KEY, category TEXT, bn_word TEXT, en_word TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Creates the tables and fills them from the shipped data, once.
	 */
	public void createDataBase() throws IOException {
		SQLiteDatabase db = getWritableDatabase();
		// Only alphabet is counted. The tables commit together, so rows there mean all were
		// filled, and an alphabet left empty by a failed run makes the next call load everything
		// again.
		if (DatabaseUtils.queryNumEntries(db, TABLES[0]) > 0) {
			return;
		}
		db.beginTransaction();
		try {
			for (String table : TABLES) {
				// An IOException from any table skips setTransactionSuccessful, so endTransaction
				// rolls back every table filled so far.
				fill(db, table);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void openDataBase() {
		getReadableDatabase();
	}

	private void fill(SQLiteDatabase db, String table) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				context.getAssets().open("data/" + table + ".tsv"), "UTF-8"));
		try {
			String[] columns = in.readLine().split("\t");
			// There is one placeholder per header column, so a header of three names gives VALUES
			// (?,?,?).
			String[] marks = new String[columns.length];
			Arrays.fill(marks, "?");
			SQLiteStatement insert = db.compileStatement("INSERT INTO " + table + " ("
					+ TextUtils.join(",", columns) + ") VALUES (" + TextUtils.join(",", marks) + ")");
			String line;
			while ((line = in.readLine()) != null) {
				if (line.isEmpty()) {
					continue;
				}
				// The limit -1 keeps trailing empty fields, so a row of 1, tab, x, tab splits into
				// three values with the last empty, not two, and still matches a three-column
				// header. Every value binds as text, and SQLite's INTEGER affinity stores digit
				// strings as integers.
				insert.bindAllArgsAsStrings(line.split("\t", -1));
				insert.executeInsert();
			}
		} finally {
			in.close();
		}
	}
}
