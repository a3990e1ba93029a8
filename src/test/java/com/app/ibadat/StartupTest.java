/*
 * Drives the app's startup screens under Robolectric against a local backend from Host.start,
 * checking what the backend records (registrations, push tokens, feedback) as well as what the
 * screens show. Splash either opens the terms or, once they have been accepted, goes straight to
 * Home. Registration, the database copy and the operator text finish off the main thread, so the
 * helpers next, launch and home poll through Host.await instead of asserting at once. Preferences
 * and the app database carry over between activities built in one test, so the order of steps
 * inside a test matters.
 */
package com.app.ibadat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import localbackend.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.app.ibadat.activities.HomeActivity;
import com.app.ibadat.activities.MeccaLiveAudioActivity;
import com.app.ibadat.activities.PrayerAlertScreenActivity;
import com.app.ibadat.activities.PrayerCompassActivity;
import com.app.ibadat.activities.ReadingQuranActivity;
import com.app.ibadat.activities.SplashActivity;
import com.app.ibadat.activities.TasbihActivity;
import com.app.ibadat.activities.TermsAndConditionActivity;
import com.app.ibadat.activities.WallpaperActivity;
import com.app.ibadat.constants.AppConstants;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.database.MySQLiteHelper;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;

/** The app's start: splash, registration, terms, Home and Home's own jobs. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	/**
	 * Tests read the lists this backend records and switch it off with setDown, always turning it
	 * back on in a finally so the later steps in the same test reach it.
	 */
	private LocalBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = Host.start();
	}

	/**
	 * Polls until the activity has started another activity and returns that intent. Robolectric's
	 * getNextStartedActivity removes the intent it returns, so the one-element array carries the
	 * value out of the lambda and the intent is never asked for twice.
	 */
	private static Intent next(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		Host.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/**
	 * Builds Splash through its full lifecycle and returns whatever it opens, which depends on the
	 * registration and terms acceptance already stored.
	 */
	private Intent launch() throws Exception {
		return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
	}

	@Test
	public void firstLaunchRegistersAndOpensTheTermsThenAcceptingIsRemembered() throws Exception {
		// Counted first so the check below asks for exactly one new registration, however many the
		// backend already holds.
		int registrations = backend.registrations.size();
		Intent terms = launch();
		assertEquals(TermsAndConditionActivity.class.getName(), terms.getComponent().getClassName());
		assertEquals(registrations + 1, backend.registrations.size());
		assertEquals("device-1", backend.registrations.get(registrations).getString("device_id"));
		// Registration leaves operator id 1 in the shared preferences, read here through a
		// throwaway Activity's context because the preferences are shared.
		assertEquals("1", new IslamicPortalSharedPrefrences(Robolectric.buildActivity(Activity.class).get()).getOperatorId());

		TermsAndConditionActivity termsActivity = Robolectric.buildActivity(TermsAndConditionActivity.class, terms).setup().get();
		// With the box unchecked, OK must show error_string in the error view and start nothing.
		// Only after checking it does OK open Home.
		termsActivity.findViewById(R.id.ok_textview).performClick();
		assertEquals(View.VISIBLE, termsActivity.findViewById(R.id.error_textview).getVisibility());
		assertEquals(termsActivity.getString(R.string.error_string),
				((TextView) termsActivity.findViewById(R.id.error_textview)).getText().toString());
		assertNull(shadowOf(termsActivity).getNextStartedActivity());
		((CheckBox) termsActivity.findViewById(R.id.terms_and_condition_radio)).setChecked(true);
		termsActivity.findViewById(R.id.ok_textview).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(termsActivity).getNextStartedActivity().getComponent().getClassName());

		assertEquals("the next launch goes straight to Home", HomeActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void cancelOnTheTermsClosesThem() throws Exception {
		// Cancel finishes the terms screen and starts no other screen.
		TermsAndConditionActivity terms = Robolectric.buildActivity(TermsAndConditionActivity.class, launch()).setup().get();
		terms.findViewById(R.id.cancel_textview).performClick();
		assertTrue(terms.isFinishing());
		assertNull(shadowOf(terms).getNextStartedActivity());
	}

	@Test
	public void registrationFailureShowsTheErrorAndRetryRegistersAgain() throws Exception {
		// With the backend down, Splash's registration fails and it shows a dialog with
		// could_not_connect in its header. The finally restores the backend even if the wait times
		// out, so the retry below can reach it.
		backend.setDown(true);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		try {
			Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog error = ShadowDialog.getLatestDialog();
			assertEquals(splash.getString(R.string.could_not_connect),
					((TextView) error.findViewById(R.id.comment_header_textview)).getText().toString());
		} finally {
			backend.setDown(false);
		}
		// Counted after the backend is back, so the retry's single registration is measured on its
		// own.
		int registrations = backend.registrations.size();
		// The error dialog's OK retries registration, and a started activity shows that the retry
		// succeeded.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		assertNotNull(next(splash));
		assertEquals(registrations + 1, backend.registrations.size());
	}

	/**
	 * Builds Home and waits for both jobs it starts: a push token reaching the backend and the
	 * operator text being filled in. Callers get a Home that has finished starting up.
	 */
	private HomeActivity home() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Host.await(() -> backend.pushTokens.size() > 0 && ((TextView) home.findViewById(R.id.operator_textview)).getText().length() > 0);
		return home;
	}

	@Test
	public void homeCopiesTheDatabaseChecksTheVersionAndShowsTheGrid() throws Exception {
		// Stores device-1 as the UDID, so the push token checked below ends in it.
		new IslamicPortalSharedPrefrences(Robolectric.buildActivity(Activity.class).get()).setUDID("device-1");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The database copy runs behind a progress dialog. The dialog is showing right after setup
		// and closed by the time the operator text arrives.
		assertTrue("the copy's progress dialog", ShadowDialog.getLatestDialog().isShowing());
		Host.await(() -> ((TextView) home.findViewById(R.id.operator_textview)).getText().length() > 0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The copied database is opened directly to check the rows the copy and the version check
		// leave: two recorders, the backend's translator first, one thumb row for 2, and voice
		// version 2.
		DatabaseCommands databaseCommands = new DatabaseCommands(home);
		assertTrue(databaseCommands.checkDataBase());
		assertEquals(2, databaseCommands.getAllRecorderList().size());
		assertEquals(LocalBackend.TRANSLATOR, databaseCommands.getAllTranslatorList().get(0).getTranslatorName());
		assertEquals(1, databaseCommands.selectThumbTableData(2).size());
		assertEquals("2", databaseCommands.select_version().getVoiceVersion());
		assertEquals("Welcome from your local operator", ((TextView) home.findViewById(R.id.operator_textview)).getText().toString());
		// These preference values come from the backend's reply: the free surahs, the share
		// schedule 2,5,10, the unpaid flag and a live audio URL built on the backend's own
		// address.
		IslamicPortalSharedPrefrences prefs = new IslamicPortalSharedPrefrences(home);
		assertEquals("the built-in voice's one surah", 1, prefs.getDefaultFreeSurah());
		assertEquals(3, prefs.getNextFreeSurahAfterShare());
		assertEquals("2,5,10", prefs.getShareArray());
		assertFalse("unpaid device", prefs.getIsValidOperatorUser());
		assertEquals(backend.url() + "live/audio", prefs.getMeccaLiveAudioUrl());
		assertEquals("the help overlay on the first visit", View.VISIBLE, home.findViewById(R.id.help_relative).getVisibility());
		home.findViewById(R.id.skip_linear).performClick();
		assertEquals(View.GONE, home.findViewById(R.id.help_relative).getVisibility());

		// Each cell is built straight from the adapter and then clicked by position. The screens
		// and labels arrays pair position i with its label and target screen, so their order must
		// match the grid's.
		GridView grid = (GridView) home.findViewById(R.id.menu_gridview);
		Class<?>[] screens = { ReadingQuranActivity.class, WallpaperActivity.class, PrayerAlertScreenActivity.class,
				TasbihActivity.class, PrayerCompassActivity.class, MeccaLiveAudioActivity.class };
		int[] labels = { R.string.quran_recital, R.string.wallpapers, R.string.prayer_alert, R.string.tasbih,
				R.string.menu_prayer_compass, R.string.mecca_live };
		for (int i = 0; i < screens.length; i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			assertEquals(home.getString(labels[i]), ((TextView) item.findViewById(R.id.menu_item_textview)).getText().toString());
			assertEquals(View.VISIBLE, item.findViewById(R.id.menu_item_textview).getVisibility());
			assertNotNull(item.findViewById(R.id.menu_item_imageview).getBackground());
			grid.performItemClick(item, i, i);
			// Taking the intent removes it from the queue, so each pass through the loop sees only
			// the screen its own click opened.
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		assertFalse("Back from a feature returns to Home", home.isFinishing());
		Host.await(() -> backend.pushTokens.size() > 0);
		// The last token in the list is the one this Home sent.
		String token = backend.pushTokens.get(backend.pushTokens.size() - 1);
		assertEquals("the push registration's id", AppConstants.REG_ID + "|device-1", token);
		assertFalse(AppConstants.REG_ID.isEmpty());
		// A second Home built here keeps the help hidden, because skipping it was stored.
		assertEquals("help shows once", View.GONE, home().findViewById(R.id.help_relative).getVisibility());

		// Deleting the database and putting a directory at its path makes the next copy fail. Home
		// then toasts memory_error and finishes, and it clears the path so a later start copies
		// again.
		home.deleteDatabase(MySQLiteHelper.DATABASE_NAME);
		home.getDatabasePath(MySQLiteHelper.DATABASE_NAME).mkdirs(); // the copy cannot be written
		HomeActivity full = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Host.await(() -> full.isFinishing());
		assertEquals(home.getString(R.string.memory_error), ShadowToast.getTextOfLatestToast());
		assertFalse("the next start copies again", home.getDatabasePath(MySQLiteHelper.DATABASE_NAME).exists());
	}

	@Test
	public void homeDrawerShowsTheTermsSendsFeedbackAndUnsubscribes() throws Exception {
		HomeActivity home = home();
		// accept_textview shows the terms in an alert dialog.
		home.findViewById(R.id.accept_textview).performClick();
		Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		home.findViewById(R.id.feedback_linear).performClick();
		WebView form = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.feedback_webview);
		// The feedback dialog's web form reaches the app through the JavaScript interface named
		// feedback. The test calls that interface directly, as the page would.
		HomeActivity.FeedbackForm answers = (HomeActivity.FeedbackForm) shadowOf(form).getJavascriptInterface("feedback");
		int kept = backend.feedback.size();
		// A blank second answer must send nothing. Idling the main looper first runs anything the
		// call posted, so the count check is not early.
		answers.send("For the Quran", " ", "More voices");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("an empty answer is refused", kept, backend.feedback.size());
		answers.send("For the Quran", "Yes", "More voices");
		Host.await(() -> backend.feedback.size() == kept + 1);
		assertEquals("Yes", backend.feedback.get(kept).getString("answer2"));

		// Unsubscribe is checked only by the SMS intent it starts, not by any backend call.
		home.findViewById(R.id.unsubscribe_relative).performClick();
		Intent sms = next(home);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:5050", sms.getDataString());
		assertEquals("STOP IBADAT", sms.getStringExtra("sms_body"));
	}
}
