/*
 * Backs a ViewPager of 114 surah pages, each a pull-to-refresh list of aya rows built from the
 * database, and drives recitation playback with word-by-word highlighting. Audio comes as numbered
 * chunk files that play on two alternating MediaPlayers. While one plays, the other is prepared
 * from the head of a static queue of file mappings, and a handler fires schedulerTime ms after
 * each start to switch to the prepared player. A second handler posts wordRunnable at each word's
 * timestamp, and highlighter marks the highlighted span on the current SurahBean, advancing
 * ayaWordCount and then ayaCount. Aya, chunk number and player position are recorded at aya
 * boundaries for updateBookmarks, and resetAllSyncVariableOnSlide returns every field, handler and
 * player to idle when pages change.
 */
package com.app.ibadat.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.app.ibadat.R;
import com.app.ibadat.activities.TranslateQuranActivity;
import com.app.ibadat.bean.BookmarkBean;
import com.app.ibadat.bean.QuranTimeBean;
import com.app.ibadat.bean.SurahBean;
import com.app.ibadat.bean.SurahSoundFileMappingBean;
import com.app.ibadat.bean.TranslationBean;
import com.app.ibadat.constants.AppConstants;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.utils.Formatter;
import com.markupartist.android.widget.PullToRefreshListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class ViewPagerAdapter extends PagerAdapter {
	/**
	 * Aya beans per zero-based page index, filled by instantiateItem and pruned to the selected
	 * page and its neighbours; playback code reads it with the last saved hit number minus one.
	 */
	private HashMap<Integer, ArrayList<SurahBean>> totalHashMAp;
	/**
	 * Per-page list adapter and list view, kept under the same page keys and pruned together with
	 * totalHashMAp.
	 */
	private HashMap<Integer, TranslateQuranAdapter> translateQuranAdapterHashMap;
	private HashMap<Integer, PullToRefreshListView> listViewHashMap;
	private DatabaseCommands databaseCommands;
	private LayoutInflater layoutInflater;
	private View view;
	private boolean isLandscape;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private int diff = 0;
	/**
	 * The players are static, so they outlive any one adapter instance; the code treats a null
	 * slot as free to load the next chunk into.
	 */
	private static MediaPlayer mediaPlayer1, mediaPlayer2;
	/**
	 * handler posts the word-highlight steps; nextMediaPlayerHandler posts the switch to the next
	 * chunk's player.
	 */
	private static Handler handler, nextMediaPlayerHandler;
	public static MyWordRunnable wordRunnable;
	private static MySoundRunnable nextMediaPlayerRunnable;
	// currentSurahBean2 holds the aya that follows the one being highlighted
	private SurahBean currentSurahBean1 = null, currentSurahBean2;
	/**
	 * Holds the flag passed to setIsInternetOn; when true and no chunk file is ready while nothing
	 * plays, setUpChunkedMediaPlayer shows the not-connected dialog instead of a progress wait.
	 */
	private static boolean isInternetNotRechable = false;
	public static Boolean isMediaPlayerPrepared = false; // flag of backup media
															// player prepared
	private int savedAyaCount = -1, savedFileCount = -1,
			bookmarkedFileCount = -1, bookmarkedLastTime = -1,
			schedulerTime=14900;

	/**
	 * Queue of chunk mappings for the current surah, whose head is the next chunk to load; it is
	 * cleared whenever its surah number differs from the last saved hit number, so chunks of two
	 * surahs never mix.
	 */
	private static ArrayList<SurahSoundFileMappingBean> surahSoundFileMappingBeansArrayList;
	/**
	 * The player that was prepared to play next; startNextMediaPlayer starts whichever of the two
	 * slots equals it, and the completion handlers compare against it.
	 */
	private static MediaPlayer nextSchduledMediaPlayer = null;
	// ayaOver is set once the last sound chunk has been prepared
	private static Boolean ayaOver = false, moreChunkAvailable = true;
	// words and timings of the current aya (1) and of the next aya (2)
	private ArrayList<String> wordsArrayList1,
			wordsArrayList2;
	/**
	 * Timings are milliseconds from the start of the whole surah, which is why player positions
	 * are shifted by the chunk offset before being compared with them.
	 */
	private ArrayList<Integer> timingsArrayList1, timingsArrayList2;
	/**
	 * currentMediaPlayerId (1 or 2) tells pauseMediaPlayer and resumeMediaPlayer which slot is
	 * active; ayaCount indexes the aya being highlighted, currentEndIndex is the character offset
	 * where the highlight ends, and previousTime is the timestamp that the next delay is measured
	 * from.
	 */
	private int currentMediaPlayerId = -1,
			millisInWord=0, ayaCount = 0, currentEndIndex = 0, previousTime=0,
			msgflag = 2;
	/**
	 * One-based chunk number loaded in each slot, used to turn a player position into surah time
	 * as position plus (count - 1) * 15000.
	 */
	private int currentMediaPlayer1FileCount=-1,currentMediaPlayer2FileCount=-1;
	private Activity activity;

	/**
	 * Returns the position inside the current chunk, not the surah, checking slot 1 first; -1
	 * means neither player is playing.
	 */
	public int getCurrentMediaPlayerPos() {
		if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
			return mediaPlayer1.getCurrentPosition();
		} else if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
			return mediaPlayer2.getCurrentPosition();
		} else {
			return -1;
		}
	}

	/**
	 * Long-press sharing goes through the adapter of the page currently selected in the activity,
	 * not of the list that raised the event.
	 */
	public void callOnLongClickOfQuranListview(int pos) {
		TranslateQuranAdapter translateQuranAdapter = translateQuranAdapterHashMap
				.get(((TranslateQuranActivity) activity).getselectedPage());
		if (translateQuranAdapter != null) {
			translateQuranAdapter.ayaShare(pos);
		}
	}

	/**
	 * Wall-clock ms at which the last word was highlighted, or -1 if none; pauseHighLighter adds
	 * the time elapsed since then to estimate the surah position.
	 */
	private long wordHighlightedAt = -1;

	/**
	 * Returns the chunk number saved at the last aya boundary, not the chunk that is playing now.
	 */
	public int getCurrentMediaPlayerFileCount() {
		return bookmarkedFileCount;
	}

	/**
	 * Index into wordsArrayList1 of the next word to highlight; it returns to 0 at every aya
	 * boundary.
	 */
	private int ayaWordCount = 0;

	/**
	 * Persists the saved playback point for surah_num + 1, since database rows are one-based, and
	 * marks the matching in-memory row. On the first page the aya index is stored one lower than
	 * on other pages, which follows the extra leading row of those lists. Example: surah_num 0,
	 * savedAyaCount 5, chunk 2, time 3000 stores aya 4 and sets bookmark_point 4 on row 4. With
	 * savedAyaCount -1 the -1 values are written, clearing the bookmark. If an aya is saved but
	 * chunk or time is not positive, only the in-memory row changes.
	 */
	public void updateBookmarks(int surah_num) {

		if (surah_num == 0) {
			if (savedAyaCount != -1 && bookmarkedFileCount > 0
					&& bookmarkedLastTime > 0) {

				databaseCommands.setBookmarkOfSpecificSurah(surah_num + 1,
						savedAyaCount - 1, bookmarkedFileCount,
						bookmarkedLastTime, 0);
			} else if (savedAyaCount == -1) {
				databaseCommands.setBookmarkOfSpecificSurah(surah_num + 1,
						savedAyaCount, bookmarkedFileCount, bookmarkedLastTime,
						0);
			}
			// Requires a value above 0 so that savedAyaCount - 1 never indexes row -1.
			if (savedAyaCount > 0) {
				if (totalHashMAp != null
						&& totalHashMAp.get(surah_num) != null) {
					totalHashMAp.get(surah_num).get(savedAyaCount - 1)
							.setBookmark_point(savedAyaCount - 1);
				}
			}

		} else {
			if (savedAyaCount != -1 && bookmarkedFileCount > 0
					&& bookmarkedLastTime > 0) {

				databaseCommands.setBookmarkOfSpecificSurah(surah_num + 1,
						savedAyaCount, bookmarkedFileCount, bookmarkedLastTime,
						0);
			} else if (savedAyaCount == -1) {
				databaseCommands.setBookmarkOfSpecificSurah(surah_num + 1,
						savedAyaCount, bookmarkedFileCount, bookmarkedLastTime,
						0);
			}
			if (savedAyaCount != -1) {
				if (totalHashMAp != null
						&& totalHashMAp.get(surah_num) != null) {
					totalHashMAp.get(surah_num).get(savedAyaCount)
							.setBookmark_point(savedAyaCount);
				}
			}
		}

	}

	/**
	 * A null player argument clears the shared static slot, while a non-null one leaves the
	 * existing static untouched. The mapping queue is created only once and then kept across
	 * adapter instances.
	 */
	@SuppressLint("UseSparseArrays")
	public ViewPagerAdapter(Activity act, boolean isLandscape,
			HashMap<Integer, ArrayList<SurahBean>> totalHashMAp,
			MediaPlayer mediaPlayer1, MediaPlayer mediaPlayer2,
			MediaPlayer nextSchduledMediaPlayer, ArrayList<Integer> timingsArrayList1,
			ArrayList<String> wordsArrayList1) {
		if (mediaPlayer1 == null)
			ViewPagerAdapter.mediaPlayer1 = mediaPlayer1;
		if (mediaPlayer2 == null)
			ViewPagerAdapter.mediaPlayer2 = mediaPlayer2;
		ViewPagerAdapter.nextSchduledMediaPlayer = nextSchduledMediaPlayer;
		this.activity = act;
		databaseCommands = new DatabaseCommands(activity);
		this.isLandscape = isLandscape;
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
				activity);
		translateQuranAdapterHashMap = new HashMap<Integer, TranslateQuranAdapter>();
		listViewHashMap = new HashMap<Integer, PullToRefreshListView>();
		this.totalHashMAp = totalHashMAp;
		this.timingsArrayList1 = timingsArrayList1;
		this.wordsArrayList1 = wordsArrayList1;
		if (surahSoundFileMappingBeansArrayList == null) {
			surahSoundFileMappingBeansArrayList = new ArrayList<SurahSoundFileMappingBean>();
		}

		// getInstance returns the static field when it is set, which it has just been, so these
		// lines leave one fresh runnable of each kind; the handlers cancel by instance, so the
		// same object must be used for posting and removing.
		wordRunnable = new MyWordRunnable();
		wordRunnable = wordRunnable.getInstance();
		nextMediaPlayerRunnable = new MySoundRunnable();
		nextMediaPlayerRunnable = nextMediaPlayerRunnable.getInstance();
	}

	@Override
	public int getCount() {
		// One page per surah, so page index + 1 is the surah number used in database calls.
		return 114;
	}

	/**
	 * Chunk-relative position recorded at the last aya boundary, not the live position.
	 */
	public int getMediaPlayerPosition() {
		return bookmarkedLastTime;
	}

	/**
	 * The message flag is passed on to the not-connected dialog when internetNotRechableHandling
	 * runs.
	 */
	public void setIsInternetOn(boolean isIntertnetOn, int msgFlag) {
		isInternetNotRechable = isIntertnetOn;
		msgflag = msgFlag;
	}

	/**
	 * Visible row range of currentListView, updated by its scroll listener; callHighLighter
	 * scrolls only when the aya being read falls outside it.
	 */
	private int firstVisibleItemFlag = -1, lastVisibleItemFlag;

	/**
	 * Prepares highlighting state for the surah in the last saved hit number: loads word timings
	 * for the bookmarked aya, or for ayacount when there is no bookmark, sets the chunk number of
	 * slot 1, attaches the scroll listener and fills the chunk queue. The queue is fetched
	 * starting at the bookmark's chunk count, or 0 when there is none. It must run before
	 * startSchduler because it replaces timingsArrayList1.
	 */
	public void initializeValues(int ayacount) {
		pausedFlag = 0;
		lastMediaPlayerPosition = 0;
		previousTime = 0;

		// The saved hit number is a one-based surah number stored as text; parseInt throws if it
		// is not numeric.
		int currentPagenum = Integer.parseInt(islamicPortalSharedPrefrences
				.getlastSavedHitNumber());
		BookmarkBean bookmarkBean = databaseCommands
				.getBookmarkOfSpecificSurah(currentPagenum);

		if (Integer.parseInt(bookmarkBean.getAya_num()) != -1) {
			getWordAndTimeArrayList(Integer.parseInt(bookmarkBean.getAya_num()));
			currentMediaPlayer1FileCount=Integer.parseInt(bookmarkBean.getFile_count());
		} else {
			getWordAndTimeArrayList(ayacount);
			currentMediaPlayer1FileCount=1;
		}
		initializeCurrentListView();
		// A queue left over from another surah is discarded before the emptiness check, so it is
		// reloaded for this one.
		if (surahSoundFileMappingBeansArrayList != null) {
			if (surahSoundFileMappingBeansArrayList.size() >= 1
					&& !surahSoundFileMappingBeansArrayList
							.get(0)
							.getSurah_num()
							.equalsIgnoreCase(
									islamicPortalSharedPrefrences
											.getlastSavedHitNumber())) {
				surahSoundFileMappingBeansArrayList.clear();
			}
			if (surahSoundFileMappingBeansArrayList.size() == 0) {
				if (bookmarkBean != null && bookmarkBean.getFile_count()!= null) {
					surahSoundFileMappingBeansArrayList = databaseCommands
							.getSurahFileNames(
									islamicPortalSharedPrefrences
											.getlastSavedHitNumber(),
									new Formatter(activity)
											.convertSelectedVoiceIntoFileName(),
									Integer.parseInt(bookmarkBean
											.getFile_count()));
				} else {
					surahSoundFileMappingBeansArrayList = databaseCommands
							.getSurahFileNames(
									islamicPortalSharedPrefrences
											.getlastSavedHitNumber(),
									new Formatter(activity)
											.convertSelectedVoiceIntoFileName(),
									0);
				}
			}
		}
		// Slot 1 is treated as the active player from here on, which pauseMediaPlayer relies on.
		isMediaPlayerCompletedFlag = -1;
		currentMediaPlayerId = 1;
		((TranslateQuranActivity) activity).resumeClickOfPlayButton();
	}

	/**
	 * Starts playback of the surah in the last saved hit number, in this order: make sure slot 1
	 * exists, reset highlighting state, prepare slot 1 with the bookmarked or first chunk, seek to
	 * the bookmark, start the word scheduler and the player, schedule the switch, then prepare the
	 * following chunk in slot 2.
	 */
	public void initializeMediaPlayer(int ayacount) {
		if (mediaPlayer1 == null) {
			mediaPlayer1 = new MediaPlayer();
		}
		initializeValues(ayacount);
		int currentPagenum = Integer.parseInt(islamicPortalSharedPrefrences
				.getlastSavedHitNumber());
		BookmarkBean bookmarkBean = databaseCommands
				.getBookmarkOfSpecificSurah(currentPagenum);
		if (Integer.parseInt(bookmarkBean.getAya_num()) != -1) {

			SetUpMediaPlayer(String.valueOf(currentPagenum),
					Integer.parseInt(bookmarkBean.getFile_count()),
					currentPagenum);
		} else {
			SetUpMediaPlayer(String.valueOf(currentPagenum), 1, currentPagenum);
		}

		// When resuming from a bookmark, the queue head is dropped unless the bookmark is chunk 1
		// of the alsudais voice, whose chunk 1 SetUpMediaPlayer loads by its own file name; if
		// that empties the queue, moreChunkAvailable is cleared so no refill is attempted.
		if (!bookmarkBean.getAya_num().equalsIgnoreCase("-1")) {
			if (timingsArrayList1.size() > 0) {
				if (surahSoundFileMappingBeansArrayList != null
						&& surahSoundFileMappingBeansArrayList.size() >= 1) {
					if (!bookmarkBean.getFile_count().equalsIgnoreCase("1")
							|| !new Formatter(activity)
									.convertSelectedVoiceIntoFileName()
									.equals("alsudais")) {
						surahSoundFileMappingBeansArrayList.remove(0);
					}
					if (surahSoundFileMappingBeansArrayList.size() == 0)
						moreChunkAvailable = false;
				}
				// each sound chunk covers 15 seconds of the surah
				previousTime = Integer.parseInt(bookmarkBean.getPlayer_position())+
						(Integer.parseInt(bookmarkBean.getFile_count())-1)*15000;
				mediaPlayer1.seekTo(Integer.parseInt(bookmarkBean.getPlayer_position()));
			} 
			this.ayaCount = ayacount;
			if (ayacount == 0)
				firstVisibleItemFlag = 0;
			firstVisibleItemFlag = 0;
			// A zero ayacount keeps savedAyaCount at its current value.
			if (ayacount != 0)
				savedAyaCount = ayacount;
		}
		startSchduler();
		if (mediaPlayer1 != null) {
			mediaPlayer1.start();
			// A fresh start waits the full schedulerTime before switching; a resume subtracts the
			// bookmarked position so the switch still fires at the same point in the chunk, for
			// example 14900 - 4000 = 10900 ms.
			if((Integer.parseInt(bookmarkBean.getAya_num())==-1)){
				setNextMediaPlayerHandler(schedulerTime);
			}
			else{
				int nextSchdulerTime = schedulerTime
						-Integer.parseInt(bookmarkBean.getPlayer_position());
				setNextMediaPlayerHandler(nextSchdulerTime);
			}
		}
		// Slot 1 is now set, so this prepares the next queued chunk in slot 2 without starting it.
		setUpChunkedMediaPlayer(false);
	}

	/**
	 * Chooses the list of the selected page when one is in the map, and otherwise keeps the
	 * previous currentListView. Attaching the scroll listener keeps the visible-range flags
	 * current for the auto-scroll in callHighLighter.
	 */
	public void initializeCurrentListView() {
		Log.e("inside initialize current list view", " ");
		for (int key : listViewHashMap.keySet()) {
			System.out.println("key : " + key);
		}
		if (listViewHashMap.get(((TranslateQuranActivity) activity)
				.getselectedPage()) != null) {
			Log.w("inside if of scroll list view pae num ="
					+ ((TranslateQuranActivity) activity).getselectedPage(), " ");
			currentListView = listViewHashMap
					.get(((TranslateQuranActivity) activity).getselectedPage());
		}

		if (currentListView != null) {
			currentListView
					.setOnScrollListener(new AbsListView.OnScrollListener() {

						@Override
						public void onScrollStateChanged(AbsListView view,
								int scrollState) {

						}

						@Override
						public void onScroll(AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {
							Log.e("inside scroll first visible item="
									+ firstVisibleItem, " ");
							firstVisibleItemFlag = firstVisibleItem;
							if (currentListView != null) {
								lastVisibleItemFlag = currentListView
										.getLastVisiblePosition();
							}
						}
					});
		}
	}

	/**
	 * Runs one highlight step on the page of the last saved hit number. After the first word of an
	 * aya has been shown, ayaWordCount is 1, and the list is scrolled when that aya's row lies
	 * outside the tracked visible range. Rows sit at ayaCount + 1 on the first page and ayaCount +
	 * 2 elsewhere. Example: page 3, ayaCount 5, visible rows 2 to 6 gives row 7 >= 6, so
	 * setSelection(7).
	 */
	public void callHighLighter() {
		if (currentListView == null) {
			initializeCurrentListView();
		}
		highlighter(
				totalHashMAp.get(Integer.parseInt(islamicPortalSharedPrefrences
						.getlastSavedHitNumber()) - 1),
				translateQuranAdapterHashMap
						.get(Integer.parseInt(islamicPortalSharedPrefrences
								.getlastSavedHitNumber()) - 1));
		if (ayaWordCount == 1) {
			if (ayaCount != 0) {

				// Scrolling touches the list view, so it is posted to the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					@SuppressLint("NewApi")
					public void run() {
						Log.e("lastvisible item =" + lastVisibleItemFlag,
								" aya count =" + ayaCount
										+ " first visible item ="
										+ firstVisibleItemFlag);
						if (((TranslateQuranActivity) activity)
								.getselectedPage() == 0) {

							if ((ayaCount + 1 < firstVisibleItemFlag)
									|| (ayaCount + 1 >= lastVisibleItemFlag)) {
								firstVisibleItemFlag = ayaCount + 1;
								currentListView.setSelection(ayaCount + 1);
							}
						} else if ((ayaCount + 2 < firstVisibleItemFlag)
								|| (ayaCount + 2 >= lastVisibleItemFlag)) {

							firstVisibleItemFlag = ayaCount + 2;
							currentListView.setSelection(ayaCount + 2);
						}
					}
				});

			}
		}

	}

	/**
	 * Timestamp of the last highlighted word, used with wordHighlightedAt to estimate the position
	 * on pause.
	 */
	private int prevWordTime;

	/**
	 * Posts the highlight step for word ayaWordCount, delayed by its timestamp minus previousTime.
	 * If the player is already past that word, the step runs after 100 ms to catch up; with
	 * neither player playing, pos stays 0 and the normal delay is used. A word earlier than
	 * previousTime gets its time rewritten to the previous word + 500, or previousTime + 500 for
	 * the first word, and a 500 ms delay. Example: previousTime 34000, word at 34600, player at
	 * 34200 gives a 600 ms delay.
	 */
	public void startSchduler() {
		if (handler == null)
			handler = new Handler();

		if (ayaWordCount < timingsArrayList1.size()) {
			int time = timingsArrayList1.get(ayaWordCount) - previousTime;
			if (time >= 0) {
				int pos = 0;
				// position within the whole surah, each chunk being 15 seconds long
				if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
					pos =  mediaPlayer1.getCurrentPosition()+(currentMediaPlayer1FileCount-1)*15000;
				} else if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
					pos = mediaPlayer2.getCurrentPosition()+(currentMediaPlayer2FileCount-1)*15000;
				}
				if(pos>timingsArrayList1.get(ayaWordCount)){
					handler.postDelayed(wordRunnable, 100);
				}else{
					handler.postDelayed(wordRunnable,
							timingsArrayList1.get(ayaWordCount) - previousTime-millisInWord);
					
				}
				diff = diff + timingsArrayList1.get(ayaWordCount)- previousTime;
			} else {
				diff = diff + 500;
				if (ayaWordCount > 0) {
					timingsArrayList1.set(ayaWordCount,
							timingsArrayList1.get(ayaWordCount - 1) + 500);
					handler.postDelayed(wordRunnable, 500);
				} else {
					timingsArrayList1.set(ayaWordCount, previousTime + 500);
					handler.postDelayed(wordRunnable, 500);
				}
			}

		}
	}

	/**
	 * Called at each aya boundary with the page's row count. The last row stores -1 so
	 * updateBookmarks clears the bookmark; otherwise it stores the aya together with the chunk
	 * number and the chunk-relative position of whichever player is playing.
	 */
	public void saveStartTimeOfAya(int listSize) {
		if (ayaCount == listSize - 1) {
			savedAyaCount = -1;
		} else {
			savedAyaCount = ayaCount;
		}
		if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
			savedFileCount =currentMediaPlayer1FileCount;
			bookmarkedFileCount = savedFileCount;
			bookmarkedLastTime = mediaPlayer1.getCurrentPosition();
		} else if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
			savedFileCount =currentMediaPlayer2FileCount;
			bookmarkedFileCount = savedFileCount;
			bookmarkedLastTime = mediaPlayer2.getCurrentPosition();
		}
	}

	/**
	 * Synchronously prepares slot 1 with one chunk of the selected voice. Chunk 1 of alsudais uses
	 * a file named by voice and surah number; every other chunk's name comes from the database.
	 * Paths under the external storage root are passed as strings, other directories as a file
	 * descriptor, and the stream can be closed once setDataSource returns. On IOException the
	 * trace is printed and the player is left unprepared.
	 */
	private void SetUpMediaPlayer(String soundFile, int file_count,
			int surah_no) {
		String bookmarked_filename = "";
		File audioFile;
		String recorder_name = new Formatter(activity)
				.convertSelectedVoiceIntoFileName();
		if (file_count == 1
				&& recorder_name.equalsIgnoreCase("alsudais")) {
			audioFile = new File(
					islamicPortalSharedPrefrences.getDirectoryPath() + "/"
							+ "IslamicPortal/sound/voice/" + recorder_name
							+ "/" + recorder_name + "_"
							+ soundFile + ".m4a");
			currentMediaPlayer1FileCount =1;
			bookmarkedFileCount = currentMediaPlayer1FileCount;
		} else {
			bookmarked_filename = databaseCommands
					.getFileNameOfSpecificFileCount(file_count,
							recorder_name, surah_no);
			audioFile = new File(
					islamicPortalSharedPrefrences.getDirectoryPath() + "/"
							+ "IslamicPortal/sound/voice/" + recorder_name
							+ "/" + bookmarked_filename + ".m4a");
			currentMediaPlayer1FileCount = file_count;
			bookmarkedFileCount = currentMediaPlayer1FileCount;
		}
		try {
			mediaPlayer1.reset();
			if (islamicPortalSharedPrefrences.getDirectoryPath()
					.equalsIgnoreCase(
							Environment.getExternalStorageDirectory()
									.toString())) {
				mediaPlayer1.setDataSource(audioFile.toString());
			} else {
				FileInputStream fileInputStream = new FileInputStream(audioFile);
				mediaPlayer1.setDataSource(fileInputStream.getFD());
				fileInputStream.close();
			}
			mediaPlayer1.prepare();
			// The chunk just loaded is removed from the queue head, except for alsudais.
			if (surahSoundFileMappingBeansArrayList != null
					&& surahSoundFileMappingBeansArrayList.size() >= 1) {
				if (!recorder_name.equalsIgnoreCase("alsudais")) {
					surahSoundFileMappingBeansArrayList.remove(0);
				}
			}
			if (mediaPlayer1 != null) {
				mediaPlayer1
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mediaPlayer1Completion();
							}
						});
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reuses one handler; the runnable is a shared instance, so removeCallbacks elsewhere cancels
	 * it.
	 */
	private void setNextMediaPlayerHandler(long delay) {
		if (nextMediaPlayerHandler == null) {
			nextMediaPlayerHandler = new Handler();
		}

		nextMediaPlayerHandler.postDelayed(nextMediaPlayerRunnable, delay);

	}

	/**
	 * Handles the end of a surah: all playback state is reset and the play icon restored. Selected
	 * pages up to index 112 move on to the next surah. On the last page the bookmark is cleared,
	 * highlight marks are removed from the rows, and the list returns to the top.
	 */
	public void cleanUpTask() {
		resetAllSyncVariableOnSlide();
		((TranslateQuranActivity) activity).changeImageOfPlayIcon(1);
		if (((TranslateQuranActivity) activity).getselectedPage() <= 112) {
			((TranslateQuranActivity) activity)
					.smoothScrollToNextPage(Integer
							.parseInt(islamicPortalSharedPrefrences
									.getlastSavedHitNumber()));
		} else {

			databaseCommands.resetSpecificBookmark(((TranslateQuranActivity) activity)
					.getselectedPage() + 1);
			if (totalHashMAp.get(((TranslateQuranActivity) activity)
					.getselectedPage()) != null) {
				ArrayList<SurahBean> surahBeansArrayList = totalHashMAp
						.get(((TranslateQuranActivity) activity)
								.getselectedPage());
				for (int i = 0; i < surahBeansArrayList.size(); i++) {
					// Only rows flagged as highlighted are reset, so their end index drops to 0
					// before the adapter redraws.
					if (surahBeansArrayList.get(i).getFlag() == 1) {
						surahBeansArrayList.get(i).setEndIndex(0);
						surahBeansArrayList.get(i).setFlag(0);
					}
				}
			}
			notifyTranslateQuranAdapter(((TranslateQuranActivity) activity)
					.getselectedPage());
			if (listViewHashMap.get(((TranslateQuranActivity) activity)
					.getselectedPage()) != null) {
				listViewHashMap.get(((TranslateQuranActivity) activity)
						.getselectedPage()).smoothScrollToPosition(0);
			}
		}

	}

	/**
	 * Makes sure the queue belongs to the current surah, refills it from chunk 0 when it is empty
	 * and more chunks are expected, then loads the head into the first free slot, preferring slot
	 * 1. Returns true only when a load was started; with both slots occupied nothing happens. When
	 * the head file is not ready and nothing plays, it either shows the offline dialog or pauses
	 * highlighting and shows progress with WAITINGFORFILE set.
	 */
	public boolean setUpChunkedMediaPlayer(boolean startnow) {
		if (surahSoundFileMappingBeansArrayList != null) {
			if (surahSoundFileMappingBeansArrayList.size() > 0) {
				if (!surahSoundFileMappingBeansArrayList
						.get(0)
						.getSurah_num()
						.equalsIgnoreCase(
								islamicPortalSharedPrefrences
										.getlastSavedHitNumber())) {
					surahSoundFileMappingBeansArrayList.clear();
				}
			}
		}
		if (surahSoundFileMappingBeansArrayList.size() == 0
				&& moreChunkAvailable) {
			surahSoundFileMappingBeansArrayList = databaseCommands
					.getSurahFileNames(
							String.valueOf(islamicPortalSharedPrefrences
									.getlastSavedHitNumber()),
							new Formatter(activity)
									.convertSelectedVoiceIntoFileName(), 0);
		}

		// checkFileExists requires both the file on disk and a database status for it, so a chunk
		// that is still downloading is not loaded.
		if (surahSoundFileMappingBeansArrayList.size() > 0
				&& checkFileExists(surahSoundFileMappingBeansArrayList.get(0)
						.getSound_file_name())) {
			try {
				if (mediaPlayer1 == null) {
					setUpMediaPlayer1(startnow);
					return true;
				} else if (mediaPlayer2 == null) {
					setUpMediaPlayer2(startnow);
					return true;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		 else if (!IsMediaPlayerPlaying() && isInternetNotRechable) {
				internetNotRechableHandling(msgflag);
			} else if (!IsMediaPlayerPlaying()) {
				pauseHighLighter();
				AppConstants.WAITINGFORFILE = true;
				((TranslateQuranActivity) activity).showProgressDialog(true);
			}
		return false;
	}

	/**
	 * Loads the queue head into slot 2 and prepares it synchronously, then records its chunk
	 * number. When onPrepared runs, the slot becomes nextSchduledMediaPlayer and the head is
	 * popped, with an empty queue marking the last chunk. If startnow is set it also starts the
	 * slot and resumes highlighting. The completion listener is attached even if loading threw, as
	 * long as the slot exists.
	 */
	private void setUpMediaPlayer2(boolean startnow) {
		if (mediaPlayer2 == null) {
			mediaPlayer2 = new MediaPlayer();
		}

		mediaPlayer2.reset();
		try {
			if (islamicPortalSharedPrefrences.getDirectoryPath()
					.equalsIgnoreCase(
							Environment.getExternalStorageDirectory()
									.toString())) {
				mediaPlayer2.setDataSource(islamicPortalSharedPrefrences.getDirectoryPath()
						+ "/" + "IslamicPortal/sound/voice/"+new Formatter(activity)
								.convertSelectedVoiceIntoFileName()+"/"
						+ surahSoundFileMappingBeansArrayList.get(0)
								.getSound_file_name() + ".m4a");
			} else {
				File audioFile = new File(islamicPortalSharedPrefrences.getDirectoryPath()
						+ "/" + "IslamicPortal/sound/voice/"+new Formatter(activity)
								.convertSelectedVoiceIntoFileName()+"/"
						+ surahSoundFileMappingBeansArrayList.get(0)
								.getSound_file_name() + ".m4a");
				FileInputStream fileInputStream = new FileInputStream(audioFile);
				mediaPlayer2.setDataSource(fileInputStream.getFD());
				fileInputStream.close();
			}
			mediaPlayer2.prepare();
			// The chunk number comes from the head before it is popped, so surah-time conversions
			// for this slot use the right offset.
			currentMediaPlayer2FileCount =Integer.parseInt(surahSoundFileMappingBeansArrayList.get(0).getFile_count());
			mediaPlayer2
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {
							isMediaPlayerPrepared = true;
							nextSchduledMediaPlayer = mediaPlayer2;
							if (surahSoundFileMappingBeansArrayList.size() >= 1) {
								surahSoundFileMappingBeansArrayList.remove(0);
								if (surahSoundFileMappingBeansArrayList.size() == 0) {
									ayaOver = true;
									moreChunkAvailable = false;
								}
							}
							if(startnow){
								AppConstants.WAITINGFORFILE=false;
								startNextMediaPlayer();
								resumeHighlighter();
							}
							}
					});
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On completion the slot is released through mediaPlayer2Completion, which decides what
		// plays next.
		if (mediaPlayer2 != null) {
			mediaPlayer2
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {

							mediaPlayer2Completion();

						}
					});
		}
	}

	/**
	 * Mirror of setUpMediaPlayer2 for slot 1: load, prepare and record the chunk number, with the
	 * same onPrepared hand-off and the same completion routing through mediaPlayer1Completion.
	 */
	private void setUpMediaPlayer1(boolean startnow) {
		if (mediaPlayer1 == null) {
			mediaPlayer1 = new MediaPlayer();
		}
		mediaPlayer1.reset();
		try {
			if (islamicPortalSharedPrefrences.getDirectoryPath()
					.equalsIgnoreCase(
							Environment.getExternalStorageDirectory()
									.toString())) {
				mediaPlayer1.setDataSource(islamicPortalSharedPrefrences.getDirectoryPath()
						+ "/" + "IslamicPortal/sound/voice/"+new Formatter(activity)
								.convertSelectedVoiceIntoFileName()+"/"
						+ surahSoundFileMappingBeansArrayList.get(0)
								.getSound_file_name() + ".m4a");
			} else {			
				File audioFile = new File(islamicPortalSharedPrefrences.getDirectoryPath()
						+ "/" + "IslamicPortal/sound/voice/"+new Formatter(activity)
								.convertSelectedVoiceIntoFileName()+"/"
						+ surahSoundFileMappingBeansArrayList.get(0)
								.getSound_file_name() + ".m4a");
				FileInputStream fileInputStream = new FileInputStream(audioFile);
				mediaPlayer1.setDataSource(fileInputStream.getFD());
				fileInputStream.close();
			}
			mediaPlayer1.prepare();
			currentMediaPlayer1FileCount =Integer.parseInt(surahSoundFileMappingBeansArrayList.get(0).getFile_count());
			mediaPlayer1
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {

							isMediaPlayerPrepared = true;
							nextSchduledMediaPlayer = mediaPlayer1;
							if (surahSoundFileMappingBeansArrayList.size() >= 1) {
								surahSoundFileMappingBeansArrayList.remove(0);
								if (surahSoundFileMappingBeansArrayList.size() == 0) {
									ayaOver = true;
									moreChunkAvailable = false;
								}
							}
							if(startnow){
								AppConstants.WAITINGFORFILE=false;
								startNextMediaPlayer();
								resumeHighlighter();
							}
							}
					});
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mediaPlayer1Completion();
			}
		});
	}

	/**
	 * Runs when slot 2 finishes its chunk. The player is stopped and reset and the slot set to
	 * null so setUpChunkedMediaPlayer can load into it; temp keeps the reference for comparison
	 * with nextSchduledMediaPlayer. The branches are checked in order: end of surah, a head marked
	 * as unavailable, no chunks left, nothing ready, and otherwise preparing the next chunk.
	 */
	private void mediaPlayer2Completion() {
		mediaPlayer2.stop();
		mediaPlayer2.reset();
		MediaPlayer temp=mediaPlayer2;
		mediaPlayer2=null;
		// Playback ends when nothing plays, no backup is prepared, and either the last chunk has
		// been prepared or the last aya is on its last or first word. Highlighting the last word
		// moves ayaCount one past the last aya, hence >=.
		if (!IsMediaPlayerPlaying()
				&& !isMediaPlayerPrepared
				&& (ayaOver || (totalHashMAp.get(((TranslateQuranActivity) activity)
						.getselectedPage()) != null
						&& ayaCount >= totalHashMAp.get(
								((TranslateQuranActivity) activity)
										.getselectedPage()).size() - 1 && (ayaWordCount == timingsArrayList1
						.size() - 1 || ayaWordCount == 0)))) {
			// A queue head whose URL reads "No chunk available" also ends the surah.
			cleanUpTask();
		} else if (surahSoundFileMappingBeansArrayList.size() > 0
				&& surahSoundFileMappingBeansArrayList.get(0).getSound_url()
						.equalsIgnoreCase("No chunk available")) {
			cleanUpTask();
		} else if (!moreChunkAvailable) {
			Log.e("no more chunk", " "+(nextSchduledMediaPlayer==mediaPlayer2) + " next ="+nextSchduledMediaPlayer+" m2="+mediaPlayer2);
			if(nextSchduledMediaPlayer==temp){
				cleanUpTask();
			}
		} else if (!IsMediaPlayerPlaying() && !isMediaPlayerPrepared) {
				// Nothing is playing and no backup is ready, so highlighting waits and the next
				// chunk is loaded with startnow so it starts once prepared.
				pauseHighLighter();
				setUpChunkedMediaPlayer(true);
		} else {
			
			// Another player is already playing or prepared, so the next chunk is only preloaded
			// into the freed slot.
			setUpChunkedMediaPlayer(false);
		}

	}

	/**
	 * Mirror of mediaPlayer2Completion for slot 1, with the same branch order and the same use of
	 * temp.
	 */
	private void mediaPlayer1Completion() {
		mediaPlayer1.stop();
		mediaPlayer1.reset();
		MediaPlayer temp=mediaPlayer1;
		mediaPlayer1=null;
		if (!IsMediaPlayerPlaying()
				&& !isMediaPlayerPrepared
				&& (ayaOver || (totalHashMAp.get(((TranslateQuranActivity) activity)
						.getselectedPage()) != null
						&& ayaCount >= totalHashMAp.get(
								((TranslateQuranActivity) activity)
										.getselectedPage()).size() - 1 && (ayaWordCount == timingsArrayList1
						.size() - 1 || ayaWordCount == 0)))) {
			cleanUpTask();
		} else if (surahSoundFileMappingBeansArrayList.size() > 0
				&& surahSoundFileMappingBeansArrayList.get(0).getSound_url()
						.equalsIgnoreCase("No chunk available")) {
			cleanUpTask();
		} else if (!moreChunkAvailable) {
			if(nextSchduledMediaPlayer==temp){
				cleanUpTask();
			}
		} else if (!IsMediaPlayerPlaying() && !isMediaPlayerPrepared) {
			
				pauseHighLighter();
				setUpChunkedMediaPlayer(true);
		} else {
			setUpChunkedMediaPlayer(false);
		}

	}

	/**
	 * Stops visible progress when a chunk cannot be fetched: the play button is restored,
	 * highlighting is paused, the progress dialog is closed, and the not-connected dialog is
	 * configured with msgflag and shown.
	 */
	public void internetNotRechableHandling(int msgflag) {
		((TranslateQuranActivity) activity).resumeClickOfPlayButton();
		pauseHighLighter();
		((TranslateQuranActivity) activity).closeProgressDialog();
		((TranslateQuranActivity) activity)
				.setUpConnectedToInternetAlertDialog(msgflag);
		((TranslateQuranActivity) activity).showNotConnectedDialog();

	}

	/**
	 * Pops the head only when its chunk number matches, so a late request cannot drop a different
	 * chunk.
	 */
	public void popTopElementOfSurahSoundFileMappingBeansArrayList(
			String file_count) {
		if (surahSoundFileMappingBeansArrayList.size() >= 1) {
			if (surahSoundFileMappingBeansArrayList.get(0).getFile_count()
					.equalsIgnoreCase(file_count)) {
				surahSoundFileMappingBeansArrayList.remove(0);
			}
			surahSoundFileMappingBeansArrayList.size();
		}

	}

	/**
	 * True only when the chunk file exists on disk and the database also reports a status for it;
	 * a missing file never reaches the database check.
	 */
	public boolean checkFileExists(String soundFile) {
		String recorder_name = new Formatter(activity)
				.convertSelectedVoiceIntoFileName();
		File audioFile = new File(
				islamicPortalSharedPrefrences.getDirectoryPath() + "/"
						+ "IslamicPortal/sound/voice/" + recorder_name + "/"
						+ soundFile + ".m4a");
		if (audioFile.exists()) {
			return databaseCommands.getStatusOfFile(soundFile,
					recorder_name);
		} else {
			return false;
		}

	}

	/**
	 * Only the value 1 makes IsMediaPlayerCompleted return true; the code here sets it to -1.
	 */
	private int isMediaPlayerCompletedFlag = -1;
	/**
	 * Set to 1 by stopMediaPlayer; while it is 1, highlighter does nothing, until initializeValues
	 * or a reset puts it back to 0.
	 */
	private int pausedFlag = 0;
	/**
	 * The list being highlighted; it keeps its reference even after its page is pruned from
	 * listViewHashMap.
	 */
	private PullToRefreshListView currentListView;

	public boolean IsMediaPlayerCompleted() {
		if (isMediaPlayerCompletedFlag == 1) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Fills surahBeansList with one row per aya returned for surah position + 1. Rows up to and
	 * including bookmarked_aya carry it as their bookmark point and later rows carry -1; example:
	 * bookmarked_aya 3 marks rows 0 to 3. The returned list holds transliteration when that
	 * preference is on, translation when one is selected and transliteration is off, and is empty
	 * otherwise.
	 */
	private ArrayList<TranslationBean> populateSurahBeanList(String surahNum,
			ArrayList<SurahBean> surahBeansList, int position,
			int bookmarked_aya) {

		ArrayList<TranslationBean> translationOrTransliterationBeansArrayList = new ArrayList<TranslationBean>();
		SurahBean surahListTableBean = null;

		ArrayList<TranslationBean> translationBeanArrayList = databaseCommands
				.select_quran_translation_query(position + 1);
		surahListTableBean = databaseCommands
				.select_surah_list_query(position + 1);
		for (int count = 0; count < translationBeanArrayList.size(); count++) {
			SurahBean surahBean = new SurahBean();
			surahBean.setFlag(0);
			if (surahListTableBean != null)
				surahBean.setSurahNumber(surahListTableBean.getSurahNumber());
			surahBean.setSurahDescriptionInArabic(translationBeanArrayList.get(
					count).getAya_in_arabic());
			if (count <= bookmarked_aya) {
				surahBean.setBookmark_point(bookmarked_aya);
			} else {
				surahBean.setBookmark_point(-1);
			}
			surahBeansList.add(surahBean);
		}
		if (!islamicPortalSharedPrefrences.getSelectedTranslation()
				.equalsIgnoreCase("none")
				&& !islamicPortalSharedPrefrences
						.getIsTransliterationActive()) {
			translationOrTransliterationBeansArrayList = databaseCommands
					.getTranslationArraylist(position + 1,
							new Formatter(activity).convertSelectedTranslationFileName());

		} else if (islamicPortalSharedPrefrences
				.getIsTransliterationActive()) {

			translationOrTransliterationBeansArrayList = databaseCommands
					.getTransliterationArraylist(position + 1);

		}
		return translationOrTransliterationBeansArrayList;
	}

	/**
	 * Builds one page. It first resets all playback state, so creating any page stops recitation.
	 * The new page gets its aya rows, adapter, click-to-play, long-click share and pull-to-refresh
	 * bookmark reset. It is then registered in the page maps and scrolled to its bookmark, and the
	 * maps are pruned around the selected page.
	 */
	@Override
	public Object instantiateItem(View collection, final int position) {
		resetAllSyncVariableOnSlide();
		
		layoutInflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.view_pager_item_layout, null);
		ArrayList<SurahBean> surahBeansList = new ArrayList<SurahBean>();

		String bookmark_num = databaseCommands
				.getBookmarkOfSpecificSurah(position + 1).getAya_num();

		int bookmark_aya_number = -1;

		// A null aya number leaves the page unbookmarked at -1.
		if (bookmark_num != null)
			bookmark_aya_number = Integer.parseInt(bookmark_num);

		ArrayList<TranslationBean> translationBeansArrayList = populateSurahBeanList(String.valueOf(position + 1),
				surahBeansList, position, bookmark_aya_number);

		TranslateQuranAdapter translateQuranAdapter = new TranslateQuranAdapter(activity,
				surahBeansList, 0, 0, 0, isLandscape, position, translationBeansArrayList);

		final PullToRefreshListView surrahListView = (PullToRefreshListView) view
				.findViewById(R.id.list_of_surah_listview);

		surrahListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((TranslateQuranActivity) activity).startPlaying();
			}
		});

		surrahListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View v, int position, long id) {
						// List positions include one leading row, so position - 1 is passed to the
						// share handler.
						callOnLongClickOfQuranListview(position - 1);
						return true;
					}
				});

		surrahListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				BookmarkBean bookmarkBean = databaseCommands
						.getBookmarkOfSpecificSurah(position + 1);
				// A reset happens only when nothing is playing and a bookmark exists, either
				// stored for this surah or saved in memory during playback; otherwise the refresh
				// just completes.
				if ((!bookmarkBean.getAya_num().equalsIgnoreCase("-1") || (savedAyaCount != -1 && bookmarkedLastTime != -1))
						&& !IsMediaPlayerPlaying()) {

					if (!bookmarkBean.getAya_num().equalsIgnoreCase("-1")) {
						if (totalHashMAp.get(((TranslateQuranActivity) activity)
								.getselectedPage()) != null) {
							totalHashMAp.get(((TranslateQuranActivity) activity)
									.getselectedPage())
									.get(Integer.parseInt((bookmarkBean
											.getAya_num()))).setBookmark_point(-1);
						}
						((TranslateQuranActivity) activity)
								.resetBookmarkPointOfSpecificSurah(((TranslateQuranActivity) activity)
										.getselectedPage());
						databaseCommands
								.resetSpecificBookmark(((TranslateQuranActivity) activity)
										.getselectedPage() + 1);
						
					} else {
						((TranslateQuranActivity) activity)
								.refreshPage(((TranslateQuranActivity) activity)
										.getselectedPage());

					}

					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast toast = Toast
									.makeText(
											activity,
											activity.getResources().getString(
													R.string.bookmark_reset),
											Toast.LENGTH_SHORT);
							toast.show();
						}
					});
					((TranslateQuranActivity) activity)
							.refreshPage(((TranslateQuranActivity) activity)
									.getselectedPage());
					if (translateQuranAdapterHashMap
							.get(((TranslateQuranActivity) activity)
									.getselectedPage()) != null) {
						translateQuranAdapterHashMap.get(
								((TranslateQuranActivity) activity)
										.getselectedPage())
								.notifyDataSetChanged();
					}
					resetAllSyncVariableOnSlide();				
				}
				surrahListView.onRefreshComplete();
			}
		});
		// The page's rows are stored before pruning, which keeps only the selected page and its
		// two neighbours.
		totalHashMAp.put(position, surahBeansList);
		surrahListView.setAdapter(translateQuranAdapter);

		if (position != 0) {
			// Pages other than the first start with row 1 selected.
			surrahListView.setSelection(1);
		}
		translateQuranAdapterHashMap.put(position, translateQuranAdapter);
		listViewHashMap.put(position, surrahListView);
		
		if (bookmark_aya_number != -1) {
			listScrollToSpecificPosition(position);
		}
		((ViewPager) collection).addView(view, 0);
		deallocateUnusedDataFromHashMaps(0);
		return view;
	}

	/**
	 * With completeCleanFlag 0, entries of the three maps are kept only for the selected page and
	 * the pages directly before and after it; any other value empties all three. Iterator.remove
	 * avoids a ConcurrentModificationException during the walk. Example: selected page 10 keeps
	 * keys 9, 10 and 11.
	 */
	public void deallocateUnusedDataFromHashMaps(int completeCleanFlag) {
		Iterator<Integer> it = totalHashMAp.keySet().iterator();
		while (it.hasNext()) {
			int key = it.next();
			if (completeCleanFlag == 0) {
				if (key != ((TranslateQuranActivity) activity).getselectedPage()
						&& key != ((TranslateQuranActivity) activity)
								.getselectedPage() + 1
						&& key != ((TranslateQuranActivity) activity)
								.getselectedPage() - 1) {
					Log.e("key deloacated from total hash map=" + key,
							" page num ="
									+ ((TranslateQuranActivity) activity)
											.getselectedPage());
					it.remove();
				}
			} else {
				it.remove();
			}
		}
		it = listViewHashMap.keySet().iterator();
		while (it.hasNext()) {
			int key = it.next();
			if (completeCleanFlag == 0) {
				if (key != ((TranslateQuranActivity) activity).getselectedPage()
						&& key != ((TranslateQuranActivity) activity)
								.getselectedPage() + 1
						&& key != ((TranslateQuranActivity) activity)
								.getselectedPage() - 1) {
					it.remove();
				}
			} else {
				it.remove();
			}
		}
		it = translateQuranAdapterHashMap.keySet().iterator();
		while (it.hasNext()) {
			int key = it.next();
			if (completeCleanFlag == 0) {
				if (key != ((TranslateQuranActivity) activity).getselectedPage()
						&& key != ((TranslateQuranActivity) activity)
								.getselectedPage() + 1
						&& key != ((TranslateQuranActivity) activity)
								.getselectedPage() - 1) {
					it.remove();
				}
			} else {
				it.remove();
			}
		}

	}

	/**
	 * The first surah always reports true; for other pages the check looks for a single file named
	 * by voice and surah number.
	 */
	public boolean IsSoundFileExists() {
		if (((TranslateQuranActivity) activity).getselectedPage()+1==1){
			return true;
		}
		else{
			String recorder_name = new Formatter(
				activity).convertSelectedVoiceIntoFileName();
			File audioFile = new File(
				islamicPortalSharedPrefrences.getDirectoryPath()
						+ "/" + "IslamicPortal/sound/voice/" + recorder_name
						+ "/" + recorder_name + "_"
						+ (((TranslateQuranActivity) activity)
								.getselectedPage() + 1) + ".m4a");
			
			return audioFile.exists();
		}
	}

	/**
	 * Loads words and timings of database ayas AyaCount + 1 and AyaCount + 2, which are one-based,
	 * into the 1 and 2 lists, and points the current beans at their rows. Rows are at AyaCount on
	 * the first page and at AyaCount + 1 on other pages. Example: page 2, AyaCount 0 reads ayas 1
	 * and 2 into rows 1 and 2. A negative AyaCount changes nothing.
	 */
	private void getWordAndTimeArrayList(int AyaCount) {
		if (AyaCount >= 0) {
			QuranTimeBean quranTimeBean1 = databaseCommands.getAyaWords(
					Integer.parseInt(islamicPortalSharedPrefrences
							.getlastSavedHitNumber()), AyaCount + 1);
			QuranTimeBean quranTimeBean2 = databaseCommands.getAyaWords(
					Integer.parseInt(islamicPortalSharedPrefrences
							.getlastSavedHitNumber()), AyaCount + 2);

			if (((TranslateQuranActivity) activity).getselectedPage() == 0) {
				if (totalHashMAp
						.get(((TranslateQuranActivity) activity)
								.getselectedPage()) != null
						&& AyaCount < totalHashMAp.get(
								((TranslateQuranActivity) activity)
										.getselectedPage()).size()) {
					currentSurahBean1 = totalHashMAp.get(
							((TranslateQuranActivity) activity)
									.getselectedPage()).get(AyaCount);
					if (quranTimeBean2 != null
							&& quranTimeBean2.getAyat_time().size() > 0) {
					
						currentSurahBean2 = totalHashMAp.get(
								((TranslateQuranActivity) activity)
										.getselectedPage()).get(AyaCount + 1);
					}
				}
			} else {
				if (totalHashMAp
						.get(((TranslateQuranActivity) activity)
								.getselectedPage()) != null
						&& AyaCount < totalHashMAp.get(
								((TranslateQuranActivity) activity)
										.getselectedPage()).size() - 1) {
					currentSurahBean1 = totalHashMAp.get(
							((TranslateQuranActivity) activity)
									.getselectedPage()).get(AyaCount + 1);
					if (quranTimeBean2 != null
							&& quranTimeBean2.getAyat_time().size() > 0) {
						
						currentSurahBean2 = totalHashMAp.get(
								((TranslateQuranActivity) activity)
										.getselectedPage()).get(AyaCount + 2);
					}
				}
			}
			wordsArrayList1 = quranTimeBean1.getAyat_words();
			wordsArrayList2 = quranTimeBean2.getAyat_words();
			timingsArrayList1 = quranTimeBean1.getAyat_time();
			timingsArrayList2 = quranTimeBean2.getAyat_time();
		}
	}

	/**
	 * Loads a single database aya, AyaCount + 1, into the 2 lists and its row into
	 * currentSurahBean2. Unlike getWordAndTimeArrayList, it takes the surah from the selected page
	 * rather than the saved hit number.
	 */
	private void getBackUpOfWordAndTimeArrayList(int AyaCount) {
		QuranTimeBean quranTimeBean2 = databaseCommands
				.getAyaWords(
						((TranslateQuranActivity) activity).getselectedPage() + 1,
						AyaCount + 1);
		if (((TranslateQuranActivity) activity).getselectedPage() == 0) {
			if (totalHashMAp.get(((TranslateQuranActivity) activity)
					.getselectedPage()) != null
					&& AyaCount < totalHashMAp
							.get(((TranslateQuranActivity) activity)
									.getselectedPage()).size()) {
				if (quranTimeBean2 != null
						&& quranTimeBean2.getAyat_time().size() > 0) {
					
					currentSurahBean2 = totalHashMAp.get(
							((TranslateQuranActivity) activity)
									.getselectedPage()).get(AyaCount);
				}
			}
		} else {
			if (totalHashMAp.get(((TranslateQuranActivity) activity)
					.getselectedPage()) != null
					&& AyaCount < totalHashMAp.get(
							((TranslateQuranActivity) activity)
									.getselectedPage()).size() - 1) {
				if (quranTimeBean2 != null
						&& quranTimeBean2.getAyat_time().size() > 0) {
					
					currentSurahBean2 = totalHashMAp.get(
							((TranslateQuranActivity) activity)
									.getselectedPage()).get(AyaCount + 1);
				}

			}

		}
		wordsArrayList2 = quranTimeBean2.getAyat_words();
		timingsArrayList2 = quranTimeBean2.getAyat_time();
	}

	/**
	 * Runs one word step: it first schedules the step for the following word, then highlights the
	 * current one and advances. It does nothing while paused or when the page has no adapter.
	 */
	public void highlighter(ArrayList<SurahBean> surahBeansList,
			TranslateQuranAdapter translateQuranAdapter) {

		int prevCurrentIndex = -1;

		if (pausedFlag == 0 && translateQuranAdapter != null) {

			if (surahBeansList != null) {

				// The last word of an aya schedules nothing here; startSchduler takes over after
				// the switch to the next aya.
				if (ayaWordCount < wordsArrayList1.size()-1) {

					if ((ayaWordCount + 1) < timingsArrayList1.size()
							&& timingsArrayList1.get(ayaWordCount + 1)
									- timingsArrayList1.get(ayaWordCount) >= 0) {
						int pos = 0;
						if (mediaPlayer1 !=null && mediaPlayer1.isPlaying()) {
							pos = mediaPlayer1.getCurrentPosition()+(currentMediaPlayer1FileCount-1)*15000;
						} else if (mediaPlayer2 !=null && mediaPlayer2.isPlaying()) {
							pos = mediaPlayer2.getCurrentPosition()+(currentMediaPlayer2FileCount-1)*15000;
						}
						// A player already past the next word's time triggers a 100 ms catch-up
						// step instead of the computed gap.
						if (pos > timingsArrayList1.get(ayaWordCount + 1)) {
							handler.postDelayed(wordRunnable, 100);
					} else {
							handler.postDelayed(wordRunnable,
							timingsArrayList1.get(ayaWordCount + 1)
									- timingsArrayList1.get(ayaWordCount)
									-millisInWord);
					}
						diff = diff
								+ timingsArrayList1.get(ayaWordCount + 1)
								- timingsArrayList1.get(ayaWordCount);
					} else {

						// Timings that do not increase are repaired to the previous word + 500, or
						// previousTime + 500 for the first word, with a 500 ms step.
						diff = diff + 500;
						if (ayaWordCount > 0) {
							timingsArrayList1.set(ayaWordCount + 1,
									timingsArrayList1.get(ayaWordCount) + 500);
							handler.postDelayed(wordRunnable, 500);
						} else {
							timingsArrayList1.set(ayaWordCount + 1,
									previousTime + 500);
							handler.postDelayed(wordRunnable, 500);
						}
					}

				}
				if (ayaWordCount < wordsArrayList1.size()) {
					// the bismillah words at the start of a surah other than the first are not highlighted
					if(((TranslateQuranActivity) activity)
							.getselectedPage() !=0 && ayaCount ==0 && (
							wordsArrayList1
							.get(ayaWordCount).equalsIgnoreCase("\u0628\u0650\u0633\u0652\u0645\u0650") ||
							wordsArrayList1
							.get(ayaWordCount).equalsIgnoreCase("\u0671\u0644\u0644\u0651\u064e\u0647\u0650")||
							wordsArrayList1
							.get(ayaWordCount).equalsIgnoreCase("\u0671\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650")||
							wordsArrayList1
							.get(ayaWordCount).equalsIgnoreCase("\u0671\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650"))){
					}
					else{
						// The word is searched for in the aya text starting at the current end,
						// and the highlight is extended to the end of the match. Example: text "ab
						// cd", word "cd", currentEndIndex 2 finds index 3, so the end becomes 5.
						int index_of_word = currentSurahBean1
								.getSurahDescriptionInArabic().indexOf(
										wordsArrayList1.get(ayaWordCount),
										currentEndIndex);
						if (index_of_word != -1) {
							currentEndIndex = index_of_word

									+ wordsArrayList1.get(ayaWordCount).length();
							
						} else {
							// When the word is not found, the highlight still advances by the
							// word's length, but the old end is restored below so the next search
							// starts from the same place.
							prevCurrentIndex = currentEndIndex;
							currentEndIndex = currentEndIndex
									+ wordsArrayList1.get(ayaWordCount).length();
							
						}

						currentSurahBean1.setEndIndex(currentEndIndex);
						currentSurahBean1.setFlag(1);
	
						translateQuranAdapter.notifyDataSetChanged();
					}

					// Records the word time and wall time so a later pause can estimate the
					// playback position.
					if (ayaWordCount < timingsArrayList1.size()) {
						wordHighlightedAt = Calendar.getInstance().getTimeInMillis();
						prevWordTime = timingsArrayList1.get(ayaWordCount);
					}
					
					if (prevCurrentIndex != -1) {
						currentEndIndex = prevCurrentIndex;
					}
					// On the last word the step moves to the next aya. previousTime becomes the
					// last word's time and a bookmark candidate is saved. The preloaded 2 lists
					// are then copied into the cleared 1 lists and the next aya is scheduled.
					// Copying into the existing lists, rather than sharing references, lets the 2
					// lists be reloaded without changing the 1 lists. If nothing was preloaded,
					// the aya is fetched directly. Past the last row nothing is reset, so no
					// further steps are posted.
					if ((ayaWordCount == wordsArrayList1.size() - 1)) {
						ayaCount = ayaCount + 1;
						previousTime = timingsArrayList1.get(ayaWordCount);
						if (ayaCount < surahBeansList.size()) {
							saveStartTimeOfAya(surahBeansList.size());

							ayaWordCount = 0;
							currentEndIndex = 0;
							timingsArrayList1.clear();
							wordsArrayList1.clear();
							if (timingsArrayList2 != null
									&& timingsArrayList2.size() >= 1) {
								timingsArrayList1.addAll(timingsArrayList2);
								wordsArrayList1.addAll(wordsArrayList2);
								currentSurahBean1 = currentSurahBean2;
								startSchduler();
							}

							else if (ayaCount != surahBeansList.size() - 1) {
								getBackUpOfWordAndTimeArrayList(ayaCount);
								timingsArrayList1.addAll(timingsArrayList2);
								wordsArrayList1.addAll(wordsArrayList2);
								startSchduler();
							}

							// Preloads the aya after the new current one, unless the new current
							// one is the last row.
							if (ayaCount != surahBeansList.size() - 1) {
								getBackUpOfWordAndTimeArrayList(ayaCount + 1);
							}
						}
					} else {
						ayaWordCount = ayaWordCount + 1;
					}
				}
			}
		}
	}

	/**
	 * Only the view is detached here; map entries are removed separately by
	 * deallocateUnusedDataFromHashMaps.
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		return arg0 == arg1;
	}

	/**
	 * No pager state is saved, so pages are rebuilt from the database.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	/**
	 * One shared runnable for word steps, so handler.removeCallbacks can cancel any pending step.
	 * run highlights while words remain in wordsArrayList1; otherwise it reloads the timings for
	 * ayaCount and tries once more.
	 */
	public class MyWordRunnable implements Runnable {

		public MyWordRunnable getInstance() {
			if (wordRunnable == null) {
				wordRunnable = new MyWordRunnable();
			}
			return wordRunnable;
		}

		@Override
		public void run() {

			if (ayaWordCount < wordsArrayList1.size() ) {
				callHighLighter();
			} else {
				getWordAndTimeArrayList(ayaCount);
				if (ayaWordCount < wordsArrayList1.size()) {
					callHighLighter();
				}
			}

		}

	}

	/**
	 * Cancels the pending switch and any word step, then pauses and resets every player that
	 * exists; setting pausedFlag blocks highlighter. The players stay assigned but hold no data,
	 * so they must be set up again before they can start.
	 */
	public void stopMediaPlayer() {

		if (nextMediaPlayerHandler != null && nextMediaPlayerRunnable != null) {
			nextMediaPlayerHandler.removeCallbacks(nextMediaPlayerRunnable);
			nextMediaPlayerHandler = null;
		}

		if (mediaPlayer1 != null) {
			mediaPlayer1.pause();
			mediaPlayer1.reset();
			if (handler != null && wordRunnable != null) {
				handler.removeCallbacks(wordRunnable);
			}
			pausedFlag = 1;
		}
		if (mediaPlayer2 != null) {
			mediaPlayer2.pause();
			mediaPlayer2.reset();
			if (handler != null && wordRunnable != null) {
				handler.removeCallbacks(wordRunnable);
			}
			pausedFlag = 1;
		}
		if(nextSchduledMediaPlayer != null){
			nextSchduledMediaPlayer.pause();
			nextSchduledMediaPlayer.reset();
			if (handler != null && wordRunnable != null) {
				handler.removeCallbacks(wordRunnable);
			}
			pausedFlag = 1;
		}

	}

	/**
	 * Cancels both pending runnables and drops the handler and runnable references; startSchduler
	 * recreates the handler on demand, while new runnables come only from constructing the
	 * adapter.
	 */
	public void setwordRunnableTonull() {
		if (nextMediaPlayerHandler != null && nextMediaPlayerRunnable != null) {
			nextMediaPlayerHandler.removeCallbacks(nextMediaPlayerRunnable);

		}

		if (handler != null && wordRunnable != null) {

			handler.removeCallbacks(wordRunnable);

		}
		handler = null;
		wordRunnable = null;
		nextMediaPlayerRunnable = null;
	}

	/**
	 * Selection is posted to the list's message queue so it applies after the list has laid out
	 * its rows; both branches select the stored aya number.
	 */
	public void listScrollToSpecificPosition(int pos) {
		final BookmarkBean bookmarkBean = databaseCommands
				.getBookmarkOfSpecificSurah(pos + 1);
		if (listViewHashMap.containsKey(pos)
				&& listViewHashMap.get(pos) != null) {
			listViewHashMap.get(pos).clearFocus();
			listViewHashMap.get(pos).post(new Runnable() {
				@Override
				public void run() {
					if (listViewHashMap.get(pos) != null) {
						listViewHashMap.get(pos).requestFocusFromTouch();
						if (!bookmarkBean.getAya_num().equalsIgnoreCase("-1")) {
							listViewHashMap.get(pos).setSelection(
									Integer.parseInt(bookmarkBean.getAya_num()));
						} else {
							listViewHashMap.get(pos).setSelection(
									Integer.parseInt(bookmarkBean.getAya_num()));
						}

						listViewHashMap.get(pos).requestFocus();

					}
				}
			});
		}
	}

	/**
	 * Missing pages are skipped because the map may already have been pruned.
	 */
	public void notifyTranslateQuranAdapter(int pos) {
		if (translateQuranAdapterHashMap.containsKey(pos)) {
			translateQuranAdapterHashMap.get(pos).notifyDataSetChanged();
		}
	}

	/**
	 * Releases native resources of every player that exists but keeps the references.
	 */
	public void releaseMediaPlayer() {
		if (mediaPlayer1 != null)
			mediaPlayer1.release();
		if (mediaPlayer2 != null)
			mediaPlayer2.release();
		if (nextSchduledMediaPlayer != null) {
			nextSchduledMediaPlayer.release();
		}
	}

	/**
	 * Returns the adapter to idle: it clears the chunk queue, cancels both handlers, empties the
	 * word and timing lists in place, pauses, resets and frees all three player slots, and sets
	 * every flag and counter back to its initial value. Playback can resume only through
	 * initializeMediaPlayer afterwards.
	 */
	public void resetAllSyncVariableOnSlide() {
		((TranslateQuranActivity) activity).setFirstTimePlayerFlag(-1);
		surahSoundFileMappingBeansArrayList.clear();

		if (nextMediaPlayerHandler != null && nextMediaPlayerRunnable != null) {
			nextMediaPlayerHandler.removeCallbacks(nextMediaPlayerRunnable);
			nextMediaPlayerHandler = null;
		}

		if (handler != null && wordRunnable != null) {
			handler.removeCallbacks(wordRunnable);
		}
		if (timingsArrayList1 != null) {

			timingsArrayList1.clear();
		}
		if (currentListView != null) {
			currentListView.setOnScrollListener(null);
		}
		if (wordsArrayList1 != null) {
			wordsArrayList1.clear();
		}
		if (timingsArrayList2 != null)
			timingsArrayList2.clear();
		if (wordsArrayList2 != null) {

			wordsArrayList2.clear();
		}
		if (mediaPlayer2 != null) {

			mediaPlayer2.pause();
			mediaPlayer2.reset();
			mediaPlayer2 = null;

		}
		if (mediaPlayer1 != null) {

			mediaPlayer1.pause();
			mediaPlayer1.reset();
			mediaPlayer1 = null;
		}
		if (nextSchduledMediaPlayer != null) {
			nextSchduledMediaPlayer.pause();
			nextSchduledMediaPlayer.reset();

			nextSchduledMediaPlayer = null;
			nextMediaPlayerHandler = null;
		}
		ayaOver = false;
		isMediaPlayerPrepared = false;
		AppConstants.WAITINGFORFILE = false;
		isInternetNotRechable = false;
		moreChunkAvailable = true;
		isMediaPlayerCompletedFlag = -1;
		ayaWordCount = 0;
		previousTime = 0;
		pausedFlag = 0;
		ayaCount = 0;
		currentEndIndex = 0;
		lastMediaPlayerPosition = 0;
		wordHighlightedAt = -1;
		prevWordTime = 0;
		firstVisibleItemFlag = -1;
		lastVisibleItemFlag = -1;
		savedAyaCount = -1;
		savedFileCount = -1;
		bookmarkedFileCount = -1;
		bookmarkedLastTime = -1;
		msgflag = 2;
		currentMediaPlayer1FileCount=-1;
		currentMediaPlayer2FileCount=-1;
		currentMediaPlayerId = -1;
		currentSurahBean1 = null;
	}

	/**
	 * Returns ayaCount clamped to at least 0.
	 */
	public int getCurrentlyPlayedAya() {
		if (ayaCount > 0) {
			return ayaCount;
		} else {
			return 0;
		}

	}

	/**
	 * Reads only slot 1, chunk-relative, and returns 0 when that slot is empty.
	 */
	public int getCurrentPositionOfMediaPlayer() {
		int currentPagePostion = 0;
		if (mediaPlayer1 != null) {
			currentPagePostion = mediaPlayer1.getCurrentPosition();
		}
		return currentPagePostion;
	}

	/**
	 * Cancels the pending switch before pausing the slot named by currentMediaPlayerId, so no
	 * other chunk starts during the pause; the highlighter is paused separately by
	 * pauseHighLighter.
	 */
	public void pauseMediaPlayer() {

		if (nextMediaPlayerHandler != null && nextMediaPlayerRunnable != null) {
			nextMediaPlayerHandler.removeCallbacks(nextMediaPlayerRunnable);
			nextMediaPlayerHandler = null;
		}

		((TranslateQuranActivity) activity).changeImageOfPlayIcon(1);
		if (mediaPlayer1 != null && currentMediaPlayerId == 1) {
			mediaPlayer1.pause();
		} else if (mediaPlayer2 != null && currentMediaPlayerId == 2) {
			mediaPlayer2.pause();
		}
	}

	/**
	 * Estimated surah time at the last pause; resumeHighlighter measures the next delay from it.
	 */
	private int lastMediaPlayerPosition = 0;

	/**
	 * Cancels the pending word step and estimates where playback stands. While playing, that is
	 * the last word's time plus the wall time since it was highlighted; example: word at 34600
	 * highlighted 250 ms ago gives 34850. Otherwise it is the word's time. Before any word has
	 * been highlighted, slot 1's raw chunk position is used.
	 */
	public void pauseHighLighter() {

		if (handler != null && wordRunnable != null) {
			handler.removeCallbacks(wordRunnable);
		}
		if (wordHighlightedAt != -1) {
			if (IsMediaPlayerPlaying()) {
				long diffIntime = new Date().getTime() - wordHighlightedAt;
				lastMediaPlayerPosition = (int) (prevWordTime + diffIntime);
			} else {
				lastMediaPlayerPosition = prevWordTime;
			}
		} else {

			if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
				lastMediaPlayerPosition = mediaPlayer1.getCurrentPosition();
			}
			
		}

	}

	/**
	 * Restarts word steps from the saved pause estimate, so startSchduler's delay becomes the word
	 * time minus that estimate. It restarts only when the current aya is not fully highlighted,
	 * reloading timings if they are empty; with no current aya it reinitializes from ayaCount.
	 */
	public void resumeHighlighter() {
		if (handler != null && wordRunnable != null)
			handler.removeCallbacks(wordRunnable);
		previousTime = lastMediaPlayerPosition;

		if (currentSurahBean1 != null && wordsArrayList1 != null
				&& timingsArrayList1 != null
				&& currentSurahBean1.getEndIndex() < currentSurahBean1
						.getSurahDescriptionInArabic().length()) {
			if (timingsArrayList1.size() == 0) {
				getWordAndTimeArrayList(ayaCount);
			}
			startSchduler();
		} else if (currentSurahBean1 == null) {
			if (timingsArrayList1 != null && timingsArrayList1.size() == 0) {
				initializeValues(ayaCount);
				startSchduler();
			}
		}
	}

	/**
	 * Reports false when the activity is not open, when neither slot is playing, or when querying
	 * a player throws.
	 */
	public boolean IsMediaPlayerPlaying() {
		boolean isMediaPlayerPlaying = true;
		boolean activityOpened = TranslateQuranActivity.activityOpened;
		try{
			if (activityOpened) {
				if ((mediaPlayer1 == null || !mediaPlayer1.isPlaying())
						&& (mediaPlayer2 == null || !mediaPlayer2.isPlaying())) {
					isMediaPlayerPlaying = false;
				}
			} else {
				isMediaPlayerPlaying = false;
			}
		}catch(Exception e ){
			isMediaPlayerPlaying = false;
		}
		return isMediaPlayerPlaying;
	}

	/**
	 * Starts the slot that equals nextSchduledMediaPlayer and marks it active. Clearing
	 * isMediaPlayerPrepared tells the completion handlers that no backup is waiting. Unless the
	 * last chunk has been reached, the next switch is scheduled after schedulerTime and the
	 * following chunk is preloaded into the free slot.
	 */
	public void startNextMediaPlayer() {
		((TranslateQuranActivity) activity).closeProgressDialog();
		if (mediaPlayer1 !=null && nextSchduledMediaPlayer == mediaPlayer1) {
				isMediaPlayerCompletedFlag = -1;
				mediaPlayer1.start();
				currentMediaPlayerId = 1;
				isMediaPlayerPrepared = false;
				if (!ayaOver && moreChunkAvailable) {
					setNextMediaPlayerHandler(schedulerTime);
					setUpChunkedMediaPlayer(false); 
				}
			
		} else if (mediaPlayer2 !=null && nextSchduledMediaPlayer == mediaPlayer2) {			
				isMediaPlayerCompletedFlag = -1;
				mediaPlayer2.start();
				currentMediaPlayerId = 2;
				isMediaPlayerPrepared = false;
				if (!ayaOver && moreChunkAvailable) {
					setNextMediaPlayerHandler(schedulerTime);
					setUpChunkedMediaPlayer(false);
				}
		}
		((TranslateQuranActivity) activity).resumeClickOfPlayButton();
	}

	/**
	 * Reschedules the switch for the remainder of a 15-second chunk; example: resumed at 9000 ms
	 * gives a 6000 ms delay.
	 */
	public void resumeMediaPlayer() {
		if (currentMediaPlayerId == 1 && mediaPlayer1 != null) {
			setNextMediaPlayerHandler(15000
					- mediaPlayer1.getCurrentPosition());
			((TranslateQuranActivity) activity).closeProgressDialog();
			mediaPlayer1.start();
		} else if (currentMediaPlayerId == 2  && mediaPlayer2 != null) {
			setNextMediaPlayerHandler(15000
					- mediaPlayer2.getCurrentPosition());
			((TranslateQuranActivity) activity).closeProgressDialog();
			mediaPlayer2.start();
		}
	}

	/**
	 * Runs at switch time. It starts the prepared player if there is one; otherwise it pauses
	 * highlighting, marks the file wait and requests a load with startnow, so the chunk starts
	 * once prepared. Nothing happens while the activity is closed.
	 */
	public class MySoundRunnable implements Runnable {
		public MySoundRunnable getInstance() {
			if (nextMediaPlayerRunnable == null) {
				nextMediaPlayerRunnable = new MySoundRunnable();
			}
			return nextMediaPlayerRunnable;
		}

		@Override
		public void run() {
			if (isMediaPlayerPrepared && TranslateQuranActivity.activityOpened) {
					startNextMediaPlayer();
			} else if (TranslateQuranActivity.activityOpened) {
				pauseHighLighter();
				AppConstants.WAITINGFORFILE=true;
				setUpChunkedMediaPlayer(true);
			}
		}
	}

	/**
	 * True while a chunk has been prepared but not yet started.
	 */
	public boolean isBackUpMediaPlayerSet() {
		return isMediaPlayerPrepared;
	}
}
