/*
 * Drives the Quran screens under Robolectric against a local backend: the surah index, the paged
 * reader, recitation with word highlighting, the voice and translation pickers, transliteration,
 * the free-surah lock with its sharing unlock, and bookmarks. Every test starts from setUp, which
 * starts the backend, copies the database, creates the thumbnail table and seeds preferences with
 * a device id, one free surah and a share step of three. The tests open the reader by clicking an
 * index row and building TranslateQuranActivity from the intent that click started. They let time
 * pass with run, which advances the main looper's clock, or with Host.await, which waits for a
 * condition. Helpers pick a surah's page out of the pager's live children.
 */
package com.app.ibadat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import localbackend.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.app.ibadat.activities.ReadingQuranActivity;
import com.app.ibadat.activities.TranslateQuranActivity;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.database.MySQLiteHelper;

/** Quran recital: the index, the reader, recitation, voices, translations and the free-surah limit. */
@RunWith(RobolectricTestRunner.class)
public class QuranTest {
	/**
	 * The local server for this test; tests that switch its outage or subscription state switch it
	 * back in a finally block, so later steps see it answering normally.
	 */
	private LocalBackend backend;
	/**
	 * Preferences seen by every activity the tests build; the tests seed them and read them back
	 * to check what the screens stored.
	 */
	private IslamicPortalSharedPrefrences prefs;

	@Before
	public void setUp() throws Exception {
		backend = Host.start();
		Activity any = Robolectric.buildActivity(Activity.class).get();
		// The database is copied before any DatabaseCommands call, so the surah, bookmark and
		// voice tables exist when the helpers below write to them.
		MySQLiteHelper.getInstance(any).copyDatabase();
		new com.app.ibadat.database.DatabaseCommands(any).create_thumb_table(); // as Home does
		prefs = new IslamicPortalSharedPrefrences(any);
		// The same id that the subscription test marks as paid on the backend, so the validity
		// check answers for this device.
		prefs.setUDID("device-1");
		prefs.setDefaultFreeSurah(1); // as the backend's version check gives a new install
		// Each accepted share raises the free count by this step; the lock test expects 1 + 3 = 4
		// after one share.
		prefs.setNextFreeSurahAfterShare(3);
	}

