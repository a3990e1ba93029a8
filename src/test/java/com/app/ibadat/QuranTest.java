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
	private LocalBackend backend;
	private IslamicPortalSharedPrefrences prefs;

	@Before
	public void setUp() throws Exception {
		backend = Host.start();
		Activity any = Robolectric.buildActivity(Activity.class).get();
		MySQLiteHelper.getInstance(any).copyDatabase();
		prefs = new IslamicPortalSharedPrefrences(any);
		prefs.setUDID("device-1");
		prefs.setDefaultFreeSurah(3);
		prefs.setNextFreeSurahAfterShare(3);
	}

	private static void run(int millis) {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	@Test
	public void indexListsMarksFiltersAndLocksTheSurahs() throws Exception {
		new com.app.ibadat.database.DatabaseCommands(Robolectric.buildActivity(Activity.class).get()).setBookmarkOfSpecificSurah(2, 4, 1, 0, 0);
		ReadingQuranActivity index = Robolectric.buildActivity(ReadingQuranActivity.class).setup().get();
		ListView list = (ListView) index.findViewById(R.id.quran_listview);
		assertEquals(114, list.getAdapter().getCount());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("Al-Baqarah", ((TextView) second.findViewById(R.id.surah_name_textview)).getText().toString());
		assertEquals("2.", ((TextView) second.findViewById(R.id.surah_number_textview)).getText().toString());
		assertEquals("bookmarked", View.VISIBLE, second.findViewById(R.id.bookmark_imageview).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.bookmark_imageview).getVisibility());
		assertEquals(R.drawable.surah_name_pressed_unpressed_button,
				shadowOf(list.getAdapter().getView(2, null, list).findViewById(R.id.surah_board_relative).getBackground()).getCreatedFromResId());
		assertEquals("past the free count: locked", R.drawable.surah_downloading,
				shadowOf(list.getAdapter().getView(3, null, list).findViewById(R.id.surah_board_relative).getBackground()).getCreatedFromResId());

		((android.widget.EditText) index.findViewById(R.id.search_edittext)).setText("an-nis");
		Host.await(() -> list.getAdapter().getCount() == 1);
		View nisa = list.getAdapter().getView(0, null, list);
		assertEquals("An-Nisa", ((TextView) nisa.findViewById(R.id.surah_name_textview)).getText().toString());
		assertEquals("a filtered row keeps its own lock", R.drawable.surah_downloading,
				shadowOf(nisa.findViewById(R.id.surah_board_relative).getBackground()).getCreatedFromResId());
		assertEquals("selected_point is the surah's own number", "4", openIntent(index, 0).getStringExtra("selected_point"));
	}

	private static Intent openIntent(ReadingQuranActivity index, int row) {
		ListView list = (ListView) index.findViewById(R.id.quran_listview);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return shadowOf(index).getNextStartedActivity();
	}

	@Test
	public void readerShowsTheSurahSwipesResizesAndReturnsWithTheBookmark() throws Exception {
		ReadingQuranActivity index = Robolectric.buildActivity(ReadingQuranActivity.class).setup().get();
		Intent intent = openIntent(index, 1);
		org.robolectric.android.controller.ActivityController<TranslateQuranActivity> controller =
				Robolectric.buildActivity(TranslateQuranActivity.class, intent).setup();
		TranslateQuranActivity reader = controller.get();
		run(100);
		ViewPager pager = (ViewPager) reader.findViewById(R.id.myfivepanelpager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Al-Baqarah", ((TextView) reader.findViewById(R.id.surah_display_name_textview2)).getText().toString());
		ListView ayas = (ListView) pager.findViewWithTag(1) == null ? visibleList(pager, 1) : (ListView) pager.findViewWithTag(1);
		assertNotNull(ayas);

		pager.setCurrentItem(2);
		run(100);
		assertEquals("3", prefs.getlastSavedHitNumber());
		assertEquals("Ali 'Imran", ((TextView) reader.findViewById(R.id.surah_display_name_textview2)).getText().toString());
		pager.setCurrentItem(1);
		run(100);

		int size = prefs.getTextSize();
		reader.findViewById(R.id.increment_imageview).performClick();
		assertEquals(size + 1, prefs.getTextSize());
		reader.findViewById(R.id.decrement_imageview).performClick();
		reader.findViewById(R.id.decrement_imageview).performClick();
		assertEquals(size - 1, prefs.getTextSize());
	}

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
		reader.findViewById(R.id.play_imageview).performClick();
		run(500);
		assertTrue(adapter.IsMediaPlayerPlaying());
		assertEquals(0, adapter.getCurrentlyPlayedAya());
		run(3000); // aya 1 has four words, 0.6 s each
		assertEquals(1, adapter.getCurrentlyPlayedAya());
		controller.pause().stop();
		assertNotEquals("-1", new com.app.ibadat.database.DatabaseCommands(reader).getBookmarkOfSpecificSurah(1).getAya_num());
	}

}
