/*
 * Opens the app's SQLite database through a DbHelper and runs read queries on the alphabet, word
 * and introductiontbl tables, returning raw Cursors or lists of Word. mDb is set only in open(),
 * so open() must run before any query method, and close() shuts the database through the helper.
 * Methods that return a Cursor leave closing it to the caller. getWordsByLetter, get_id and
 * getWordEnglish close their own cursors, and getAllIntroduceInfo does so once its loop completes.
 */
package com.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.model.Word;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Database Recorder and helper
 *
 */
public class DataAdapter {
    private static final String TAG = "DataAdapter";
    private DbHelper mDbHelper;
    /**
     * Null until open() assigns the readable handle; every query method reads it.
     */
    private SQLiteDatabase mDb;
    private final Context mContext;
    /**
     * Table name used by the query()-based methods; the raw SQL strings name their tables inline.
     */
    private final String BN_ALPHABET_TABLE = "alphabet";

    public DataAdapter(Context context) {
        this.mContext = context;
        mDbHelper = new DbHelper(mContext);
    }

    /**
     * An IOException from the helper is logged and rethrown as an Error, so callers get no checked
     * exception to handle. Returning this lets the call chain into open().
     */
    public DataAdapter createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * openDataBase runs first, then the readable handle is stored in mDb. A failure is logged and
     * rethrown unchanged, leaving mDb as it was.
     */
    public DataAdapter open() throws SQLException {
        try {
            mDbHelper.openDataBase();
            mDb = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e(TAG, "open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    public void close() {
        mDbHelper.close();
    }

    /**
     * Returns every column of every alphabet row. The cursor starts before the first row, so
     * moveToNext leaves it on row one, or past the end if the table is empty.
     */
    public Cursor getTestData() {
        try {
            String sql = "SELECT *FROM alphabet";
            Cursor mCur = mDb.rawQuery(sql, null);
            if (mCur != null) {
                mCur.moveToNext();
            }
            return mCur;
        } catch (SQLException mSQLException) {
            Log.e(TAG, "getTestData >>" + mSQLException.toString());
            throw mSQLException;
        }

    }

    /**
     * Two steps: get_id maps the trimmed letter to its a_id, then every word row with that a_id is
     * selected. An unknown letter gives a_id 0, so the second query runs with 0.
     */
    public Cursor getimagename(String al) {
        try {
            al = al.trim();
            int i = get_id(al);
            String sql = "SELECT word FROM word where a_id=" + i;
            Cursor mCur = mDb.rawQuery(sql, null);
            if (mCur != null) {
                mCur.moveToNext();
            }
            return mCur;
        } catch (SQLException mSQLException) {
            Log.e(TAG, "getTestData >>" + mSQLException.toString());
            throw mSQLException;
        }

    }

    /**
     * Returns the a_id of the first alphabet row that matches the letter, or 0 when none does.
     */
    private int get_id(String al) {
        // The letter is bound through the ? placeholder rather than pasted into the SQL.
        // moveToFirst is false when no row matches, giving 0, and the cursor is closed before
        // returning.
        String sql = "SELECT a_id FROM alphabet where alphabet = ?";
        Cursor mCur = mDb.rawQuery(sql, new String[]{al});
        Log.e("Total", "" + mCur.getCount());
        if (mCur != null) {
            int id = mCur.moveToFirst() ? mCur.getInt(0) : 0;
            mCur.close();
            return id;
        } else {
            return 0;
        }
    }

    /**
     * Returns id and object_1 of the alphabet row with this id. The cursor is not moved, so the
     * caller must move it to the first row before reading.
     */
    public Cursor getTestquestion(Integer i) {
        Log.v("ovi", "integer: " + i);
        String sql = "SELECT id,object_1 FROM alphabet where id =" + i;
        Cursor mCur = mDb.rawQuery(sql, null);
        if (mCur != null) {
            Log.v("ovii", "cursor null paay na");
            return mCur;
        } else {
            Log.v("ovii", "cursor null paay");
            return null;
        }
    }

    /**
     * Same as getTestquestion, but reads the word_3 column.
     */
    public Cursor getTestquestion2(Integer i) {
        Log.v("ovi", "integer: " + i);
        String sql = "SELECT id,word_3 FROM alphabet where id =" + i;
        Cursor mCur = mDb.rawQuery(sql, null);
        if (mCur != null) {
            Log.v("ovii", "cursor null paay na");
            return mCur;
        } else {
            Log.v("ovii", "cursor null paay");
            return null;
        }
    }


    /**
     * Five columns of one row: the letter and the four Bangla word columns. The cursor is returned
     * unmoved.
     */
    public Cursor get_name(int i) {
        String sql = "SELECT letter,word_3,field3,field4,word_4 FROM alphabet where id =" + i;
        Cursor mCur = mDb.rawQuery(sql, null);
        if (mCur != null) {
            return mCur;
        } else {
            return null;
        }
    }
    /**
     * Five columns of one row: the letter and the four object name columns. The cursor is returned
     * unmoved.
     */
    public Cursor get_objectNames(int i) {
        String sql = "SELECT letter,object_1,object2,object3,object4 FROM alphabet where id =" + i;
        Cursor mCur = mDb.rawQuery(sql, null);
        if (mCur != null) {
            return mCur;
        } else {
            return null;
        }
    }


    /**
     * letterId is zero-based while row ids start at 1, so the row read is letterId+1. The four
     * Words take ids letterId*4+1 to letterId*4+4. For example, letterId 2 reads row 3 and builds
     * ids 9 to 12. Word i pairs column i (Bangla) with column i+4 (English). A row with that id
     * must exist.
     */
    public ArrayList<Word> getWordsByLetter(int letterId) {

        ArrayList<Word> words = new ArrayList<>();

        SQLiteDatabase db = this.mDb;

        // Bangla words in the first four columns, their English names in the last four
        String[] projection = {"word_3", "field3", "field4", "word_4","object_1","object2","object3","object4"};

        Cursor cursor = db.query(BN_ALPHABET_TABLE, projection, "id = ?", new String[]{String.valueOf(letterId+1)}, "", "", "");

        if (cursor != null) {
            cursor.moveToFirst();
            for (int i = 0; i <= 3; i++) {
                words.add(new Word((letterId) * 4 + i + 1, cursor.getString(i), cursor.getString(i+4)));
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return words;
    }

    /**
     * Builds one Word per introductiontbl row of the given category, in cursor order. The id
     * column is read as text and parsed to an int. Any exception is printed and the list built so
     * far is returned. If the failure comes before the list exists, null is returned.
     */
    public ArrayList<Word> getAllIntroduceInfo(String introductionCategory) {
        Cursor mCur = null;
        ArrayList<Word> words = null;
        try {
            String sql = "SELECT * FROM introductiontbl WHERE category=?";
            mCur = mDb.rawQuery(sql, new String[]{String.valueOf(introductionCategory)});
            words = new ArrayList<>();
            while (mCur.moveToNext()) {
                String banglaWord = mCur.getString(mCur.getColumnIndex("bn_word"));
                String englishWord = mCur.getString(mCur.getColumnIndex("en_word"));
                int id = Integer.parseInt(mCur.getString(mCur.getColumnIndex("id")));
                words.add(new Word(id, banglaWord, englishWord));

            }
            mCur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return words;

    }

    /**
     * Unlike getWordsByLetter, id here is the 1-based row id itself. The single object_1 value is
     * read from the first row.
     */
    public String getWordEnglish(int id) {
        SQLiteDatabase db = this.mDb;

        String[] projection = {"object_1"};
        Cursor cursor = db.query(BN_ALPHABET_TABLE, projection, "id = ?", new String[]{String.valueOf(id)}, "", "", "");
        cursor.moveToFirst();
        String name = cursor.getString(0);
        cursor.close();
        return name;
    }
}
