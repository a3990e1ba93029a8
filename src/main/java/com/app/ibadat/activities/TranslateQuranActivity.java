/*
 * Shows surahs in a ViewPager, one page per surah, with a list for jumping to a surah, font-size
 * buttons, recitation play and pause, and share dialogs. The zero-based page index is kept in step
 * with a one-based surah number stored as a string in preferences ("last saved hit number"), so
 * page = number - 1 throughout. Playback runs in ViewPagerAdapter; this class decides whether a
 * play click prepares, pauses, resumes or waits for a download, using firstTimePlayerFlag,
 * OkButtonOfNotRechable and AppConstants.WAITINGFORFILE. When a surah finishes,
 * smoothScrollToNextPage resets bookmarks and either shows a share prompt or slides to the next
 * page and restarts playback after a delay. Dialogs are created once in initVariables and then
 * reused.
 */
package com.app.ibadat.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.ClipboardManager;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ibadat.R;
import com.app.ibadat.adapters.ReadQuranAdapter;
import com.app.ibadat.adapters.ViewPagerAdapter;
import com.app.ibadat.asynctask.GetFbFriendsAsyncTask;
import com.app.ibadat.asynctask.GetFbGroupsAsyncTask;
import com.app.ibadat.bean.AyasShareBean;
import com.app.ibadat.bean.BookmarkBean;
import com.app.ibadat.bean.FbFriendsDetailBean;
import com.app.ibadat.bean.ShareBean;
import com.app.ibadat.bean.SurahBean;
import com.app.ibadat.bean.TranslationBean;
import com.app.ibadat.bean.WebServiceResponseTranslationBean;
import com.app.ibadat.constants.AppConstants;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.helper.DownloadVoiceManager;
import com.app.ibadat.helper.FixedSpeedScroller;
import com.app.ibadat.networkconnection.NetworkStatus;
import com.app.ibadat.socialnetworking.FacebookAppService;
import com.app.ibadat.socialnetworking.Sharing;
import com.app.ibadat.socialnetworking.TwitterAppService;
import com.app.ibadat.utils.Formatter;
import com.facebook.Session;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;
import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer.OnDrawerCloseListener;
import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer.OnDrawerOpenListener;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnClickListener itself, so the play, expand, font and title views share one onClick;
 * the drawer listeners detach this instance from the play and expand views and attach it again.
 */
public class TranslateQuranActivity extends Activity implements OnClickListener {
	/**
	 * Surah list from the launching intent's "array_list" extra, indexed by page; the header title
	 * and aya share beans read names from it by page index.
	 */
	private ArrayList<SurahBean> surahNameArrayList;
	private ListView quranListView;
	/**
	 * Ayas per page index. It starts empty here and is shared with ViewPagerAdapter; this class
	 * only reads and edits entries already present, and skips pages with no entry.
	 */
	private HashMap<Integer, ArrayList<SurahBean>> totalHashMAp;
	/**
	 * Four parts of the completion wall post: indices 0 and 1 wrap the surah number in one
	 * wording, 2 and 3 in the other. Built in initVariables.
	 */
	private String[] post_msg_array;

	private Dialog notConnectedTOInternetDialog, shareDialog, intuitiveShareDialog;
	/**
	 * Static, so it outlives one instance. resetAllValues clears it; delayed play callbacks,
	 * startPlaying and download pings check it so they do nothing once the reader is closed.
	 */
	public static boolean activityOpened = true;
	/**
	 * One-based surah number as a string from the "selected_point" extra; setUpAllViews parses it
	 * as an int, so a missing or non-numeric extra throws there.
	 */
	private String bookmark_point;
	private DownloadVoiceManager downloadVoiceManager;
	/**
	 * Installed into the ViewPager by reflection in setUpAllViews; if that field is not found it
	 * is never created.
	 */
	private FixedSpeedScroller scroller;
	/**
	 * Set when the intuitive share prompt is closed by back or a share completes, so
	 * smoothScrollToNextPage slides on without prompting again. Cleared on each page change and
	 * each time the prompt is shown.
	 */
	private boolean backPressOnShareDialog = false;

	/**
	 * Passed to ViewPagerAdapter while still null, as are mediaPlayer1 and mediaPlayer2.
	 */
	private MediaPlayer nextSchduledMediaPlayer = null;
	/**
	 * True once the not-connected dialog has been shown; the next play click then retries the
	 * download with a timed progress dialog instead of resuming.
	 */
	private boolean OkButtonOfNotRechable = false;
	private ArrayList<String> sharingArrayList;
	/**
	 * -1 means the next play click must prepare a player; 0 means one was prepared, so later
	 * clicks pause or resume. Static, so it is reset explicitly on each slide and on close.
	 */
	private static int firstTimePlayerFlag = -1;
	private ArrayList<FbFriendsDetailBean> fbGroupDetailBeansArrayList;
	private int clickedAyaNumber = -1;
	/**
	 * Guards the Facebook buttons against repeated taps. Cleared when a login or post starts; set
	 * again by setButtonClickValue, updateIsSharedValueInDb or the friends-list response.
	 */
	private boolean buttonClick = true;
	private DatabaseCommands databaseCommands;
	private AnimationDrawable frameAnimation;
	private ReadQuranAdapter readQuranAdapter;

	/**
	 * Set when leaving by back, so onStop skips its own updateBookmarks call because the back
	 * paths already made it.
	 */
	private boolean backButtonPressed = false;
	private Dialog ayaShareDialog;
	private AyasShareBean currentAyasShareBean;
	/**
	 * True when sharing was opened by the user (expand button or aya share) rather than by
	 * finishing a surah. While true, a finished share or a back press on the prompt does not slide
	 * to the next page.
	 */
	private boolean isShareButtonPressed = false;
	/**
	 * Holds the one-based current surah as a string (lastSavedHitNumber), which most methods here
	 * parse with Integer.parseInt.
	 */
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private MediaPlayer mediaPlayer1;
	private MediaPlayer mediaPlayer2;
	/**
	 * Empty lists created in setUpAllViews and handed to ViewPagerAdapter; this class never reads
	 * them.
	 */
	private ArrayList<Integer> timingsArrayList1;
	private ArrayList<String> wordsArrayList1;
	private ViewPagerAdapter adapter;
	private ViewPager myPager;
	/**
	 * Static and only created when null, so it can carry over between instances; resetAllValues
	 * nulls it so the next onCreate builds a dialog bound to the new activity.
	 */
	private static Dialog customProgressDialog;

	public AyasShareBean getCurrentAyasShareBean() {
		return currentAyasShareBean;
	}

	public void setCurrentAyasShareBean(AyasShareBean currentAyasShareBean) {
		this.currentAyasShareBean = currentAyasShareBean;
	}

	public int getClickedAyaNumber() {
		return clickedAyaNumber;
	}

	public void setClickedAyaNumber(int clickedAyaNumber) {
		this.clickedAyaNumber = clickedAyaNumber;
	}

	/**
	 * Splits the comma-separated share list from preferences into sharingArrayList; for example
	 * "5,10,20" yields three entries. A null preference leaves the list empty, and
	 * IsNeedToShowSharePopUp then never asks for a prompt.
	 */
	private void initializeShareArray() {
		sharingArrayList = new ArrayList<String>();
		if (islamicPortalSharedPrefrences.getShareArray() != null) {
			String[] sharing_array = islamicPortalSharedPrefrences.getShareArray().split(",");

			for (int i = 0; i < sharing_array.length; i++) {
				sharingArrayList.add(sharing_array[i]);
			}
		}
	}

	/**
	 * Any exception from dismiss is ignored.
	 */
	public void closeShareDialog() {
		if (shareDialog != null && shareDialog.isShowing()) {
			try {
				shareDialog.dismiss();
			} catch (Exception exception) {

			}
		}
	}