	/**
	 * Advances the main looper's clock by the given time and runs whatever falls due in it, so
	 * posted UI work and playback timers move on without real waiting.
	 */
	private static void run(int millis) {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	@Test
	public void indexListsMarksFiltersAndLocksTheSurahs() throws Exception {
		// The bookmark (surah 2, aya 4) is written before the index is built, so the adapter
		// already sees it on its first load.
		new com.app.ibadat.database.DatabaseCommands(Robolectric.buildActivity(Activity.class).get()).setBookmarkOfSpecificSurah(2, 4, 1, 0, 0);
		ReadingQuranActivity index = Robolectric.buildActivity(ReadingQuranActivity.class).setup().get();
		ListView list = (ListView) index.findViewById(R.id.quran_listview);
		// One row for each of the 114 surahs, with none filtered out yet.
		assertEquals(114, list.getAdapter().getCount());
		// Rows are zero-based, so row 1 holds surah 2.
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("Al-Baqarah", ((TextView) second.findViewById(R.id.surah_name_textview)).getText().toString());
		assertEquals("2.", ((TextView) second.findViewById(R.id.surah_number_textview)).getText().toString());
		assertEquals("bookmarked", View.VISIBLE, second.findViewById(R.id.bookmark_imageview).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.bookmark_imageview).getVisibility());
		// Surah 1 lies within the free count of 1 and gets the normal button background.
		assertEquals(R.drawable.surah_name_pressed_unpressed_button,
				shadowOf(list.getAdapter().getView(0, null, list).findViewById(R.id.surah_board_relative).getBackground()).getCreatedFromResId());
		// Row 2 holds surah 3, which lies beyond the single free surah and so shows the locked
		// background.
		assertEquals("past the free count: locked", R.drawable.surah_downloading,
				shadowOf(list.getAdapter().getView(2, null, list).findViewById(R.id.surah_board_relative).getBackground()).getCreatedFromResId());

		((android.widget.EditText) index.findViewById(R.id.search_edittext)).setText("al-a'");
		// The filter may finish after setText returns, so the test waits for the count; "al-a'"
		// leaves two rows, and the second is Al-A'la.
		Host.await(() -> list.getAdapter().getCount() == 2);
		assertEquals("Al-A'la", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.surah_name_textview)).getText().toString());

		((android.widget.EditText) index.findViewById(R.id.search_edittext)).setText("an-nis");
		// "an-nis" leaves only An-Nisa, surah 4, now at row 0.
		Host.await(() -> list.getAdapter().getCount() == 1);
		View nisa = list.getAdapter().getView(0, null, list);
		assertEquals("An-Nisa", ((TextView) nisa.findViewById(R.id.surah_name_textview)).getText().toString());
		// The lock follows the surah's number and not its filtered position: surah 4 stays locked
		// at row 0.
		assertEquals("a filtered row keeps its own lock", R.drawable.surah_downloading,
				shadowOf(nisa.findViewById(R.id.surah_board_relative).getBackground()).getCreatedFromResId());
		// Clicking filtered row 0 sends surah 4's number, not the row position.
		assertEquals("selected_point is the surah's own number", "4", openIntent(index, 0).getStringExtra("selected_point"));
	}

	/**
	 * Clicks a row as a user would, passing the row as both position and id, and returns the
	 * intent the index started, from which the tests build the reader.
	 */
	private static Intent openIntent(ReadingQuranActivity index, int row) {
		ListView list = (ListView) index.findViewById(R.id.quran_listview);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return shadowOf(index).getNextStartedActivity();
	}

	@Test
	public void readerShowsTheSurahSwipesResizesAndReturnsWithTheBookmark() throws Exception {
		// The bookmark sits on surah 3, the page beside the one opened, to show that neighbouring
		// pages open at their own bookmarks.
		new com.app.ibadat.database.DatabaseCommands(Robolectric.buildActivity(Activity.class).get()).setBookmarkOfSpecificSurah(3, 5, 1, 0, 0);
		ReadingQuranActivity index = Robolectric.buildActivity(ReadingQuranActivity.class).setup().get();
		// Row 1 opens surah 2, which is pager page 1, since pages are zero-based per surah.
		Intent intent = openIntent(index, 1);
		org.robolectric.android.controller.ActivityController<TranslateQuranActivity> controller =
				Robolectric.buildActivity(TranslateQuranActivity.class, intent).setup();
		TranslateQuranActivity reader = controller.get();
		// Lets the pager lay out its pages and their lists scroll to their bookmarks.
		run(100);
		ViewPager pager = (ViewPager) reader.findViewById(R.id.myfivepanelpager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Al-Baqarah", ((TextView) reader.findViewById(R.id.surah_display_name_textview2)).getText().toString());
		// Takes the list tagged 1 if there is one, otherwise the first aya list among the pager's
		// children; it only has to exist.
		ListView ayas = (ListView) pager.findViewWithTag(1) == null ? visibleList(pager, 1) : (ListView) pager.findViewWithTag(1);
		assertNotNull(ayas);
		// Aya 5 lands at row 5 because surahs other than surah 1 begin with a bismillah row.
		assertEquals("the next surah's page opens at its own bookmark", 5, surahPage(pager, "3").getFirstVisiblePosition());

		pager.setCurrentItem(2);
		run(100);
		// Page index 2 is saved as hit number "3", the page index plus one.
		assertEquals("3", prefs.getlastSavedHitNumber());
		assertEquals("Ali 'Imran", ((TextView) reader.findViewById(R.id.surah_display_name_textview2)).getText().toString());
		// Page 21, then page 22; page 22 shows surah 23, Al-Mu'minun.
		pager.setCurrentItem(21);
		run(100);
		pager.setCurrentItem(22);
		run(100);
		assertEquals("Al-Mu'minun", ((TextView) reader.findViewById(R.id.surah_display_name_textview2)).getText().toString());
		pager.setCurrentItem(1);
		run(100);

		// Each click changes the stored size by one: from size, one increment and two decrements
		// end at size - 1.
		int size = prefs.getTextSize();
		reader.findViewById(R.id.increment_imageview).performClick();
		assertEquals(size + 1, prefs.getTextSize());
		reader.findViewById(R.id.decrement_imageview).performClick();
		reader.findViewById(R.id.decrement_imageview).performClick();
		assertEquals(size - 1, prefs.getTextSize());

		// The bookmark for surah 5 is written straight into the database while the reader is open,
		// so the index must read it again when the reader returns.
		new com.app.ibadat.database.DatabaseCommands(reader).setBookmarkOfSpecificSurah(5, 2, 1, 0, 0);
		android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
		reader.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back); // closes the first visit's help
		// With the help closed, the second back press finishes the reader.
		reader.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back);
		assertTrue(reader.isFinishing());
		// Result code 1 goes back to the index, which should reload its rows; row 4 is surah 5.
		shadowOf(index).receiveResult(intent, 1, null);
		ListView list = (ListView) index.findViewById(R.id.quran_listview);
		assertEquals("the index shows the new bookmark", View.VISIBLE,
				list.getAdapter().getView(4, null, list).findViewById(R.id.bookmark_imageview).getVisibility());
	}

	/**
	 * The pager keeps neighbouring pages alive, so this looks through its children for the list
	 * whose item 1 belongs to the given surah; item 1 is an aya of that surah whether or not the
	 * page starts with a bismillah row. Returns null when that surah's page is not held.
	 */
	private static ListView surahPage(ViewPager pager, String surah) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView page = (ListView) pager.getChildAt(i).findViewById(R.id.list_of_surah_listview);
			if (surah.equals(((com.app.ibadat.bean.SurahBean) page.getAdapter().getItem(1)).getSurahNumber()))
				return page;
		}
		return null;
	}

	/**
	 * Returns the first pager child that holds an aya list, or null when none does.
	 */
	private static ListView visibleList(ViewPager pager, int page) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View list = pager.getChildAt(i).findViewById(R.id.list_of_surah_listview);
			if (list != null)
				return (ListView) list;
		}
		return null;
	}

	@Test
	public void playRecitesTheBuiltInVoiceAndLightsTheWordsThenLeavingKeepsTheBookmark() throws Exception {
		ReadingQuranActivity index = Robolectric.buildActivity(ReadingQuranActivity.class).setup().get();
		org.robolectric.android.controller.ActivityController<TranslateQuranActivity> controller =
				Robolectric.buildActivity(TranslateQuranActivity.class, openIntent(index, 0)).setup();
		TranslateQuranActivity reader = controller.get();
		run(100);
		ViewPager pager = (ViewPager) reader.findViewById(R.id.myfivepanelpager);
		com.app.ibadat.adapters.ViewPagerAdapter adapter = (com.app.ibadat.adapters.ViewPagerAdapter) pager.getAdapter();
		// Plays surah 1 with the built-in voice, since no other voice has been chosen.
		reader.findViewById(R.id.play_imageview).performClick();
		run(500);
		assertTrue(adapter.IsMediaPlayerPlaying());
		// Aya numbering in the adapter is zero-based, so the first aya is 0.
		assertEquals(0, adapter.getCurrentlyPlayedAya());
		run(2500); // aya 1 has four words, 0.5 s each
		// After 500 + 2500 ms the four half-second words of the first aya are done, so the
		// highlight has moved to the next aya.
		assertEquals(1, adapter.getCurrentlyPlayedAya());
		// Pausing and stopping the reader should store the playing position as surah 1's bookmark;
		// "-1" is the value for no bookmark.
		controller.pause().stop();
		assertNotEquals("-1", new com.app.ibadat.database.DatabaseCommands(reader).getBookmarkOfSpecificSurah(1).getAya_num());
	}


	@Test
	public void anotherVoiceIsPickedDownloadedInChunksAndPlayedInOrder() throws Exception {
		com.app.ibadat.bean.RecorderBean second = new com.app.ibadat.bean.RecorderBean();
		second.setRecorderName(LocalBackend.SECOND_VOICE);
		// The voice is listed with status "1", so the picker shows it next to the built-in voice.
		second.setStatus("1");
		java.util.ArrayList<com.app.ibadat.bean.RecorderBean> voices = new java.util.ArrayList<com.app.ibadat.bean.RecorderBean>();
		voices.add(second);
		com.app.ibadat.database.DatabaseCommands databaseCommands = new com.app.ibadat.database.DatabaseCommands(Robolectric.buildActivity(Activity.class).get());
		databaseCommands.insert_into_recorder_list(voices);
		java.util.ArrayList<com.app.ibadat.bean.ThumbBean> thumbs = new java.util.ArrayList<com.app.ibadat.bean.ThumbBean>();
		// Three thumbnails are stored, but only the first name is in the voice list; the picker
		// must fetch the listed voice's own image.
		for (String name : new String[] { LocalBackend.SECOND_VOICE, "A Voice No Longer Listed", "Another Such Voice" }) {
			com.app.ibadat.bean.ThumbBean thumb = new com.app.ibadat.bean.ThumbBean();
			thumb.setCategory("2");
			thumb.setPerson_name(name);
			thumb.setThumb_url(backend.url() + "files/thumbs/voice.png");
			thumbs.add(thumb);
		}
		databaseCommands.insert_into_thumb_table(thumbs);

		ReadingQuranActivity index = Robolectric.buildActivity(ReadingQuranActivity.class).setup().get();
		// The voice row on the index opens the picker; its intent is fed to a new picker activity.
		index.findViewById(R.id.voice_relative).performClick();
		com.app.ibadat.activities.VoiceAvailableActivity picker = Robolectric.buildActivity(
				com.app.ibadat.activities.VoiceAvailableActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.voice_listview);
		run(100);
		// Row 0 is the built-in voice and row 1 the voice added above.
		View row = list.getChildAt(1);
		assertNotNull("the voice's own thumbnail", ((android.widget.ImageView) row.findViewById(R.id.user_imageview)).getDrawable());
		list.performItemClick(row, 1, 1);
		assertEquals(LocalBackend.SECOND_VOICE, prefs.getSelectedVoice());
		// The tick is the right-hand compound drawable (index 2); it moves from row 0 to the
		// chosen row.
		assertNotNull("the tick moves", ((TextView) row.findViewById(R.id.language_textview)).getCompoundDrawables()[2]);
		assertNull(((TextView) list.getChildAt(0).findViewById(R.id.language_textview)).getCompoundDrawables()[2]);
		// Back is sent with a null event; the picker then starts an activity with open_drawer set
		// to "yes".
		picker.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertEquals("yes", shadowOf(picker).getNextStartedActivity().getStringExtra("open_drawer"));

		TranslateQuranActivity reader = Robolectric.buildActivity(TranslateQuranActivity.class, openIntent(index, 0)).setup().get();
		run(100);
		ViewPager pager = (ViewPager) reader.findViewById(R.id.myfivepanelpager);
		com.app.ibadat.adapters.ViewPagerAdapter adapter = (com.app.ibadat.adapters.ViewPagerAdapter) pager.getAdapter();
		reader.findViewById(R.id.play_imageview).performClick();
		// Waits until surah 1's sound files for this voice are listed in the database, which
		// happens before the audio arrives.
		Host.await(() -> databaseCommands.IsSurahSoundFileExistInDb("1", "second_voice"));
		// a busy device: the main looper is held while the downloads go on
		String chunk = "IslamicPortal/sound/voice/second_voice/second_voice1_1.m4a";
		// Real-time polling, at most 400 × 25 ms = 10 s, for the first chunk in external or
		// internal storage, while the main looper is not advanced.
		for (int i = 0; i < 400 && !new java.io.File(android.os.Environment.getExternalStorageDirectory(), chunk).exists()
				&& !new java.io.File(reader.getFilesDir(), chunk).exists(); i++)
			Thread.sleep(25);
		Thread.sleep(1500);
		// Playback must start on chunk 1 once it has arrived.
		Host.await(() -> adapter.IsMediaPlayerPlaying() && chunkPlaying(adapter) == 1);
		// Every chunk of surah 1 must be marked downloaded before time is advanced.
		Host.await(() -> databaseCommands.getNotDownloadedSurahFileNames("1", "second_voice").isEmpty());
		// 16 s of looper time plays through chunk 1; the player must then be early in chunk 2,
		// under 3000 ms.
		run(16000);
		assertTrue("the second chunk from its start", adapter.IsMediaPlayerPlaying() && adapter.getCurrentMediaPlayerPos() < 3000);
		assertEquals(2, chunkPlaying(adapter));
	}

	/** The chunk that the reader's playing player was given. */
	private static int chunkPlaying(com.app.ibadat.adapters.ViewPagerAdapter adapter) throws Exception {
		// Reads private adapter fields by reflection: currentMediaPlayerId chooses which counter
		// to read, so an id of 2 reads currentMediaPlayer2FileCount; renaming those fields breaks
		// this helper.
		java.lang.reflect.Field player = adapter.getClass().getDeclaredField("currentMediaPlayerId");
		player.setAccessible(true);
		java.lang.reflect.Field chunk = adapter.getClass().getDeclaredField("currentMediaPlayer" + player.get(adapter) + "FileCount");
		chunk.setAccessible(true);
		return (Integer) chunk.get(adapter);
	}

	/** The reader's row of an aya on the page of a surah (other surahs begin with a bismillah row). */
	private static View ayaRow(TranslateQuranActivity reader, int surah, int aya) {
		ViewPager pager = (ViewPager) reader.findViewById(R.id.myfivepanelpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.list_of_surah_listview);
			// Surah 1 has no bismillah row, so its aya 1 is at the header count plus 0; in surah
			// 2, aya 1 is at the header count plus 1.
			int row = list.getHeaderViewsCount() + (surah == 1 ? aya - 1 : aya);
			// The row's own surah number tells which live page is the wanted one; returns null if
			// none matches.
			if (String.valueOf(surah).equals(((com.app.ibadat.bean.SurahBean) list.getAdapter().getItem(row)).getSurahNumber()))
				return list.getAdapter().getView(row, null, list);
		}
		return null;
	}

	private static String english(TranslateQuranActivity reader, int surah, int aya) {
		// Text of the aya's English view; the tests expect an empty string when no translation is
		// chosen.
		return ((TextView) ayaRow(reader, surah, aya).findViewById(R.id.desc_in_english_textview)).getText().toString();
	}

	@Test
	public void aTranslationIsDownloadedInstalledShownAndRemoved() throws Exception {
		com.app.ibadat.bean.TranslatorBean translator = new com.app.ibadat.bean.TranslatorBean();
		translator.setTranslatorName(LocalBackend.TRANSLATOR);
		translator.setLanguage("English");
		translator.setStatus("1");
		java.util.ArrayList<com.app.ibadat.bean.TranslatorBean> translators = new java.util.ArrayList<com.app.ibadat.bean.TranslatorBean>();
		translators.add(translator);
		com.app.ibadat.database.DatabaseCommands databaseCommands = new com.app.ibadat.database.DatabaseCommands(Robolectric.buildActivity(Activity.class).get());
		// The translator is stored as available, so the picker lists it.
		databaseCommands.insert_into_translator_list(translators);

		ReadingQuranActivity index = Robolectric.buildActivity(ReadingQuranActivity.class).setup().get();
		index.findViewById(R.id.translation_relative).performClick();
		com.app.ibadat.activities.TranslationAvailableActivity picker = Robolectric.buildActivity(
				com.app.ibadat.activities.TranslationAvailableActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.voice_listview);
		// Two rows: row 0 turns translation off (its name converts to "none_none"), and row 1 is
		// the translator.
		assertEquals(2, list.getAdapter().getCount());

		// With the backend down the download fails: the choice stays "none" and a
		// could-not-connect toast appears.
		backend.setDown(true);
		try {
			list.performItemClick(null, 1, 1);
			Host.await(() -> "none".equals(prefs.getSelectedTranslation()));
			assertEquals(picker.getString(R.string.could_not_connect), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		} finally {
			backend.setDown(false);
		}
		// The retry with the backend up shows a progress dialog while it downloads.
		list.performItemClick(null, 1, 1);
		assertTrue("the download shows its progress", org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
		// Installing means an English table exists and holds rows; the dialog then closes and the
		// choice is stored.
		Host.await(() -> databaseCommands.isTableExists("quran_json_english", true) && databaseCommands.recordExistsInTable("quran_json_english"));
		Host.await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		assertEquals(LocalBackend.TRANSLATOR, prefs.getSelectedTranslation());

		TranslateQuranActivity reader = Robolectric.buildActivity(TranslateQuranActivity.class, openIntent(index, 1)).setup().get();
		run(100);
		// Surah 2, aya 1 now shows the installed English text.
		assertEquals("Alif, Lam, Meem", english(reader, 2, 1));

		// Choosing row 0 removes the translation, so a newly opened reader shows empty English
		// text.
		list.performItemClick(null, 0, 0);
		assertEquals("none_none", new com.app.ibadat.utils.Formatter(picker).convertSelectedTranslationFileName());
		reader = Robolectric.buildActivity(TranslateQuranActivity.class, openIntent(index, 1)).setup().get();
		run(100);
		assertEquals("", english(reader, 2, 1));
	}

	@Test
	public void transliterationIsDownloadedOnTheFirstSwitchOnAndShownInItsFont() throws Exception {
		ReadingQuranActivity index = Robolectric.buildActivity(ReadingQuranActivity.class).setup().get();
		android.widget.ToggleButton toggle = (android.widget.ToggleButton) index.findViewById(R.id.transliteration_toggle);
		// The first switch-on starts the transliteration download; the preference turns true only
		// when it is done.
		toggle.setChecked(true);
		Host.await(() -> prefs.getIsTransliterationActive());
		TranslateQuranActivity reader = Robolectric.buildActivity(TranslateQuranActivity.class, openIntent(index, 0)).setup().get();
		run(100);
		// Transliteration takes the English text view of the row.
		assertEquals("Bismi Allahi alrrahmani alrraheemi", english(reader, 1, 1));
		// The row gets a typeface of its own.
		assertNotNull(((TextView) ayaRow(reader, 1, 1).findViewById(R.id.desc_in_english_textview)).getTypeface());
		toggle.setChecked(false);
		assertFalse(prefs.getIsTransliterationActive());
	}

	@Test
	public void lockedSurahsPromoteSharingWhichUnlocksAndOnlyASubscriptionUnlocksAll() throws Exception {
		ReadingQuranActivity index = Robolectric.buildActivity(ReadingQuranActivity.class).setup().get();
		// The toast marks the end of the index's validity check, after which the device counts as
		// unpaid.
		Host.await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
		assertFalse("the validity check answers unpaid", prefs.getIsValidOperatorUser());
		// Row 3 opens surah 4, beyond the single free surah, so play brings the sharing promotion
		// instead of audio.
		TranslateQuranActivity reader = Robolectric.buildActivity(TranslateQuranActivity.class, openIntent(index, 3)).setup().get();
		run(100);
		reader.findViewById(R.id.play_imageview).performClick();
		android.app.Dialog promotion = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(promotion.isShowing());
		promotion.findViewById(R.id.wtsapp_linear).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult invite = shadowOf(reader).getNextStartedActivityForResult();
		// The share is a chooser whose inner intent targets the WhatsApp package.
		assertEquals("com.whatsapp", ((Intent) invite.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
		// A successful share raises the free count from 1 to 4, 1 plus the step of 3.
		shadowOf(reader).receiveResult(invite.intent, Activity.RESULT_OK, null);
		assertEquals("the next free surahs", 4, prefs.getDefaultFreeSurah());

		backend.setSubscribed("device-1", true);
		try {
			// Clearing the last check date makes the next index ask the backend again rather than
			// reuse the earlier unpaid answer.
			prefs.setValidityServiceHitDate(0);
			ReadingQuranActivity again = Robolectric.buildActivity(ReadingQuranActivity.class).setup().get();
			Host.await(() -> prefs.getIsValidOperatorUser());
			ListView list = (ListView) again.findViewById(R.id.quran_listview);
			// Once subscribed, even row 100, surah 101, shows the unlocked background.
			assertEquals(R.drawable.surah_name_pressed_unpressed_button,
					shadowOf(list.getAdapter().getView(100, null, list).findViewById(R.id.surah_board_relative).getBackground()).getCreatedFromResId());
		} finally {
			backend.setSubscribed("device-1", false);
		}
	}

	@Test
	public void theEndOfASurahStartsTheNextWhichIfLockedPromotesSharing() throws Exception {
		// When surah 1 ends, the reader moves on to page 1, surah 2.
		assertEquals(1, playAlFatihahToItsEnd());
		run(2500);
		// Surah 2 is locked with one free surah, so instead of a missing-file toast the sharing
		// promotion with its share buttons appears.
		assertNotEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.no_file_found),
				org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.wtsapp_linear));
	}

	/** Plays surah 1 to its end and gives the page the reader is on then. */
	private int playAlFatihahToItsEnd() throws Exception {
		ReadingQuranActivity index = Robolectric.buildActivity(ReadingQuranActivity.class).setup().get();
		TranslateQuranActivity reader = Robolectric.buildActivity(TranslateQuranActivity.class, openIntent(index, 0)).setup().get();
		run(100);
		reader.findViewById(R.id.play_imageview).performClick();
		run(16000);
		return ((ViewPager) reader.findViewById(R.id.myfivepanelpager)).getCurrentItem();
	}

	@Test
	public void recordAudioSavesTheFileToTheCache() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		java.util.List<String> urls = java.util.Collections.singletonList(backend.url() + "files/voices/1_1.m4a");
		// The task downloads the URLs into a cache file named after its last argument plus ".mp3",
		// in either the external or the internal cache.
		new com.app.ibadat.asynctask.RecordAudioAsyncTask(urls, activity, "tone").execute();
		java.io.File external = new java.io.File(activity.getExternalCacheDir(), "tone.mp3");
		java.io.File internal = new java.io.File(activity.getCacheDir(), "tone.mp3");
		Host.await(() -> external.length() > 0 || internal.length() > 0);
		Host.await(() -> "downloaded".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

		// Old toasts are cleared so the null check below sees only what the failed download
		// showed.
		org.robolectric.shadows.ShadowToast.reset();
		android.os.AsyncTask<String, Integer, String> missing = new com.app.ibadat.asynctask.RecordAudioAsyncTask(
				java.util.Collections.singletonList(backend.url() + "files/none.m4a"), activity, "none").execute();
		// The task is allowed to finish before checking that it showed no "downloaded" toast.
		Host.await(() -> missing.getStatus() == android.os.AsyncTask.Status.FINISHED);
		assertNull("a failed download is not shown as done", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anotherVoiceWithTheServerDownShowsTheNotReachableDialog() throws Exception {
		prefs.setSelectedVoice(LocalBackend.SECOND_VOICE);
		// Creates the voice's table, so the reader treats the voice as set up and tries to fetch
		// its audio when play is pressed.
		new com.app.ibadat.database.DatabaseCommands(Robolectric.buildActivity(Activity.class).get()).create_table("second_voice", 3);
		ReadingQuranActivity index = Robolectric.buildActivity(ReadingQuranActivity.class).setup().get();
		TranslateQuranActivity reader = Robolectric.buildActivity(TranslateQuranActivity.class, openIntent(index, 0)).setup().get();
		run(100);
		// The backend goes down only after the reader is open, so only the download that play
		// starts meets the outage.
		backend.setDown(true);
		try {
			reader.findViewById(R.id.play_imageview).performClick();
			// Waits for the dialog that has a header view, which carries the could-not-connect
			// text.
			Host.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.comment_header_textview) != null
					&& org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		} finally {
			backend.setDown(false);
		}
		assertEquals(reader.getString(R.string.could_not_connect), ((TextView) org.robolectric.shadows.ShadowDialog
				.getLatestDialog().findViewById(R.id.comment_header_textview)).getText().toString());
	}

	@Test
	public void aVoiceWithoutTimingsForAnAyaTakesTheBuiltInOnes() throws Exception {
		com.app.ibadat.database.DatabaseCommands databaseCommands = new com.app.ibadat.database.DatabaseCommands(Robolectric.buildActivity(Activity.class).get());
		// The built-in word timings of surah 1, aya 1 are taken before any other voice is chosen.
		java.util.ArrayList<Integer> builtIn = databaseCommands.getAyaWords(1, 1).getAyat_time();
		prefs.setSelectedVoice(LocalBackend.SECOND_VOICE);
		databaseCommands.create_table("second_voice", 3);
		// The new voice's table holds no timings, so the same built-in list must come back.
		assertEquals(builtIn, databaseCommands.getAyaWords(1, 1).getAyat_time());
	}

	@Test
	public void pullingTheAyaListDownResetsTheBookmark() throws Exception {
		com.app.ibadat.database.DatabaseCommands databaseCommands = new com.app.ibadat.database.DatabaseCommands(Robolectric.buildActivity(Activity.class).get());
		// Surah 2 starts with a bookmark at aya 4, so a reset is visible as "-1".
		databaseCommands.setBookmarkOfSpecificSurah(2, 4, 1, 0, 0);
		ReadingQuranActivity index = Robolectric.buildActivity(ReadingQuranActivity.class).setup().get();
		TranslateQuranActivity reader = Robolectric.buildActivity(TranslateQuranActivity.class, openIntent(index, 1)).setup().get();
		run(100);
		ListView list = null;
		ViewPager pager = (ViewPager) reader.findViewById(R.id.myfivepanelpager);
		// Picks surah 2's list among the pages the pager keeps alive.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView page = (ListView) pager.getChildAt(i).findViewById(R.id.list_of_surah_listview);
			if ("2".equals(((com.app.ibadat.bean.SurahBean) page.getAdapter().getItem(1)).getSurahNumber()))
				list = page;
		}
		list.setSelection(0); // the list opens at the bookmark; the user scrolls to its top first
		run(100);
		// A 200 dp pull, converted to pixels with the display density.
		float pull = 200 * reader.getResources().getDisplayMetrics().density;
		// Down near the top at y = 1, a move to the pull distance, then up: a pull-down gesture on
		// the list.
		list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 1, 0));
		list.onTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, 10, pull, 0));
		list.onTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, 10, pull, 0));
		run(500);
		// "-1" is the stored value for no bookmark, and the reset is confirmed by a toast.
		assertEquals("-1", databaseCommands.getBookmarkOfSpecificSurah(2).getAya_num());
		assertEquals(reader.getString(R.string.bookmark_reset), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
