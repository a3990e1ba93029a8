/*
 * Runs an on-screen tasbih counter that lights one of 33 beads per tap and plays that phrase's
 * sound. It cycles through three phrases: after the 33rd tap, the next tap moves to the next
 * phrase, and after the third phrase it wraps back to the first. Two fields hold the shared state
 * and are changed only by callMedia: bead_count for beads in the current round and
 * allahNumberCount for the current phrase. A single MediaPlayer is reused for every tap: playSound
 * reloads the phrase's asset and startMediaPlayer plays it. Footer buttons share the tasbih
 * through Sharing and log Flurry events, and a help overlay appears once, on first visit.
 */
package com.app.ibadat.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ibadat.R;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.socialnetworking.Sharing;
import com.app.ibadat.utils.Formatter;
import com.facebook.Session;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

import java.io.IOException;

public class TasbihActivity extends Activity implements View.OnClickListener {
	/**
	 * Beads lit in the current round, from 0 to 33; a tap that finds it at 33 starts a new round
	 * at 0.
	 */
	private int bead_count;

	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private DatabaseCommands databaseCommands;
	private MediaPlayer mMediaPlayer;
	private Dialog customProgressDialog;
	/**
	 * One-based phrase number from 1 to 3; it picks entry allahNumberCount-1 of the name arrays
	 * and the sound file allahname{n}.wav.
	 */
	private int allahNumberCount = 1;
	/**
	 * Parallel to allah_name_arabic: entry i of each array is the same phrase, so both are indexed
	 * with the same value.
	 */
	private String[] allah_name_english = { "Subhan'Allah", "Alhamdulillah","All\u0101huAkbar" };
	private String[] allah_name_arabic={"\u0633\u0628\u062d\u0627\u0646 \u0627\u0644\u0644\u0647","\u0627\u0644\u062d\u0645\u062f \u0644\u0644\u0647","\u0627\u0644\u0644\u0647 \u0623\u0643\u0628\u0631"};
	/**
	 * Holds 33 ids. Each tap highlights bead_ids[bead_count], so bead_count must be 0..32
	 * when it is used as an index here.
	 */
	private int[] bead_ids = { R.id.bead1, R.id.bead2, R.id.bead3,
			R.id.bead4, R.id.bead5, R.id.bead6, R.id.bead7, R.id.bead8,
			R.id.bead9, R.id.bead10, R.id.bead11, R.id.bead12, R.id.bead13,
			R.id.bead14, R.id.bead15, R.id.bead16, R.id.bead17, R.id.bead18,
			R.id.bead19, R.id.bead20, R.id.bead21, R.id.bead22, R.id.bead23,
			R.id.bead24, R.id.bead25, R.id.bead26, R.id.bead27, R.id.bead28,
			R.id.bead29, R.id.bead30, R.id.bead31, R.id.bead32, R.id.bead33 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tasbih_activity_layout);
		FlurryAgent.logEvent(getResources().getString(R.string.f_tasbih));
		// initVariables must run before setHelpScreen, which reads the shared preferences, and
		// setUpAllViews must run before any tap, because callMedia uses the MediaPlayer it
		// creates.
		initVariables();
		setHelpScreen();
		findViewById(R.id.allah_number_relative).setOnClickListener(this);
		loadFonts();
		setUpAllViews();
		// Makes a second tap area behave like the allah_number_relative case in onClick: it writes
		// the count and then calls callMedia.
		findViewById(R.id.tasbih_linear2).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (allahNumberCount <= 2) {
							if ((bead_count + 1) < 34) {
								((TextView) findViewById(R.id.allah_number_textview2))
										.setText(String
												.valueOf(bead_count + 1));
							} else {
								((TextView) findViewById(R.id.allah_number_textview2))
										.setText(String.valueOf(1));
							}
							callMedia();
						} else if (allahNumberCount == 3) {
							// Because bead_count never goes above 33, bead_count+1 is at most 34,
							// so this branch always writes bead_count+1; at 33 it shows "34" until
							// callMedia's rollover writes "1" through resetInitialValues.
							if ((bead_count + 1) <= 34) {
								((TextView) findViewById(R.id.allah_number_textview2))
										.setText(String
												.valueOf(bead_count + 1));
							} else {
								((TextView) findViewById(R.id.allah_number_textview2))
										.setText(String.valueOf(1));
							}
							callMedia();
						}
					}
				});
		
		setProgressDialogView();
	}
	
	/**
	 * Builds the loading dialog once, as a transparent window with no title; showProgressDialog
	 * displays it after a Facebook share.
	 */
	public void setProgressDialogView() {
		customProgressDialog = new Dialog(TasbihActivity.this);
		customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customProgressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		customProgressDialog
				.setContentView(R.layout.custom_loading_progress_dialog_layout);
		customProgressDialog.setCanceledOnTouchOutside(false);

		/*
		 * Disable back key pressing while showing progress dialog
		 */
		customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else
					return false; // Pass on to be processed as other
									// keys.
			}
		});

		((TextView) customProgressDialog.findViewById(R.id.loading_textView))
				.setText(getResources().getString(R.string.wait));
		((ImageView) customProgressDialog.findViewById(R.id.loading_imageView))
				.setImageResource(R.anim.loader);
		final AnimationDrawable frameAnimation = (AnimationDrawable) ((ImageView) customProgressDialog
				.findViewById(R.id.loading_imageView)).getDrawable();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				frameAnimation.start();
			}
		}, 200);
	}

	public void closeProgressDialog() {
		// Dismisses only a dialog that is showing, and ignores any exception dismiss throws.
		if (customProgressDialog != null && customProgressDialog.isShowing()) {
			try {
				customProgressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	public void showProgressDialog() {
		try {
			if (customProgressDialog != null
					&& !customProgressDialog.isShowing()) {
				Log.e("progress dilog showed", " ");
				customProgressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("ACTIVITY RESULT", "INSIDE");
		// Passes the result to the active Facebook session so that a login or post begun by the
		// Facebook share can finish after its screen returns.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}

	private void setHelpScreen() {
		// -1 means the help overlay has never been shown; it is shown now and stored as 1, so
		// later launches take the else branch.
		if (islamicPortalSharedPrefrences.getTasbihScreenVisited() == -1) {
			Formatter format = new Formatter(TasbihActivity.this);
			// Resolution code 2 gets a copy scaled to 320x480, and codes 1, 3 and 4 use the
			// drawable as is; any other code keeps the layout's background.
			int i = format.returnResolution();
			if (i == 1) {
				findViewById(R.id.help_scrren).setBackgroundResource(
						R.drawable.tasbihhelp);
			} else if (i == 2) {
				int height = 480;
				int width = 320;
				setBitmapOfHelpScreen(height, width);
			} else if (i == 3) {
				findViewById(R.id.help_scrren).setBackgroundResource(
						R.drawable.tasbihhelp);
			} else if (i == 4) {
				findViewById(R.id.help_scrren).setBackgroundResource(
						R.drawable.tasbihhelp);
			}
			findViewById(R.id.help_scrren).setVisibility(View.VISIBLE);
			findViewById(R.id.tasbih_text).setVisibility(View.VISIBLE);
			((MultiDirectionSlidingDrawer)findViewById(R.id.drawer1)).setEnabled(false);
			islamicPortalSharedPrefrences.setTasbihScreenVisited(1);
			// A touch anywhere on the overlay hides both help views and consumes the touch.
			findViewById(R.id.help_scrren).setOnTouchListener(
					new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							findViewById(R.id.help_scrren).setVisibility(
									View.GONE);
							findViewById(R.id.tasbih_text).setVisibility(View.GONE);
							return true;
						}
					});
		} else {
			// For returning users the overlay stays hidden, and it takes no touches because its
			// listener is removed.
			findViewById(R.id.help_scrren).setVisibility(View.GONE);
			findViewById(R.id.tasbih_text).setVisibility(View.GONE);
			findViewById(R.id.help_scrren).setOnTouchListener(null);
			((MultiDirectionSlidingDrawer)findViewById(R.id.drawer1)).setEnabled(false);
		}
	}

	/**
	 * Decodes the full help image, scales it with filtering to width x height, and sets the result
	 * as the overlay's background.
	 */
	public void setBitmapOfHelpScreen(int height, int width) {
		// load the origial Bitmap
		Bitmap BitmapOrg = BitmapFactory.decodeResource(getResources(),
				R.drawable.tasbihhelp);
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(BitmapOrg, width,
				height, true);
		BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
		findViewById(R.id.help_scrren).setBackgroundDrawable(bmd);
	}

	private void initVariables() {
		bead_count = 0;
		databaseCommands = new DatabaseCommands(TasbihActivity.this);
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
				TasbihActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MultiDirectionSlidingDrawer directionSlidingDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer1);
		// Shuts the sliding drawer whenever the screen comes back into view.
		if(directionSlidingDrawer.isOpened()){
			directionSlidingDrawer.closeDrawer();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		FlurryAgent.logEvent(getResources().getString(R.string.f_tasbih_exit_screen));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first hides a visible help overlay. Otherwise it stops playback and finishes.
			// The key is always consumed, so the default back handling never runs.
			if (findViewById(R.id.help_scrren).isShown()) {
				findViewById(R.id.help_scrren).setVisibility(View.GONE);
				findViewById(R.id.tasbih_text).setVisibility(View.GONE);
			} else {
				if (mMediaPlayer != null) {
					mMediaPlayer.pause();
					mMediaPlayer.stop();
					finish();
				}
			}
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	private void loadFonts() {
		Typeface yellowFont = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.yellow_font));
		((TextView) findViewById(R.id.tasbih)).setTypeface(yellowFont);
	}

	private void setUpAllViews() {
		// The same player is used for every tap, and playSound resets it before each new sound.
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// After the 33rd bead of the third phrase finishes playing, the display shows 0
				// and the first phrase, and the beads turn grey. bead_count stays at 33 and
				// allahNumberCount at 3, so the next tap's rollover in callMedia moves to phrase
				// 1.
				if (bead_count == 33 && allahNumberCount == 3) {
					Log.e("inside on completion", " ");
					((TextView) findViewById(R.id.allah_number_textview2))
							.setText("0");
					((TextView)findViewById(R.id.allah_name_english_textview)).setText(allah_name_english[0]);
					((TextView)findViewById(R.id.allah_name_urdu_textview)).setText(allah_name_arabic[0]);
					resetToGrey();
				}
			}
		});
		((TextView)findViewById(R.id.allah_name_english_textview)).setText(allah_name_english[0]);
		((TextView)findViewById(R.id.allah_name_urdu_textview)).setText(allah_name_arabic[0]);
		findViewById(R.id.whatsapp_footer_linear).setOnClickListener(this);
		findViewById(R.id.gmail_footer_linear).setOnClickListener(this);
		findViewById(R.id.twitter_footer_linear).setOnClickListener(this);
		findViewById(R.id.fb_footer_linear).setOnClickListener(this);
		findViewById(R.id.sms_footer_linear).setOnClickListener(this);

		findViewById(R.id.reset_textview).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fb_footer_linear:
			new Sharing(TasbihActivity.this).postOnFbWall("tasbih");
			showProgressDialog();
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_fb));
			break;
		case R.id.whatsapp_footer_linear:
			new Sharing(TasbihActivity.this).shareOnWhatsapp("tasbih");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_whatsapp));
			break;
		case R.id.gmail_footer_linear:
			Sharing gmail_sharing = new Sharing(TasbihActivity.this);
			gmail_sharing.doMail("Ibadat",getResources().getString(R.string.social_tasbih_content), "");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_mail));
			break;
		case R.id.sms_footer_linear:
			new Sharing(TasbihActivity.this).sendMessage("tasbih");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_menu_sms));
			break;
		// Writes the count for this tap and then calls callMedia, which moves the beads and plays
		// the sound.
		case R.id.allah_number_relative:
			if (allahNumberCount <= 2) {
				if ((bead_count + 1) < 34) {
					((TextView) findViewById(R.id.allah_number_textview2))
							.setText(String.valueOf(bead_count + 1));
				} else {
					((TextView) findViewById(R.id.allah_number_textview2))
							.setText(String.valueOf(1));
				}
				callMedia();
			} else if (allahNumberCount == 3) {
				if ((bead_count + 1) <= 34) {
					((TextView) findViewById(R.id.allah_number_textview2))
							.setText(String.valueOf(bead_count + 1));
				} else {
					((TextView) findViewById(R.id.allah_number_textview2))
							.setText(String.valueOf(1));
				}
				callMedia();
			}
			Log.e("bead_count=" + bead_count, " ");
			break;
		case R.id.twitter_footer_linear:
			new Sharing(TasbihActivity.this).tweet("tasbih");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_twitter));
			break;
		case R.id.reset_textview:
			// Returns to phrase 1 with no beads lit and stops any sound, so the next tap lights
			// bead 1.
			allahNumberCount = 1;
			resetToGrey();
			findViewById(R.id.bead1).setOnClickListener(this);
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
			}
			bead_count = 0;
			((TextView) findViewById(R.id.allah_name_english_textview)).setText(allah_name_english[0]);
			((TextView) findViewById(R.id.allah_name_urdu_textview)).setText(allah_name_arabic[0]);
			((TextView) findViewById(R.id.allah_number_textview2)).setText("0");
			findViewById(R.id.allah_number_relative)
					.setOnClickListener(this);
			break;
		}
	}

	/**
	 * Puts the display at the start of the current phrase: the count reads "1" and the phrase's
	 * names are shown. A value other than 1 or 2 is treated as phrase 3.
	 */
	private void resetInitialValues() {
		findViewById(R.id.bead1).setOnClickListener(this);
		findViewById(R.id.allah_number_relative).setOnClickListener(this);
		if (allahNumberCount == 1) {
			((TextView) findViewById(R.id.allah_number_textview2))
					.setText("1");
			((TextView) findViewById(R.id.allah_name_english_textview)).setText(allah_name_english[0]);
			((TextView) findViewById(R.id.allah_name_urdu_textview)).setText(allah_name_arabic[0]);
		} else if (allahNumberCount == 2) {
			((TextView) findViewById(R.id.allah_number_textview2))
					.setText("1");
			((TextView) findViewById(R.id.allah_name_english_textview)).setText(allah_name_english[1]);
			((TextView) findViewById(R.id.allah_name_urdu_textview)).setText(allah_name_arabic[1]);
		} else {
			((TextView) findViewById(R.id.allah_number_textview2))
					.setText("1");
			((TextView) findViewById(R.id.allah_name_english_textview)).setText(allah_name_english[2]);
			((TextView) findViewById(R.id.allah_name_urdu_textview)).setText(allah_name_arabic[2]);
		}
	}

	/**
	 * Advances the counter by one tap: it rolls over after a full round, plays the phrase's sound,
	 * lights the next bead and increments bead_count.
	 */
	private void callMedia() {
		// Rollover example: at bead_count 33 with phrase 2, the phrase becomes 3 and bead_count
		// becomes 0, so this tap then lights bead 1 of phrase 3.
		if (bead_count == 33 && allahNumberCount <= 3) {
              if(allahNumberCount<=2){
            	  allahNumberCount++;
              }
              else{
            	  allahNumberCount=1;
              }
			resetInitialValues();
			resetToGrey();
			bead_count = 0;
		}

		// Only phrases 1 and 2 have their count written here; for phrase 3 the click handlers
		// write it.
		if (allahNumberCount <= 2 && ((bead_count + 1) < 34)) {
			((TextView) findViewById(R.id.allah_number_textview2))
					.setText(String.valueOf(bead_count + 1));
		}

		playSound();
		// Because of the rollover above, bead_count is 0 to 32 at this point. Values 0 to 31 light
		// bead_ids[bead_count], and 32 lights the last bead, index 32.
		if ((bead_count + 1) < 33) {
			// A tap at 0 starts a fresh round, so earlier highlights are cleared and the current
			// phrase's names are set.
			if (bead_count == 0) {
				resetToGrey();
				resetInitialValues();
			}
			findViewById(bead_ids[bead_count]).setBackgroundResource(
					R.drawable.tasbih_bead_sel);
		} else {
			if (bead_count == 32) {
				findViewById(bead_ids[32]).setBackgroundResource(
						R.drawable.tasbih_bead_sel);
			}
		}
		// Example: the 33rd tap lights index 32 and leaves bead_count at 33, which the next call
		// treats as a finished round.
		bead_count++;
		startMediaPlayer();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Playback stops when the screen is no longer visible; the player is released only in
		// onDestroy.
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
			mMediaPlayer.stop();
		}
		FlurryAgent.onEndSession(TasbihActivity.this);
		EasyTracker.getInstance().activityStop(TasbihActivity.this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent
				.onStartSession(this, "YOUR_FLURRY_API_KEY");
		EasyTracker.getInstance().activityStart(this);

	}

	/**
	 * Clears every bead and the thread back to their unselected drawables.
	 */
	public void resetToGrey() {
		for (int i = 0; i < bead_ids.length; i++) {
			findViewById(bead_ids[i]).setBackgroundResource(
					R.drawable.tasbih_bead_desl);
		}
		findViewById(R.id.thread).setBackgroundResource(
				R.drawable.tasbih_thread_dsel);
	}

	private void playSound() {
		Log.e("allahnumber count=" + allahNumberCount, " ");
		// Stop and reset put the player back in its idle state, which it must be in before a new
		// data source can be set.
		mMediaPlayer.stop();
		mMediaPlayer.reset();
		try {
			AssetFileDescriptor afd = getAssets().openFd(
					"tasbih_sounds/allahname" + allahNumberCount + ".wav");
			mMediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			afd.close();
			// The player is prepared synchronously, so startMediaPlayer can start it straight
			// after callMedia returns.
			mMediaPlayer.prepare();
			mMediaPlayer.setLooping(false);
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	public void startMediaPlayer() {
		mMediaPlayer.start();
	}
}
