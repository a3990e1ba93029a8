/*
 * Checks each sharing route against the local backend: the footer buttons of every main screen
 * posting to Facebook and Twitter and starting WhatsApp, SMS and mail intents, sharing an aya from
 * its long press, the Facebook invitation screen, and the share prompt at the end of a surah.
 * setUp logs Facebook out and clears the Twitter singleton by reflection, so each test starts
 * signed out. approveOnTwitter completes Twitter sign-in by following the backend's redirect into
 * the app's web view client. Posts, tweets and invitations are read back from the backend's
 * recorded lists, indexed by each list's size before the action.
 */
package com.app.ibadat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import localbackend.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.app.ibadat.activities.FacebookFriendsListActivity;
import com.app.ibadat.activities.HomeActivity;
import com.app.ibadat.activities.MeccaLiveAudioActivity;
import com.app.ibadat.activities.PrayerAlertScreenActivity;
import com.app.ibadat.activities.PrayerCompassActivity;
import com.app.ibadat.activities.ReadingQuranActivity;
import com.app.ibadat.activities.TasbihActivity;
import com.app.ibadat.activities.TranslateQuranActivity;
import com.app.ibadat.activities.WallpaperActivity;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.database.MySQLiteHelper;
import com.app.ibadat.socialnetworking.FacebookAppService;
import com.app.ibadat.socialnetworking.TwitterAppService;