	/**
	 * Runs on every page change. It clears bookmark marks on both neighbours, stops playback and
	 * resets sync state, then sets firstTimePlayerFlag to -1 so the next play click prepares a
	 * player for the new surah.
	 */
	public void resetNextPreviousPage(int position) {
		// Neighbour indices can be -1 or past the last page; refreshPage skips any key that is not
		// in the map.
		refreshPage(position + 1);
		refreshPage(position - 1);
		adapter.stopMediaPlayer();
		adapter.notifyTranslateQuranAdapter(position);
		adapter.resetAllSyncVariableOnSlide();
		firstTimePlayerFlag = -1;
		if (OkButtonOfNotRechable) {
			OkButtonOfNotRechable = false;
		}
		if (backPressOnShareDialog) {
			backPressOnShareDialog = false;
		}
		// The icon goes back to play only when nothing is playing after the stop.
		if (!adapter.IsMediaPlayerPlaying()) {
			((ImageView) findViewById(R.id.play_imageview)).setImageResource(R.drawable.play_icon);
		}
	}

	/**
	 * Clears aya marks (flag 1) that lie past the surah's stored bookmark, or every mark when no
	 * aya is bookmarked (-1). Example: bookmark 3 with marked ayas at 2 and 5 clears index 5 and
	 * keeps 2. The database surah number is position + 1.
	 */
	public void refreshPage(int position) {
		if (totalHashMAp.containsKey(position)) {
			ArrayList<SurahBean> surahBeansArrayList = totalHashMAp.get(position);
			BookmarkBean bookmarkBean = databaseCommands.getBookmarkOfSpecificSurah(position + 1);
			int bookmark = Integer.parseInt(bookmarkBean.getAya_num());
			for (int i = 0; i < surahBeansArrayList.size(); i++) {
				if (surahBeansArrayList.get(i).getFlag() == 1) {
					if (i > bookmark || bookmark == -1) {
						surahBeansArrayList.get(i).setBookmark_point(-1);
						surahBeansArrayList.get(i).setEndIndex(0);
						surahBeansArrayList.get(i).setFlag(0);
					}
				}
			}
			adapter.notifyTranslateQuranAdapter(position);
		}
	}

