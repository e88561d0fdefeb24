/*
 * Builds a SQLite database on first open by running the statements in the cakes.sql asset, then
 * answers list queries with Word objects and writes favourite marks and history rows. Every query
 * goes through getWords with the same six-column select, so the column order in SELECT_CAKE must
 * match the Word constructor's parameters. Each read or write asks the helper for a database,
 * which opens it on demand.
 */
package com.jalbelix.dollcakemakerapp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The recipe database, created from assets/cakes.sql: the cakes with their favourite mark, and
 * the history of cakes opened from the cake list.
 */
public class DataManager extends SQLiteOpenHelper {
	private static final String SELECT_CAKE = "SELECT cake.id, cake.name, cake.step, "
			+ "cake.ingridents, cake.is_fav, cake.image FROM cake";
	private Context context;

	public DataManager(Context context) {
		super(context, "cakes.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			InputStream istr = context.getAssets().open("cakes.sql");
			// The \\A delimiter matches only the start of input, so next() returns the whole asset
			// as one string.
			String script = new Scanner(istr, "UTF-8").useDelimiter("\\A").next();
			istr.close();
			// Statements are split on a semicolon followed by a newline, so each must end its line
			// with ';'; blank pieces, such as the one after the last statement, are skipped.
			for (String sql : script.split(";\n")) {
				if (sql.trim().length() > 0) {
					db.execSQL(sql);
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public List<Word> getAllCake() {
		return getWords(SELECT_CAKE);
	}

	public List<Word> getAllSearchData(String text) {
		// The text is bound as a parameter wrapped in %, so "doll" matches any name containing it;
		// SQLite's LIKE ignores ASCII case, so it also finds "Doll".
		return getWords(SELECT_CAKE + " WHERE name LIKE ?", "%" + text + "%");
	}

	public List<Word> getAllFavouriteData() {
		return getWords(SELECT_CAKE + " WHERE is_fav = 1");
	}

	/** Newest first: re-inserting a name replaces its row, which moves it to the end. */
	public List<Word> getAllHistoryData() {
		return getWords(SELECT_CAKE
				+ " JOIN history ON history.name = cake.name ORDER BY history.rowid DESC");
	}

	public void FavouriteWord(String id) {
		getWritableDatabase().execSQL("UPDATE cake SET is_fav = 1 WHERE id = ?", new Object[] { id });
	}

	public void UnFavouriteWord(String id) {
		getWritableDatabase().execSQL("UPDATE cake SET is_fav = 0 WHERE id = ?", new Object[] { id });
	}

	public void InsertHistoryWord(String name) {
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO history (name) VALUES (?)",
				new Object[] { name });
	}

	private List<Word> getWords(String sql, String... args) {
		List<Word> words = new ArrayList<Word>();
		Cursor c = getReadableDatabase().rawQuery(sql, args);
		while (c.moveToNext()) {
			words.add(new Word(c.getString(0), c.getString(1), c.getString(2),
					c.getString(3), c.getString(4), c.getString(5)));
		}
		c.close();
		return words;
	}
}
