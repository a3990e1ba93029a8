/*
 * Exercises the tasbih counter and the Mecca live audio and video screens under Robolectric with a
 * fresh local backend. setUp writes the backend's live audio and video URLs into the shared
 * preferences before any screen reads them. The tasbih test taps the counter and reads text and
 * bead backgrounds through small helpers. The Mecca tests share playPauseResumeAndLeave, which
 * reads the activity's audioStreamer by reflection to follow the MediaPlayer it plays on as newer
 * copies of the stream replace it. Its waits idle the main looper by hand rather than advancing
 * the clock.
 */
package com.app.ibadat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import localbackend.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.app.ibadat.activities.MeccaLiveAudioActivity;
import com.app.ibadat.activities.MeccaLiveVideoWebviewActivity;
import com.app.ibadat.activities.TasbihActivity;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.helper.StreamingMediaPlayer;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

/** The tasbih counter and Mecca live. */
@RunWith(RobolectricTestRunner.class)
public class TasbihAndMeccaTest {
	private LocalBackend backend;
	/**
	 * Built on a throwaway Activity's context. Every screen a test builds reads these same
	 * preferences.
	 */
	private IslamicPortalSharedPrefrences prefs;

	@Before
	public void setUp() throws Exception {
		backend = Host.start();
		prefs = new IslamicPortalSharedPrefrences(Robolectric.buildActivity(Activity.class).get());
		prefs.setMeccaLiveAudioUrl(backend.url() + "live/audio");
		// The video test later overwrites this URL with a web page URL to take the other branch.
		prefs.setMeccaLiveVideoUrl(backend.url() + "live/video.m3u8");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * A bead counts as lit only when its background was inflated from tasbih_bead_sel. Any other
	 * drawable, or none, means unlit.
	 */
	private static boolean lit(Activity activity, int bead) {
		return shadowOf(activity.findViewById(bead).getBackground()).getCreatedFromResId() == R.drawable.tasbih_bead_sel;
	}

	/**
	 * Uses window coordinates, so the counter and beads under different parents can be compared on
	 * one plane.
	 */
	private static Rect bounds(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
	}

	@Test
	public void eachTapCountsLightsABeadAndThePhrasesWrapAfterThirtyThree() {
		TasbihActivity tasbih = Robolectric.buildActivity(TasbihActivity.class).setup().get();
		assertEquals("the help overlay on the first visit", View.VISIBLE, tasbih.findViewById(R.id.help_scrren).getVisibility());
		// One ACTION_DOWN touch at (5, 5) on the help overlay is enough to hide it.
		tasbih.findViewById(R.id.help_scrren).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.GONE, tasbih.findViewById(R.id.help_scrren).getVisibility());

		tasbih.findViewById(R.id.handle).performClick();
		// Advancing the main looper 500 ms lets the drawer's opening run before isOpened is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue("the share drawer opens", ((MultiDirectionSlidingDrawer) tasbih.findViewById(R.id.drawer1)).isOpened());

		View counter = tasbih.findViewById(R.id.allah_number_relative);
		// Bead ids are looked up by the names bead1 to bead33. Each bead must be laid out with a
		// width and must not overlap the counter.
		for (int bead = 1; bead <= 33; bead++) {
			View view = tasbih.findViewById(tasbih.getResources().getIdentifier("bead" + bead, "id", tasbih.getPackageName()));
			assertTrue(view.getWidth() > 0);
			assertFalse("bead " + bead + " shows beside the counter", Rect.intersects(bounds(counter), bounds(view)));
		}
		counter.performClick();
		assertEquals("1", text(tasbih, R.id.allah_number_textview2));
		assertTrue(lit(tasbih, R.id.bead1));
		assertFalse(lit(tasbih, R.id.bead2));
		// Taps 2 to 33 complete the first round: the count reads 33, the last bead is lit, and the
		// first phrase is still shown.
		for (int tap = 2; tap <= 33; tap++)
			counter.performClick();
		assertEquals("33", text(tasbih, R.id.allah_number_textview2));
		assertTrue(lit(tasbih, R.id.bead33));
		assertEquals("Subhan'Allah", text(tasbih, R.id.allah_name_english_textview));
		// Tap 34 moves to the next phrase and restarts the count at 1, so bead 2 is dark again.
		counter.performClick();
		assertEquals("the next phrase", "Alhamdulillah", text(tasbih, R.id.allah_name_english_textview));
		assertEquals("1", text(tasbih, R.id.allah_number_textview2));
		assertFalse(lit(tasbih, R.id.bead2));
		// Taps 35 to 66 finish the second round and 67 to 99 the third, leaving the third phrase.
		// Tap 100 then wraps back to the first phrase.
		for (int tap = 35; tap <= 99; tap++)
			counter.performClick();
		assertEquals("All\u0101huAkbar", text(tasbih, R.id.allah_name_english_textview));
		counter.performClick();
		assertEquals("after the third phrase the first again", "Subhan'Allah", text(tasbih, R.id.allah_name_english_textview));

		// Reset clears the count and the beads, and the next tap starts over at phrase one with
		// count 1.
		tasbih.findViewById(R.id.reset_textview).performClick();
		assertEquals("0", text(tasbih, R.id.allah_number_textview2));
		assertFalse(lit(tasbih, R.id.bead1));
		counter.performClick();
		assertEquals("1", text(tasbih, R.id.allah_number_textview2));
		assertEquals("Subhan'Allah", text(tasbih, R.id.allah_name_english_textview));

		// Back is sent straight to onKeyDown and must finish the screen.
		tasbih.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(tasbih.isFinishing());
	}