/** Sharing on Facebook, Twitter, WhatsApp, SMS and mail, and the Facebook invitation. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWallpaperManager.class)
public class SharingTest {
	private LocalBackend backend;
	private IslamicPortalSharedPrefrences prefs;

	@Before
	public void setUp() throws Exception {
		backend = Host.start();
		Activity any = Robolectric.buildActivity(Activity.class).get();
		MySQLiteHelper.getInstance(any).copyDatabase();
		new DatabaseCommands(any).create_thumb_table();
		prefs = new IslamicPortalSharedPrefrences(any);
		// Surahs 1 to 3 are free; surah 4, opened in the invitation test, is locked and so brings
		// the promotion.
		prefs.setDefaultFreeSurah(3);
		FacebookAppService.getInstance(any).fbLogout(); // a new install: nobody logged in
		// Clearing the static instance makes the next Twitter use build a new, signed-out service.
		java.lang.reflect.Field twitter = TwitterAppService.class.getDeclaredField("instance");
		twitter.setAccessible(true);
		twitter.set(null, null);
	}

	/**
	 * Advances the main looper's clock so posted UI work and playback timers run.
	 */
	private static void run(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * The caller passes the list size from before its action, so index before is the first new
	 * post.
	 */
	private Map<String, String> awaitPost(int before) throws Exception {
		Host.await(() -> backend.posts.size() > before);
		return backend.posts.get(before);
	}

	/** The user approves the app on Twitter's page, which sends the browser to the app's callback. */
	private static void approveOnTwitter() throws Exception {
		// Waits for the sign-in dialog whose content root holds a WebView as its first child.
		Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof WebView);
		WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		// Requests the page the web view last loaded without following redirects, so the Location
		// header is the app's callback; passing it to the web view client finishes sign-in as a
		// browser would.
		HttpURLConnection authorize = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
		authorize.setInstanceFollowRedirects(false);
		String callback = authorize.getHeaderField("Location");
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback);
	}

	@Test
	public void everyScreensFooterPostsItsTextOnFacebookAndTwitter() throws Exception {
		// Each row holds the screen class, the string expected in Facebook, WhatsApp and SMS
		// shares, and the string expected in the tweet.
		Object[][] screens = { { HomeActivity.class, R.string.home_screen_share, R.string.home_screen_share },
				{ PrayerAlertScreenActivity.class, R.string.social_prayer_alert_content, R.string.twitter_social_prayer_alert_content },
				{ PrayerCompassActivity.class, R.string.social_prayer_compass_content, R.string.twittwe_social_prayer_compass_content },
				{ TasbihActivity.class, R.string.social_tasbih_content, R.string.twitter_social_tasbih_content },
				{ MeccaLiveAudioActivity.class, R.string.social_mecca_live_content, R.string.twitter_social_mecca_live_content },
				{ WallpaperActivity.class, R.string.social_wallpaper_content, R.string.twitter_social_wallpaper_content },
				{ ReadingQuranActivity.class, R.string.social_quran_content, R.string.twitter_social_quran_content } };
		// Only the first screen needs Twitter approval; the sign-in carries over to the later
		// screens in this test.
		boolean signedIn = false;
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
			run(200);
			String text = activity.getString((Integer) screen[1]);
			int posts = backend.posts.size();
			activity.findViewById(R.id.fb_footer_linear).performClick();
			assertTrue(screen[0] + " posts", awaitPost(posts).get("message").startsWith(text));
			// Footer posts go to the user's own feed.
			assertEquals("me/feed", backend.posts.get(posts).get("target"));

			int tweets = backend.tweets.size();
			activity.findViewById(R.id.twitter_footer_linear).performClick();
			if (!signedIn) {
				approveOnTwitter();
				signedIn = true;
			}
			Host.await(() -> backend.tweets.size() > tweets);
			assertTrue(backend.tweets.get(tweets).startsWith(activity.getString((Integer) screen[2])));

			activity.findViewById(R.id.whatsapp_footer_linear).performClick();
			// WhatsApp is opened through a chooser, so the real intent is the inner EXTRA_INTENT.
			Intent whatsapp = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("com.whatsapp", whatsapp.getPackage());
			assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).startsWith(text));
			activity.findViewById(R.id.sms_footer_linear).performClick();
			assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body").startsWith(text));
			activity.findViewById(R.id.gmail_footer_linear).performClick();
			assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
		}
	}

	@Test
	public void aLoginRefusedOnFacebookPostsNothing() throws Exception {
		TasbihActivity tasbih = Robolectric.buildActivity(TasbihActivity.class).setup().get();
		// With Facebook refusing the login, the tap shows the second could-not-connect toast and
		// records no post.
		backend.setRefuseLogin(true);
		try {
			int posts = backend.posts.size();
			tasbih.findViewById(R.id.fb_footer_linear).performClick();
			Host.await(() -> tasbih.getString(R.string.could_not_connect2).equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(posts, backend.posts.size());
		} finally {
			backend.setRefuseLogin(false);
		}
	}

	/**
	 * Opens the index, clicks the given row and builds the reader from the intent it started.
	 */
	private TranslateQuranActivity reader(int row) {
		ReadingQuranActivity index = Robolectric.buildActivity(ReadingQuranActivity.class).setup().get();
		ListView list = (ListView) index.findViewById(R.id.quran_listview);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		TranslateQuranActivity reader = Robolectric.buildActivity(TranslateQuranActivity.class,
				shadowOf(index).getNextStartedActivity()).setup().get();
		run(200);
		return reader;
	}

	/**
	 * Finds the live page whose item 1 belongs to the given surah, or null.
	 */
	private static ListView page(TranslateQuranActivity reader, String surah) {
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) reader.findViewById(R.id.myfivepanelpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.list_of_surah_listview);
			if (surah.equals(((com.app.ibadat.bean.SurahBean) list.getAdapter().getItem(1)).getSurahNumber()))
				return list;
		}
		return null;
	}

	@Test
	public void anAyaIsSharedFromItsLongPress() throws Exception {
		TranslateQuranActivity reader = reader(0);
		ListView ayas = page(reader, "1");
		// A long press at position 2 on surah 1's page opens the share dialog for that row.
		ayas.getOnItemLongClickListener().onItemLongClick(ayas, null, 2, 2);
		Dialog share = ShadowDialog.getLatestDialog();
		assertNotNull(share.findViewById(R.id.copy_footer_linear));
		// The row's Arabic text, which every share route below must carry.
		String arabic = ((com.app.ibadat.bean.SurahBean) ayas.getAdapter().getItem(2)).getSurahDescriptionInArabic();

		share.findViewById(R.id.copy_footer_linear).performClick();
		ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(arabic));
		// The dialog is opened again before each route, so every route starts from a new dialog.
		ayas.getOnItemLongClickListener().onItemLongClick(ayas, null, 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.whatsapp_footer_linear).performClick();
		Intent whatsapp = shadowOf(reader).getNextStartedActivity();
		// The share may come as a chooser or as the direct intent; both are handled.
		whatsapp = whatsapp.hasExtra(Intent.EXTRA_INTENT) ? (Intent) whatsapp.getParcelableExtra(Intent.EXTRA_INTENT) : whatsapp;
		assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).contains(arabic));
		ayas.getOnItemLongClickListener().onItemLongClick(ayas, null, 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.sms_footer_linear).performClick();
		assertTrue(shadowOf(reader).getNextStartedActivity().getStringExtra("sms_body").contains(arabic));
		ayas.getOnItemLongClickListener().onItemLongClick(ayas, null, 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.gmail_footer_linear).performClick();
		assertNotNull(shadowOf(reader).getNextStartedActivity());

		ayas.getOnItemLongClickListener().onItemLongClick(ayas, null, 2, 2);
		int posts = backend.posts.size();
		ShadowDialog.getLatestDialog().findViewById(R.id.fb_footer_linear).performClick();
		assertTrue(awaitPost(posts).get("message").contains(arabic));
	}

	@Test
	public void theFacebookInvitationListsGroupsAndFriendsPagedAndReachesThem() throws Exception {
		// Row 3 is surah 4, locked at three free surahs, so play brings the promotion, whose
		// Facebook button opens the friends list.
		TranslateQuranActivity reader = reader(3);
		reader.findViewById(R.id.play_imageview).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.fb_linear).performClick();
		Intent[] list = new Intent[1];
		// The one-element array lets the lambda keep the intent it found.
		Host.await(() -> (list[0] = shadowOf(reader).getNextStartedActivity()) != null);
		assertEquals(FacebookFriendsListActivity.class.getName(), list[0].getComponent().getClassName());
		FacebookFriendsListActivity friends = Robolectric.buildActivity(FacebookFriendsListActivity.class, list[0]).setup().get();
		ListView groupList = (ListView) friends.findViewById(R.id.fb_group_listview);
		ListView friendList = (ListView) friends.findViewById(R.id.fb_frinds_listview);
		assertEquals(3, groupList.getAdapter().getCount());
		// Friends come in pages: 50 first, and scrolling to the last row loads up to 60; a further
		// scroll must not load the last page twice.
		assertEquals("the first page", 50, friendList.getAdapter().getCount());
		friendList.setSelection(49);
		Host.await(() -> friendList.getAdapter().getCount() == 60);
		friendList.setSelection(59);
		Host.runFor(2000);
		assertEquals("the last page comes once", 60, friendList.getAdapter().getCount());

		int invitations = backend.invitations.size();
		friendList.getAdapter().getView(5, null, friendList).findViewById(R.id.invite_textview).performClick();
		Host.await(() -> backend.invitations.size() > invitations);
		// A friend invitation goes to that friend's app requests, here friend 5.
		assertEquals("friend5/apprequests", backend.invitations.get(invitations).get("target"));
		Host.await(() -> ShadowToast.showedToast(friends.getString(R.string.invitation_sent)));

		int posts = backend.posts.size();
		groupList.getAdapter().getView(1, null, groupList).findViewById(R.id.invite_textview).performClick();
		// the first post asks for the publish permission; granting it brings the invitation back
		Host.await(() -> shadowOf(reader).getNextStartedActivity() != null);
		// Tapping the group again after the permission step makes the post to group 1's feed,
		// after which the friends screen closes.
		groupList.getAdapter().getView(1, null, groupList).findViewById(R.id.invite_textview).performClick();
		assertEquals("group1/feed", awaitPost(posts).get("target"));
		Host.await(() -> friends.isFinishing());
	}

	@Test
	public void theEndOfSurahShareMarksItSharedAndGoesOnAndARefusedPostLetsTheButtonsWorkAgain() throws Exception {
		// With this share array the end of surah 1 shows the share prompt and the reader stays on
		// its page.
		prefs.setShareArray("1");
		TranslateQuranActivity reader = reader(0);
		reader.findViewById(R.id.play_imageview).performClick();
		run(16000);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) reader.findViewById(R.id.myfivepanelpager);
		assertEquals("the share prompt holds the reader", 0, pager.getCurrentItem());
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		View facebook = prompt.findViewById(R.id.fb_linear);
		// The refused post shows a could-not-connect toast, and the same button must still work
		// afterwards.
		backend.setRefusePosts(true);
		try {
			facebook.performClick();
			Host.await(() -> ShadowToast.showedToast(reader.getString(R.string.could_not_connect)));
		} finally {
			backend.setRefusePosts(false);
		}
		int posts = backend.posts.size();
		facebook.performClick();
		awaitPost(posts);
		// A successful post moves the reader on to page 1 and marks surah 1 as shared.
		Host.await(() -> pager.getCurrentItem() == 1);
		DatabaseCommands databaseCommands = new DatabaseCommands(reader);
		// The permission data is read before checking surah 1's shared flag.
		databaseCommands.readPermission();
		assertTrue("surah 1 is marked shared", databaseCommands.checkIsSharedOfSpecificSurah(1));
	}

	@Test
	public void aTweetAtTheEndOfASurahAlsoMarksItShared() throws Exception {
		prefs.setShareArray("1");
		TranslateQuranActivity reader = reader(0);
		reader.findViewById(R.id.play_imageview).performClick();
		run(16000);
		int tweets = backend.tweets.size();
		// This prompt button leads to Twitter sign-in; once approved, a tweet starting with the
		// completion text is sent and the reader moves on.
		ShadowDialog.getLatestDialog().findViewById(R.id.wtsapp_linear).performClick();
		run(100);
		approveOnTwitter();
		Host.await(() -> backend.tweets.size() > tweets);
		assertTrue(backend.tweets.get(tweets).startsWith("I have Completed Surah 1"));
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) reader.findViewById(R.id.myfivepanelpager);
		Host.await(() -> pager.getCurrentItem() == 1);
		DatabaseCommands databaseCommands = new DatabaseCommands(reader);
		databaseCommands.readPermission();
		assertTrue(databaseCommands.checkIsSharedOfSpecificSurah(1));
	}
}