	/**
	 * Runs when a surah finishes. pageNumber is the one-based number of the finished surah, which
	 * is also the zero-based index of the next page: finishing surah 2 passes 2, the finished page
	 * is 1, and the pager moves to page 2, which is surah 3.
	 */
	public void smoothScrollToNextPage(final int pageNumber) {
		// Play clicks are detached during the slide; resumeClickOfPlayButton attaches them again.
		findViewById(R.id.play_imageview).setOnClickListener(null);
		adapter.setIsInternetOn(false,2);
		// 1300 ms makes the automatic slide visible; the delayed task sets it back to 0 so list
		// jumps and swipes stay instant.
		setDurationOfViewPagerScroller(1300);
		// Clears marks on the next page and on the finished page before their stored bookmarks are
		// rewritten below.
		resetBookmarkPointOfSpecificSurah(pageNumber);
		resetBookmarkPointOfSpecificSurah(pageNumber - 1);
		// The finished surah (pageNumber) and the next one (pageNumber + 1) both get aya -1; the
		// finished one is written with final argument 1 and the next with 0.
		databaseCommands.setBookmarkOfSpecificSurah(pageNumber, -1, -1, 0, 1);
		refreshPage(pageNumber - 1);
		databaseCommands.setBookmarkOfSpecificSurah(pageNumber + 1, -1, -1, 0, 0);
		refreshPage(pageNumber);

		// Slides on only if the user already closed or completed the share prompt, or no prompt is
		// due for this surah; otherwise the prompt is shown, and its back handler or share
		// callback calls this method again.
		if (backPressOnShareDialog || !IsNeedToShowSharePopUp()) {
			int page = pageNumber + 1;
			// Stores the next surah's one-based number before the page change, the same value
			// onPageSelected writes.
			islamicPortalSharedPrefrences.setlastSavedHitNumber(String.valueOf(page));
			myPager.setCurrentItem(pageNumber, true);
			Handler handler = new Handler();
			// The 2000 ms delay lets the 1300 ms slide finish before playback starts;
			// activityOpened stops it if the reader was closed in the meantime.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (activityOpened) {
						startPlaying();
						setDurationOfViewPagerScroller(0);
					}
				}
			}, 2000);
		} else {
			showIntuitiveShareDialog();
		}
	}

	/**
	 * Clears marks on ayas 0 through the stored bookmark index inclusive; for example bookmark 4
	 * resets indices 0 to 4. Nothing is cleared when the page is not loaded, the bookmark is -1,
	 * or the list is not longer than the bookmark index, but the adapter is notified in every
	 * case.
	 */
	public void resetBookmarkPointOfSpecificSurah(int pageNumber) {
		BookmarkBean bookmarkBean = databaseCommands.getBookmarkOfSpecificSurah(pageNumber + 1);
		int bookmark_num = Integer.parseInt(bookmarkBean.getAya_num());
		ArrayList<SurahBean> surahBeansArrayList = totalHashMAp.get(pageNumber);
		if (surahBeansArrayList != null) {
			if (surahBeansArrayList.size() > bookmark_num) {
				if (bookmark_num != -1) {
					for (int i = 0; i <= bookmark_num; i++) {
						surahBeansArrayList.get(i).setBookmark_point(-1);
						surahBeansArrayList.get(i).setEndIndex(0);
						surahBeansArrayList.get(i).setFlag(0);
					}
				}
			}
		}
		adapter.notifyTranslateQuranAdapter(pageNumber);
	}

	private void setDurationOfViewPagerScroller(int duration) {
		scroller.setmDuration(duration);
	}

	public void closeAyaShareDialog() {
		if (ayaShareDialog != null && ayaShareDialog.isShowing()) {
			try {
				ayaShareDialog.dismiss();
			} catch (Exception exception) {

			}
		}
	}

	// logs the key hash of the app signature, as used by facebook
	private void generateFBKeyHash() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo("com.app.ibadat", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// A new digest is made for each signature, so each logged hash covers one
				// certificate only.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
	}

	/**
	 * Order matters: initVariables creates the preferences object that setHelpScreen and
	 * setUpAllViews use, and databaseCommands and the intent extras must be set before
	 * setUpAllViews builds the adapters.
	 */
	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		FlurryAgent.logEvent(getResources().getString(R.string.f_quran_recital_detail));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.translating_quran_layout);
		new Formatter(this).setDownloadPath();
		myPager = (ViewPager) findViewById(R.id.myfivepanelpager);
		// logs the key hash of the app signature used by facebook
		generateFBKeyHash();
		initVariables();
		// Set back to true because an earlier instance's resetAllValues may have left the static
		// flag false.
		activityOpened = true;
		setHelpScreen();
		databaseCommands = new DatabaseCommands(this);
		loadFonts();
		surahNameArrayList = (ArrayList<SurahBean>) getIntent().getSerializableExtra("array_list");
		bookmark_point = getIntent().getStringExtra("selected_point");

		setUpAllViews();

		myPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				Log.e("update bookmark called from page changed", "last page  "
				    + islamicPortalSharedPrefrences.getlastSavedHitNumber());
				adapter.setIsInternetOn(false,2);
				// While audio plays, the bookmark is saved for the page being left, read from the
				// preference before it is overwritten with the new page below.
				if (isMediaPlayerPlaying()) {
					adapter.updateBookmarks(Integer.parseInt(islamicPortalSharedPrefrences.getlastSavedHitNumber()) - 1);
				}
				// Keeps the one-based stored number in step with the zero-based position.
				islamicPortalSharedPrefrences.setlastSavedHitNumber(String.valueOf(position + 1));
				resetNextPreviousPage(position);
				((TextView) findViewById(R.id.surah_display_name_textview2)).setText(surahNameArrayList.get(position)
				    .getSurahNameInEnglish().replace("^", "'"));

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void loadFonts() {
	}

	/**
	 * Recurses into nested groups so every descendant gets the same enabled state; the group
	 * passed in is itself left unchanged.
	 */
	public static void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = viewGroup.getChildAt(i);
			view.setEnabled(enabled);
			if (view instanceof ViewGroup) {
				enableDisableViewGroup((ViewGroup) view, enabled);
			}
		}
	}

	/**
	 * Called when a recitation chunk is ready. It always marks the chunk as downloaded ("1") in
	 * the sound status table; then, only for the shown surah, it starts the chunked player with
	 * true when play was waiting for this file, or with false when no backup player is set yet.
	 * Chunks for other surahs are only recorded.
	 */
	public void pingToResumeMediaPlayer(String surah_num, String chunk_num, String recorder_name) {
		databaseCommands.updateSoundStatusTable(surah_num, chunk_num, recorder_name, "1");
		if (activityOpened) {
			if (AppConstants.WAITINGFORFILE && surah_num.equalsIgnoreCase(islamicPortalSharedPrefrences.getlastSavedHitNumber())) {
				OkButtonOfNotRechable = false;
				adapter.setUpChunkedMediaPlayer(true);
			} else if (!adapter.isBackUpMediaPlayerSet()
			    && surah_num.equalsIgnoreCase(islamicPortalSharedPrefrences.getlastSavedHitNumber())) {
				OkButtonOfNotRechable = false;
				adapter.setUpChunkedMediaPlayer(false);
			}
		}
	}

	/**
	 * Marks the internet as not reachable on the adapter when the given surah is
	 * the currently shown one.
	 * 
	 * @param surah_no
	 *          The surah number the download was for.
	 * @param msgflag
	 *          Selects the message shown to the user.
	 */
	public void internetNotRechable(String surah_no,int msgflag) {
		// Downloads for other surahs are ignored; the extra handling runs only while play is
		// waiting for the file.
		if ((islamicPortalSharedPrefrences.getlastSavedHitNumber()).equalsIgnoreCase(surah_no)) {
			adapter.setIsInternetOn(true,msgflag);
			if (AppConstants.WAITINGFORFILE) {
				adapter.internetNotRechableHandling(msgflag);
			}
		}
	}

	/**
	 * Rebuilds the dialog content on each call: msgflag 1 shows the no-connection text, 2 the
	 * could-not-connect text, and any other value keeps the layout's default text. Errors are
	 * swallowed, leaving the dialog as it was.
	 */
	public void setUpConnectedToInternetAlertDialog(int msgflag) {
		try {
			notConnectedTOInternetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			notConnectedTOInternetDialog.setContentView(R.layout.internet_not_available_dialog);
			notConnectedTOInternetDialog.setCanceledOnTouchOutside(false);
			if(msgflag==1)
			{
			((TextView) notConnectedTOInternetDialog.findViewById(R.id.comment_header_textview)).setText(getResources()
			    .getString(R.string.no_internet_connection2));
			}
			else if(msgflag==2)
			{
				((TextView) notConnectedTOInternetDialog.findViewById(R.id.comment_header_textview)).setText(getResources()
						.getString(R.string.could_not_connect));
			}
			notConnectedTOInternetDialog.findViewById(R.id.ok_button).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						notConnectedTOInternetDialog.dismiss();
					} catch (Exception e) {
						
					}
				}
			});

		} catch (Exception e) {

		}

	}

	/**
	 * Sets OkButtonOfNotRechable so the next play click retries, pauses highlighting and shows the
	 * play icon, then shows the dialog through runOnUiThread so callers off the main thread can
	 * use it.
	 */
	public void showNotConnectedDialog() {
		OkButtonOfNotRechable = true;
		adapter.pauseHighLighter();
		changeImageOfPlayIcon(1);
		if (notConnectedTOInternetDialog != null && !notConnectedTOInternetDialog.isShowing()) {
			try {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						notConnectedTOInternetDialog.show();
					}
				});

			} catch (Exception e) {
				// Reached only if posting the task fails; an exception from show itself happens
				// later on the UI thread and is not caught here.
				Toast.makeText(this, getResources().getString(R.string.could_not_connect), Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}

		}

	}

	/**
	 * Relies on initVariables having already created the dialog.
	 */
	public boolean IsShowNotConnectedToDialogShowing() {
		return notConnectedTOInternetDialog.isShowing();

	}

	/**
	 * Builds the promotion dialog that startPlaying shows for a locked surah: a Facebook login
	 * guarded by buttonClick, and a share through the chooser opened with request code 205, which
	 * onActivityResult rewards with more free surahs.
	 */
	public void setUpShowShareDialog() {
		try {
			shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			shareDialog.setContentView(R.layout.promotion_share_layout);
			shareDialog.setCanceledOnTouchOutside(false);

			shareDialog.findViewById(R.id.fb_linear).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (new NetworkStatus(TranslateQuranActivity.this).isInternetOn() && buttonClick) {
						buttonClick = false;
						FacebookAppService facebookAppService = FacebookAppService.getInstance(TranslateQuranActivity.this);
						// Mode 0 is used for this plain login; postOnFbWall uses mode 1 after
						// storing its post data.
						facebookAppService.facebookLogin(TranslateQuranActivity.this, 0);
					} else if (!new NetworkStatus(TranslateQuranActivity.this).isInternetOn()) {
						Toast.makeText(TranslateQuranActivity.this,
						    getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

					}

				}
			});

			shareDialog.findViewById(R.id.wtsapp_linear).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					onClickWhatsApp(siteurl, "");
					shareDialog.dismiss();

				}
			});

		} catch (Exception e) {

		}
	}// set up show dialog ends here

	public void setButtonClickValue(boolean value) {
		this.buttonClick = value;
	}

	/**
	 * Builds the prompt shown after finishing a surah. Back marks the prompt as handled and, when
	 * it was raised by finishing a surah, resumes the slide; the Facebook button posts to the wall
	 * and the button with id wtsapp_linear calls tweet.
	 */
	public void setUpIntuitiveShareDialog() {
		try {
			intuitiveShareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			intuitiveShareDialog.setContentView(R.layout.intuitive_share_layout);
			intuitiveShareDialog.setCanceledOnTouchOutside(false);
			intuitiveShareDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						try {
							// Set before smoothScrollToNextPage so its check sees the prompt as
							// handled and slides instead of showing it again.
							backPressOnShareDialog = true;
							intuitiveShareDialog.dismiss();
							if (!isShareButtonPressed) {
								// The stored number is still the finished surah, which is what
								// smoothScrollToNextPage expects.
								smoothScrollToNextPage(Integer.parseInt(islamicPortalSharedPrefrences.getlastSavedHitNumber()));
							}

						} catch (Exception e) {
						}

						// Consumes back so the dialog's default cancel does not also run.
						return true;
					}
					return false;
				}

			});

			intuitiveShareDialog.findViewById(R.id.fb_linear).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (new NetworkStatus(TranslateQuranActivity.this).isInternetOn() && buttonClick) {

						// Progress is shown without the 30-second timeout used while waiting for
						// downloads.
						showProgressDialog(false);
						postOnFbWall();

					} else if (!new NetworkStatus(TranslateQuranActivity.this).isInternetOn()) {
						Toast.makeText(TranslateQuranActivity.this,
						    getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

					}

				}
			});

			intuitiveShareDialog.findViewById(R.id.wtsapp_linear).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tweet();

				}
			});

		} catch (Exception e) {

		}
	}// set intuitive dialog ends here

	/**
	 * Builds the completion message around the current one-based surah number and hands it, with
	 * the icon and the site address, to the Twitter service.
	 */
	public void tweet() {
		String message = "I have Completed Surah " + islamicPortalSharedPrefrences.getlastSavedHitNumber() + " on "
		    + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.app);
		TwitterAppService twitterAppService = TwitterAppService.getInstance(this);
		ShareBean shareBean = new ShareBean("http://static.iconhost.example/icon/app_icon.png", message, siteurl);
		twitterAppService.setTweetData(this, shareBean);

	}// tweet ends here

	/**
	 * Clears buttonClick, picks one of two wordings from post_msg_array around the surah number,
	 * stores the post data and then logs in with mode 1. A draw of 0 uses parts 0 and 1, any other
	 * draw parts 2 and 3; for surah 7 the number is joined as " 7 ".
	 */
	protected void postOnFbWall() {
		buttonClick = false;
		FacebookAppService facebookAppService = FacebookAppService.getInstance(this);
		String message = null;
		if (new Formatter(this).findRandomNumber(0, 2) == 0) {
			message = post_msg_array[0] + " " + islamicPortalSharedPrefrences.getlastSavedHitNumber() + " "
			    + post_msg_array[1];
		} else {
			message = post_msg_array[2] + " " + islamicPortalSharedPrefrences.getlastSavedHitNumber() + " "
			    + post_msg_array[3];
		}
		if (message == null) {
			message = post_msg_array[0] + " " + islamicPortalSharedPrefrences.getlastSavedHitNumber() + " " + post_msg_array[1];
		}

		ShareBean shareBean = new ShareBean("http://static.iconhost.example/icon/app_icon.png", message, siteurl);
		facebookAppService.setPostWallData(this, shareBean);
		facebookAppService.facebookLogin(this, 1);

	}// post on fb wall ends here

	public void showShareDialog() {
		try {
			if (shareDialog != null && !shareDialog.isShowing()) {
				shareDialog.show();
			}
		} catch (Exception exception) {

		}
	}

	/**
	 * Clears backPressOnShareDialog so a back press on this showing is recorded afresh.
	 */
	public void showIntuitiveShareDialog() {
		backPressOnShareDialog = false;
		try {
			if (intuitiveShareDialog != null && !intuitiveShareDialog.isShowing()) {
				intuitiveShareDialog.show();
			}
		} catch (Exception exception) {

		}
	}

	/**
	 * Shows the help overlay only while the preference is -1 and records it as visited right away,
	 * so it appears once; any touch hides it, and returning false leaves the touch unconsumed.
	 */
	private void setHelpScreen() {

		if (islamicPortalSharedPrefrences.getQuranHelpScreenVisited() == -1) {
			findViewById(R.id.help_relative).setVisibility(View.VISIBLE);
			findViewById(R.id.help_relative).setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					findViewById(R.id.help_relative).setVisibility(View.GONE);
					return false;
				}
			});
			islamicPortalSharedPrefrences.setQuranHelpScreenVisited(1);
		} else {
			myPager.setEnabled(true);
			findViewById(R.id.help_relative).setOnTouchListener(null);
			findViewById(R.id.help_relative).setVisibility(View.GONE);
		}
	}

	/**
	 * Zero-based page from the one-based stored number: "5" gives 4.
	 */
	public int getselectedPage() {
		return Integer.parseInt(islamicPortalSharedPrefrences.getlastSavedHitNumber()) - 1;
	}

	/**
	 * Sets the flag for the first play button click after the activity has been
	 * opened. If the value is -1 the media player will be prepared on the next
	 * click of the play button.
	 * 
	 */
	public void setFirstTimePlayerFlag(int i) {
		firstTimePlayerFlag = i;

	}

	/**
	 * This checks if a sound file exists for a corresponding surah number.If sound
	 * file exists we return true and media player will play that sound file for
	 * corresponding surahnumber.
	 * 
	 * @param surah_no
	 *          The id of the surah whose sound file is supposed to exists
	 * @param bookmarkBean
	 *          The bookmark of the surah, used to pick the file to check
	 * @return true if sound file exists for specific surah number.False is returned
	 *         if sound file does nt exist specific surah number.
	 */
	public boolean checkSoundFileExists(int surah_no, BookmarkBean bookmarkBean) {
		File file = null;
		boolean isExist = false;
		String recorder_name = new Formatter(this).convertSelectedVoiceIntoFileName();
		// With external storage mounted, its root is recorded as the directory path even if the
		// file is then found in internal memory, where checkInInternalMemory overwrites it.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File storageDirectory = Environment.getExternalStorageDirectory();
			islamicPortalSharedPrefrences.setDirectoryPath(storageDirectory.toString());
			/**
			 * if no aya is bookmarked or the first file is bookmarked and the sudais voice is selected, the
			 * whole surah .m4a file is checked.
			 */
			if ((bookmarkBean.getAya_num().equalsIgnoreCase("-1") || bookmarkBean.getFile_count().equalsIgnoreCase("1"))
			    && recorder_name.equalsIgnoreCase("alsudais")) {
				file = new File(storageDirectory + "/IslamicPortal/sound/voice/" + recorder_name
				    + "/" + recorder_name + "_" + surah_no + ".m4a");
			}else if(!bookmarkBean.getAya_num().equalsIgnoreCase("-1"))
			{
				// Otherwise the bookmark's stored file count picks a chunk file name from the
				// database for the selected voice; the file sits in that voice's folder as name +
				// ".m4a".
				String bookmarked_filename = databaseCommands.getFileNameOfSpecificFileCount(Integer.parseInt(bookmarkBean.getFile_count()),recorder_name, surah_no);
				file = new File(storageDirectory + "/IslamicPortal/sound/voice/" + new Formatter(this).convertSelectedVoiceIntoFileName()
				    + "/" +bookmarked_filename+ ".m4a");
			} else {
				// Reached when no aya is bookmarked and the voice is not alsudais; nothing is
				// checked, internal memory included. For alsudais with no bookmark, surah 2 is
				// looked up as alsudais_2.m4a in the alsudais folder.
				return isExist;
			}
			if (file != null && file.exists()) {
				isExist = true;

			} else {
				// Falls back to app-private storage under the same relative path.
				if (checkInInternalMemory(surah_no, bookmarkBean)) {
					isExist = true;
				}
			}

		} else {
			if (checkInInternalMemory(surah_no, bookmarkBean)) {
				isExist = true;
			}

		}

		return isExist;
	}

	/**
	 * This will return a boolean value by checking whether the sound file of the
	 * surah exists or not in the internal memory of the application.
	 * 
	 * @param surah_no
	 * @param bookmarkBean
	 * @return true if the file exists in internal memory
	 */
	public boolean checkInInternalMemory(int surah_no, BookmarkBean bookmarkBean) {
		// Mirrors the external lookup under getFilesDir(). When neither branch builds a file, file
		// stays null and false is returned.
		File file = null;
		boolean isExist = false;

		File storageDirectory = this.getFilesDir();
		String recorder_name = new Formatter(this).convertSelectedVoiceIntoFileName();

		/**
		 * if no aya is bookmarked or the first file is bookmarked and the sudais voice is selected, the
		 * whole surah .m4a file is checked.
		 */
		if ((bookmarkBean.getAya_num().equalsIgnoreCase("-1") || bookmarkBean.getFile_count().equalsIgnoreCase("1"))
		    && recorder_name.equalsIgnoreCase("alsudais")) {
			file = new File(storageDirectory + "/IslamicPortal/sound/voice/" + recorder_name + "/" + recorder_name + "_" + surah_no
			    + ".m4a");
		}else if(!bookmarkBean.getAya_num().equalsIgnoreCase("-1"))
		{
			String bookmarked_filename = databaseCommands.getFileNameOfSpecificFileCount(Integer.parseInt(bookmarkBean.getFile_count()),recorder_name, surah_no);
			file = new File(storageDirectory + "/IslamicPortal/sound/voice/" + new Formatter(this).convertSelectedVoiceIntoFileName()
			    + "/" +bookmarked_filename+ ".m4a");
		}
		if (file != null && file.exists()) {
			// The directory path is switched to internal storage only when the file is found
			// there.
			islamicPortalSharedPrefrences.setDirectoryPath(storageDirectory.toString());
			isExist = true;
		}

		return isExist;
	}

	/**
	 * Shows the shared progress dialog unless it is already showing. With the timer, a dialog
	 * still up after 30 seconds ends the wait: WAITINGFORFILE is cleared, the dialog closed and
	 * the could-not-connect dialog shown, which also sets OkButtonOfNotRechable so the next play
	 * click retries.
	 */
	public void showProgressDialog(boolean setTimerForDialog) {
		try {
			if (customProgressDialog != null && !customProgressDialog.isShowing()) {
				customProgressDialog.show();
				if (setTimerForDialog) {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (customProgressDialog != null && customProgressDialog.isShowing()) {
								AppConstants.WAITINGFORFILE=false;
								closeProgressDialog();
								setUpConnectedToInternetAlertDialog(2);
								showNotConnectedDialog();
							}
						}
					}, 30000);

				}
			}
		} catch (Exception exception) {

		}
	}

	/**
	 * Puts the loader animation into the dialog and starts it after 200 ms. A back press while it
	 * shows saves the current surah's bookmark, resets state and finishes the activity.
	 */
	public void setUpProgressDialogView() {
		try {
			customProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			customProgressDialog.setContentView(R.layout.custom_loading_progress_dialog_layout);
			customProgressDialog.setCanceledOnTouchOutside(false);
			((TextView) customProgressDialog.findViewById(R.id.loading_textView)).setText(getResources().getString(
			    R.string.wait));

			((ImageView) customProgressDialog.findViewById(R.id.loading_imageView)).setImageResource(R.anim.loader);
			// Get the animation
			frameAnimation = (AnimationDrawable) ((ImageView) customProgressDialog.findViewById(R.id.loading_imageView))
			    .getDrawable();
			// Start the animation
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					frameAnimation.start();
				}
			}, 200);

			customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						Log.e("dialog back", " progress dialog=" + customProgressDialog);
						// customProgressDialog is static and may already be null after
						// resetAllValues; finish still runs in that case.
						if (customProgressDialog != null) {
							adapter.updateBookmarks(Integer.parseInt(islamicPortalSharedPrefrences.getlastSavedHitNumber()) - 1);
							backButtonPressed = true;
							resetAllValues();

						}
						finish();
						return true;
					}
					return false;
				}
			});

		} catch (Exception exception) {

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		// capture uncaught exceptions
		FlurryAgent.setCaptureUncaughtExceptions(true);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {

		super.onStop();
		EasyTracker.getInstance().activityStop(this);
		// Remembers the current page and, unless leaving by back (which already saved), saves the
		// bookmark of the shown surah; afterwards highlighting and audio are paused.
		if (islamicPortalSharedPrefrences != null && myPager != null) {
			Log.e("update bookmark called from on stop", " ");
			islamicPortalSharedPrefrences.setLastReadSurahNumber(myPager.getCurrentItem());
			if (!backButtonPressed) {
				Log.e("update bookmark", " ");
				adapter.updateBookmarks(Integer.parseInt(islamicPortalSharedPrefrences.getlastSavedHitNumber()) - 1);
			}
		}

		if (adapter != null) {
			adapter.pauseHighLighter();
			adapter.pauseMediaPlayer();
		}


	}

	/**
	 * Back closes the help overlay first, then the surah list, and only then saves, resets and
	 * finishes; every back press is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (findViewById(R.id.help_relative).isShown()) {
				findViewById(R.id.help_relative).setVisibility(View.GONE);
			} else if (findViewById(R.id.surah_relative).isShown()) {
				findViewById(R.id.surah_relative).setVisibility(View.GONE);
			} else {
				Log.e("update bookmark called from back button", " ");
				backButtonPressed = true;
				adapter.updateBookmarks(Integer.parseInt(islamicPortalSharedPrefrences.getlastSavedHitNumber()) - 1);
				resetAllValues();
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}

		return true;

	}

	/**
	 * setResult(RESULT_FIRST_USER) reports to the caller that the reader was closed.
	 * activityOpened is cleared so pending delayed play callbacks do nothing.
	 */
	public void resetAllValues() {
		Log.e("inside reset all value", "first time " + firstTimePlayerFlag);
		adapter.resetAllSyncVariableOnSlide();
		firstTimePlayerFlag = -1;
		// Nulling the static dialog makes the next instance build its own in initVariables.
		customProgressDialog = null;
		adapter.setwordRunnableTonull();
		if (AppConstants.WAITINGFORFILE) {
			AppConstants.WAITINGFORFILE = false;
		}
		adapter.stopMediaPlayer();
		if (OkButtonOfNotRechable) {
			OkButtonOfNotRechable = false;
		}
		islamicPortalSharedPrefrences.setLastReadSurahNumber(myPager.getCurrentItem());

		setResult(RESULT_FIRST_USER);
		activityOpened = false;
		AppConstants.currentPlayedChunk = -1;
		isShareButtonPressed = false;
	}

	/**
	 * Frees the adapter's players, which onStop has already paused.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.releaseMediaPlayer();
		FlurryAgent.logEvent(getResources().getString(R.string.f_quran_exit_screen));
	}

	// this method initialises all the variables
	private void initVariables() {
		// Order matters: the dialogs must exist before their setUp methods fill them, and the
		// preferences object must exist before initializeShareArray reads it.
		post_msg_array = new String[4];
		post_msg_array[0] = getResources().getString(R.string.post_1_1);
		post_msg_array[1] = "on new " + getResources().getString(R.string.app_name) + " "
		    + getResources().getString(R.string.post_1_2);
		post_msg_array[2] = getResources().getString(R.string.post_2_1);
		post_msg_array[3] = getResources().getString(R.string.on_new) + " " + getResources().getString(R.string.app_name)
		    + " " + getResources().getString(R.string.app);

		notConnectedTOInternetDialog = new Dialog(this);
		shareDialog = new Dialog(this);
		intuitiveShareDialog = new Dialog(this);
		// Reuses a progress dialog left by an earlier instance unless resetAllValues cleared it.
		if (customProgressDialog == null) {
			customProgressDialog = new Dialog(this);
		}
		setUpProgressDialogView();
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		initializeShareArray();
		setUpShowShareDialog();
		setUpIntuitiveShareDialog();
	}

	/**
	 * Number of surahs that may be played: all 114 for a valid operator user, otherwise the stored
	 * free count, with -1 (unset) treated as 1. Example: stored 3 and no operator gives surahs 1
	 * to 3; surah 4 shows the share dialog.
	 */
	public int getUnlockSurahCounter() {
		int unloackSurahCount = islamicPortalSharedPrefrences.getDefaultFreeSurah();
		if (islamicPortalSharedPrefrences.getIsValidOperatorUser()) {
			unloackSurahCount = 114;
		}else if(unloackSurahCount == -1 && !islamicPortalSharedPrefrences.getIsValidOperatorUser())
		{
			unloackSurahCount = 1;
			
		}
		return unloackSurahCount;
	}

	/**
	 * Builds the slide-in dialog for sharing one aya. Each button reads the bean set by
	 * showAyaShareDialog, so that must run first. The Facebook and mail buttons need a connection;
	 * the others work without one.
	 */
	public void setUpAyaShareDialog() {
		try {
			ayaShareDialog = new Dialog(this, R.style.DialogSlideAnim);
			ayaShareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			ayaShareDialog.setContentView(R.layout.aya_share_layout);
			ayaShareDialog.setCanceledOnTouchOutside(false);
			ayaShareDialog.findViewById(R.id.fb_footer_linear).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (new NetworkStatus(TranslateQuranActivity.this).isInternetOn() && buttonClick) {
						showProgressDialog(false);
						// Marks the share as user-started, so its completion does not slide to the
						// next surah.
						isShareButtonPressed = true;
						Sharing fb_sharing = new Sharing(TranslateQuranActivity.this);
						fb_sharing.ayaPostOnFbWall(getCurrentAyasShareBean());
						FlurryAgent.logEvent(getResources().getString(R.string.f_aya_share_fb, currentAyasShareBean.getAyaNumber(), currentAyasShareBean.getSurahNumber()));
					} else if (!new NetworkStatus(TranslateQuranActivity.this).isInternetOn()) {
						Toast.makeText(TranslateQuranActivity.this,
						    getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

					}

				}
			});
			ayaShareDialog.findViewById(R.id.whatsapp_footer_linear).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Sharing whatsapp_sharing = new Sharing(TranslateQuranActivity.this);
					whatsapp_sharing.ayashareOnWhatsapp(getCurrentAyasShareBean());
					FlurryAgent.logEvent(getResources().getString(R.string.f_aya_share_wtsapp, currentAyasShareBean.getAyaNumber(), currentAyasShareBean.getSurahNumber()));
					closeAyaShareDialog();
				}
			});
			ayaShareDialog.findViewById(R.id.gmail_footer_linear).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (new NetworkStatus(TranslateQuranActivity.this).isInternetOn()) {
						Sharing gmail_sharing = new Sharing(TranslateQuranActivity.this);
						AyasShareBean ayasShareBean = new AyasShareBean();
						gmail_sharing.ayashareOnMail(getCurrentAyasShareBean());
						FlurryAgent.logEvent(getResources().getString(R.string.f_aya_share_mail, currentAyasShareBean.getAyaNumber(), currentAyasShareBean.getSurahNumber()));
						closeAyaShareDialog();
					} else {
						Toast.makeText(TranslateQuranActivity.this,
						    getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
					}
				}
			});
			ayaShareDialog.findViewById(R.id.sms_footer_linear).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Sharing sms_sharing = new Sharing(TranslateQuranActivity.this);
					sms_sharing.ayashareOnSMS(getCurrentAyasShareBean());
					FlurryAgent.logEvent(getResources().getString(R.string.f_aya_share_sms, currentAyasShareBean.getAyaNumber(), currentAyasShareBean.getSurahNumber()));
					closeAyaShareDialog();
				}

			});
			ayaShareDialog.findViewById(R.id.copy_footer_linear).setOnClickListener(new OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					// Formats the aya number, surah name, Arabic text and English text with the
					// aya_share string, then appends the site address on a new line.
					String message = getResources().getString(
					    R.string.aya_share,
					    getCurrentAyasShareBean().getAyaNumber(), getCurrentAyasShareBean().getSurahName(), getCurrentAyasShareBean()
					        .getAyaInArabic(), getCurrentAyasShareBean().getAyaInEnglish())+"\n"+siteurl;

					// Before Honeycomb only the text ClipboardManager exists; later versions copy
					// through ClipData.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText(message);
					} else {
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText("copied to clipboard", message);
						clipboard.setPrimaryClip(clip);
					}
					FlurryAgent.logEvent(getResources().getString(R.string.f_aya_share_copy,currentAyasShareBean.getAyaNumber(), currentAyasShareBean.getSurahNumber()));
					closeAyaShareDialog();
				}
			});
		} catch (Exception exception) {

		}
	}

	/**
	 * Builds the surah list, the pager, the drawer and the orientation layout. A list item click
	 * stores the one-based number before moving the pager, and opening the drawer detaches the
	 * play and expand handlers until it closes.
	 */
	@SuppressLint("UseSparseArrays")
	private void setUpAllViews()
	{
		timingsArrayList1 = new ArrayList<Integer>();
		wordsArrayList1 = new ArrayList<String>();
		islamicPortalSharedPrefrences.setlastSavedHitNumber(bookmark_point);
		downloadVoiceManager = DownloadVoiceManager.getInstance(this);
		ArrayList<BookmarkBean> bookmarkBeansArrayList = databaseCommands.getBookmarkDetails();
		readQuranAdapter = new ReadQuranAdapter(this, surahNameArrayList, surahNameArrayList, bookmarkBeansArrayList, 2,getUnlockSurahCounter());
		quranListView = (ListView) findViewById(R.id.surah_listview);
		quranListView.setAdapter(readQuranAdapter);
		quranListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				islamicPortalSharedPrefrences.setlastSavedHitNumber(String.valueOf(position + 1));
				myPager.setCurrentItem(position);
				findViewById(R.id.surah_relative).setVisibility(View.GONE);
			}
		});

		boolean isLandscape = false;
		Configuration conf = getResources().getConfiguration();
		if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;
		}
		totalHashMAp = new HashMap<Integer, ArrayList<SurahBean>>();
		findViewById(R.id.expand_imageview).setOnClickListener(this);
		findViewById(R.id.play_imageview).setOnClickListener(this);
		findViewById(R.id.increment_imageview).setOnClickListener(this);
		findViewById(R.id.decrement_imageview).setOnClickListener(this);
		findViewById(R.id.surah_display_name_textview2).setOnClickListener(this);
		((MultiDirectionSlidingDrawer) findViewById(R.id.drawer1))
		    .setOnDrawerOpenListener(new OnDrawerOpenListener() {
			    @Override
			    public void onDrawerOpened() {
				    findViewById(R.id.play_imageview).setOnClickListener(null);
				    findViewById(R.id.expand_imageview).setOnClickListener(null);
			    }
		    });

		((MultiDirectionSlidingDrawer) findViewById(R.id.drawer1))
		    .setOnDrawerCloseListener(new OnDrawerCloseListener() {
			    @Override
			    public void onDrawerClosed() {
				    findViewById(R.id.play_imageview).setOnClickListener(TranslateQuranActivity.this);
				    findViewById(R.id.expand_imageview).setOnClickListener(TranslateQuranActivity.this);
			    }
		    });
		// Portrait shows the surah name in the header; landscape widens the name bar and swaps the
		// drawer for a plain background.
		if (!isLandscape) {
			((TextView) findViewById(R.id.surah_display_name_textview2)).setText(surahNameArrayList.get(
			    Integer.parseInt(bookmark_point) - 1).getSurahNameInEnglish().replace("^", "'"));
		} else {

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			layoutParams.setMargins(0, 0, 0, 0);
			findViewById(R.id.surah_name_relative).setLayoutParams(layoutParams);
			findViewById(R.id.drawer1).setVisibility(View.GONE);
			findViewById(R.id.white_background_relative).setVisibility(View.VISIBLE);

		}
		adapter = new ViewPagerAdapter(this, isLandscape, totalHashMAp, mediaPlayer1, mediaPlayer2,
				nextSchduledMediaPlayer, timingsArrayList1, wordsArrayList1);
		myPager.setAdapter(adapter);
		// bookmark_point is one-based and the pager index zero-based, so "3" opens page 2. The
		// preference is written again after setCurrentItem, which may fire onPageSelected.
		myPager.setCurrentItem(Integer.parseInt(bookmark_point) - 1);
		islamicPortalSharedPrefrences.setlastSavedHitNumber(bookmark_point);
		try {
			// Replaces the ViewPager's private scroller by reflection so the slide duration can be
			// set; it starts at 0 so jumps are instant. On any reflection error the default
			// scroller stays in place.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			scroller = new FixedSpeedScroller(myPager.getContext());

			scroller.setmDuration(0);
			mScroller.set(myPager, scroller);

		} catch (NoSuchFieldException e) {

		} catch (IllegalArgumentException e) {

		} catch (IllegalAccessException e) {

		}

		setUpAyaShareDialog();
	}

	/**
	 * Request 205 comes from the share chooser; any result, cancel included, adds the after-share
	 * count to the free surahs, for example 3 + 2 = 5. All other results go to the active Facebook
	 * session.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 205) {

			int surah_counter = islamicPortalSharedPrefrences.getDefaultFreeSurah();
			islamicPortalSharedPrefrences.setDefaultFreeSurah(surah_counter
					+ islamicPortalSharedPrefrences.getNextFreeSurahAfterShare());

		} else {
			Log.e("ACTIVITY RESULT", "INSIDE");
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}

	}

	/**
	 * Opens a chooser for a plain-text share limited to one package, carrying a random invite
	 * message and the site address; request code 205 lets onActivityResult unlock more surahs.
	 */
	public void onClickWhatsApp(String text, String imagePath) {
		Intent waIntent = new Intent(Intent.ACTION_SEND);
		waIntent.setType("text/plain");
		waIntent.setPackage("com.whatsapp");

		if (waIntent != null) {

			waIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			waIntent.putExtra(Intent.EXTRA_TEXT, getInviteMessage()+"\n"+siteurl);
			startActivityForResult(Intent.createChooser(waIntent, "Share with"), 205);

		} else {
			Toast.makeText(this, getResources().getString(R.string.whatsapp_not), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Font size has three steps, 0, 1 and 2; plus and minus move one step and show a disabled icon
	 * at each end. Example: size 1 with plus becomes 2 and the plus icon turns grey.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.increment_imageview:
				((ImageView) findViewById(R.id.decrement_imageview)).setImageResource(R.drawable.font_minus);
				if (islamicPortalSharedPrefrences.getTextSize() == 1) {
					islamicPortalSharedPrefrences.setTextSize(2);
					((ImageView) findViewById(R.id.increment_imageview)).setImageResource(R.drawable.font_plus_dsel);
				} else if (islamicPortalSharedPrefrences.getTextSize() == 0) {
					islamicPortalSharedPrefrences.setTextSize(1);
				}
				adapter.notifyTranslateQuranAdapter(myPager.getCurrentItem());
				break;

			case R.id.decrement_imageview:
				((ImageView) findViewById(R.id.increment_imageview)).setImageResource(R.drawable.font_plus);
				if (islamicPortalSharedPrefrences.getTextSize() == 1) {
					islamicPortalSharedPrefrences.setTextSize(0);
					((ImageView) findViewById(R.id.decrement_imageview)).setImageResource(R.drawable.font_minus_dsel);
				} else if (islamicPortalSharedPrefrences.getTextSize() == 2) {
					islamicPortalSharedPrefrences.setTextSize(1);
				}
				adapter.notifyTranslateQuranAdapter(myPager.getCurrentItem());
				break;

			case R.id.play_imageview:
				FlurryAgent.logEvent(getResources().getString(R.string.f_quran_recital_play_button)+" Number= "+(myPager.getCurrentItem()+1));
				startPlaying();
				break;

			// Opening the surah list pauses playback and highlighting; tapping the title again
			// closes it.
			case R.id.surah_display_name_textview2:
				if (findViewById(R.id.surah_relative).isShown()) {
					findViewById(R.id.surah_relative).setVisibility(View.GONE);
				} else {
					adapter.pauseMediaPlayer();
					adapter.pauseHighLighter();
					findViewById(R.id.surah_relative).setVisibility(View.VISIBLE);
				}

				break;

			// Pauses through startPlaying if audio is on, then marks the share as user-started so
			// closing the prompt does not slide pages.
			case R.id.expand_imageview:
				if (adapter.IsMediaPlayerPlaying())
					startPlaying();
				isShareButtonPressed = true;
				showIntuitiveShareDialog();

				break;
		}
	}

	public boolean isMediaPlayerPlaying() {
		return adapter.IsMediaPlayerPlaying();
	}

	/**
	 * If the current surah is in the share list, a prompt is due when every surah up to it was
	 * read in sequence and the user has not backed out. Otherwise the latest listed milestone
	 * below the current surah decides through its is-shared check. Example with list 5,10: at
	 * surah 12 milestone 10 is checked; at surah 3 none lies below, so false.
	 */
	public boolean IsNeedToShowSharePopUp() {
		boolean isSharePopUpShowen = false;
		String pagenumm = islamicPortalSharedPrefrences.getlastSavedHitNumber();
		if (sharingArrayList != null && sharingArrayList.size() >= 1
		    && sharingArrayList.contains(String.valueOf(Integer.parseInt(pagenumm)))) {
			boolean showSharePopUp = databaseCommands.isAllSurahReadInSequence(Integer.parseInt(pagenumm));
			if (!backPressOnShareDialog && showSharePopUp) {
				isSharePopUpShowen = true;
			}

		} else if (sharingArrayList != null && sharingArrayList.size() >= 1) {
			int lastrange = -1;
			// The loop stops at the first entry that is not below the current number, so it relies
			// on the list being in ascending order.
			for (int i = 0; i < sharingArrayList.size(); i++) {
				if (Integer.parseInt(sharingArrayList.get(i)) < Integer.parseInt(pagenumm)) {
					lastrange = Integer.parseInt(sharingArrayList.get(i));
				} else {
					break;
				}
			}

			if (lastrange != -1) {
				isSharePopUpShowen = databaseCommands.checkIsSharedOfSpecificSurah(lastrange);
			}
		}
		return isSharePopUpShowen;
	}

	/**
	 * Handles the play button. On the first click after the activity is opened or
	 * after sliding to another surah (firstTimePlayerFlag equals -1) the media
	 * player is prepared. Otherwise the same player is paused or resumed.
	 * 
	 */

	public void startPlaying() {
		isShareButtonPressed = false;

		String pagenumm = islamicPortalSharedPrefrences.getlastSavedHitNumber();
		// Plays only while open and only for unlocked surahs; for example, with 3 unlocked, surah
		// 4 shows the promotion share dialog instead.
		if (activityOpened && Integer.parseInt(pagenumm) <= getUnlockSurahCounter())
		{

			if (findViewById(R.id.surah_relative).isShown()) {
				findViewById(R.id.surah_relative).setVisibility(View.GONE);
			}

			// Branch order: playing pauses; no player yet prepares one; a failed attempt retries
			// the download; idle and not waiting resumes; still waiting shows progress and checks
			// again.
			if (adapter.IsMediaPlayerPlaying()) {
				adapter.pauseHighLighter();
				adapter.pauseMediaPlayer();
				((ImageView) findViewById(R.id.play_imageview)).setImageResource(R.drawable.play_icon);
			} else if (firstTimePlayerFlag == -1) {
				firstTimePlayerFlag = 0;
				findViewById(R.id.play_imageview).setOnClickListener(null);
				// Clears any earlier wait so the fresh attempt starts from a known state.
				AppConstants.WAITINGFORFILE = false;
				adapter.setIsInternetOn(false,2);
				// Checks download data for the current surah on a background thread while the
				// local file check continues here.
				Thread downloadThread = new Thread() {
					@Override
					public void run() {
						downloadVoiceManager.checkDataExistsInDb(islamicPortalSharedPrefrences
						    .getlastSavedHitNumber());

					}
				};
				downloadThread.start();
				BookmarkBean bookmarkBean = databaseCommands.getBookmarkOfSpecificSurah(getselectedPage() + 1);

				boolean isExist = checkSoundFileExists(getselectedPage() + 1, bookmarkBean);
				adapter.listScrollToSpecificPosition(getselectedPage());

				// Plays from the local file only when it exists and the database has a first-word
				// time for aya 1; otherwise the chunked player is used, except for alsudais, where
				// a no-file toast is shown.
				if (isExist && databaseCommands.getAyaFirstWordTime(myPager.getCurrentItem() + 1, 1) != -1) {

					// Starts at the bookmarked aya index, or at 0 when there is no bookmark.
					if (Integer.parseInt(bookmarkBean.getAya_num()) != -1) {
						adapter.initializeMediaPlayer(Integer.parseInt(bookmarkBean.getAya_num()));
					} else {
						adapter.initializeMediaPlayer(0);
					}
					((ImageView) findViewById(R.id.play_imageview)).setImageResource(R.drawable.pause_icon);
				} else {

					String recorderName = new Formatter(this).convertSelectedVoiceIntoFileName();
					if (!recorderName.equalsIgnoreCase("alsudais")) {
						((ImageView) findViewById(R.id.play_imageview)).setImageResource(R.drawable.pause_icon);
						adapter.setUpChunkedMediaPlayer(true);
					} else {
						Toast.makeText(this, getResources().getString(R.string.no_file_found), Toast.LENGTH_SHORT).show();

					}
				}

			} else if (OkButtonOfNotRechable) {
				// Retry after a failure: marks the wait and shows progress with the 30-second
				// timeout.
				AppConstants.WAITINGFORFILE = true;
				showProgressDialog(true);
				downloadVoiceManager.checkDataExistsInDb(String.valueOf(myPager.getCurrentItem() + 1));
			} else if (!AppConstants.WAITINGFORFILE && !OkButtonOfNotRechable) {
				((ImageView) findViewById(R.id.play_imageview)).setImageResource(R.drawable.pause_icon);
				adapter.resumeHighlighter();
				adapter.resumeMediaPlayer();

			} else if (AppConstants.WAITINGFORFILE) {
				showProgressDialog(true);
				downloadVoiceManager.checkDataExistsInDb(String.valueOf(myPager.getCurrentItem() + 1));
			}

		} else {
			showShareDialog();

		}

	}

	/**
	 * Attaches the play handler again after startPlaying or smoothScrollToNextPage detached it.
	 */
	public void resumeClickOfPlayButton() {
		findViewById(R.id.play_imageview).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The icon is reset to play on every resume, which matches onStop pausing the audio.
		changeImageOfPlayIcon(1);
	}

	/**
	 * Called when the response of the translation webservice is received. The
	 * translations are saved in the database and, if they belong to the surah
	 * currently shown, set on the surah beans of that page.
	 */

	public void getResponseOfTranslationWebservice(WebServiceResponseTranslationBean webServiceResponseTranslationBean) {
		databaseCommands.update_quran_translation(webServiceResponseTranslationBean.getTranslationBeansArrayList(),
		    new Formatter(this).convertSelectedTranslationFileName());
		if (totalHashMAp.get(myPager.getCurrentItem()) != null) {
			// The surah number of the first translation bean decides the page; translations for
			// any other surah are only stored in the database.
			if (myPager.getCurrentItem() == Integer.parseInt(webServiceResponseTranslationBean.getTranslationBeansArrayList()
			    .get(0).getSurah_number()) - 1) {
				ArrayList<SurahBean> surahBeansArrayList = totalHashMAp.get(Integer.parseInt(webServiceResponseTranslationBean
				    .getTranslationBeansArrayList().get(0).getSurah_number()) - 1);
				// Copies by index, so the i-th translation goes onto the i-th aya bean; the loop
				// stops before the list's last bean.
				for (int i = 0; i < surahBeansArrayList.size() - 1; i++) {
					surahBeansArrayList.get(i).setSurahTranslation(
					    webServiceResponseTranslationBean.getTranslationBeansArrayList().get(i).getAya_translation());

				}

			}
		}
		adapter.notifyTranslateQuranAdapter(myPager.getCurrentItem());

	}

	/**
	 * Repeats the landscape setup from setUpAllViews and undoes it in portrait.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setLayoutParamOfSurahBoradRelative();
			findViewById(R.id.setting_relative).setVisibility(View.VISIBLE);
			findViewById(R.id.drawer1).setVisibility(View.VISIBLE);
			findViewById(R.id.white_background_relative).setVisibility(View.GONE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			layoutParams.setMargins(0, 0, 0, 0);
			findViewById(R.id.surah_name_relative).setLayoutParams(layoutParams);
			findViewById(R.id.setting_relative).setVisibility(View.GONE);
			findViewById(R.id.drawer1).setVisibility(View.GONE);
			findViewById(R.id.white_background_relative).setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Top margin by screen size class 1 to 4 (38, 45, 100 and 90 dp); any other class gets no
	 * margin.
	 */
	private void setLayoutParamOfSurahBoradRelative() {
		Formatter formatter = new Formatter(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
		    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (formatter.getScreenSize() == 1) {
			layoutParams.setMargins(0, formatter.dpToPx(38), 0, 0);
		} else if (formatter.getScreenSize() == 2) {
			layoutParams.setMargins(0, formatter.dpToPx(45), 0, 0);
		} else if (formatter.getScreenSize() == 3) {
			layoutParams.setMargins(0, formatter.dpToPx(100), 0, 0);
		} else if (formatter.getScreenSize() == 4) {
			layoutParams.setMargins(0, formatter.dpToPx(90), 0, 0);
		}

		findViewById(R.id.surah_name_relative).setLayoutParams(layoutParams);

	}

	/**
	 * Flag 1 shows the play icon; any other value shows the pause icon.
	 */
	public void changeImageOfPlayIcon(int flag) {
		if (flag == 1) {
			((ImageView) findViewById(R.id.play_imageview)).setImageResource(R.drawable.play_icon);
		} else {
			((ImageView) findViewById(R.id.play_imageview)).setImageResource(R.drawable.pause_icon);
		}
	}

	/**
	 * Posts to the UI thread so download callbacks can call it, and also hides the not-connected
	 * dialog if it is showing.
	 */
	public void closeProgressDialog() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (customProgressDialog != null) {
					try {
						customProgressDialog.dismiss();
						customProgressDialog.cancel();
						if (notConnectedTOInternetDialog != null && notConnectedTOInternetDialog.isShowing()) {
							notConnectedTOInternetDialog.dismiss();
						}
					} catch (Exception e) {
					}
				}
			}
		});

	}

	
	/**
	 * Second step of the friends flow, started once the groups response has arrived.
	 */
	private void callFbFriendsWebService() {
		if (new NetworkStatus(TranslateQuranActivity.this).isInternetOn()) {

			new GetFbFriendsAsyncTask(this, 0).execute(" ");
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
		}

	}
	
	
	private String siteurl = "http://www.prayerportal.example/";
	
	/**
	 * Each test draws a new number, so the first message also serves as the fallback when none of
	 * the three draws matches its index.
	 */
	public String getInviteMessage() {
		String[] invite_msg_array = new String[3];
		invite_msg_array[0] = getResources().getString(R.string.invite_1);
		invite_msg_array[1] = getResources().getString(R.string.invite_2);
		invite_msg_array[2] = getResources().getString(R.string.invite_3);
		String message = null;
		if (new Formatter(this).findRandomNumber(0, 3) == 0) {
			message = invite_msg_array[0];
		} else if (new Formatter(this).findRandomNumber(0, 3) == 1) {
			message = invite_msg_array[1];
		} else if (new Formatter(this).findRandomNumber(0, 3) == 2) {
			message = invite_msg_array[2];
		}

		if (message == null) {
			message = invite_msg_array[0];
		}
		return message + " " + getResources().getString(R.string.app_name) + " "
		    + getResources().getString(R.string.app);
	}// get random invite message ends here

	
	/**
	 * Starts a chain: groups task, then getResponseOfCallFacebookGroupWebservice stores the
	 * groups, then the friends task, then getResponseOfCallFacebookFriendLstActivity opens the
	 * list.
	 */
	public void moveToFbFriendsActivity() {
		closeShareDialog();
		callFbGroupsWebService();

	}// move to fb friends activity ends here

	private void callFbGroupsWebService() {
		if (new NetworkStatus(TranslateQuranActivity.this).isInternetOn()) {

			new GetFbGroupsAsyncTask(this).execute(" ");
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Opens the friends list when either groups or friends were found; the groups extra is put
	 * even when it is null or empty.
	 */
	public void getResponseOfCallFacebookFriendLstActivity(ArrayList<FbFriendsDetailBean> fbFriendsDetailBeansArrayList) {
		buttonClick = true;
		if (customProgressDialog != null && customProgressDialog.isShowing()) {
			try {
				customProgressDialog.dismiss();
			} catch (Exception e) {

			}
		}
		Intent intent = new Intent(this, FacebookFriendsListActivity.class);
		intent.putExtra("fbgroups", fbGroupDetailBeansArrayList);

		if (fbFriendsDetailBeansArrayList != null && fbFriendsDetailBeansArrayList.size() > 0) {
			intent.putExtra("fbfriends", fbFriendsDetailBeansArrayList);
		}
		if (fbGroupDetailBeansArrayList != null && fbGroupDetailBeansArrayList.size() > 0
		    || (fbFriendsDetailBeansArrayList != null && fbFriendsDetailBeansArrayList.size() > 0)) {
			startActivity(intent);
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_friend_found), Toast.LENGTH_SHORT).show();
		}

	}// get response of call facebook friend list activity

	/**
	 * An empty or null response keeps any groups stored earlier; the friends call runs in every
	 * case.
	 */
	public void getResponseOfCallFacebookGroupWebservice(ArrayList<FbFriendsDetailBean> fbFriendsDetailBeansArrayList) {
		if (fbFriendsDetailBeansArrayList != null && fbFriendsDetailBeansArrayList.size() > 0) {
			fbGroupDetailBeansArrayList = fbFriendsDetailBeansArrayList;
		}
		callFbFriendsWebService();

	}// get response of call fb group webservice ends here

	/**
	 * Called after a wall post (flag 1) or a tweet (any other flag). For a prompt raised by
	 * finishing a surah, it slides on and marks that surah as shared; user-started shares only
	 * close the dialogs.
	 */
	public void updateIsSharedValueInDb(int fbOrTwitterFlag) {
		buttonClick = true;
		try {
			if (intuitiveShareDialog != null && intuitiveShareDialog.isShowing()) {
				intuitiveShareDialog.dismiss();
			}
		} catch (Exception exception) {

		}

		if (fbOrTwitterFlag == 1) {
			Toast.makeText(this, getResources().getString(R.string.shared_on_your_wall_successfully), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, getResources().getString(R.string.tweet_posted), Toast.LENGTH_SHORT).show();
		}
		// Set first so smoothScrollToNextPage slides without prompting again.
		backPressOnShareDialog = true;
		if (!isShareButtonPressed) {
			// The surah is read before smoothScrollToNextPage moves lastSavedHitNumber on.
			int sharedSurah = Integer.parseInt(islamicPortalSharedPrefrences.getlastSavedHitNumber());
			smoothScrollToNextPage(sharedSurah);
			databaseCommands.update_isshared(sharedSurah);
		}
		closeAyaShareDialog();
	}// update is shared ends here

	/**
	 * Ignored while the dialog is showing; otherwise it records the aya and bean, fills in the
	 * current surah's English name and shows the dialog.
	 */
	public void showAyaShareDialog(int position, AyasShareBean ayasShareBean) {
		if (ayaShareDialog != null && !ayaShareDialog.isShowing()) {
			setClickedAyaNumber(position);
			ayasShareBean.setSurahName(surahNameArrayList.get(getselectedPage()).getSurahNameInEnglish());
			setCurrentAyasShareBean(ayasShareBean);
			((TextView) ayaShareDialog.findViewById(R.id.share_header_textview2)).setVisibility(View.GONE);
			ayaShareDialog.show();

		}
	}
}