	/**
	 * Plays the live stream on one player, then on newer copies and after a dropped connection; pauses
	 * and resumes it, and Back ends the stream.
	 */
	private void playPauseResumeAndLeave(MeccaLiveAudioActivity mecca) throws Exception {
		View play = mecca.findViewById(R.id.mecca_play_imageview);
		play.performClick();
		// Play first shows a 0 to 100 percentage bar while buffering. The wait then lasts until
		// the button shows pause_mecca.
		assertEquals("buffering", View.VISIBLE, mecca.findViewById(R.id.progress_bar_layout_container).getVisibility());
		ProgressBar progress = (ProgressBar) mecca.findViewById(R.id.progess_bar);
		assertFalse("a bar that shows the percentage", progress.isIndeterminate());
		assertEquals(100, progress.getMax());
		Host.await(() -> shadowOf(play.getBackground()).getCreatedFromResId() == R.drawable.pause_mecca);
		// audioStreamer is private and is read by reflection each time, because the player inside
		// it can be swapped.
		Field streamer = MeccaLiveAudioActivity.class.getDeclaredField("audioStreamer");
		streamer.setAccessible(true);
		MediaPlayer player = ((StreamingMediaPlayer) streamer.get(mecca)).getMediaPlayer();
		// After 2000 ms of play the same player is still in use and the backend counts exactly one
		// listener.
		Host.runFor(2000);
		assertSame("one player", player, ((StreamingMediaPlayer) streamer.get(mecca)).getMediaPlayer());
		assertTrue(player.isPlaying());
		assertEquals(1, backend.liveListeners.get());
		play.performClick();
		assertEquals("paused", R.drawable.play_mecca, shadowOf(play.getBackground()).getCreatedFromResId());
		assertFalse(player.isPlaying());
		player.seekTo(14000); // near the copy's end a newer copy takes over
		// The wait ends only when audioStreamer holds a different player, and the old player must
		// then be in state END.
		awaitWithTheClockHeld(() -> ((StreamingMediaPlayer) streamer.get(mecca)).getMediaPlayer() != player);
		MediaPlayer next = ((StreamingMediaPlayer) streamer.get(mecca)).getMediaPlayer();
		assertEquals("the old player is released", ShadowMediaPlayer.State.END, shadowOf(player).getState());
		backend.dropLiveListeners(); // the app reconnects and plays the new stream
		// This wait needs one listener again and a player that is not null, not the player from
		// before the drop, and already STARTED.
		awaitWithTheClockHeld(() -> {
			MediaPlayer now = ((StreamingMediaPlayer) streamer.get(mecca)).getMediaPlayer();
			return backend.liveListeners.get() == 1 && now != null && now != next
					&& shadowOf(now).getState() == ShadowMediaPlayer.State.STARTED;
		});
		MediaPlayer playing = ((StreamingMediaPlayer) streamer.get(mecca)).getMediaPlayer();
		play.performClick();
		assertEquals("resumed", R.drawable.pause_mecca, shadowOf(play.getBackground()).getCreatedFromResId());
		assertTrue(playing.isPlaying());
		mecca.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(mecca.isFinishing());
		// The stream ends on another thread, so this loop sleeps up to 400 times 25 ms, about 10
		// s, for the listener count to reach zero.
		for (int i = 0; i < 400 && backend.liveListeners.get() > 0; i++)
			Thread.sleep(25);
		assertEquals("Back ends the stream", 0, backend.liveListeners.get());
	}

