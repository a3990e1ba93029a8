/*
 * Streams live audio behind an animated, cycling background and offers share buttons plus a way to
 * open a live video feed. A connected play tap runs startProgressDialog and startStreamingAudio
 * together. A once-a-second timer polls isBufferDone, which onBufferingUpdate or setIsBufferDone
 * sets; once it is set, the timer hides the panel and starts the background cycle through
 * startAnimationFirstTime and repeatWithFadeIn. Later play taps pause or resume through isPlaying,
 * and share taps pause first. The fields firstTimeFlag, isPlaying, isBufferDone,
 * isAnimationStartFlag and backgroundIndex tie these paths together, and resetValues returns them
 * to the idle state.
 */
package com.app.ibadat.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ibadat.R;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.helper.StreamingMediaPlayer;
import com.app.ibadat.networkconnection.NetworkStatus;
import com.app.ibadat.socialnetworking.Sharing;
import com.facebook.Session;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is used to show the Mecca Live Audio Screen.
 * User can listen to recitation of Quran real time.
 */
public class MeccaLiveAudioActivity extends Activity implements
		View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {

	/**
	 * Static, so its value outlives any one instance. The timeout branch of startProgressDialog
	 * shows its toast and calls resetValues only while this is true. The video button, onStop and
	 * onBackpress clear it.
	 */
	public static boolean isActivityOpened = false;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private StreamingMediaPlayer audioStreamer;
	/**
	 * Flipped after every connected play tap and by handleClickOfShareButton. True means the
	 * player is expected to be playing, so the next play tap pauses.
	 */
	public boolean isPlaying = false;

	private RelativeLayout progressBarContainer;
	private Handler handler;
	private Runnable runnable;
	private ProgressBar progressBar;

	/**
	 * Check if play button is clicked for first Time
	 */
	private int firstTimeFlag = 0;
	/**
	 * values used for showing the background animation of Mecca Live
	 */
	private Animation animationFadeout, animationFadeIn, audioVideoPanelFadeInAnimation,audioVideoPanelFadeOutAnimation;
	/**
	 * Gates the background cycle. While it is false, repeatWithFadeIn attaches no animation to any
	 * view, so no end callback fires and the cycle stops after its current step.
	 * startAnimationFirstTime also skips its first fade-out.
	 */
	private boolean isAnimationStartFlag = false;

	private ProgressDialog mProgressDialog;
	private Dialog customProgressDialog;
	private Button meccaPlaybutton;
	/**
	 * Progress bar value from 0 to 100. The timer thread raises it by 4 on each tick.
	 */
	private int progressValue = 0;
	/**
	 * Written by the streaming callbacks and read on the Timer thread in startProgressDialog. Any
	 * true value ends buffering on the next tick.
	 */
	private Boolean isBufferDone = false;
	/**
	 * Index (0 to 2) of the layer currently fading. It lives in a field because the nested
	 * animation callbacks read and advance it.
	 */
	private int backgroundIndex = 0;
	/*
	 * Default url from where the audio is streamed (mp3 file)
	 */
	private String downloadUrl = "http://stream.example:8090/test.mp3";

	private MediaPlayer mediaPlayer;

	private Typeface yellowTypeface;
	/**
	 * Parallel arrays: index i in blackImageviewId, backgroundImageviewId and backgroundImage
	 * refers to one layer. The cycle indexes all three with backgroundIndex 0..2, so they must
	 * keep the same length. Layer 0 (imageview0 and black_imageview0) is handled separately.
	 */
	private int[] blackImageviewId = { R.id.black_imageview2, R.id.black_imageview3,
			R.id.black_imageview4 };
	private int[] backgroundImageviewId = { R.id.imageview2, R.id.imageview3,
			R.id.imageview4 };
	private int[] backgroundImage = { R.drawable.bg2, R.drawable.bg3,
			R.drawable.bg4 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mecca_live_audio_layout);
		
		//flurry screen start event
		FlurryAgent.logEvent(getResources().getString(R.string.f_mecca_live));
		
		// initView must run first, since it creates the handler, binds the play and video buttons
		// through resetValues, and builds the loading dialog.
		initView();
		
		loadFonts();

		 islamicPortalSharedPrefrences = new
		 IslamicPortalSharedPrefrences(this);
		 
		 //get the animation for audio video panel
		 audioVideoPanelFadeInAnimation = AnimationUtils.loadAnimation(this,R.anim.home_fade_in);
		 audioVideoPanelFadeOutAnimation = AnimationUtils.loadAnimation(this,R.anim.home_fade_out);

		// set the touch listener for opening of audio video panel
		findViewById(R.id.top_relative).setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Each touch event is consumed (returns true). Only an event that finds
						// the panel hidden shows it and schedules a hide 10 seconds later. The
						// hide is skipped if the panel is already gone or the progress container
						// is showing, so the panel stays up while buffering.
						if (!findViewById(R.id.outer_relative).isShown()) {
							findViewById(R.id.outer_relative).setVisibility(View.VISIBLE);
							findViewById(R.id.outer_relative).startAnimation(audioVideoPanelFadeInAnimation);

							Handler handler=new Handler();
							handler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									if ((findViewById(R.id.outer_relative).isShown()) && !findViewById(R.id.progress_bar_layout_container).isShown()) {
										findViewById(R.id.outer_relative).startAnimation(audioVideoPanelFadeOutAnimation);
										findViewById(R.id.outer_relative).setVisibility(View.GONE);	
									}
								}
							}, 10000);

						}
						return true;
					}
				});
	}

	/**
	 * Builds the loading dialog without showing it; showProgressDialog shows it. The window is
	 * untitled with a transparent background, and outside touches do not cancel it.
	 */
	public void setProgressDialogView() {
		customProgressDialog = new Dialog(this);
		customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customProgressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		customProgressDialog
				.setContentView(R.layout.custom_loading_progress_dialog_layout);
		customProgressDialog.setCanceledOnTouchOutside(false);
		customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				// Consuming the back key means the user cannot dismiss the dialog with back. All
				// other keys get default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					return true;
				} else {

					return false;
				}
			}
		});

		((TextView) customProgressDialog
				.findViewById(R.id.loading_textView))
				.setText(getResources().getString(
						R.string.wait));
		((ImageView) customProgressDialog
				.findViewById(R.id.loading_imageView))
				.setImageResource(R.anim.loader);
		final AnimationDrawable frameAnimation = (AnimationDrawable) ((ImageView) customProgressDialog
				.findViewById(R.id.loading_imageView)).getDrawable();
		Handler handler = new Handler();
		// The loader's frame animation is started from a runnable posted 200 ms after the dialog
		// is built, whether or not it is showing by then.
		handler.postDelayed(new Runnable() {
			public void run() {
				frameAnimation.start();

			}
		}, 200);
	}

	public void closeProgressDialog() {
		// Does nothing when the dialog was never built or is not showing. Any exception from
		// dismiss is ignored.
		if (customProgressDialog != null && customProgressDialog.isShowing()) {
			try {
				customProgressDialog.dismiss();
			} catch (Exception localException) {
			}
		}

	}

	public void showProgressDialog() {
		try {
			// Shows only the dialog prepared in setProgressDialogView. It is called for the
			// Facebook share, and closeProgressDialog, onStop or onBackpress dismiss it.
			if ((this.customProgressDialog != null)
					&& (!this.customProgressDialog.isShowing())) {
				Log.e("progress dilog showed", " ");
				this.customProgressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Lets other code mark buffering as finished. The progress timer picks up the new value on its
	 * next tick.
	 */
	public void setIsBufferDone(boolean isBufferDone) {
		this.isBufferDone = isBufferDone;
	}

	@Override
	protected void onStart() {
		// The analytics sessions started here are ended in onStop only inside its playback branch.
		super.onStart();
		// start flurry sesssion
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		// google analytics
		EasyTracker.getInstance().activityStart(this);
	}

	private void startAnimationFirstTime() {

		// Makes base layer 0 and all three cycling layers visible, so each pass starts from a full
		// stack of layers.
		for (int i = 0; i <= 2; i++) {
			findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
			findViewById(R.id.black_imageview0).setVisibility(View.VISIBLE);
			findViewById(backgroundImageviewId[i]).setVisibility(View.VISIBLE);
			findViewById(blackImageviewId[i]).setVisibility(View.VISIBLE);

		}

		animationFadeout = AnimationUtils.loadAnimation(
				MeccaLiveAudioActivity.this, R.anim.mecca_live_scale_fade_out);
		// When the flag is set, imageview0 fades out first. Its end callback hides it and starts
		// the cycle at index 0. A new animation object is loaded on each call, so this listener
		// belongs to this run only.
		if (isAnimationStartFlag) {
			findViewById(R.id.imageview0).startAnimation(animationFadeout);
			animationFadeout.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					findViewById(R.id.imageview0).setVisibility(View.GONE);
					repeatWithFadeIn(0);
				}
			});
		}

	}

	/**
	 * Cycles the three backgrounds in order 0, 1, 2, then makes all layers visible again and
	 * starts over at 0, without end. The field backgroundIndex carries the current index between
	 * the nested end callbacks, so anything else that writes it (resetValues) moves the cycle.
	 */
	private void repeatWithFadeIn(int pos) {

		// Only on the first step of each pass is the base black overlay removed.
		if (pos == 0 && isAnimationStartFlag)

			findViewById(R.id.black_imageview0).setVisibility(View.GONE);

		// After this loop backgroundIndex equals pos, which is the index faded in below; for pos 0
		// nothing is hidden.
		for (backgroundIndex = 0; backgroundIndex < pos; backgroundIndex++) {
			if (isAnimationStartFlag && backgroundIndex < blackImageviewId.length && backgroundIndex != -1)
				findViewById(blackImageviewId[backgroundIndex]).setVisibility(View.GONE);
			if (backgroundIndex < backgroundImageviewId.length && backgroundIndex != -1)
				findViewById(backgroundImageviewId[backgroundIndex])
						.setVisibility(View.GONE);

		}

		// Callers pass 0, backgroundIndex + 1 (at most 2), or 0 again, so this test holds for
		// every call made here.
		if (backgroundIndex < 3) {

			animationFadeIn = AnimationUtils.loadAnimation(
					MeccaLiveAudioActivity.this,
					R.anim.mecca_live_scale_fade_in);
			// Example for pos 1: the loop has hidden black_imageview2 and imageview2 and left
			// backgroundIndex at 1, so imageview3 gets bg3 and fades in.
			if (isAnimationStartFlag && backgroundIndex < backgroundImageviewId.length
					&& backgroundIndex != -1) {
				findViewById(backgroundImageviewId[backgroundIndex]).setBackgroundResource(
						backgroundImage[backgroundIndex]);
				findViewById(backgroundImageviewId[backgroundIndex]).setAnimation(
						animationFadeIn);
			}

			animationFadeIn.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {

					// Keeps the layer visible after its fade-in, ready for the fade-out that
					// follows.
					if (backgroundIndex < backgroundImageviewId.length && backgroundIndex != -1) {

						findViewById(backgroundImageviewId[backgroundIndex]).setVisibility(
								View.VISIBLE);

					}
					final Animation animationFadeOut = AnimationUtils
							.loadAnimation(MeccaLiveAudioActivity.this,
									R.anim.mecca_live_scale_fade_out);

					// Attached only while the flag holds. Without it the fade-out never runs, its
					// listener never fires, and the chain ends here.
					if (isAnimationStartFlag && backgroundIndex < backgroundImageviewId.length
							&& backgroundIndex != -1) {
						findViewById(backgroundImageviewId[backgroundIndex]).setAnimation(
								animationFadeOut);

					}

					animationFadeOut.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {

							// Drops the drawable of the layer that just faded out. The fade-in
							// step sets it again on the next pass.
							findViewById(backgroundImageviewId[backgroundIndex])
									.setBackgroundDrawable(null);

							// Indexes 0 and 1 advance to the next layer. After index 2, all layers
							// are made visible again and the pass restarts at 0, so the sequence
							// runs 0, 1, 2, 0, 1, 2 for as long as the flag stays true.
							if (backgroundIndex < 2) {

								backgroundIndex = backgroundIndex + 1;
								repeatWithFadeIn(backgroundIndex);

							} else {
								

								findViewById(backgroundImageviewId[2])
										.setVisibility(View.GONE);
								if (isAnimationStartFlag)
									findViewById(blackImageviewId[2])
											.setVisibility(View.GONE);
								for (int it = 0; it <= 2; it++) {

									if (isAnimationStartFlag
											&& it < backgroundImageviewId.length
											&& it != -1) {
										findViewById(backgroundImageviewId[it])
												.setVisibility(View.VISIBLE);
										findViewById(blackImageviewId[it])
												.setVisibility(View.VISIBLE);

									}
								}
								backgroundIndex = 0;

								repeatWithFadeIn(backgroundIndex);

							}

						}
					});
				}
			});
		}

	}

	/**
	 * Load the fonts used in Mecca Live Audio Screen
	 */
	private void loadFonts() {
		// The font path comes from a string resource, and the typeface is loaded from the app
		// assets.
		yellowTypeface = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.yellow_font));

		((TextView) findViewById(R.id.mecca_live_textview)).setTypeface(yellowTypeface);
	}

	public void startProgressDialog() {
		// Buttons stay disabled until one of the two ending branches below re-enables them.
		disableAllOtherViews();
		progressBarContainer.setVisibility(View.VISIBLE);
		final Timer timer = new Timer();
		// Ticks every 1000 ms on a Timer thread, starting at once. Work that touches views beyond
		// the progress bar goes through runOnUiThread.
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				// Buffering finished: the bar jumps to 100 and the timer stops. One second later,
				// on the handler, the progress and panel are hidden, buttons are re-enabled, and
				// the background cycle starts.
				if (isBufferDone) {
					MeccaLiveAudioActivity.this.progressValue = 100;
					setProgressValue(progressValue);
					timer.cancel();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The runnable is kept in a field so the video button, onStop and
							// onBackpress can remove it with handler.removeCallbacks before it
							// runs.
							runnable = new Runnable() {

								@Override
								public void run() {
									progressBarContainer.setVisibility(View.GONE);
									findViewById(R.id.outer_relative).setVisibility(View.GONE);
									progressValue = 0;
									enableAllOtherViews();
									isAnimationStartFlag = true;
									startAnimationFirstTime();
								}
							};
							handler.postDelayed(runnable, 1000);
						}
					});
				} else if (progressValue <= 98) {
					// Trace: tick n leaves the value at 4n, so after 25 ticks (about 24 s) it
					// reaches 100. The next tick, with no buffering reported, takes the timeout
					// branch.
					progressValue += 4;
					setProgressValue(progressValue);
				} else {
					// Timeout: the play icon and panel are restored and the counters cleared.
					// Because firstTimeFlag is reset to 0, the next play tap starts streaming
					// again.
					MeccaLiveAudioActivity.this.progressValue = 100;
					setProgressValue(progressValue);
					timer.cancel();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							progressBarContainer.setVisibility(View.GONE);
							meccaPlaybutton
									.setBackgroundResource(R.drawable.play_mecca);
							findViewById(R.id.outer_relative)
									.setVisibility(View.VISIBLE);

							enableAllOtherViews();
							progressValue = 0;
							setProgressValue(0);
							firstTimeFlag = 0;
							isBufferDone = false;

							if (isActivityOpened) {
								Toast.makeText(
										MeccaLiveAudioActivity.this,
										getResources().getString(
												R.string.could_not_connect2),
										Toast.LENGTH_SHORT).show();
								resetValues();
							}
						}
					});
				}

			}

		}, 0, 1000);

	}

	/**
	 * Enables the buttons views
	 */
	private void enableAllOtherViews() {

		// enable other buttons
		findViewById(R.id.mecca_play_imageview).setEnabled(true);
		// Counterpart of disableAllOtherViews. The two lists must stay in step, or a button stays
		// disabled after buffering.
		findViewById(R.id.mecca_video_button).setEnabled(true);
		findViewById(R.id.gmail_footer_linear).setEnabled(true);
		findViewById(R.id.whatsapp_footer_linear).setEnabled(true);
		findViewById(R.id.fb_footer_linear).setEnabled(true);
		findViewById(R.id.twitter_footer_linear).setEnabled(true);
	}

	/**
	 * Disables the button views
	 */
	private void disableAllOtherViews() {

		// disable other buttons
		findViewById(R.id.mecca_play_imageview).setEnabled(false);
		findViewById(R.id.mecca_video_button).setEnabled(false);
		findViewById(R.id.gmail_footer_linear).setEnabled(false);
		findViewById(R.id.whatsapp_footer_linear).setEnabled(false);
		findViewById(R.id.fb_footer_linear).setEnabled(false);
		findViewById(R.id.twitter_footer_linear).setEnabled(false);
	}

	/**
	 * Also called from the Timer thread in startProgressDialog, not only from the UI thread.
	 */
	public void setProgressValue(int progress) {
		// set the progress
		progressBar.setProgress(progress);
	}

	private void initView() {
		
		// Created on the UI thread in onCreate, so runnables posted to it run on the UI thread.
		handler = new Handler();

		progressBarContainer = (RelativeLayout) findViewById(R.id.progress_bar_layout_container);
		progressBar = (ProgressBar) findViewById(R.id.progess_bar);
		// Must run before the click wiring below, because it binds the play and video buttons and
		// restores the play drawable.
		resetValues();
		/*
		 * Set the onclick listener of all views
		 */

		findViewById(R.id.whatsapp_footer_linear).setOnClickListener(this);
		findViewById(R.id.gmail_footer_linear).setOnClickListener(this);
		findViewById(R.id.twitter_footer_linear).setOnClickListener(this);
		findViewById(R.id.fb_footer_linear).setOnClickListener(this);
		findViewById(R.id.sms_footer_linear).setOnClickListener(this);

		setProgressDialogView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes the sliding drawer whenever the screen returns to the foreground.
		MultiDirectionSlidingDrawer drawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer1);
		if (drawer.isOpened())
			drawer.closeDrawer();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.fb_footer_linear:

			new Sharing(this).postOnFbWall("mecca");
			showProgressDialog();
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_fb));
			
			handleClickOfShareButton();

			break;

		case R.id.whatsapp_footer_linear:
			new Sharing(this).shareOnWhatsapp("mecca");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_whatsapp));
			handleClickOfShareButton();
			break;

		case R.id.gmail_footer_linear:
			Sharing gmail_sharing = new Sharing(this);
			gmail_sharing.doMail("Ibadat", getResources().getString(
					R.string.social_mecca_live_content), "");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_mail));
			handleClickOfShareButton();
			break;
			
		case R.id.sms_footer_linear:
			new Sharing(this).sendMessage("mecca");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_menu_sms));
			handleClickOfShareButton();
			break;
			
		case R.id.twitter_footer_linear:

			new Sharing(this).tweet("mecca");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_twitter));
			handleClickOfShareButton();
			break;

		case R.id.mecca_play_imageview:
		
			/*
			 * check if the internet is not on..show toast
			 */
			if (!(new NetworkStatus(this).isInternetOn())) {

				// Without a connection, neither firstTimeFlag nor isPlaying changes, so the next
				// tap is handled the same way.
				Toast.makeText(this,
						getResources().getString(R.string.could_not_connect),
						Toast.LENGTH_SHORT).show();
			} else {
				// Counted only with a connection. A value of 1 means the first tap since the last
				// reset, which starts buffering and streaming; later taps only pause or resume the
				// existing player.
				firstTimeFlag++;

				// first time the play button is clicked
				if (firstTimeFlag == 1) {

					
					// The progress timer and the streamer start together. The timer waits for
					// isBufferDone, which the streaming callbacks set.
					startProgressDialog();
					startStreamingAudio();
				} else if (audioStreamer != null
						&& audioStreamer.getMediaPlayer() != null && isPlaying) {

					// Pausing also halts the background cycle by clearing the flag, restores the
					// full layer stack, and shows the panel and video button.
					audioStreamer.getMediaPlayer().pause();
					meccaPlaybutton.setBackgroundResource(R.drawable.play_mecca);
					isAnimationStartFlag = false;
					resetAllViews();
					findViewById(R.id.video_button).setVisibility(View.VISIBLE);
					findViewById(R.id.outer_relative).setVisibility(View.VISIBLE);

				} else {
					
					// Resuming restarts the background cycle from its first fade and hides the
					// panel with a fade-out.
					isAnimationStartFlag = true;
					startAnimationFirstTime();
					if(audioStreamer!=null && audioStreamer.getMediaPlayer()!=null)
						audioStreamer.getMediaPlayer().start();
					findViewById(R.id.outer_relative).startAnimation(audioVideoPanelFadeOutAnimation);
					findViewById(R.id.outer_relative).setVisibility(View.GONE);
					meccaPlaybutton.setBackgroundResource(R.drawable.pause_mecca);
				}

				// Flipped after every connected tap, including the first, which leaves isPlaying
				// true once streaming has started.
				isPlaying = !isPlaying;
			}
			break;
		case R.id.mecca_video_button:

			/*
			 * check if the internet is not on inside Mecca Live Video..show
			 * toast
			 */
			if (!(new NetworkStatus(this).isInternetOn())) {

				Toast.makeText(this,
						getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
						.show();
			} else {

				// Audio is stopped and the pending post-buffer runnable removed before any video
				// app opens. Clearing firstTimeFlag means the next play tap builds a new stream.
				isActivityOpened = false;
				if (audioStreamer != null
						&& audioStreamer.getMediaPlayer() != null) {
					audioStreamer.interrupt();
					audioStreamer.getMediaPlayer().pause();
					audioStreamer.getMediaPlayer().stop();
					if (handler != null)
						handler.removeCallbacks(runnable);
				}
				isAnimationStartFlag = false;

				firstTimeFlag = 0;
				// Three cases. A stored URL containing "youtube" with the YouTube app installed
				// opens that app by video id. The same URL without the app opens the webview
				// screen and closes this one. Anything else is opened as video/mp4, using the
				// default stream when the stored URL is null or blank.
				if (islamicPortalSharedPrefrences.getMeccaLiveVideoUrl() != null
						&& islamicPortalSharedPrefrences.getMeccaLiveVideoUrl()
								.contains("youtube")
						&& isPackageInstalled(MeccaLiveAudioActivity.this)) {
					isActivityOpened = false;
					Intent intent;
					String youtubeUrl = "NvYudOGTHfY";
					if (islamicPortalSharedPrefrences.getMeccaLiveVideoUrl() != null
							&& !islamicPortalSharedPrefrences
									.getMeccaLiveVideoUrl().trim()
									.equalsIgnoreCase("")) {

						// The id is the text after the last '='. A value ending in v=abc gives
						// abc, and a value with no '=' is used whole.
						String[] arr = islamicPortalSharedPrefrences
								.getMeccaLiveVideoUrl().split("=");
						youtubeUrl = arr[arr.length - 1];
					}
					intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("vnd.youtube://" + youtubeUrl));
					// onActivityResult matches request code 560 to reset this screen when the user
					// comes back.
					startActivityForResult(intent, 560);

				} else if (islamicPortalSharedPrefrences.getMeccaLiveVideoUrl() != null
						&& islamicPortalSharedPrefrences.getMeccaLiveVideoUrl()
								.contains("youtube")) {

					isActivityOpened = false;
					Intent intent = new Intent(
							MeccaLiveAudioActivity.this,
							MeccaLiveVideoWebviewActivity.class);
					startActivity(intent);
					// Finishing hands playback to the webview screen, and onDestroy then releases
					// the player.
					finish();
				} else {
					String viderUrl = "http://203.0.113.10:1935/live/quraan_360p/playlist.m3u8";
					if (islamicPortalSharedPrefrences.getMeccaLiveVideoUrl() != null
							&& !islamicPortalSharedPrefrences
									.getMeccaLiveVideoUrl().trim()
									.equalsIgnoreCase("")) {
						viderUrl = islamicPortalSharedPrefrences
								.getMeccaLiveVideoUrl();
					}
					Intent i = new Intent(Intent.ACTION_VIEW);
					// The system picks whichever app handles video/mp4 for the chosen URL.
					i.setDataAndType(Uri.parse(viderUrl), "video/mp4");
					startActivity(i);
				}
			}
			break;
		}
	}

	/**
	 * Pauses the same way as the pause branch of onClick, and only while playing. Flipping
	 * isPlaying makes the next play tap resume. firstTimeFlag is left unchanged, so the existing
	 * player is reused.
	 */
	public void handleClickOfShareButton() {
		if (audioStreamer != null && audioStreamer.getMediaPlayer() != null
				&& isPlaying) {
			audioStreamer.getMediaPlayer().pause();
			meccaPlaybutton.setBackgroundResource(R.drawable.play_mecca);
			isAnimationStartFlag = false;
			resetAllViews();
			findViewById(R.id.video_button).setVisibility(View.VISIBLE);
			findViewById(R.id.outer_relative).setVisibility(View.VISIBLE);

			isPlaying = !isPlaying;
		}
	}

	private void resetAllViews() {
		// Restores the moon image on the base layer and makes every layer and overlay visible,
		// freezing the scene at its starting state.
		findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
		findViewById(R.id.imageview0).setBackgroundResource(
				R.drawable.bg_mecca_live_moon);
		findViewById(R.id.imageview2).setVisibility(View.VISIBLE);
		findViewById(R.id.imageview3).setVisibility(View.VISIBLE);
		findViewById(R.id.imageview4).setVisibility(View.VISIBLE);

		findViewById(R.id.black_imageview0).setVisibility(View.VISIBLE);
		findViewById(R.id.black_imageview2).setVisibility(View.VISIBLE);
		findViewById(R.id.black_imageview3).setVisibility(View.VISIBLE);
		findViewById(R.id.black_imageview4).setVisibility(View.VISIBLE);

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// When the stream ends, the background cycle stops after its current step.
		isAnimationStartFlag = false;

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Any buffering report, whatever its percent, counts as buffering done for the progress
		// timer.
		isBufferDone = true;

	}

	@Override
	protected void onStop() {
		super.onStop();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Teardown runs only while the screen is on. Turning the screen off leaves audio playing;
		// leaving for another screen stops it.
		boolean isScreenOn = pm.isScreenOn();
		Log.e("insideonstop", "sccreen on= " + isScreenOn);
		if (audioStreamer != null && audioStreamer.getMediaPlayer() != null
				&& isScreenOn) {
			Log.e("inside if", " ");
			if (handler != null)
				handler.removeCallbacks(runnable);
			// The player is paused, stopped and reset to its idle state. resetValues then clears
			// firstTimeFlag, so the next play tap builds a new streamer.
			audioStreamer.getMediaPlayer().pause();
			findViewById(R.id.video_button).setVisibility(View.VISIBLE);
			audioStreamer.getMediaPlayer().stop();
			audioStreamer.getMediaPlayer().reset();
			if (customProgressDialog != null
					&& customProgressDialog.isShowing()) {
				try {
					customProgressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			meccaPlaybutton.setBackgroundResource(R.drawable.play_mecca);

			findViewById(R.id.outer_relative).setVisibility(View.VISIBLE);
			resetValues();
			isActivityOpened = false;

			// stop flurry sesssion
			FlurryAgent.onEndSession(this);

			// google analytics
			EasyTracker.getInstance().activityStop(this);
		}

	}

	/**
	 * This is the method which is used to stream the mp3 audio file from the
	 * URL.
	 */
	private void startStreamingAudio() {
		try {
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
			// Any earlier streamer is interrupted and its player reset before a new one replaces
			// it, so two streams never run from this screen.
			if (audioStreamer != null) {
				audioStreamer.interrupt();
				if (audioStreamer.getMediaPlayer() != null) {
					audioStreamer.getMediaPlayer().reset();
				}
			}
			audioStreamer = new StreamingMediaPlayer(this,
					(Button) findViewById(R.id.mecca_play_imageview),
					mediaPlayer);
			// The stored audio URL is used unless it is blank after trimming; otherwise
			// downloadUrl is used. The numbers 5208 and 216 are passed to the streamer unchanged.
			if (!islamicPortalSharedPrefrences.getMeccaLiveAudioUrl().trim()
					.equalsIgnoreCase("")) {
				audioStreamer.startStreaming(
						islamicPortalSharedPrefrences.getMeccaLiveAudioUrl(),
						5208, 216);
			} else {
				audioStreamer.startStreaming(downloadUrl, 5208, 216);
			}
		} catch (IOException e) {
			// Failure is only logged. The progress timer keeps running and reaches its timeout
			// branch unless isBufferDone gets set.
			Log.e(getClass().getName(), "Error starting to stream audio.", e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Return from the video app launched with request code 560: the flags and views go back to
		// idle.
		if (requestCode == 560) {
			Log.e("inside activity rsult", " ");

			resetValues();
			resetAllViews();
			/*
			 *   Otherwise it is facebook activity 
			 */
		}
		else {
			Log.e("ACTIVITY RESULT", "INSIDE");
			// Every other result is passed to the active Facebook session, which the Facebook
			// share path needs to complete.
			Session.getActiveSession().onActivityResult(MeccaLiveAudioActivity.this,requestCode, resultCode, data);
		}

	}

	/**
	 * Reset the values of Mecca Live Activity
	 */
	public void resetValues() {
		// Rebinds the video and play listeners and restores the play drawable. It is called from
		// initView, the timeout branch, onStop and the video return, so every flag here must
		// return to its idle value.
		findViewById(R.id.mecca_video_button).setOnClickListener(this);
		meccaPlaybutton = (Button) findViewById(R.id.mecca_play_imageview);

		meccaPlaybutton
				.setBackgroundResource(R.drawable.mecca_live_play_pressed_unpressed_button);
		meccaPlaybutton.setOnClickListener(this);
		enableAllOtherViews();
		isBufferDone = false;
		firstTimeFlag = 0;
		isPlaying = false;
		isAnimationStartFlag = false;
		progressValue = 0;
		backgroundIndex = 0;
	}

	/**
	 * Method defined to manually handle back pressed.
	 * 
	 */
	public void onBackpress() {
		// Dismisses both dialogs, stops and resets the streamer's player if there is one, removes
		// the pending post-buffer runnable, and finishes in either case.
		isActivityOpened = false;
		Log.e("back pressed", " ");
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {

			}
		}

		if (customProgressDialog != null && customProgressDialog.isShowing()) {
			try {
				customProgressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (audioStreamer != null && audioStreamer.getMediaPlayer() != null) {
			audioStreamer.interrupt();
			audioStreamer.getMediaPlayer().stop();
			audioStreamer.getMediaPlayer().reset();
			audioStreamer.setMediaPlayer();

			if (handler != null)
				handler.removeCallbacks(runnable);
			finish();
		} else {
			if (handler != null)
				handler.removeCallbacks(runnable);
			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDefaultHandling;
		// Back is always consumed here and routed to onBackpress, so the default back handling
		// never runs. Other keys keep default handling.
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			onBackpress();
			isDefaultHandling = true;
			break;

		default:
			isDefaultHandling = super.onKeyDown(keyCode, event);
			break;
		}
		return isDefaultHandling;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released before the streamer thread is closed; either step is skipped when
		// its object is missing.
		if (audioStreamer != null && audioStreamer.getMediaPlayer() != null)
			audioStreamer.getMediaPlayer().release();
		if (audioStreamer != null)
			audioStreamer.closeThread();

		// flurry event for exit
		FlurryAgent.logEvent(getResources().getString(R.string.f_mecca_exit_screen));
	
	}

	private boolean isPackageInstalled(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String pkgName = "com.google.android.youtube";
		// Starts true and becomes false only when the package manager reports the YouTube package
		// as not found.
		boolean found = true;
		try {
			pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			found = false;
		}
		return found;
	}

}
