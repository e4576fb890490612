/*
 * Stores songs for the music player in an SQLite file with three tables: playlist holds the
 * current songs as name and path, saveplaylist holds the same columns plus a playlistname marking
 * which named playlist a row belongs to, and img_play holds names only. Each insert, query and
 * delete method opens the database, does a single operation and closes it again. The read methods
 * build Musicmodel objects or plain strings from a cursor and turn failures into a log entry
 * instead of an exception.
 */
package valtalio.media.djmixer.musicplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {
	
	//////////////  version, database constructor, table ////////////////////
	private static final int DATABASE_VERSION = 2;
	/**
	 * File name the helper opens or creates in the app's database directory.
	 */
	private static final String DATABASE_NAME = "music.sqlite";

	
	
	///////////////////////// playlist table start ///////////////////////////
	private static final String TABLE_PLAYLIST = "playlist";
	/**
	 * These column names are reused across all three tables.
	 */
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_PATH = "path";
	
	/**
	 * Reassigned to a new list at the start of each read, so every call returns a fresh list.
	 */
	private ArrayList<Musicmodel> play_list;
	
	///////////////////////// playlist table end ///////////////////////////
	
	///////////////////////// Saveplaylist table start ///////////////////////////
	private static final String TABLE_SAVEPLAYLIST = "saveplaylist";
	/**
	 * Tags each saveplaylist row with the name of the playlist it belongs to.
	 */
	private static final String KEY_PLAYLISTNAME = "playlistname";
	
	///////////////////////// Saveplaylist table end ///////////////////////////
	
	///////////////////////// Play list table start ///////////////////////////
	private static final String TABLE_Play = "img_play";

	///////////////////////// Play list table end ///////////////////////////

	
	
	public DatabaseHandler(Context context) {
		// Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade on the next open of an
		// older file.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	///////////////////////// table create ///////////////////////////
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// An INTEGER PRIMARY KEY column aliases the rowid, so inserts that leave id out get the
		// next number automatically.
		String table_playlist = "CREATE TABLE " + TABLE_PLAYLIST + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
				+ KEY_PATH+ " TEXT)";
		db.execSQL(table_playlist);

		String table_Saveplaylist = "CREATE TABLE " + TABLE_SAVEPLAYLIST + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
				+ KEY_PATH + " TEXT,"+ KEY_PLAYLISTNAME+ " TEXT)";
		db.execSQL(table_Saveplaylist);
		
		String table_img_play = "CREATE TABLE " + TABLE_Play + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT)";
		db.execSQL(table_img_play);
		
	}

	/**
	 * Only the playlist table is dropped, so its rows are lost on a version change; onCreate then
	 * runs every CREATE TABLE statement again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYLIST);

		// Create tables again
		onCreate(db);
	}

	
	///////////////////////// insert table start ///////////////////////////

	public void Add_playlist(Musicmodel mobj) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, mobj.name);
		values.put(KEY_PATH, mobj.path);
		// The result of insert is not checked, so a failed insert passes silently.
		db.insert(TABLE_PLAYLIST, null, values);
		db.close(); // Closing database connection
	}
	
	public void Add_play(String name) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		db.insert(TABLE_Play, null, values);
		db.close(); // Closing database connection
	}

	public void Add_Saveplaylist(Musicmodel mobj, String Addname) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, mobj.name);
		values.put(KEY_PATH, mobj.path);
		// Addname is the playlist label that Get_saveplayList later matches against.
		values.put(KEY_PLAYLISTNAME, Addname);
		db.insert(TABLE_SAVEPLAYLIST, null, values);
		db.close(); // Closing database connection
	}
	
	///////////////////////// insert table end ///////////////////////////

	///////////////////////// get data from table start ///////////////////////////
	
	public ArrayList<Musicmodel> Get_playList(boolean ascending) {
		// With ascending set, rows are sorted by name; otherwise no ORDER BY is given and SQLite
		// decides the order. On an error the rows read so far are returned, and an empty table
		// gives an empty list.
		try {
			play_list = new ArrayList<Musicmodel>();
			String selectQuery;
			if (ascending) {
				selectQuery = "SELECT  * FROM " + TABLE_PLAYLIST
						+ " ORDER BY name ASC ";// get data in ascending order by name
			} else {
				selectQuery = "SELECT  * FROM " + TABLE_PLAYLIST;
			}
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					Musicmodel feedobj = new Musicmodel();
					feedobj.id = cursor.getString(cursor.getColumnIndex(KEY_ID));
					feedobj.name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
					feedobj.path = cursor.getString(cursor.getColumnIndex(KEY_PATH));
					play_list.add(feedobj);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			Log.e("all_contact", "" + e);
		}
		return play_list;
	}

	/**
	 * Returns every img_play name in an array sized to the row count, using the cursor position as
	 * the index. An empty table gives a zero-length array, and an error returns null.
	 */
	public String[] openlist() {
		String val[] = null;
		try {
			String selectQuery;
			selectQuery = "SELECT  * FROM " + TABLE_Play;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			val = new String[cursor.getCount()];
			if (cursor.moveToFirst()) {
				do {
					val[cursor.getPosition()] = cursor
							.getString(cursor.getColumnIndex(KEY_NAME));
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			Log.e("all_contact", "" + e);
			val = null;
		}
		return val;
	}

    ///////////////////////// get data from table start ///////////////////////////

	public ArrayList<Musicmodel> Get_saveplayList(boolean ascending, String name){
		// Reads every saveplaylist row and keeps, in Java, only those whose playlistname equals
		// name. A row with a null playlistname throws inside the loop; the catch then returns the
		// rows matched so far.
		try {
			play_list = new ArrayList<Musicmodel>();
			String selectQuery = "SELECT  * FROM " + TABLE_SAVEPLAYLIST;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					Musicmodel feedobj = new Musicmodel();
					if (cursor.getString(cursor.getColumnIndex(KEY_PLAYLISTNAME)).equals(name)) {
						feedobj.id = cursor.getString(cursor.getColumnIndex(KEY_ID));
						feedobj.name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
						feedobj.path = cursor.getString(cursor.getColumnIndex(KEY_PATH));
						 Log.e("keyname", ""+cursor.getString(cursor.getColumnIndex(KEY_PLAYLISTNAME)));
						play_list.add(feedobj);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			Log.e("all_contact", "" + e);
		}
		return play_list;
	}

    ///////////////////////// delete table start ///////////////////////////

	public void Delete_All() {
		// Clears only the playlist table; saveplaylist and img_play keep their rows.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_PLAYLIST, null, null);
		db.close();
	}
	
	///////////////////////// delete table end ///////////////////////////

}