	/**
	 * Lets the stream's threads run and the main looper take what they post, its clock held: once
	 * the clock passes the end of the screen's first fade, Robolectric's view animation spins.
	 */
	private static void awaitWithTheClockHeld(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		// Waits up to 400 rounds of idle plus a 25 ms sleep, about 10 s. idle runs only tasks
		// already due and does not move the looper clock, and the final assert fails the test if
		// the time runs out.
		for (int i = 0; i < 400 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(condition.call());
	}

	@Test
	public void meccaLiveStreamsPausesResumesAndStopsOnBack() throws Exception {
		playPauseResumeAndLeave(Robolectric.buildActivity(MeccaLiveAudioActivity.class).setup().get());
	}

	@Test
	public void withoutAConnectionMeccaLiveSaysSoAndPlaysOnceItIsBack() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) Robolectric.buildActivity(Activity.class).get()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network, play only toasts could_not_connect. The saved NetworkInfo is
		// then put back, and the same screen must play normally.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MeccaLiveAudioActivity mecca = Robolectric.buildActivity(MeccaLiveAudioActivity.class).setup().get();
		mecca.findViewById(R.id.mecca_play_imageview).performClick();
		assertEquals(mecca.getString(R.string.could_not_connect), ShadowToast.getTextOfLatestToast());
		shadowOf(connectivity).setActiveNetworkInfo(online);
		playPauseResumeAndLeave(mecca);
	}

	@Test
	public void theVideoButtonOpensTheStreamOrTheVideoPage() {
		MeccaLiveAudioActivity mecca = Robolectric.buildActivity(MeccaLiveAudioActivity.class).setup().get();
		// The backend's .m3u8 URL goes out as an ACTION_VIEW intent on that URL. The page URL set
		// below instead opens MeccaLiveVideoWebviewActivity, which loads it in its WebView.
		mecca.findViewById(R.id.mecca_video_button).performClick();
		Intent stream = shadowOf(mecca).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, stream.getAction());
		assertEquals(backend.url() + "live/video.m3u8", stream.getDataString());

		prefs.setMeccaLiveVideoUrl("https://www.youtube.com/watch?v=live");
		mecca = Robolectric.buildActivity(MeccaLiveAudioActivity.class).setup().get();
		mecca.findViewById(R.id.mecca_video_button).performClick();
		Intent page = shadowOf(mecca).getNextStartedActivity();
		assertEquals(MeccaLiveVideoWebviewActivity.class.getName(), page.getComponent().getClassName());
		MeccaLiveVideoWebviewActivity video = Robolectric.buildActivity(MeccaLiveVideoWebviewActivity.class, page).setup().get();
		assertEquals("https://www.youtube.com/watch?v=live",
				shadowOf((android.webkit.WebView) video.findViewById(R.id.video_webview)).getLastLoadedUrl());
	}
}
