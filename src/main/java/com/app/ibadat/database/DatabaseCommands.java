/*
 * Wraps one SQLite database, obtained from MySQLiteHelper, and gives the app typed access to its
 * tables: reading progress and sharing flags in Bookmark, subscription data in validity_table,
 * sound file download status, per-word timing tables, translation and transliteration text, prayer
 * and alarm times, and the translator, recorder and thumbnail lists. Almost every public method
 * first calls readPermission or writePermission, which overwrite the shared database field with a
 * fresh handle from the helper. A few methods use that field without acquiring it and depend on an
 * earlier call having set it. Most rows are turned into beans by fixed column position, so each
 * table's column order must match the indices used here. Bulk inserts bind values to one compiled
 * statement inside a single transaction.
 */
package com.app.ibadat.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.app.ibadat.bean.BookmarkBean;
import com.app.ibadat.bean.PrayerTimeLocationBean;
import com.app.ibadat.bean.QuranTimeBean;
import com.app.ibadat.bean.RecorderBean;
import com.app.ibadat.bean.RegistrationBean;
import com.app.ibadat.bean.SoundInfoBean;
import com.app.ibadat.bean.SurahBean;
import com.app.ibadat.bean.SurahSoundFileMappingBean;
import com.app.ibadat.bean.ThumbBean;
import com.app.ibadat.bean.TranslationBean;
import com.app.ibadat.bean.TranslatorBean;
import com.app.ibadat.bean.ValidityBean;
import com.app.ibadat.bean.VersionBean;
import com.app.ibadat.bean.WebServiceResponseTranslationBean;
import com.app.ibadat.bean.WebserviceResponseQuranTimeBean;
import com.app.ibadat.utils.Formatter;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseCommands {
	// Database fields
	private SQLiteDatabase database;
	/**
	 * Helper from MySQLiteHelper.getInstance. The database field declared above is reassigned from
	 * it on every readPermission or writePermission call, and close() closes this helper.
	 */
	private MySQLiteHelper dbHelper;
	/**
	 * Kept for building Formatter instances, which give the current recorder name, and for
	 * resolving the database file path in checkDataBase.
	 */
	private Context context;
	/**
	 * Supplies the operator id, operator name, logo and UDID that update_validityTable writes into
	 * validity_table.
	 */
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;

	/**
	 * Creates the database command helper.
	 * 
	 * @param context Context used for the database helper and shared preferences.
	 */
	public DatabaseCommands(Context context) {
		// The helper comes from getInstance rather than a constructor. Nothing is opened here; the
		// first readPermission or writePermission call opens the database.
		dbHelper = MySQLiteHelper.getInstance(context);
		this.context = context;
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
				context);
	}

	/**
	 * This function enables write permission for database.
	 * 
	 * @throws SQLException
	 */
	public void writePermission() throws SQLException {
		// Replaces the shared handle, so every method that runs after this uses the writable
		// connection until another permission call swaps it.
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * This function enables read permission for database.
	 * 
	 * @throws SQLException
	 */
	public void readPermission() throws SQLException {
		// On Android getReadableDatabase normally returns the same connection as
		// getWritableDatabase. It gives a read-only one only when the database cannot be opened
		// for writing, which is why isTableExists checks isReadOnly.
		database = dbHelper.getReadableDatabase();
	}

	/**
	 * This function returns true if no surah up to the selected one is left
	 * unread and the selected surah has not been shared yet.
	 * 
	 * @param selectedBookmarkIndex The current no of selected surah.
	 * @return boolean true if all surahs up to the selected one are read
	 *         completely and the selected surah is not shared, else false.
	 */
	public boolean isAllSurahReadInSequence(int selectedBookmarkIndex) {
		readPermission();
		// Looks for any surah numbered at or below the index whose is_read_completely is 0. For
		// example, index 3 with surah 2 still unread returns a row, and the method returns false.
		Cursor cursor = database
				.rawQuery(
						"select is_read_completely from Bookmark where surah_no <="
								+ selectedBookmarkIndex
								+ " AND is_read_completely=0", null);
		cursor.moveToFirst();
		// isAfterLast right after moveToFirst means the result was empty, so every surah up to the
		// index is fully read.
		if (cursor.isAfterLast()) {
			cursor.close();
			// The selected surah itself must have is_shared null or 0. Null counts as not shared,
			// so rows that were never flagged still pass.
			cursor = database.rawQuery(
					"select * from Bookmark where surah_no ="
							+ selectedBookmarkIndex
							+ " AND (is_shared is null OR is_shared=0)", null);
			cursor.moveToFirst();
			// The answer is true when at least one unshared row exists. For index 3 with surahs 1
			// to 3 read and surah 3 is_shared null, the result is true. If surah 3 has
			// is_shared=1, the result is false.
			boolean notShared = !cursor.isAfterLast();
			cursor.close();
			if (!notShared)
				return false;
		} else {
			cursor.close();
			return false;
		}
		return true;
	}

	public void close() {
		// Closes the helper's connection. Later permission calls reopen it, because
		// SQLiteOpenHelper opens a new connection when the previous one is closed.
		dbHelper.close();
	}

	/**
	 * Uses the same unread check as isAllSurahReadInSequence, but it requires is_shared=1 on the
	 * selected surah. It returns true only when every surah up to surahId is read completely and
	 * surahId has been shared. It calls no permission method, so database must already have been
	 * set by an earlier call.
	 */
	public boolean checkIsSharedOfSpecificSurah(int surahId) {
		Cursor cursor = database
				.rawQuery(
						"select is_read_completely from Bookmark where surah_no <="
								+ surahId + " AND is_read_completely=0", null);
		cursor.moveToFirst();
		// An empty result means no unread surah exists at or below surahId, so the shared flag is
		// checked next.
		if (cursor.isAfterLast()) {
			cursor = database.rawQuery(
					"select * from Bookmark where surah_no =" + surahId
							+ " AND is_shared=1", null);
			cursor.moveToFirst();
			// No row with is_shared=1 for this surah gives false, even when everything is read.
			if (cursor.isAfterLast())
				return false;
		} else {
			return false;
		}
		return true;
	}

	/**
	 * This function updates validity_table with the operator details stored in
	 * shared preferences.
	 * 
	 * @param registrationBean Not used.
	 */
	public void update_validityTable(RegistrationBean registrationBean) {
		// Any failure after this point is caught and only printed, so callers cannot tell whether
		// the update happened.
		writePermission();
		try {
			// The statement has no WHERE clause, so every row in validity_table gets the same
			// operator data. The values come from shared preferences, not from the
			// registrationBean argument. Operator id and name are trimmed; logo and UDID are
			// stored as given.
			String UPDATECOMMAND = "update validity_table set operator_id=?,operator_name=?,logo_url=?,device_id=?";
			database.execSQL(UPDATECOMMAND, new Object[] {
					islamicPortalSharedPrefrences.getOperatorId().trim(),
					islamicPortalSharedPrefrences.getOperatorName().trim(),
					islamicPortalSharedPrefrences.getLogo(),
					islamicPortalSharedPrefrences.getUDID() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This function marks the specified surah as shared in Bookmark table.
	 * 
	 * @param surahNum Current surah number.
	 */
	public void update_isshared(int surahNum) {
		writePermission();
		try {
			// Sets the flag that isAllSurahReadInSequence checks for absence and
			// checkIsSharedOfSpecificSurah checks for presence. resetAllBookmark(true) clears it
			// again.
			String UPDATECOMMAND = "update Bookmark set is_shared=1"
					+ " where surah_no=" + surahNum;
			database.execSQL(UPDATECOMMAND);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This function updates the surah count in tbl_surah_counter.
	 * 
	 * @param surahCounter New surah count.
	 */
	public void update_surah_counter_table(int surahCounter) {
		writePermission();
		try {
			// The statement has no WHERE clause, so every row is set. getSurahCounter reads column
			// 0 of the first row.
			String UPDATECOMMAND = "update tbl_surah_counter set surah_count="
					+ surahCounter;
			database.execSQL(UPDATECOMMAND);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This function deletes record from tableName "tbl_sound_status".
	 * 
	 * @param surahNum no of surah of which record needs to be deleted.
	 */
	public void deleteFileName(String surahNum, String fileCount,
			String recorderName) {
		writePermission();
		try {
			// surah_no is compared as quoted text, file_count as a bare number, and recorder_name
			// inside double quotes. Any exception is caught and discarded, so a failed delete is
			// invisible to the caller.
			String DELETECOMMAND = "DELETE from tbl_sound_status where surah_no='"
					+ surahNum
					+ "' AND "
					+ "file_count="
					+ fileCount
					+ " AND "
					+ " recorder_name=\"" + recorderName + "\"";

			database.execSQL(DELETECOMMAND);
		} catch (Exception e) {
		}
	}

	/**
	 * Despite its name, endFileName is used as a numeric upper bound on file_count. For example,
	 * "3" removes counts 1, 2 and 3 for that surah and recorder, along with any lower counts.
	 */
	public void deleteMergedFile(String surahNum, String endFileName,
			String recorder_name) {
		writePermission();
		try {
			String DELETECOMMAND = "DELETE from tbl_sound_status where surah_no='"
					+ surahNum
					+ "' AND "
					+ "file_count<="
					+ endFileName
					+ " AND "
					+ " recorder_name=\"" + recorder_name + "\"";

			// As in deleteFileName, errors from the delete are swallowed.
			database.execSQL(DELETECOMMAND);
		} catch (Exception e) {
		}
	}

	/**
	 * This function returns object of ValidiTyTable field of database.
	 * 
	 * @return ValidityBean. This returns object of ValidiTyTable filed in
	 *         database.
	 */
	public ValidityBean selectValidityTableData() {
		ValidityBean validityBean = null;
		// Checks sqlite_master first, so a missing table yields null instead of an exception.
		// Passing true lets isTableExists reopen the handle as read-only.
		if (isTableExists("validity_table", true)) {
			readPermission();
			Cursor cursor = database.rawQuery("select * from validity_table",
					null);
			cursor.moveToFirst();
			// If several rows exist, the loop keeps only the last one mapped. The result is null
			// when the table is empty.
			while (!cursor.isAfterLast()) {
				validityBean = cursorToValidity(cursor);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return validityBean;
	}

	/**
	 * This function returns the thumbnails of the specified category.
	 * 
	 * @return HashMap. This maps each name to its thumbnail url.
	 */
	public HashMap<String, String> selectThumbTableData(int category) {
		readPermission();
		// Selects the thumbnails of one category by the integer type column.
		Cursor cursor = database.rawQuery(
				"select * from tbl_thumb where type=" + category, null);
		HashMap<String, String> thumbHashMap = new HashMap<String, String>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Column 1 is the key and column 2 the value, matching the (type, name, url) layout
			// built in create_thumb_table. The unique index on (name, type) keeps names distinct
			// within a type.
			thumbHashMap.put(cursor.getString(1), cursor.getString(2));
			cursor.moveToNext();
		}
		cursor.close();

		return thumbHashMap;
	}

	/**
	 * Maps only column 0 to the surah number and column 1 to the aya number. File count and player
	 * position are left unset, unlike getBookmarkOfSpecificSurah.
	 */
	public ArrayList<BookmarkBean> getBookmarkDetails() {
		readPermission();
		Cursor cursor = database.rawQuery("select * from Bookmark", null);
		cursor.moveToFirst();
		ArrayList<BookmarkBean> bookmarkBeansArrayList = new ArrayList<BookmarkBean>();
		while (!cursor.isAfterLast()) {
			BookmarkBean bookmarkBean = new BookmarkBean();
			bookmarkBean.setSurah_num(cursor.getString(0));
			bookmarkBean.setAya_num(cursor.getString(1));
			bookmarkBeansArrayList.add(bookmarkBean);
			cursor.moveToNext();
		}
		cursor.close();
		return bookmarkBeansArrayList;
	}

	public int getSurahCounter() {
		int surahCounter;
		readPermission();
		Cursor cursor = database
				.rawQuery("select * from tbl_surah_counter", null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			// parseInt throws NumberFormatException when the stored value is null or not an
			// integer.
			surahCounter = Integer.parseInt(cursor.getString(0));
		} else {
			cursor.close();
			// An empty tbl_surah_counter is reported as -1 rather than 0.
			return -1;
		}
		cursor.close();
		return surahCounter;
	}

	/**
	 * This function returns object of ValidiTyTable field of database.
	 * 
	 * @return ValidityBean. This returns object of ValidiTyTable filed in
	 *         database.
	 */
	private ValidityBean cursorToValidity(Cursor c) {
		// Mapping is by position. Column 2 is skipped, and columns 0, 1 and 3 to 8 go into the
		// bean in order. Reordering the table's columns would shift every field.
		ValidityBean validityBean = new ValidityBean();
		validityBean.setSetOperatorId(c.getString(0));
		validityBean.setSetOperatorName(c.getString(1));
		validityBean.setLogoUrl(c.getString(3));
		validityBean.setDeviceId(c.getString(4));
		validityBean.setProductKey(c.getString(5));
		validityBean.setValidity_date(c.getString(6));
		validityBean.setNo_of_surah(c.getString(7));
		validityBean.setSms_Date(c.getString(8));
		return validityBean;
	}

	/**
	 * This function return the object of BookmarkBean class which contains
	 * bookmark deatils of specified surah.
	 * 
	 * @param specifiedBookmarkIndex
	 *            The index of selected Surah.
	 * @return BookmarkBean This returns object of BookmarkBean class which
	 *         contains bookmark deatils of specified surah.
	 */
	public BookmarkBean getBookmarkOfSpecificSurah(int specifiedBookmarkIndex) {
		readPermission();
		Log.e("surah_no" + specifiedBookmarkIndex, " ");
		// Index 0 is treated as surah 1, so callers that count from 0 for the first surah still
		// get a row.
		if (specifiedBookmarkIndex == 0)
			specifiedBookmarkIndex = 1;
		// If no row matches, the returned bean is new and empty, with all fields unset, rather
		// than null.
		Cursor c = database.rawQuery("select * from Bookmark where surah_no='"
				+ (specifiedBookmarkIndex) + "'", null);
		c.moveToFirst();
		BookmarkBean bookmarkBean = new BookmarkBean();
		while (!c.isAfterLast()) {
			bookmarkBean.setSurah_num(c.getString(0));
			// A null aya_no is reported as "-1", the same value the reset methods write to mean
			// there is no bookmark.
			if (c.getString(1) != null)
				bookmarkBean.setAya_num(c.getString(1));
			else
				bookmarkBean.setAya_num("-1");
			// Column 2 is the file count and column 3 is the player position, which
			// setBookmarkOfSpecificSurah writes.
			bookmarkBean.setFile_count(c.getString(2));
			bookmarkBean.setPlayer_position(c.getString(3));
			c.moveToNext();
		}
		c.close();
		return bookmarkBean;
	}

	/**
	 * This function checks whether any surah has a bookmarked aya.
	 * 
	 * @return boolean This returns true if any bookmark exists else it returns
	 *         false.
	 */
	public boolean checkBookmarksExists() {
		readPermission();
		// Compares aya_no with the text '-1' that the reset methods store, so only rows holding a
		// real aya count as bookmarks.
		Cursor c = database
				.rawQuery("select * from Bookmark where aya_no>'-1'", null);
		c.moveToFirst();
		if (!c.isAfterLast()) {
			c.close();
			return true;
		}
		c.close();
		return false;
	}

	/**
	 * This function return the file name of specified filecount, recorder_name
	 * and surah_no.
	 * 
	 * @param fileCount
	 *            The current fileCount needed , for which we are finding the
	 *            name of file.
	 * @param recorderName
	 *            The current recorderName choosed , for which we are finding
	 *            the name of file.
	 * @param surahNo
	 *            This identifies in which surah we are viewing the selected
	 *            recorder Name.
	 * @return String The file name matching the specified fileCount,
	 *         recorder_name and surah_no is returned if found else a single
	 *         space.
	 */
	public String getFileNameOfSpecificFileCount(int fileCount,
			String recorderName, int surahNo) {
		readPermission();
		// Looks up the row for one file count of a surah and recorder. Column 2 is the sound file
		// name in the order insertSurahFileDetails inserts.
		Cursor c = database
				.rawQuery("select * from tbl_sound_status where file_count="
						+ fileCount + " and recorder_name='" + recorderName
						+ "' and surah_no='" + surahNo + "'", null);
		c.moveToFirst();
		String fileName;
		if (!c.isAfterLast()) {
			fileName = c.getString(2);
			c.close();
		} else {
			c.close();
			// A single space, not null or an empty string, signals that no row exists, so callers
			// must compare against " ".
			return " ";
		}
		return fileName;
	}

	/**
	 * This function updates the aya position of specified surah.
	 * 
	 * @param surahNo
	 *            Index of surah whose aya no position needs to be changed.
	 * @param ayaIndex
	 *            New AyaIndex to be set.
	 * @param fileCount
	 *            New FileCount value to be set.
	 * @param mediaplayerPos
	 *            New MediaPlayer Position to be set.
	 */
	public void setBookmarkOfSpecificSurah(int surahNo, int ayaIndex,
			int fileCount, int mediaplayerPos, int isReadCompletely) {
		// isReadCompletely, which the comment above does not list, is also written. It is the flag
		// isAllSurahReadInSequence requires to be non-zero for every earlier surah.
		writePermission();
		String UPDATECOMMAND = "";
		Log.e("update bookmark surah=" + surahNo, "aya no=" + ayaIndex);
		// The aya, file count and player position are written as quoted text, while
		// is_read_completely is written as a bare number. The statement is not wrapped in try, so
		// an SQLException reaches the caller.
		UPDATECOMMAND = "update Bookmark set aya_no ='" + ayaIndex
				+ "', file_count ='" + fileCount + "',player_position ='"
				+ mediaplayerPos + "',is_read_completely=" + isReadCompletely
				+ " where surah_no='" + surahNo + "'";
		Log.e("update comand =" + UPDATECOMMAND, " ");
		database.execSQL(UPDATECOMMAND);
	}

	/**
	 * This function updates all the bookmark ayaIndex to -1 i.e we are
	 * resetting the bookmark of all the surah.
	 * 
	 * @param isBookmarkResetCall true to also clear the shared and read
	 *            completely flags.
	 */
	public void resetAllBookmark(boolean isBookmarkResetCall) {

		// With true, the shared and read flags are also cleared. After that,
		// isAllSurahReadInSequence returns false for every surah until they are read again.
		if (isBookmarkResetCall) {
			writePermission();
			String UPDATECOMMAND = "update Bookmark set aya_no ='-1', is_shared=0, is_read_completely=0";
			database.execSQL(UPDATECOMMAND);
		} else {
			writePermission();
			String UPDATECOMMAND = "update Bookmark set aya_no ='-1'";
			database.execSQL(UPDATECOMMAND);
		}
	}

	/**
	 * This function updates the Bookmark aya of specified surah to -1.
	 */
	public void resetSpecificBookmark(int bookMarkSurahIndex) {
		writePermission();
		// Only aya_no is reset. is_shared and is_read_completely keep their values for this surah.
		String UPDATECOMMAND = "update Bookmark set aya_no ='-1' where surah_no='"
				+ bookMarkSurahIndex + "'";
		database.execSQL(UPDATECOMMAND);
	}

	/**
	 * This function return the time of next prayer stored in db.
	 * 
	 * @param surahNum
	 *            Id of the alarm row whose time is fetched from databse.
	 * @return newPrayerTime This returns time of next prayer if found else null
	 *         is returned.
	 */
	public String getTimeOfNextPrayer(int surahNum) {
		readPermission();
		// Despite its name, surahNum selects the alarm row by id. Column 2 is the same column
		// getAllPrayerTime returns.
		Cursor c = database.rawQuery("select * from alarm where id=" + surahNum,
				null);
		c.moveToFirst();
		String newPrayerTime = null;
		// With duplicate ids the last row wins; with no row the result stays null.
		while (!c.isAfterLast()) {
			newPrayerTime = c.getString(2);
			c.moveToNext();
		}
		c.close();
		return newPrayerTime;
	}

	/**
	 * Returns column 0 of the last prayer_time row, the column getPrayerTime maps to the country,
	 * or null when the table is empty.
	 */
	public String getLatLng() {
		readPermission();
		Cursor c = database.rawQuery("select * from prayer_time", null);
		c.moveToFirst();
		String tnc = null;
		while (!c.isAfterLast()) {
			tnc = c.getString(0);
			c.moveToNext();
		}
		c.close();
		return tnc;
	}

	@SuppressLint("DefaultLocale")
	public PrayerTimeLocationBean getPrayerTime(String countryCode) {
		readPermission();
		// The code is upper-cased with the default locale, which the annotation allows, so stored
		// codes must be upper case to match. A null countryCode throws before the query runs.
		Cursor c = database.rawQuery(
				"select * from prayer_time where country_code=\""
						+ countryCode.toUpperCase() + "\"", null);
		c.moveToFirst();
		PrayerTimeLocationBean prayerTimeLocationBean = null;
		// A new bean is built per row, so with several matches the last one is returned. The
		// result is null when no country matches.
		while (!c.isAfterLast()) {
			prayerTimeLocationBean = new PrayerTimeLocationBean();
			prayerTimeLocationBean.setCountry(c.getString(0));
			prayerTimeLocationBean.setCapital(c.getString(1));
			prayerTimeLocationBean.setCountry_code(c.getString(2));
			prayerTimeLocationBean.setLat(c.getString(3));
			prayerTimeLocationBean.setLng(c.getString(4));
			prayerTimeLocationBean.setGmt(c.getString(5));
			prayerTimeLocationBean.setP_cal_method(c.getString(6));
			c.moveToNext();
		}
		c.close();
		return prayerTimeLocationBean;
	}

	/**
	 * This function returns the value stored in the TnC table.
	 * 
	 * @return tnc The first column of the last TnC row, or null if none.
	 */
	public String getTnc() {
		readPermission();
		// Keeps column 0 of the last TnC row, so only one row is meaningful.
		Cursor c = database.rawQuery("select * from TnC", null);
		c.moveToFirst();
		String tnc = null;
		while (!c.isAfterLast()) {
			tnc = c.getString(0);
			c.moveToNext();
		}
		c.close();
		return tnc;
	}

	/**
	 * This function return the list of all the Surah names.
	 * 
	 * @return surahNamesArrayList This returns list of all the Surah names.
	 */
	public ArrayList<SurahBean> getAllSurahNames() {
		readPermission();
		ArrayList<SurahBean> surahNamesArrayList = new ArrayList<SurahBean>();
		// Rows come in table order with no ORDER BY, each mapped by cursorToSurahName.
		Cursor cursor = database.rawQuery("select * from surah_list", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			SurahBean surahName = cursorToSurahName(cursor);
			surahNamesArrayList.add(surahName);
			cursor.moveToNext();
		}
		cursor.close();
		return surahNamesArrayList;
	}

	/**
	 * This function returns the name of files whose download status is 0 for
	 * specified surahNo and recorderName.
	 * 
	 * @param surahNum
	 *            This specifies which surah.
	 * @param recorderName
	 * @return surahSoundFileMappingBeansArrayList This function returns
	 *         ArrayList of SurahSoundFileMappingBean object which contains the
	 *         name of files whose download status is 0 for specified surahNo.
	 */
	public ArrayList<SurahSoundFileMappingBean> getNotDownloadedSurahFileNames(
			String surahNum, String recorderName) {
		readPermission();
		ArrayList<SurahSoundFileMappingBean> surahSoundFileMappingBeansArrayList = new ArrayList<SurahSoundFileMappingBean>();
		// Status "0" marks rows inserted by insertSurahFileDetails that updateSoundStatusTable has
		// not yet set to "1".
		Cursor cursor = database.rawQuery(
				"select * from tbl_sound_status where surah_no =\"" + surahNum
						+ "\" and status=\"0\" and recorder_name='"
						+ recorderName + "'", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			SurahSoundFileMappingBean surahSoundFileMappingBean = new SurahSoundFileMappingBean();
			// Columns 0 to 5 are surah number, recorder name, file name, url, file count and
			// status, the same order insertSurahFileDetails binds.
			surahSoundFileMappingBean.setSurah_num(cursor.getString(0));
			surahSoundFileMappingBean.setRecorder_name(cursor.getString(1));
			surahSoundFileMappingBean.setSound_file_name(cursor.getString(2));
			surahSoundFileMappingBean.setSound_url(cursor.getString(3));
			surahSoundFileMappingBean.setFile_count(cursor.getString(4));
			surahSoundFileMappingBean.setStatus(cursor.getString(5));
			surahSoundFileMappingBeansArrayList.add(surahSoundFileMappingBean);
			cursor.moveToNext();
		}
		cursor.close();
		return surahSoundFileMappingBeansArrayList;
	}

	/**
	 * This function returns the name of files whose download status is 1 for
	 * specified surahNo and recorderName.
	 * 
	 * @param surahNum
	 *            This specifies which surah.
	 * @param recorderName
	 * @return surahSoundFileMappingBeansArrayList This function returns
	 *         ArrayList of SurahSoundFileMappingBean object which contains the
	 *         name of files whose download status is 1 for specified surahNo.
	 */
	public ArrayList<SurahSoundFileMappingBean> getDownloadedSurahFileNames(
			String surahNum, String recorderName) {
		readPermission();
		ArrayList<SurahSoundFileMappingBean> surahSoundFileMappingBeansArrayList = new ArrayList<SurahSoundFileMappingBean>();
		// Mirrors getNotDownloadedSurahFileNames with status "1", the value updateSoundStatusTable
		// writes once a file is present.
		Cursor cursor = database.rawQuery(
				"select * from tbl_sound_status where surah_no =\"" + surahNum
						+ "\" and status=\"1\" and recorder_name='"
						+ recorderName + "'", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			SurahSoundFileMappingBean surahSoundFileMappingBean = new SurahSoundFileMappingBean();
			surahSoundFileMappingBean.setSurah_num(cursor.getString(0));
			surahSoundFileMappingBean.setRecorder_name(cursor.getString(1));
			surahSoundFileMappingBean.setSound_file_name(cursor.getString(2));
			surahSoundFileMappingBean.setSound_url(cursor.getString(3));
			surahSoundFileMappingBean.setFile_count(cursor.getString(4));
			surahSoundFileMappingBean.setStatus(cursor.getString(5));
			surahSoundFileMappingBeansArrayList.add(surahSoundFileMappingBean);
			cursor.moveToNext();
		}
		cursor.close();
		return surahSoundFileMappingBeansArrayList;
	}

	public ArrayList<SurahSoundFileMappingBean> getSurahFileNames(
			String surahNum, String recorderName, int fileCountIndx) {
		readPermission();
		ArrayList<SurahSoundFileMappingBean> surahSoundFileMappingBeansArrayList = new ArrayList<SurahSoundFileMappingBean>();
		// Returns every file of the surah and recorder from fileCountIndx upward, whatever its
		// status. For example, index 3 yields counts 3, 4 and so on. There is no ORDER BY, so rows
		// come in the order SQLite returns them.
		Cursor cursor = database.rawQuery(
				"select * from tbl_sound_status where surah_no='" + surahNum
						+ "' AND recorder_name='" + recorderName
						+ "' AND file_count>=" + fileCountIndx, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			SurahSoundFileMappingBean surahSoundFileMappingBean = new SurahSoundFileMappingBean();
			surahSoundFileMappingBean.setSurah_num(cursor.getString(0));
			surahSoundFileMappingBean.setRecorder_name(cursor.getString(1));
			surahSoundFileMappingBean.setSound_file_name(cursor.getString(2));
			surahSoundFileMappingBean.setSound_url(cursor.getString(3));
			surahSoundFileMappingBean.setFile_count(cursor.getString(4));
			surahSoundFileMappingBean.setStatus(cursor.getString(5));
			surahSoundFileMappingBeansArrayList.add(surahSoundFileMappingBean);
			cursor.moveToNext();
		}
		cursor.close();
		return surahSoundFileMappingBeansArrayList;
	}

	/**
	 * This function checks that any file record for specified surahNo and
	 * recorder_name exist in tbl_sound_status.
	 * 
	 * @param surahNum
	 *            This specifies which surah.
	 * @param recorderName
	 * @return boolean This function return true if any file record exists for
	 *         specified surahNo and recorder_name else false.
	 */
	public boolean IsSurahSoundFileExistInDb(String surahNum, String recorderName) {
		readPermission();
		Cursor c = database
				.rawQuery(
						"select count(*) from tbl_sound_status where surah_no='"
								+ surahNum + "' AND recorder_name='"
								+ recorderName + "'", null);
		c.moveToFirst();
		// count(*) always produces exactly one row, so column 0 exists even when nothing matches.
		// The value "0" then means no file records.
		String count = c.getString(0);
		c.close();
		if (count.equalsIgnoreCase("0"))
			return false;
		else
			return true;
	}

	/**
	 * This function updates the ValidityTable Table with the subscription
	 * details.
	 * 
	 * @param validityDate
	 *            Date of validity for which application is being purchased.
	 * @param noOfSurah
	 *            No of surah for which application is being purchased.
	 */
	public void update_subscription(String validityDate, String noOfSurah,
			String smsDate) {
		writePermission();

		// Null values are replaced by a single space so these columns never receive null.
		if (noOfSurah == null)
			noOfSurah = " ";
		if (validityDate == null)
			validityDate = " ";
		String UPDATECOMMAND = "";

		Object[] bindArgs;
		// sms_date is changed only when a value is given; otherwise the stored one is kept.
		// Neither statement has a WHERE clause, so every row of validity_table is updated.
		if (smsDate != null) {
			UPDATECOMMAND = "UPDATE validity_table SET validity=?,no_of_surah=?,sms_date=?";
			bindArgs = new Object[] { validityDate, noOfSurah, smsDate };
		} else {
			UPDATECOMMAND = "UPDATE validity_table SET validity=?,no_of_surah=?";
			bindArgs = new Object[] { validityDate, noOfSurah };
		}
		database.execSQL(UPDATECOMMAND, bindArgs);
	}

	public void update_quran_time(
			ArrayList<WebserviceResponseQuranTimeBean> webserviceResponseQuranTimeBeansArrayList,
			String table_name) {
		// The table name is concatenated. The four values must follow the sourate, aya,
		// word_count, start_time layout that create_table builds for timing tables.
		String SQL = "INSERT into " + table_name + " values(?,?,?,?)";
		// A null or empty list returns before any database handle is acquired.
		if (webserviceResponseQuranTimeBeansArrayList == null) {
			return;
		}
		if (webserviceResponseQuranTimeBeansArrayList.size() < 1) {
			return;
		}
		Log.e("start time =", " ");
		writePermission();
		// All inserts are committed together, and the compiled statement is reused for every row.
		// bindString throws IllegalArgumentException if any getter returns null.
		database.beginTransaction();
		SQLiteStatement stmt = database.compileStatement(SQL);
		for (int i = 0; i < webserviceResponseQuranTimeBeansArrayList.size(); i++) {
			WebserviceResponseQuranTimeBean webserviceResponseQuranTimeBean = webserviceResponseQuranTimeBeansArrayList
					.get(i);
			stmt.bindString(1, webserviceResponseQuranTimeBean.getSourate_no());
			stmt.bindString(2, webserviceResponseQuranTimeBean.getAya_no());
			stmt.bindString(3, webserviceResponseQuranTimeBean.getWord_count());
			stmt.bindString(4,
					webserviceResponseQuranTimeBean.getTranslation_time());
			stmt.executeInsert();
			stmt.clearBindings();
		}
		Log.e("end time =", " ");
		// Marking the transaction successful before endTransaction commits it; without this call
		// the inserts would be rolled back.
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	public int getFirstBlankRowIdOfColumnOfQuranTime(String surahNum) {
		int ayaIndx = -1;
		// The recorder file name from Formatter is used directly as a column name of quran_time.
		String recorderName = new Formatter(context)
				.convertSelectedVoiceIntoFileName();
		readPermission();
		// Finds an aya of the surah whose recorder column is null or empty. limit 1 has no ORDER
		// BY, so this relies on the table's natural row order.
		Cursor c1 = database
				.rawQuery("SELECT aya FROM quran_time where sourate ='"
						+ surahNum
						+ "' and ("
						+ recorderName
						+ " is null OR "
						+ recorderName
						+ " ='') limit 1", null);
		c1.moveToFirst();
		if (!c1.isAfterLast()) {
			Log.e("last updated aya num =" + c1.getString(0), " ");
			// Counts the quran_time rows before that aya, not the ayas. If the first blank aya is
			// 5 and ayas 1 to 4 have 3 word rows each, the result is 12. The result stays -1 when
			// no blank row exists.
			c1 = database.rawQuery(
					"SELECT count(*) from quran_time where sourate ='"
							+ surahNum + "' and aya <" + c1.getString(0), null);
			c1.moveToFirst();
			if (!c1.isAfterLast())
				ayaIndx = Integer.parseInt(c1.getString(0));
		}

		return ayaIndx;
	}

	/**
	 * This function updates the column of the given author in
	 * quran_translation table with the translation of each surah and aya.
	 * Single quotes in the translation are replaced by '^'.
	 * 
	 * @param quranTranslationData
	 *            This contains arrayList of TranslationBean object.
	 * @param authorName
	 *            This contains the author name of the translation.
	 */
	public void update_quran_translation(
			ArrayList<TranslationBean> quranTranslationData, String authorName) {
		// Each entry is updated by its own statement, with no transaction around the loop.
		writePermission();

		{
			for (int i = 0; i < quranTranslationData.size(); i++) {
				// Single quotes are replaced by '^' in the caller's own beans, so the list is
				// changed in place. A null translation throws NullPointerException here.
				if (quranTranslationData.get(i).getAya_translation()
						.contains("'")) {
					String translation = quranTranslationData.get(i)
							.getAya_translation().replace("'", "^");
					quranTranslationData.get(i).setAya_translation(translation);
				}
				// authorName is a column of quran_translation, so it must already exist, for
				// example through addColumnInTable. A row with no matching sourate and aya is left
				// unchanged.
				String UPDATECOMMAND = "UPDATE quran_translation SET " + authorName
						+ "=? WHERE sourate=? AND aya=?";
				database.execSQL(UPDATECOMMAND, new Object[] {
						quranTranslationData.get(i).getAya_translation(),
						String.valueOf(quranTranslationData.get(i)
								.getSurah_number()),
						String.valueOf(quranTranslationData.get(i)
								.getAya_number()) });
			}
		}
	}

	public void update_alarm_time(ArrayList<String> alarmTimeArrayList) {
		writePermission();
		for (int i = 0; i < alarmTimeArrayList.size(); i++) {
			// List position i updates alarm id i + 1. Five times update ids 1 to 5, and rows with
			// higher ids are left unchanged.
			String UPDATECOMMAND = "UPDATE alarm SET alarm_time='"
					+ alarmTimeArrayList.get(i) + "' WHERE id=" + (i + 1);
			database.execSQL(UPDATECOMMAND);
		}
	}

	public ArrayList<TranslatorBean> getAllTranslatorList() {
		readPermission();
		ArrayList<TranslatorBean> translatorListArrayList = new ArrayList<TranslatorBean>();
		// cursorToTranslatorTable reads columns 0 and 1, the name and language that
		// insert_into_translator_list binds in that order.
		Cursor cursor = database.rawQuery("select * from translator_list", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			TranslatorBean translatorBean = cursorToTranslatorTable(cursor);
			translatorListArrayList.add(translatorBean);
			cursor.moveToNext();
		}
		cursor.close();
		return translatorListArrayList;

	}

	public ArrayList<RecorderBean> getAllRecorderList() {
		readPermission();
		ArrayList<RecorderBean> recorderListArrayList = new ArrayList<RecorderBean>();
		Cursor cursor = database
				.rawQuery("select * from Recorder_list", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			RecorderBean recorderBean = cursorToRecorderTable(cursor);
			recorderListArrayList.add(recorderBean);
			cursor.moveToNext();
		}
		cursor.close();
		return recorderListArrayList;

	}

	public ArrayList<String> getAllPrayerTime() {
		readPermission();
		ArrayList<String> prayerTimeArrayList = new ArrayList<String>();
		Cursor cursor = database.rawQuery("select * from alarm", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Collects column 2 of every alarm row in table order. This is the column
			// update_alarm_time fills by id.
			prayerTimeArrayList.add(cursor.getString(2));
			cursor.moveToNext();
		}
		cursor.close();
		return prayerTimeArrayList;

	}

	/**
	 * This returns translator object from cursor c on this specific position.
	 * 
	 * @return TranslatorBean. This returns object of TranslatorBean class.
	 */
	private TranslatorBean cursorToTranslatorTable(Cursor c) {
		TranslatorBean translatorBean = new TranslatorBean();
		// Positional mapping: column 0 is the translator name and column 1 the language.
		translatorBean.setTranslatorName(c.getString(0));
		translatorBean.setLanguage(c.getString(1));
		return translatorBean;
	}

	/**
	 * This returns recorder object from cursor c on this specific position.
	 * 
	 * @return RecorderBean. This returns object of RecorderBean class.
	 */
	private RecorderBean cursorToRecorderTable(Cursor c) {
		RecorderBean recorderBean = new RecorderBean();
		// Positional mapping: column 0 is the recorder name.
		recorderBean.setRecorderName(c.getString(0));
		return recorderBean;
	}

	public long getAyaFirstWordTime(int surahIndx, int ayaNumber) {
		// Despite its name, the method only returns 0 or -1. It returns 0 when the aya's first row
		// has a non-blank value in the chosen column, and -1 when that value is blank or the aya
		// has no row.
		long returnTime = 0;
		boolean isTimeNull = false;
		readPermission();
		Cursor c = database
				.rawQuery("select * from quran_time where sourate="
						+ surahIndx + " AND aya = " + ayaNumber + " limit 1",
						null);
		c.moveToFirst();

		// ////Get Current Selected recorder Name////////
		int columnValueIndx = 0;
		String recorderName = new Formatter(context)
				.convertSelectedVoiceIntoFileName();

		// The special-cased recorder reads column 4 of quran_time. Any other recorder reads its
		// own column, found by name, and falls back to column 4 when quran_time has no such
		// column.
		if (recorderName.equalsIgnoreCase("alsudais"))
			columnValueIndx = 4;
		else {
			int indx = checkRecorderColumnExistsInQuranTimeTable(recorderName);
			// column does not exits so we are using alsudais recorder for
			// highlighting aya....
			if (indx == -1)
				columnValueIndx = 4;
			else
				columnValueIndx = indx;
		}
		// Because of limit 1, the loop runs at most once. isTimeNull here only records that a row
		// was found.
		while (!c.isAfterLast()) {
			isTimeNull = true;
			if (c.getString(columnValueIndx) == null
					|| c.getString(columnValueIndx).trim()
							.equalsIgnoreCase("")
					|| c.getString(columnValueIndx) == null) {
				returnTime = -1;
				break;
			}
			c.moveToNext();
		}
		c.close();
		if (isTimeNull)
			return returnTime;
		else
			return -1;
	}

	/**
	 * This function returns the aya words and its timing of specified aya.
	 * 
	 * @param surahIndx
	 *            This identifies that to which surah current aya belongs.
	 * @param ayaNumber
	 *            This identifies the number of aya.
	 * @return QuranTimeBean. This function returns the object of QuranTimeBean
	 *         which contains ayatWords and it timing.
	 */
	public QuranTimeBean getAyaWords(int surahIndx, int ayaNumber) {
		Log.e("inside get aya words surah_id =" + surahIndx, "aya id="
				+ ayaNumber);
		readPermission();
		QuranTimeBean quranTimeBean = new QuranTimeBean();
		ArrayList<String> ayatWords = new ArrayList<String>();
		ArrayList<Integer> ayatTime = new ArrayList<Integer>();
		int indx = 0;
		String recorderName = new Formatter(context)
				.convertSelectedVoiceIntoFileName();

		Cursor c1 = null;
		Cursor c2 = null;

		// c2 supplies each word (column 2) and a default time (column 4). It is ordered by
		// word_count so that row n lines up with row n of c1.
		c2 = database.rawQuery(
				"select * from quran_time where sourate=" + surahIndx
						+ " AND aya = " + ayaNumber + " order by word_count",
				null);

		// timings of other recorders are kept in a table named after the recorder
		if (!recorderName.equalsIgnoreCase("alsudais")) {
			// Timings of other recorders come from a table named after the recorder, which
			// create_table builds with start_time as column 3. The two cursors are advanced
			// together.
			c1 = database.rawQuery("select * from " + recorderName
					+ " where sourate=" + surahIndx + " AND aya = " + ayaNumber
					+ " order by word_count", null);
		}

		if (c2 != null)
			c2.moveToFirst();
		if (c1 != null)
			c1.moveToFirst();

		// The loop is driven by c2. When c1 runs out of rows or holds a null time, that word falls
		// back to c2's column 4.
		while (!c2.isAfterLast()) {
			String[] str;
			// A word with a null text is skipped but its time is still added, so the two lists can
			// differ in length.
			if (c2.getString(2) != null)
				ayatWords.add(c2.getString(2));
			// All three branches cover every combination of surah and aya and parse the same
			// formats. Only this branch accepts a single number taken as milliseconds and catches
			// errors in the three-part form.
			if (ayaNumber == 1 && surahIndx != 1) {
				if (c1 != null && !c1.isAfterLast() && c1.getString(3) != null) {
					str = c1.getString(3).split(":");
					Log.e("str time =" + str, " ");
				} else
					str = c2.getString(4).split(":");

				int time = 0;
				// Two parts are minutes and seconds. "1:23.5" gives 1*60*1000 + 23.5*1000 = 83500
				// ms, and the cast drops fractions of a millisecond.
				if (str.length == 2) {
					time = (int) (Integer.parseInt(str[0].trim()) * 60 * 1000 + Double
							.parseDouble(str[1]) * 1000);

				} else if (str.length == 3) {
					// Three parts are hours, minutes and seconds. "0:01:02.25" gives 0 + 60000 +
					// 2250 = 62250 ms. A parse failure leaves time at 0.
					try {

						time = (int) (Integer.parseInt(str[0].trim()) * 60 * 60
								* 1000
								+ Integer.parseInt(str[1].trim()) * 60 * 1000 + Double
								.parseDouble(str[2]) * 1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else
					time = Integer.parseInt(str[0]);

				ayatTime.add(time);

			}
			else if (surahIndx != 1 && ayaNumber != 1) {
				if (c1 != null && !c1.isAfterLast() && c1.getString(3) != null) {
					str = c1.getString(3).split(":");
				} else
					str = c2.getString(4).split(":");
				int time = 0;
				if (str.length == 2) {
					time = (int) (Integer.parseInt(str[0].trim()) * 60 * 1000 + Double
							.parseDouble(str[1]) * 1000);

				} else {
					time = (int) (Integer.parseInt(str[0].trim()) * 60 * 60
							* 1000 + Integer.parseInt(str[1].trim()) * 60 * 1000 + Double
							.parseDouble(str[2]) * 1000);

				}
				ayatTime.add(time);
			} else if (surahIndx == 1) {
				if (c1 != null && !c1.isAfterLast() && c1.getString(3) != null)
					str = c1.getString(3).split(":");
				else
					str = c2.getString(4).split(":");
				int time = 0;
				// Same formats as the branch above, with no try around the parse.
				if (str.length == 2)
					time = (int) (Integer.parseInt(str[0].trim()) * 60 * 1000 + Double
							.parseDouble(str[1]) * 1000);

				else
					time = (int) (Integer.parseInt(str[0].trim()) * 60 * 60
							* 1000 + Integer.parseInt(str[1].trim()) * 60 * 1000 + Double
							.parseDouble(str[2]) * 1000);
				ayatTime.add(time);
			}
			// Both cursors advance together to keep word n of quran_time paired with timing row n
			// of the recorder table.
			c2.moveToNext();
			if (c1 != null)
				c1.moveToNext();
			indx++;
		}
		c2.close();
		if (c1 != null)
			c1.close();
		quranTimeBean.setAyat_time(ayatTime);
		quranTimeBean.setAyat_words(ayatWords);
		return quranTimeBean;
	}

	/**
	 * This returns SurahName Object whose cursor is defined c.
	 * 
	 * @return SurahName. This returns object of SurahName Class.
	 */
	private SurahBean cursorToSurahName(Cursor c) {
		SurahBean surahBean = new SurahBean();
		// Column 0 is the first column, which insert_into_surah_list fills with null. It is
		// followed by the verse count, the name from getSurahNameInArabic and the English name.
		surahBean.setSurahNumber(c.getString(0));
		surahBean.setNumber_of_verses(c.getString(1));
		surahBean.setSurahNameInArabic(c.getString(2));
		surahBean.setSurahNameInEnglish(c.getString(3));
		return surahBean;
	}

	public void addColumnInTable(String columnName, String tableName,
			String dataType) {
		writePermission();
		// Table, column and type are concatenated. SQLite rejects the statement if the column
		// already exists, and the exception reaches the caller.
		String ALTERCOMMAND = "ALTER TABLE " + tableName + " ADD COLUMN "
				+ columnName + " " + dataType;
		database.execSQL(ALTERCOMMAND);
	}

	public void updateValueInColumn(String columnName, String tableName,
			String value, String whereCondition) {
		writePermission();
		// The value is quoted as text, and the row is chosen by comparing _id with whereCondition
		// as given.
		String UPDATECOMMAND = "UPDATE " + tableName + " SET " + columnName
				+ "='" + value + "' WHERE _id=" + whereCondition;
		database.execSQL(UPDATECOMMAND);
	}

	public void setTableName(String tableName) {
	}

	/**
	 * This function checks for the existence of specific column in the
	 * quran_translation.
	 * 
	 * @param columnName
	 *            This contains name of column whose existence needs to be
	 *            checked.
	 * @return int This returns index of column if column exists in table else
	 *         -1.
	 */
	public int checkTranslationColumnExistsInTranslationTable(String columnName) {
		readPermission();
		Cursor c1 = database.rawQuery("select * from quran_translation", null);
		// Only the column metadata of the cursor is used. getColumnIndex returns -1 when the
		// column is absent.
		return c1.getColumnIndex(columnName);
	}

	/**
	 * This function checks for the existence of specific column in the
	 * quran_time.
	 * 
	 * @param columnName
	 *            This contains name of column whose existence needs to be
	 *            checked.
	 * @return int This returns index of column if column exists in table else
	 *         -1.
	 */
	public int checkRecorderColumnExistsInQuranTimeTable(String columnName) {
		readPermission();
		Cursor c1 = database.rawQuery("select * from quran_time", null);
		// Used by getAyaFirstWordTime to decide whether a recorder has its own timing column in
		// quran_time.
		int columnIndex = c1.getColumnIndex(columnName);
		c1.close();
		return columnIndex;
	}

	/**
	 * This function returns the object of SurahName class which contains the
	 * details about surah like surahNumber, surah name in Arabic and English
	 * language and also no of verses it contains. This function uses _id as a
	 * conditional selection parameter to fetch data from database.
	 * 
	 * @param _id
	 *            This identifies the specified surahId.
	 * @return SurahName This function returns the object of SurahName class
	 *         which contains the details about surah like surahNumber, surah
	 *         name in Arabic and English language and also no of verses it
	 *         contains.
	 */
	public SurahBean select_surah_list_query(int _id) {
		SurahBean surahBean = new SurahBean();
		// Uses whatever handle the field already holds when it is open, so database must have been
		// set by an earlier call. If the handle is closed, a writable one is acquired and the same
		// query runs.
		if (database.isOpen()) {
			Cursor c = database.rawQuery("select * from surah_list where _id="
					+ _id, null);
			c.moveToFirst();
			// With no matching _id, the bean comes back empty rather than null.
			while (!c.isAfterLast()) {
				surahBean.setSurahNumber(c.getString(0));
				surahBean.setNumber_of_verses(c.getString(1));
				surahBean.setSurahNameInArabic(c.getString(2));
				surahBean.setSurahNameInEnglish(c.getString(3));
				c.moveToNext();
			}
			c.close();
			return surahBean;
		}
		writePermission();
		Cursor c = database.rawQuery("select * from surah_list where _id=" + _id,
				null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			surahBean.setSurahNumber(c.getString(0));
			surahBean.setNumber_of_verses(c.getString(1));
			surahBean.setSurahNameInArabic(c.getString(2));
			surahBean.setSurahNameInEnglish(c.getString(3));
			c.moveToNext();
		}
		c.close();
		return surahBean;
	}

	/**
	 * This function checks that timing data exists for the specified surah and
	 * recorder.
	 * 
	 * @param columnName
	 *            Name of the recorder whose timing is checked.
	 * @param surahIndx
	 *            This identifies the specified surahId.
	 * @return int This returns -1 if the start time of the first row is missing
	 *         or blank, else 0.
	 */
	public int checkTimingExistOfSpecificSurah(int surahIndx, String columnName) {
		Cursor c1;
		readPermission();
		// The special-cased recorder is checked in quran_time; any other name is used as a table
		// name.
		if (columnName.equalsIgnoreCase("alsudais")) {
			c1 = database.rawQuery(
					"select start_time from quran_time where sourate="
							+ surahIndx, null);
		} else {
			String recorderName = columnName;
			c1 = database.rawQuery("select start_time from " + recorderName
					+ " where sourate=" + surahIndx, null);
		}
		c1.moveToFirst();
		// Only the first row returned is checked. No rows, a null start_time or a blank one all
		// give -1.
		if (c1.isAfterLast() || c1.getString(0) == null
				|| (c1.getString(0) != null && c1.getString(0).trim()
						.equalsIgnoreCase(""))) {
			c1.close();
			return -1;
		}
		c1.close();
		return 0;
	}

	/**
	 * This function checks that any record exists in specified table of
	 * database.
	 * 
	 * @param tableName
	 *            This function identifies to which we have to check the record
	 *            availability.
	 * @return boolean This function returns true if any record is present in
	 *         specified table of database else it returns false.
	 */
	public boolean recordExistsInTable(String tableName) {
		readPermission();
		// With true, isTableExists may reopen the handle as read-only before the query.
		if (isTableExists(tableName, true)) {
			Cursor c1 = database.rawQuery("SELECT * from " + tableName
					+ " LIMIT 1", null);
			c1.moveToFirst();
			if (!c1.isAfterLast()) {
				// A row counts only if its first three columns are all non-null. For example, a
				// row with a null third column gives false.
				if (c1.getString(0) != null && c1.getString(1) != null
						&& c1.getString(2) != null)
					return true;
				else
					return false;
			} else
				return false;
		} else
			return false;
	}

	/**
	 * This function returns the translation of all ayat for specified surah id.
	 * 
	 * @param surahId
	 *            This field is used to identify the selected surah whose
	 *            translation details are needed.
	 * @return TranslationBean array list This arrayList contains translation of
	 *         all ayat for specified surah id.
	 */
	public ArrayList<TranslationBean> select_quran_translation_query(int surahId) {
		readPermission();
		ArrayList<TranslationBean> quranTranslationArrayList = new ArrayList<TranslationBean>();
		// Counts the rows seen, so only the first row of the surah is special-cased.
		int bismillahIndx = 0;
		Cursor c = database
				.rawQuery("select * from quran_translation where sourate="
						+ surahId, null);
		c.moveToFirst();

		while (!c.isAfterLast()) {
			TranslationBean quran_translationBean = new TranslationBean();
			quran_translationBean.setSurah_number(c.getString(0));
			quran_translationBean.setAya_number(c.getString(1));
			// For every surah but 1, the fixed escaped phrase is removed from the first row's
			// text. A separate entry with aya number "0" is added before that row, holding the
			// phrase with a trailing period, the matching transliteration and an empty
			// translation. A surah with 286 rows therefore yields 287 entries.
			if (bismillahIndx == 0 && surahId != 1) {
				String str = c
						.getString(2)
						.replace(
								"\u0628\u0650\u0633\u0652\u0645\u0650 \u0671\u0644\u0644\u0651\u064e\u0647\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650",
								"");
				quran_translationBean.setAya_in_arabic(str);
				TranslationBean quran_translationBeanTemp = new TranslationBean();

				quran_translationBeanTemp
						.setAya_in_arabic("\u0628\u0650\u0633\u0652\u0645\u0650 \u0671\u0644\u0644\u0651\u064e\u0647\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650.");
				quran_translationBeanTemp.setAya_number("0");
				quran_translationBeanTemp
						.setAya_transliterationInEnglish("Bis'mi -llahi rra"
								+ "\u1E25'm\u0101ni" + " rra"
								+ "\u1E25\u012Bmi");
				quran_translationBeanTemp.setAya_translation("");
				// The extra entry is added before the real first row, so index 0 is always the aya
				// "0" entry for these surahs.
				quranTranslationArrayList.add(quran_translationBeanTemp);

			} else
				quran_translationBean.setAya_in_arabic(c.getString(2));
			quranTranslationArrayList.add(quran_translationBean);
			bismillahIndx++;
			c.moveToNext();
		}
		c.close();

		return quranTranslationArrayList;

	}

	/**
	 * This function returns ArrayList of TranslationBean object from
	 * quran_transliteration inorder of specified surah_no. It returns
	 * transliteration text of that specified surah.
	 * 
	 * @param surah_num
	 *            This identifies the selected surahNumber
	 * @return TranslationBean Array List This ArrayList contains
	 *         transliteration text of specified surah.
	 */
	public ArrayList<TranslationBean> getTransliterationArraylist(int surah_num) {
		ArrayList<TranslationBean> quranTranslateArrayList = new ArrayList<TranslationBean>();
		// No permission method is called, so database must already have been set by an earlier
		// call.
		Cursor c = database.rawQuery(
				"select * from transliteration where sourate='" + surah_num
						+ "' order by aya", null);
		c.moveToFirst();
		int i = 0;
		while (!c.isAfterLast()) {
			TranslationBean quran_translationBean = new TranslationBean();
			quran_translationBean.setSurah_number(c.getString(0));
			quran_translationBean.setAya_number(c.getString(1));
			// The check reads column 0 of the row rather than the surah_num argument. For any
			// surah but 1, the fixed transliteration phrase is stripped from the first row, and an
			// aya "0" entry holding that phrase is added first.
			if (i == 0 && !c.getString(0).equalsIgnoreCase("1")) {
				String str = c.getString(2).replace(
						"Bis'mi -llahi rra" + "\u1E25'm\u0101ni" + " rra"
								+ "\u1E25\u012Bmi", "");
				quran_translationBean.setAya_transliterationInEnglish(str);
				TranslationBean quran_translationBeanTemp = new TranslationBean();
				quran_translationBeanTemp.setAya_number("0");
				// The surah number is set again on the real bean. The prepended entry carries only
				// its aya number and text.
				quran_translationBean.setSurah_number(c.getString(0));
				quran_translationBeanTemp
						.setAya_transliterationInEnglish("Bis'mi -llahi rra"
								+ "\u1E25'm\u0101ni" + " rra"
								+ "\u1E25\u012Bmi");
				quranTranslateArrayList.add(quran_translationBeanTemp);
			} else
				quran_translationBean.setAya_transliterationInEnglish(c
						.getString(2));
			i++;
			c.moveToNext();
			// The add comes after moveToNext, but the order of the list is unchanged: entry 0,
			// then ayas in aya order.
			quranTranslateArrayList.add(quran_translationBean);
		}
		c.close();
		return quranTranslateArrayList;

	}

	/**
	 * This function returns ArrayList of TranslationBean object from the
	 * table of the specified author in order of aya. It returns translation
	 * text of that specified surah.
	 * 
	 * @param surahNum
	 *            This identifies the selected surahNumber
	 * @param authorname
	 *            Name of the table holding the author's translation.
	 * @return TranslationBean Array List This ArrayList contains translation
	 *         text of specified surah.
	 */
	public ArrayList<TranslationBean> getTranslationArraylist(int surahNum,
			String authorname) {
		ArrayList<TranslationBean> quranTranslateArrayList = new ArrayList<TranslationBean>();
		// authorname names a whole table, in the translation layout from create_table, not a
		// column of quran_translation. As with the transliteration method, database must already
		// be set.
		Cursor c = database.rawQuery("select * from " + authorname
				+ " where sourate='" + surahNum + "' order by aya", null);

		c.moveToFirst();
		int i = 0;
		while (!c.isAfterLast()) {
			TranslationBean quran_translationBean = new TranslationBean();
			quran_translationBean.setSurah_number(c.getString(0));
			quran_translationBean.setAya_number(c.getString(1));
			// The first row keeps its full text. An aya "0" entry with an empty translation is
			// added before it, so indices line up with the lists from getTransliterationArraylist
			// and select_quran_translation_query.
			if (i == 0 && !c.getString(0).equalsIgnoreCase("1")) {
				quran_translationBean.setAya_translation(c.getString(2));
				TranslationBean quran_translationBeanTemp = new TranslationBean();
				quran_translationBeanTemp.setAya_number("0");
				quran_translationBean.setSurah_number(c.getString(0));
				quran_translationBeanTemp.setAya_translation("");
				quranTranslateArrayList.add(quran_translationBeanTemp);
			} else
				quran_translationBean.setAya_translation(c.getString(2));
			i++;
			c.moveToNext();
			quranTranslateArrayList.add(quran_translationBean);
		}
		c.close();
		return quranTranslateArrayList;

	}

	/**
	 * This function checks that database is exists in device memory or not.
	 * 
	 * @return boolean This function returns true if database exists in memory.
	 *         else it returns false.
	 */
	public boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			// Opening read-only only tests that the file can be opened. An SQLiteException, for
			// example when the file is missing, leaves checkDB null.
			checkDB = SQLiteDatabase.openDatabase(
					context.getDatabasePath("Ip.db").getPath(), null,
					SQLiteDatabase.OPEN_READONLY);
			checkDB.close();
		} catch (SQLiteException e) {
		}
		// A successful open leaves checkDB non-null even after the close, so this gives true.
		return checkDB != null;
	}

	public boolean isTableExists(String tableName, boolean openDb) {
		// Acquires a handle first, so the openDb branch only matters if that handle is closed or
		// writable.
		readPermission();
		if (openDb) {
			if (database == null || !database.isOpen()) {
				database = dbHelper.getReadableDatabase();
			}

			// getReadableDatabase normally returns the writable connection, so this usually closes
			// it and asks for a read-only one. Any cursor still open on the old handle is affected
			// by the close.
			if (!database.isReadOnly()) {
				database.close();
				database = dbHelper.getReadableDatabase();
			}
		}
		// Matches the exact table name in sqlite_master. Text equality in SQLite is case-sensitive
		// by default.
		Cursor cursor = database
				.rawQuery(
						"select DISTINCT tbl_name from sqlite_master where tbl_name = '"
								+ tableName + "'", null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}

	public VersionBean select_version() {
		readPermission();
		VersionBean versionBean = new VersionBean();
		// If the handle is closed, a writable one is acquired instead.
		if (!database.isOpen()) {
			writePermission();
		}
		Cursor c = database.rawQuery("select * from version", null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			// Column 0 is the translation version and column 1 the voice version, the order
			// insert_into_version binds. That method keeps the table to one row.
			versionBean.setTranslateVersion(c.getString(0));
			versionBean.setVoiceVersion(c.getString(1));
			c.moveToNext();
		}
		c.close();
		return versionBean;
	}

	public ArrayList<String> check_translation_exists(int Surah_id,
			String translation_author) {
		ArrayList<String> quran_translationArrayList = new ArrayList<String>();
		writePermission();
		// The author name is concatenated as a column of quran_translation, so an unknown author
		// makes the query throw. limit 1 means the list holds zero or one value, which may be
		// null.
		Cursor c = database.rawQuery("select " + translation_author
				+ " from quran_translation where sourate='" + Surah_id
				+ "' limit 1", null);
		c.moveToFirst();

		while (!c.isAfterLast()) {
			quran_translationArrayList.add(c.getString(0));
			c.moveToNext();
		}
		return quran_translationArrayList;
	}

	/**
	 * This function creates table named as table_name in database if not
	 * existed previously.
	 * 
	 * @param table_name This contains name of table to be created.
	 * @param transliterationOrTranslationFlag 1 for a translation table, 2 for
	 *            a transliteration table, anything else for a timing table.
	 */
	public void create_table(String table_name, int transliterationOrTranslationFlag) {
		String DATABASE_CREATE;
		writePermission();
		// Flag 1 builds (sourate, aya, translation), which insertTranslation fills. Flag 2 builds
		// (sourate, aya, transliteration). Any other value builds the four-column timing layout
		// that update_quran_time fills and that getAyaWords and checkTimingExistOfSpecificSurah
		// read.
		if (transliterationOrTranslationFlag == 1) {
			DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + table_name
					+ "(sourate INTEGER,aya INTEGER,translation text)";
		} else if(2==transliterationOrTranslationFlag){
			DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + table_name
					+ "(sourate INTEGER,aya INTEGER,transliteration text)";
		}
		else {
			DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS "
					+ table_name
					+ "(sourate INTEGER,aya INTEGER,word_count INTEGER,start_time text)";
		}
		database.execSQL(DATABASE_CREATE);
	}

	public void create_thumb_table() {

		writePermission();
		String DATABASE_CREATE = "CREATE TABLE " + " IF NOT EXISTS "
				+ "tbl_thumb " + " (type int,name text, url text)";
		database.execSQL(DATABASE_CREATE);
		// The unique index on (name, type) makes the INSERT OR REPLACE in insert_into_thumb_table
		// overwrite the url for an existing name and type instead of adding a second row.
		DATABASE_CREATE = "CREATE UNIQUE  INDEX IF NOT EXISTS data_idx ON tbl_thumb(name, type)";
		database.execSQL(DATABASE_CREATE);
	}

	/**
	 * This function drops the application tables of the database.
	 */
	public void dropAllTables() {
		writePermission();
		// IF EXISTS makes repeated calls harmless. Tables not listed here survive, such as
		// tbl_thumb, tbl_sound_status, validity_table, tbl_surah_counter, prayer_time and the
		// per-author or per-recorder tables.
		database.execSQL("DROP TABLE IF EXISTS tasbih");
		database.execSQL("DROP TABLE IF EXISTS surah_list");
		database.execSQL("DROP TABLE IF EXISTS quran_translation");
		database.execSQL("DROP TABLE IF EXISTS quran_time");
		database.execSQL("DROP TABLE IF EXISTS alert_setting");
		database.execSQL("DROP TABLE IF EXISTS alarm");
		database.execSQL("DROP TABLE IF EXISTS version");
		database.execSQL("DROP TABLE IF EXISTS translator_list");
		database.execSQL("DROP TABLE IF EXISTS Recorder_list");
		database.execSQL("DROP TABLE IF EXISTS TnC");
		database.execSQL("DROP TABLE IF EXISTS Bookmark");
	}

	/**
	 * This function inserts data in tasbih table of database.
	 * 
	 * @param splittedTasbihData
	 *            This contains data which needs to be inserted in tasbih table
	 *            of database.
	 */
	public void insert_into_tasbih(ArrayList<String> splittedTasbihData) {
		String INSERTCOMMAND = null;
		Object[] bindArgs = new Object[0];
		writePermission();
		// Input elements 1 and 2 swap places when bound: the order is 0, 2, 1, 3, 4. The leading
		// null fills the first column. Only lists of 4 or 5 elements are handled.
		if (splittedTasbihData.size() == 5) {
			INSERTCOMMAND = "INSERT INTO tasbih VALUES(null,?,?,?,?,?)";
			bindArgs = new Object[] { splittedTasbihData.get(0).trim(),
					splittedTasbihData.get(2).trim(),
					splittedTasbihData.get(1).trim(),
					splittedTasbihData.get(3).trim(),
					splittedTasbihData.get(4).trim() };
		} else if (splittedTasbihData.size() == 4) {
			// With four parts, the last column is filled with a single space.
			INSERTCOMMAND = "INSERT INTO tasbih VALUES(null,?,?,?,?,' ')";
			bindArgs = new Object[] { splittedTasbihData.get(0).trim(),
					splittedTasbihData.get(2).trim(),
					splittedTasbihData.get(1).trim(),
					splittedTasbihData.get(3).trim() };
		}
		database.execSQL(INSERTCOMMAND, bindArgs);
	}

	/**
	 * This function inserts data in surah_list table of database.
	 * 
	 * @param surahInfo
	 *            This contains NumberOfVerses, SurahName in arabic and
	 *            surahNameInEnglish.
	 */
	public void insert_into_surah_list(SurahBean surahInfo) {
		String INSERTCOMMAND;
		writePermission();
		// The null fills the first column, which cursorToSurahName reads as the surah number.
		// String.valueOf stores a null getter result as the text "null".
		INSERTCOMMAND = "INSERT INTO surah_list VALUES(null,?,?,?)";
		database.execSQL(INSERTCOMMAND, new Object[] {
				String.valueOf(surahInfo.getNumber_of_verses()),
				String.valueOf(surahInfo.getSurahNameInArabic()),
				String.valueOf(surahInfo.getSurahNameInEnglish()) });

	}

	public void insert_into_thumb_table(ArrayList<ThumbBean> thumbBeanArrayList) {
		String INSERTCOMMAND = "";
		writePermission();
		for (int i = 0; i < thumbBeanArrayList.size(); i++) {
			// Existing (name, type) pairs are replaced because of the unique index from
			// create_thumb_table.
			INSERTCOMMAND = "INSERT OR REPLACE INTO tbl_thumb VALUES(?,?,?)";
			database.execSQL(INSERTCOMMAND, new Object[] {
					thumbBeanArrayList.get(i).getCategory(),
					String.valueOf(thumbBeanArrayList.get(i).getPerson_name()),
					String.valueOf(thumbBeanArrayList.get(i).getThumb_url()) });
		}
	}

	public void insertSurahFileDetails(ArrayList<SoundInfoBean> soundInfoBeansArrayList,
			String surahNo, String recorder_name) {
		writePermission();
		String url = "";
		String file_name = "";
		// Removes the surah's existing records first, so a repeated call replaces the file list
		// instead of duplicating it. The delete matches the recorder_name argument, while new rows
		// carry the Formatter name; the two must agree for a later call to replace these rows.
		String DELETECOMMAND = "DELETE from tbl_sound_status where surah_no=? AND recorder_name=?";
		database.execSQL(DELETECOMMAND, new Object[] {
				String.valueOf(surahNo), String.valueOf(recorder_name) });
		for (int i = 0; i < soundInfoBeansArrayList.size(); i++) {
			url = soundInfoBeansArrayList.get(i).getUrl();
			// The file name is the Formatter recorder name, then the surah number, "_" and the
			// count. For example, "abc", "2" and 5 give "abc2_5".
			file_name = new Formatter(context)
					.convertSelectedVoiceIntoFileName()
					+ surahNo
					+ "_"
					+ soundInfoBeansArrayList.get(i).getCount();
			// Every new row starts with status '0', so getNotDownloadedSurahFileNames returns it
			// until updateSoundStatusTable marks it.
			String INSERTCOMMAND = "INSERT INTO tbl_sound_status VALUES(?,?,?,?,?,'0')";
			database.execSQL(INSERTCOMMAND, new Object[] {
					String.valueOf(surahNo),
					String.valueOf(new Formatter(context)
							.convertSelectedVoiceIntoFileName()),
					file_name, String.valueOf(url),
					soundInfoBeansArrayList.get(i).getCount() });
		}
	}

	public void updateSoundStatusTable(String surahNum, String fileCount,
			String recorderName, String status) {

		writePermission();
		// Writing "1" makes the file visible to getDownloadedSurahFileNames and getStatusOfFile.
		String UPDATECOMMAND = " UPDATE tbl_sound_status set status=\""
				+ status + "\" where surah_no='" + surahNum
				+ "' AND  recorder_name='" + recorderName + "' AND file_count="
				+ fileCount;
		database.execSQL(UPDATECOMMAND);
	}

	public boolean getStatusOfFile(String file_name, String recorder_name) {
		readPermission();
		// Looks the file up by name and recorder with bound arguments. Only the first matching row
		// is checked.
		Cursor c = database
				.rawQuery(
						"select status from tbl_sound_status where sound_file_name=? and recorder_name=?",
						new String[] { String.valueOf(file_name),
								String.valueOf(recorder_name) });
		c.moveToFirst();
		if (!c.isAfterLast()) {
			// Only the status "1" counts as downloaded; any other value or no row gives false.
			if (c.getString(0).equalsIgnoreCase("1"))
				return true;
			else
				return false;
		} else
			return false;

	}

	public boolean fetchTranslatorName(String translator_name) {
		boolean connectionExist = false;
		readPermission();
		// True when at least one row has this name. insert_into_translator_list uses this to avoid
		// inserting a duplicate.
		Cursor cursor = database.rawQuery(
				"select * from translator_list where translator_name=?",
				new String[] { String.valueOf(translator_name) });
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			connectionExist = true;
			cursor.moveToNext();
		}
		cursor.close();
		return connectionExist;
	}

	public boolean fetchRecorderName(String recorder_name) {
		boolean connectionExist = false;
		readPermission();
		// The alias is looked up under the name that insert_into_recorder_list stores in its
		// place, so both spellings find the same row.
		if (recorder_name.equalsIgnoreCase("Sample Reciter"))
			recorder_name = "Al-Sudais";
		Cursor cursor = database.rawQuery(
				"select * from Recorder_list where recorder_name=?",
				new String[] { String.valueOf(recorder_name) });
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			connectionExist = true;
			cursor.moveToNext();
		}
		cursor.close();
		return connectionExist;
	}

	public void insert_into_translator_list(
			ArrayList<TranslatorBean> translatorBeanArrayList) {
		String INSERTCOMMAND;
		writePermission();
		for (int i = 0; i < translatorBeanArrayList.size(); i++) {
			TranslatorBean translatorBean = translatorBeanArrayList.get(i);
			// Status "1" inserts the translator if it is absent. Any other status deletes the rows
			// matching both name and language.
			if (translatorBean.getStatus().equalsIgnoreCase("1")) {
				if (!fetchTranslatorName(translatorBean.getTranslatorName())) {
					INSERTCOMMAND = "INSERT INTO translator_list VALUES(?,?)";
					database.execSQL(INSERTCOMMAND, new Object[] {
							String.valueOf(translatorBean.getTranslatorName()),
							String.valueOf(translatorBean.getLanguage()) });
				}
				continue;
			} else {

				String DELETECOMMAND = "DELETE from translator_list where translator_name=? And language=?";
				database.execSQL(DELETECOMMAND, new Object[] {
						String.valueOf(translatorBean.getTranslatorName()),
						String.valueOf(translatorBean.getLanguage()) });
			}
		}
	}

	public void insert_into_recorder_list(
			ArrayList<RecorderBean> recorderBeanArrayList) {
		String INSERTCOMMAND;
		writePermission();

		for (int i = 0; i < recorderBeanArrayList.size(); i++) {
			RecorderBean recorderBean = recorderBeanArrayList.get(i);
			// Status "1" inserts the recorder if it is absent, storing the alias under its
			// replacement name. Any other status deletes by the name exactly as received, without
			// the alias mapping.
			if (recorderBean.getStatus().equalsIgnoreCase("1")) {
				if (!fetchRecorderName(recorderBean.getRecorderName())) {
					if (recorderBean.getRecorderName().equalsIgnoreCase(
							"Sample Reciter")) {
						recorderBean.setRecorderName("Al-Sudais");
					}
					INSERTCOMMAND = "INSERT INTO Recorder_list VALUES(?)";
					database.execSQL(INSERTCOMMAND, new Object[] { String
							.valueOf(recorderBean.getRecorderName()) });
				}
				continue;
			} else {

				String DELETECOMMAND = "DELETE from Recorder_list where recorder_name=?";
				database.execSQL(DELETECOMMAND, new Object[] { String
						.valueOf(recorderBean.getRecorderName()) });
			}
		}
	}

	public void insert_into_version(VersionBean versionBean) {
		writePermission();
		// Clearing the table first keeps version to a single row, which select_version reads.
		String DELETECOMMAND = "DELETE from version";
		database.execSQL(DELETECOMMAND);
		String INSERTCOMMAND = "INSERT INTO version VALUES(?,?)";
		database.execSQL(INSERTCOMMAND, new Object[] {
				String.valueOf(versionBean.getTranslateVersion()),
				String.valueOf(versionBean.getVoiceVersion()) });
	}

	public void update_translation_version(String transliterationVersion) {
		writePermission();
		// The statement has no WHERE clause, so every row is updated. A null argument is stored as
		// the text "null".
		String UPDATECOMMAND = "update version set translation_version=?";
		database.execSQL(UPDATECOMMAND,
				new Object[] { String.valueOf(transliterationVersion) });
	}

	public void update_voice_version(String voiceVersion) {
		writePermission();
		// Same pattern as update_translation_version, for the recording_version column.
		String UPDATECOMMAND = "update version set recording_version=?";
		database.execSQL(UPDATECOMMAND,
				new Object[] { String.valueOf(voiceVersion) });
	}

	/**
	 * This function inserts the translation into the specified table if that
	 * table exists.
	 * 
	 * @param webServiceResponseTranslationBean
	 *            This contains object of TranslationBean which contains
	 *            translationText of each surahNo and ayaNo.
	 * @param tablename
	 *            Name of the table the translation is inserted into.
	 */
	public void insertTranslation(
			WebServiceResponseTranslationBean webServiceResponseTranslationBean,
			String tablename) {
		// Returns quietly when the target table has not been created, for example by create_table
		// with flag 1. The check reopens the handle as read-only, so writePermission must run
		// before inserting.
		if (!isTableExists(tablename, true))
			return;
		String SQL = "INSERT into " + tablename + " values(?,?,?)";
		if (webServiceResponseTranslationBean == null) {
			return;
		}

		Log.e("start time =", " ");
		writePermission();
		database.beginTransaction();
		SQLiteStatement stmt = database.compileStatement(SQL);
		ArrayList<TranslationBean> arrayList = webServiceResponseTranslationBean
				.getTranslationBeansArrayList();
		// A null or empty list still opens and commits an empty transaction. A null field makes
		// bindString throw IllegalArgumentException.
		if (arrayList != null && arrayList.size() > 0) {
			for (int i = 0; i < arrayList.size(); i++) {
				TranslationBean translationBean = arrayList.get(i);
				stmt.bindString(1, translationBean.getSurah_number());
				stmt.bindString(2, translationBean.getAya_number());
				stmt.bindString(3, translationBean.getAya_translation());
				stmt.executeInsert();
				stmt.clearBindings();

			}
		}
		Log.e("end time =", " ");
		// Marking the transaction successful is what makes endTransaction commit all rows
		// together.
		database.setTransactionSuccessful();
		database.endTransaction();

	}
}
