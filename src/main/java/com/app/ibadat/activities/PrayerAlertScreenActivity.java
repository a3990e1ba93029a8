/*
 * Runs the prayer-time screen: it shows the five daily prayer times for a stored latitude and
 * longitude, lets the user step through days and months, shows the matching Hijri date (or a
 * Persian one when the country code is 412), and turns prayer alerts on or off. onCreate builds a
 * loading dialog, seeds a location from the database by the SIM's ISO country when none is stored,
 * fills the views through setUpAllViews, then checks the location providers and starts
 * AppLocationClass under a 15 second timeout. The field calendar holds the day on display; each
 * navigation method moves it and refills the shared PrayerTimeBean through setPrayerTimes. One
 * adapter is then reattached to the next of three ListView pages in a ViewFlipper. Preferences
 * hold the location, calculation method, adhan and alert settings, and the time of the last
 * scheduled alarm, which setAlarm checks before scheduling again.
 */
package com.app.ibadat.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.app.ibadat.R;
import com.app.ibadat.adapters.PrayerTimeCustomAdapter;
import com.app.ibadat.asynctask.GetCityAsyncTask;
import com.app.ibadat.bean.PrayerTimeBean;
import com.app.ibadat.bean.PrayerTimeLocationBean;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.helper.OnSwipeTouchListener;
import com.app.ibadat.helper.PersianCalendar;
import com.app.ibadat.helper.SetAlarm;
import com.app.ibadat.location.AppLocationClass;
import com.app.ibadat.networkconnection.NetworkStatus;
import com.app.ibadat.socialnetworking.Sharing;
import com.app.ibadat.utils.Formatter;
import com.facebook.Session;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.Chronology;
import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;

/**
 * This class is used to show prayer time 
 *
 */

public class PrayerAlertScreenActivity extends Activity implements OnClickListener{


	/**
	 * Converts the displayed Gregorian day into a Persian date; it is used only when the country
	 * code equals 412.
	 */
	private PersianCalendar persianCal;

	/**
	 * Today as day number, full month name in the default locale, and year, separated by spaces.
	 * It is compared case-insensitively with the same string built from calendar, and only an
	 * exact match turns on highlighting of the upcoming prayer.
	 */
	private String currentDateAndTime;


	
	/**
	 * Display name of the SIM's country, set by setCountryName and shown in the city field until
	 * setCity replaces it.
	 */
	private String country;

	/**
	 * Loading dialog shown while no latitude is stored; pressing back in it cancels the location
	 * timeout and closes the screen.
	 */
	private Dialog customProgressDialog;

	/**
	 * Frame animation taken from the loader background of the dialog's image view; started 200 ms
	 * after the dialog is set up.
	 */
	private AnimationDrawable frameAnimation;

	/**
	 * Preference store read and written by nearly every method: location, alarm states, adhan,
	 * alert timing, calculation method and help-screen flags.
	 */
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;

	/**
	 * Hijri month names indexed by month number; entry 0 is empty so that months 1 to 12 index
	 * directly, as getHijriDate does with the month parsed from the ISO string.
	 */
	public final String[] MONTHS = { "", "Muharram", "Safar", "Rabiul Awwal",
		"Rabiul Akhir", "Jumadal Ula", "Jumadal Akhira", "Rajab", "Shaaban",
		"Ramadhan", "Shawwal", "Dhulqaada", "Dhulhijja" }; 


	/**
	 * Location client from AppLocationClass.getInstance; its updates are stopped in onStop and on
	 * back.
	 */
	private AppLocationClass myLocation;

	/**
	 * Read by the timeout runnable: while it is -1 and no latitude is stored, the timeout ends the
	 * screen with an error toast.
	 */
	private int locationFlag=-1;

	/**
	 * Single adapter over prayerTimeBean, shared by all three ListView pages; whichever page is
	 * about to flip in receives it through setAdapter.
	 */
	private PrayerTimeCustomAdapter prayerTimeCustomAdapter;

	/**
	 * Holds the three list pages; showNext and showPrevious cycle through them, so the order
	 * first, second, third wraps around in both directions.
	 */
	private ViewFlipper viewFlipper;

	/**
	 * First list page; it gets the adapter once in setUpAllViews, the other two only when they are
	 * about to be shown.
	 */
	private ListView listView;

	/**
	 * The day on display. Navigation methods move it, and each move first resets its time of day
	 * to midnight through a format-and-parse round trip.
	 */
	private Calendar calendar=Calendar.getInstance();

	/**
	 * Slide pairs are used for day changes and push pairs for month changes; all are loaded once
	 * in initAnimation before any swipe can use them.
	 */
	private Animation inAnimRight,outAnimLeft,inAnimLeft,outAnimRight,top_in,top_out,bottom_in,bottom_out;

	/**
	 * Holds the five time strings and the index of the highlighted prayer that the adapter reads;
	 * -1 means no row is highlighted.
	 */
	private PrayerTimeBean prayerTimeBean;
	/**
	 * Database row for the SIM's ISO country, or null when that code is empty or absent; it
	 * supplies a fallback latitude, longitude, capital and calculation method.
	 */
	private PrayerTimeLocationBean prayerTimeLocationBean;

	/**
	 * Created in setProgressDialogView before setUpAllViews runs, since that path and setAlarm
	 * both use it.
	 */
	private DatabaseCommands databaseCommands;

	/**
	 * Reassigned in setProgressDialogView and again in startHandlerForProgressDialog;
	 * removeCallbacks only finds runnables posted to the same handler, so the latest handler must
	 * be the one that posted runnable.
	 */
	private Handler handler;
	/**
	 * runnable is the 15 second location timeout; countryRunnable is removed on stop and on back
	 * whenever it is set.
	 */
	private Runnable runnable,countryRunnable;

	private TelephonyManager tel;

	int nextCounter=0;
	int prevCounter=0;

	/**
	 * The five prayer time strings for the day in setPrayerTimes, in the order Fajr, Dhuhr, Asr,
	 * Maghrib, Isha as they are copied into prayerTimeBean.
	 */
	private ArrayList<String> prayerTimeArrayList;

	/**
	 * Times parsed by highlightUpcomingPrayer; rebuilt from scratch on each call.
	 */
	private ArrayList<Long> prayerTimeInIntegerArrayList;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prayer_alert_layout);

		FlurryAgent.onEndSession(this);

		// Any caller other than "home" (case-insensitive) opens the settings drawer at once; a
		// missing extra leaves the drawer closed.
		String from_where=getIntent().getStringExtra("from_where");

		if(from_where!=null&&!from_where.equalsIgnoreCase("home"))
		{
			MultiDirectionSlidingDrawer drawer=(MultiDirectionSlidingDrawer) findViewById(R.id.drawer_prayer);
			drawer.open();
		}

		// The preference store must exist before setHelpScreen and setProgressDialogView, which
		// both read it.
		islamicPortalSharedPrefrences=new IslamicPortalSharedPrefrences(this);

		setHelpScreen();

		customProgressDialog=new Dialog(this);

		persianCal=new PersianCalendar();
		// Built before setProgressDialogView, because setUpAllViews, reached from there, compares
		// against it when showing today's times.
		currentDateAndTime=calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMMM").format(calendar.getTime()) + " " + calendar.get(Calendar.YEAR);


		// May fill every view through setUpAllViews, so the dialog, Persian calendar and today's
		// string above must already be set.
		setProgressDialogView();


		viewFlipper = (ViewFlipper)findViewById(R.id.viewFlipper1);
		initAnimation();

		// May show the location prompt or start fetching; it runs after setProgressDialogView so
		// the loading dialog is configured before it can be shown.
		enableLocationSettings();
		loadFonts();
		
		
		((ListView)findViewById(R.id.prayer_time_listview)).setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				// Row positions 0 to 4 open the settings screen for that prayer; all three pages
				// handle clicks alike because they show the same adapter.
				moveToSettingActivity(position);
					
			}
		});
		
		
		
		((ListView)findViewById(R.id.prayer_time_listview_two)).setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				moveToSettingActivity(position);
					
			}
		});
		
		
		
		((ListView)findViewById(R.id.prayer_time_listview_three)).setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				moveToSettingActivity(position);
					
			}
		});
		
		
		// Swipes on the first page: left and right step a day, up and down a month. Each handler
		// first moves calendar and refills the bean, then gives the adapter to the page that will
		// flip in (the second for forward moves, the third for a day back), then sets the
		// animation pair and flips, so the incoming page already shows the new day while the
		// outgoing page, still holding the same adapter, shows it too.
		findViewById(R.id.prayer_time_listview).setOnTouchListener(new OnSwipeTouchListener() {


			@Override
			public void onSwipeTop() {
				// Month changes always flip forward with vertical push animations, whichever way
				// the month moves.
				showNextMonthPrayerTime();
				((ListView)findViewById(R.id.prayer_time_listview_two)).setAdapter(prayerTimeCustomAdapter);
				viewFlipper.setInAnimation(bottom_in);
				viewFlipper.setOutAnimation(bottom_out);
				viewFlipper.showNext();
			}

			@Override
			public void onSwipeRight() 
			{
				showPreviousDayPrayerTime();
				((ListView)findViewById(R.id.prayer_time_listview_three)).setAdapter(prayerTimeCustomAdapter);

				viewFlipper.setInAnimation(inAnimLeft);
				viewFlipper.setOutAnimation(outAnimRight);
				viewFlipper.showPrevious();
				prevCounter=1;
			}

			@Override
			public void onSwipeLeft() 
			{
				showNextDayPrayerTime(1);
				((ListView)findViewById(R.id.prayer_time_listview_two)).setAdapter(prayerTimeCustomAdapter);
				viewFlipper.setInAnimation(inAnimRight);
				viewFlipper.setOutAnimation(outAnimLeft);
				viewFlipper.showNext();
				nextCounter=1;
			}


			@SuppressLint("SimpleDateFormat")
			@Override
			public void onSwipeBottom() 
			{
				showPreviousMonthPrayerTime();
				((ListView)findViewById(R.id.prayer_time_listview_two)).setAdapter(prayerTimeCustomAdapter);
				viewFlipper.setInAnimation(top_in);
				viewFlipper.setOutAnimation(top_out);
				viewFlipper.showNext();
			}

		});

		// Same handling as the first page, but from the third page the next page in the cycle is
		// the first and the previous one is the second.
		findViewById(R.id.prayer_time_listview_three).setOnTouchListener(new OnSwipeTouchListener() {


			@Override
			public void onSwipeTop() {
				showNextMonthPrayerTime();
				((ListView)findViewById(R.id.prayer_time_listview)).setAdapter(prayerTimeCustomAdapter);
				viewFlipper.setInAnimation(bottom_in);
				viewFlipper.setOutAnimation(bottom_out);
				viewFlipper.showNext();
			}

			@Override
			public void onSwipeRight() 
			{
				showPreviousDayPrayerTime();
				((ListView)findViewById(R.id.prayer_time_listview_two)).setAdapter(prayerTimeCustomAdapter);

				viewFlipper.setInAnimation(inAnimLeft);
				viewFlipper.setOutAnimation(outAnimRight);
				viewFlipper.showPrevious();
				prevCounter=2;
			}

			@Override
			public void onSwipeLeft() 
			{
				showNextDayPrayerTime(1);
				((ListView)findViewById(R.id.prayer_time_listview)).setAdapter(prayerTimeCustomAdapter);
				viewFlipper.setInAnimation(inAnimRight);
				viewFlipper.setOutAnimation(outAnimLeft);
				viewFlipper.showNext();
				nextCounter=2;
			}


			@SuppressLint("SimpleDateFormat")
			@Override
			public void onSwipeBottom() 
			{
				showPreviousMonthPrayerTime();
				((ListView)findViewById(R.id.prayer_time_listview)).setAdapter(prayerTimeCustomAdapter);
				viewFlipper.setInAnimation(top_in);
				viewFlipper.setOutAnimation(top_out);
				viewFlipper.showNext();
			}

		});

		// From the second page the next page in the cycle is the third and the previous one is the
		// first.
		findViewById(R.id.prayer_time_listview_two).setOnTouchListener(new OnSwipeTouchListener() {


			@Override
			public void onSwipeTop() {
				showNextMonthPrayerTime();
				((ListView)findViewById(R.id.prayer_time_listview_three)).setAdapter(prayerTimeCustomAdapter);
				viewFlipper.setInAnimation(bottom_in);
				viewFlipper.setOutAnimation(bottom_out);
				viewFlipper.showNext();
			}

			@Override
			public void onSwipeRight() 
			{
				showPreviousDayPrayerTime();
				((ListView)findViewById(R.id.prayer_time_listview)).setAdapter(prayerTimeCustomAdapter);

				viewFlipper.setInAnimation(inAnimLeft);
				viewFlipper.setOutAnimation(outAnimRight);
				viewFlipper.showPrevious();
				prevCounter=0;
			}

			@Override
			public void onSwipeLeft() 
			{
				showNextDayPrayerTime(1);
				((ListView)findViewById(R.id.prayer_time_listview_three)).setAdapter(prayerTimeCustomAdapter);
				viewFlipper.setInAnimation(inAnimRight);
				viewFlipper.setOutAnimation(outAnimLeft);
				viewFlipper.showNext();
				nextCounter=0;
			}


			@SuppressLint("SimpleDateFormat")
			@Override
			public void onSwipeBottom() 
			{
				showPreviousMonthPrayerTime();
				((ListView)findViewById(R.id.prayer_time_listview_three)).setAdapter(prayerTimeCustomAdapter);
				viewFlipper.setInAnimation(top_in);
				viewFlipper.setOutAnimation(top_out);
				viewFlipper.showNext();
			}

		});

	}


	/**
	 * Logs the exit event on every destroy, including those caused by the finish calls on back and
	 * when a settings screen opens.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		FlurryAgent.logEvent(getResources().getString(R.string.f_prayer_alert_exit));
	}


	/**
	 * Returns 61 labels, "0 minute" followed by "-1 minute" through "-60 minute"; onClick passes
	 * them to AlertTimingActivity as the alert offset choices.
	 */
	public static ArrayList<String> getAlertTimingArrayList()
	{
		ArrayList<String> alertTimingArrayList=new ArrayList<String>();
		for(int i=0;i<=60;i++)
		{

			if(i==0)
			{
				alertTimingArrayList.add(i+ " minute");
			}
			else
			{
				alertTimingArrayList.add("-"+i+" minute");
			}
		}
		return alertTimingArrayList;
	}


	/**
	 * A stored -1 means the overlay has not been seen: it is shown, the drawer is disabled so it
	 * cannot open beneath it, and the flag is set to 1 at once so the overlay appears only on this
	 * visit. Any touch on the overlay hides it and re-enables the drawer.
	 */
	private void setHelpScreen()
	{
		if(islamicPortalSharedPrefrences.getPrayerAlertScreenVisited()==-1)
		{
			findViewById(R.id.help_relative).setVisibility(View.VISIBLE);
			findViewById(R.id.drawer_prayer).setEnabled(false);
			islamicPortalSharedPrefrences.setPrayerAlertScreenVisited(1);
			findViewById(R.id.help_relative).setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					findViewById(R.id.help_relative).setVisibility(View.GONE);
					findViewById(R.id.drawer_prayer).setEnabled(true);
					return true;
				}
			});
		}
		else
		{
			// On later visits any listener left from an earlier visit is cleared and the drawer is
			// made usable.
			findViewById(R.id.help_relative).setVisibility(View.GONE);
			findViewById(R.id.help_relative).setOnTouchListener(null);
			findViewById(R.id.drawer_prayer).setEnabled(true);
		}
	}


	/**
	 * Shows the rate_us_layout dialog; its like_linear button resets the visited flags of four
	 * screens to -1, so their help overlays appear again, then closes it. Exceptions while
	 * building or showing the dialog are swallowed, so in that case nothing appears.
	 */
	public void setUpHelpDialog()
	{
		final Dialog helpDialog=new Dialog(this);

		try {
			helpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			helpDialog.setContentView(R.layout.rate_us_layout);
			helpDialog.setCanceledOnTouchOutside(false);
			helpDialog.findViewById(R.id.like_linear).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					try {
						islamicPortalSharedPrefrences.setPrayerAlertScreenVisited(-1);
						islamicPortalSharedPrefrences.setTasbihScreenVisited(-1);
						islamicPortalSharedPrefrences.setQuranHelpScreenVisited(-1);
						islamicPortalSharedPrefrences.setSelectSurahScreenVisited(-1);
						helpDialog.dismiss();
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
		}


		try {
			helpDialog.show();
		} catch (Exception e) {
		}


	}


	/**
	 * Positions 0 to 4 map to Fajr, Dhuhr, Asr, Maghrib and Isha; any other position does nothing.
	 */
	private void moveToSettingActivity(int position){
		if(position==0){
		
			moveToSettingActivity("Fajr",position);
		}
		else if(position==1){
			moveToSettingActivity("Dhuhr",position);
		}
		else if(position==2){
			moveToSettingActivity("Asr",position);
		}
		else if(position==3){
			moveToSettingActivity("Maghrib",position);
		}
		else if(position==4){
			moveToSettingActivity("Isha",position);
		}

	}	


	/**
	 * Maps 1 to 12 to month names; a number outside that range returns an empty string, and
	 * non-numeric text throws NumberFormatException from parseInt.
	 */
	private String getPersianMonthName(String monthCode) 
	{

		String monthName="";
		int monthNumber=Integer.parseInt(monthCode);
		switch (monthNumber) {
		case 1:
			monthName= "Hamal";
			break;
		case 2:
			monthName= "Sawr";
			break;
		case 3:
			monthName= "Jawza";
			break;
		case 4:
			monthName= "Saratan";
			break;
		case 5:
			monthName= "Asad";
			break;
		case 6:
			monthName= "Sunbula";
			break;
		case 7:
			monthName= "Mizan";
			break;
		case 8:
			monthName= "Aqrab";
			break;
		case 9:
			monthName= "Qaws";
			break;
		case 10:
			monthName= "Jaddi";
			break;
		case 11:
			monthName= "Dalwa";
			break;
		case 12:
			monthName= "Hout";
			break;
		}
		return monthName;
	}

	/**
	 * Configures the loading dialog, then decides the first fill of the screen. With latitude
	 * "0.0" and a country row, that row's coordinates are saved, marked as database-derived, and
	 * views are filled with the capital as city (flag 1). With a stored latitude, views are filled
	 * at once (flag 0). With neither, nothing is filled here.
	 */
	private void setProgressDialogView()
	{
		// requestWindowFeature must come before setContentView, or the dialog throws when the
		// feature is requested.
		customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		customProgressDialog.setContentView(R.layout.custom_loading_progress_dialog_layout);
		customProgressDialog.setCanceledOnTouchOutside(false);

		customProgressDialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				// Back while loading cancels the pending location timeout and closes the screen;
				// every other key returns false and gets the dialog's default handling.
				boolean flag=false;
				if(arg1==KeyEvent.KEYCODE_BACK)
				{
					handler.removeCallbacks(runnable);
					finish();
					return true;
				}
				return flag;
			}
		});

		((TextView)customProgressDialog.findViewById(R.id.loading_textView)).setText(getResources().getString(R.string.wait));

		ImageView frameImageView=(ImageView) customProgressDialog.findViewById(R.id.loading_imageView);
		frameImageView.setBackgroundResource(R.anim.loader);
		frameAnimation=(AnimationDrawable) frameImageView.getBackground();
		handler=new Handler();
		// The frame animation is started 200 ms later rather than right away, once the dialog's
		// image view holds its background.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				frameAnimation.start();
			}
		}, 200);

		databaseCommands=new DatabaseCommands(this);
		Formatter formatter=new Formatter(this);
		// The ISO code is checked for null and empty before the lookup; otherwise
		// prayerTimeLocationBean stays null.
		if(formatter.getCountryCodeISO()!=null&&!formatter.getCountryCodeISO().equalsIgnoreCase(""))
		{
			prayerTimeLocationBean=databaseCommands.getPrayerTime(new Formatter(this).getCountryCodeISO());
		}
		// The string "0.0" is the marker for no stored latitude, checked the same way throughout
		// this class.
		if(islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0"))
		{
			if(prayerTimeLocationBean!=null)
			{
				islamicPortalSharedPrefrences.setLastKnownLat(prayerTimeLocationBean.getLat());
				islamicPortalSharedPrefrences.setLastKnownLong(prayerTimeLocationBean.getLng());
				islamicPortalSharedPrefrences.setUsedDatabaseLocation(1);
				setUpAllViews(1);
			}
		}
		else
		{
			setUpAllViews(0);
		}
	}

	private void initAnimation()
	{

		inAnimRight = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_in_right);
		outAnimLeft = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_out_left);

		inAnimLeft = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_in_left);
		outAnimRight = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_out_right);


		top_in= AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.push_down_in);
		top_out= AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.push_down_out);
		bottom_in= AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.push_up_in);
		bottom_out= AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.push_up_out);
	}

	/**
	 * Moves calendar one month forward and refreshes the date line, the times and the Hijri or
	 * Persian date. Calendar.add keeps the day when it fits and clamps it otherwise, so day 31
	 * moved into a 30-day month becomes 30.
	 */
	@SuppressLint("SimpleDateFormat")
	private void showNextMonthPrayerTime()
	{
		SimpleDateFormat formatter=new SimpleDateFormat("dd-MM-yyyy");
		Date date = null;

		int month=calendar.get(Calendar.MONTH)+1;
		// Formatting then parsing day-month-year drops the time of day, leaving calendar at
		// midnight of the same day; the month is written 1-based because Calendar.MONTH is
		// 0-based.
		String datee = calendar.get(Calendar.DATE) + "-" + month + "-" + calendar.get(Calendar.YEAR);
		try {
			date = formatter.parse(datee);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		calendar.setTime(date);
		calendar.add(Calendar.MONTH, 1); 
		// Clears the highlight before the new times are set; setPrayerTimes sets it again only
		// when the new day is today.
		prayerTimeBean.setUpComingPrayerPosition(-1);
		prayerTimeCustomAdapter.notifyDataSetChanged();
		((TextView) findViewById(R.id.date_textview))
		.setText(calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMMM").format(calendar.getTime()) + " " + calendar.get(Calendar.YEAR));

		int y=calendar.get(Calendar.YEAR);
		int m=calendar.get(Calendar.MONTH);
		int d=calendar.get(Calendar.DAY_OF_MONTH);
		// Highlight flag 1 only when the new day's text equals today's string.
		if(currentDateAndTime.equalsIgnoreCase(calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMMM").format(calendar.getTime()) + " " + calendar.get(Calendar.YEAR)))
		{
			setPrayerTimes(y,m,d, 1);
		}
		else
		{
			setPrayerTimes(y,m,d, 0);
		}


		// Country code 412 shows a Persian date; every other code, or none, shows the Hijri date
		// from getHijriDate.
		if(new Formatter(PrayerAlertScreenActivity.this).getCountryCode()!=null&&String.valueOf(new Formatter(PrayerAlertScreenActivity.this).getCountryCode()).equalsIgnoreCase(String.valueOf(412)))
		{
			Log.e("day="+calendar.get(Calendar.DAY_OF_MONTH)," ");
			persianCal.calculatePersianDate(calendar);
			((TextView)findViewById(R.id.muslim_calander_textview)).setText(getFormattedPersianDate(persianCal.getPersianShortDate()));
		}
		else
		{
			((TextView)findViewById(R.id.muslim_calander_textview)).setText(getHijriDate(calendar));
		}


	}


	/**
	 * Splits a slash-separated date and rebuilds it as last part, month name, first part; for
	 * example "Y/5/D" becomes "D Asad Y". Fewer than two parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getFormattedPersianDate(String date)
	{
		String []dateArray=date.split("/");
		String formattedDate=dateArray[dateArray.length-1] + " " + getPersianMonthName(dateArray[1]) + " " + dateArray[0];
		return formattedDate;
	}

	/**
	 * Same steps as showNextMonthPrayerTime but one month back, with the same clamping: day 31
	 * stepped back into a 30-day month gives 30.
	 */
	@SuppressLint("SimpleDateFormat")
	private void showPreviousMonthPrayerTime()
	{

		SimpleDateFormat formatter=new SimpleDateFormat("dd-MM-yyyy");
		Date date = null;
		int month =calendar.get(Calendar.MONTH)+1;

		String datee = calendar.get(Calendar.DATE) + "-" + month + "-" + calendar.get(Calendar.YEAR);
		try {
			date = formatter.parse(datee);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		calendar.setTime(date);
		prayerTimeBean.setUpComingPrayerPosition(-1);
		prayerTimeCustomAdapter.notifyDataSetChanged();
		calendar.add(Calendar.MONTH, -1);

		int y=calendar.get(Calendar.YEAR);
		int m=calendar.get(Calendar.MONTH);
		int d=calendar.get(Calendar.DAY_OF_MONTH);
		((TextView) findViewById(R.id.date_textview))
		.setText(calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMMM").format(calendar.getTime()) + " " + calendar.get(Calendar.YEAR));
		if(currentDateAndTime.equalsIgnoreCase(calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMMM").format(calendar.getTime()) + " " + calendar.get(Calendar.YEAR)))
		{
			setPrayerTimes(y,m,d, 1);
		}
		else
		{
			setPrayerTimes(y,m,d, 0);
		}


		if(new Formatter(PrayerAlertScreenActivity.this).getCountryCode()!=null&&String.valueOf(new Formatter(PrayerAlertScreenActivity.this).getCountryCode()).equalsIgnoreCase(String.valueOf(412)))
		{
			Log.e("day="+calendar.get(Calendar.DAY_OF_MONTH)," ");
			persianCal.calculatePersianDate(calendar);
			((TextView)findViewById(R.id.muslim_calander_textview)).setText(getFormattedPersianDate(persianCal.getPersianShortDate()));
		}
		else
		{
			((TextView)findViewById(R.id.muslim_calander_textview)).setText(getHijriDate(calendar));
		}


	}

	

	/**
	 * Starts the 15 second timeout before requesting location, so the timeout runs even if no
	 * location ever arrives.
	 */
	public void fetchLocation()
	{	
		startHandlerForProgressDialog();
		myLocation = AppLocationClass.getInstance(this, PrayerAlertScreenActivity.this);
		myLocation.startServices(this, PrayerAlertScreenActivity.this);

	}


	/**
	 * Flag 1 with a country row shows its capital. Otherwise, only when online, GetCityAsyncTask
	 * looks the city up from the stored latitude and longitude, which must parse as doubles;
	 * offline, the country name stays in place.
	 */
	private void setCityName(int cityFromDbFlag)
	{
		
		if(cityFromDbFlag==1&&prayerTimeLocationBean!=null)
		{
			setCity(prayerTimeLocationBean.getCapital());
		}
		else 
		{
			if(new NetworkStatus(PrayerAlertScreenActivity.this).isInternetOn())
			{
				GetCityAsyncTask getCityAsyncTask=new GetCityAsyncTask(this,Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()));
				getCityAsyncTask.execute(" ");
				
			}
			
			
		}
		
	}

	



	/**
	 * Names the country from the SIM's ISO code through Locale's display name in the default
	 * locale; an empty code gives an empty name.
	 */
	private void setCountryName()
	{
		tel = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);   
		Locale loc=new Locale("", tel.getSimCountryIso());      
		Log.e("country name ="+loc.getDisplayCountry()," ");
		country=loc.getDisplayCountry();
		((TextView)findViewById(R.id.country_textview)).setText(country);
	}

	private void loadFonts()
	{
		Typeface yellowFont = Typeface.createFromAsset(getAssets(),getResources().getString(R.string.yellow_font)); 
		((TextView)findViewById(R.id.mecca_live_textview)).setTypeface(yellowFont);
	}
	
	/**
	 * If neither network nor GPS location is on, a prompt with only an Ok button opens the
	 * location settings with request code 401, and back is swallowed so the prompt cannot be
	 * dismissed that way; onActivityResult resumes from there. Otherwise today's string is
	 * rebuilt, the loading dialog is shown when no latitude is stored, and location fetching
	 * starts.
	 */
	@SuppressLint("SimpleDateFormat")
	private void enableLocationSettings() {
		LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		if(!lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)&&!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			// notify user
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(" ");
			dialog.setMessage(getResources().getString(R.string.enable_location_service_msg));
			dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface paramDialogInterface, int paramInt) {
					startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),401);

				}
			});
			AlertDialog alert=dialog.create();
			alert.setOnKeyListener(new DialogInterface.OnKeyListener() 
			{
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					switch (keyCode) 
					{
					case KeyEvent.KEYCODE_BACK:

						return true;
					}
					return false;
				}
			});
			alert.show();
		}
		else//all is ok
		{

			currentDateAndTime=calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMMM").format(calendar.getTime()) + " " + calendar.get(Calendar.YEAR);
			if(islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0"))
			{
				customProgressDialog.show();
			}
			
			fetchLocation();
		}
	}




	/**
	 * After 15 seconds the runnable closes the loading dialog; if locationFlag is still -1 and the
	 * stored latitude is still "0.0", it shows an error toast and closes the screen. With a stored
	 * location it only closes the dialog.
	 */
	private void startHandlerForProgressDialog()
	{
		// A fresh Handler replaces the field, so later removeCallbacks calls on runnable go to the
		// handler that posted it.
		handler=new Handler();
		runnable=new Runnable() {

			@Override
			public void run() {
				if(customProgressDialog!=null&&customProgressDialog.isShowing())
				{
					try {
						customProgressDialog.dismiss();
					} catch (Exception e) {
					}
				}

				if(locationFlag==-1)
				{
					PrayerAlertScreenActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							if(islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0"))
							{
								Toast.makeText(PrayerAlertScreenActivity.this, getResources().getString(R.string.location_error_msg), Toast.LENGTH_LONG).show();
								finish();
							}
						}
					});


				}

			}
		};
		handler.postDelayed(runnable,15000);
		
	}



	/**
	 * Shows the dialog only if it is not already showing; exceptions are printed rather than
	 * thrown.
	 */
	public void showProgressDialog()
	{
		try {
			if(customProgressDialog!=null&&!customProgressDialog.isShowing())
			{
				Log.e("progress dilog showed"," ");
				customProgressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void closeProgressDialog()
	{
		if(customProgressDialog!=null&&customProgressDialog.isShowing())
		{

			try {
				customProgressDialog.dismiss();
			} catch (Exception e) {
			}

		}
	}
	
	
	/**
	 * Code 401 is the return from the location settings: today's string is rebuilt, the dialog is
	 * shown and location is fetched again, whether or not a provider was turned on. Every other
	 * request code is passed on to the active Facebook Session.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==401)//back from the location settings screen
		{
			currentDateAndTime=calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMMM").format(calendar.getTime()) + " " + calendar.get(Calendar.YEAR);
			customProgressDialog.show();
			fetchLocation();
		}
		else
		{
			Log.e("ACTIVITY RESULT", "INSIDE");
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);

		}
	}


	/**
	 * Wires clicks, sets the country name, creates the bean and adapter, syncs the alarm toggle,
	 * shows today's date and Hijri or Persian date, then fills today's times, builds the method
	 * list, sets the city and closes the loading dialog. Order matters: initVariables must run
	 * before anything touching prayerTimeBean or the adapter, and initializeCalciMethodArrayList
	 * before setSettingDescriptionTextview. cityFromDbFlag 1 takes the city from the country row.
	 */
	@SuppressLint("SimpleDateFormat")
	public void setUpAllViews(int cityFromDbFlag)
	{
		findViewById(R.id.alert_timing_linear).setOnClickListener(this);
		findViewById(R.id.adhan_linear).setOnClickListener(this);
		findViewById(R.id.calci_method_linear).setOnClickListener(this);

		setCountryName();

		initVariables();

		findViewById(R.id.whatsapp_footer_linear).setOnClickListener(this);
		findViewById(R.id.gmail_footer_linear).setOnClickListener(this);




		findViewById(R.id.prev_imageview).setVisibility(View.VISIBLE);
		findViewById(R.id.next_imageview).setVisibility(View.VISIBLE);
		findViewById(R.id.spinner_container_relative).setVisibility(View.VISIBLE);

		listView=(ListView)findViewById(R.id.prayer_time_listview);


		findViewById(R.id.twitter_footer_linear).setOnClickListener(this);
		findViewById(R.id.fb_footer_linear).setOnClickListener(this);
		findViewById(R.id.sms_footer_linear).setOnClickListener(this);
		findViewById(R.id.next_imageview).setOnClickListener(this);
		findViewById(R.id.prev_imageview).setOnClickListener(this);


		// Synced before the listener below is attached, so the initial setChecked does not rewrite
		// all five alarm states.
		setAlarmToggleButton();

		handleTopSettingDrawerClick();



		((ToggleButton)findViewById(R.id.alam_setting_toggle)).setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {

				Log.e("ischecked="+isChecked," ");
				// Writes the same activate or deactivate text for all five prayers, then redraws
				// the list so every row reflects the new state.
				if(isChecked)
				{
					FlurryAgent.logEvent(getResources().getString(R.string.f_prayer_alert_on));
					islamicPortalSharedPrefrences.setDhuhrAlarmService(getResources().getString(R.string.activate));
					islamicPortalSharedPrefrences.setAsrAlarmService(getResources().getString(R.string.activate));
					islamicPortalSharedPrefrences.setMaghribAlarmService(getResources().getString(R.string.activate));
					islamicPortalSharedPrefrences.setFazrAlarmService(getResources().getString(R.string.activate));
					islamicPortalSharedPrefrences.setIshaAlarmService(getResources().getString(R.string.activate));
					prayerTimeCustomAdapter.notifyDataSetChanged();

				}
				else
				{
					FlurryAgent.logEvent(getResources().getString(R.string.f_prayer_alert_off));
					islamicPortalSharedPrefrences.setDhuhrAlarmService(getResources().getString(R.string.deactivate));
					islamicPortalSharedPrefrences.setAsrAlarmService(getResources().getString(R.string.deactivate));
					islamicPortalSharedPrefrences.setMaghribAlarmService(getResources().getString(R.string.deactivate));
					islamicPortalSharedPrefrences.setFazrAlarmService(getResources().getString(R.string.deactivate));
					islamicPortalSharedPrefrences.setIshaAlarmService(getResources().getString(R.string.deactivate));
					prayerTimeCustomAdapter.notifyDataSetChanged();
				}
			}
		});



		Calendar cal=Calendar.getInstance();
		System.out.println(new SimpleDateFormat("MMMM").format(cal.getTime()));

		// The date line is built from a fresh Calendar, the current day, not from the field
		// calendar.
		String currentDate=cal.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMMM").format(cal.getTime()) + " " + cal.get(Calendar.YEAR);
		((TextView)findViewById(R.id.date_textview)).setText(currentDate);
		
		if(new Formatter(PrayerAlertScreenActivity.this).getCountryCode()!=null&&String.valueOf(new Formatter(PrayerAlertScreenActivity.this).getCountryCode()).equalsIgnoreCase(String.valueOf(412)))
		{
			Log.e("day="+calendar.get(Calendar.DAY_OF_MONTH)," ");
			persianCal.calculatePersianDate(calendar);
			((TextView)findViewById(R.id.muslim_calander_textview)).setText(getFormattedPersianDate(persianCal.getPersianShortDate()));
		}
		else
		{
			((TextView)findViewById(R.id.muslim_calander_textview)).setText(getHijriDate(calendar));
		}


		listView.setAdapter(prayerTimeCustomAdapter);

		// Argument 0 redraws calendar's day without moving it; when that day is today, the
		// upcoming prayer is highlighted.
		showNextDayPrayerTime(0);
		initializeCalciMethodArrayList();
		setCityName(cityFromDbFlag);

		if(customProgressDialog!=null&&customProgressDialog.isShowing())
		{
			try {
				customProgressDialog.dismiss();
			} catch (Exception e) {
			}

		}

		ArrayList<String> alertTimingArrayList=new ArrayList<String>();
		for(int i=0;i<=60;i++)
		{

			if(i==0)
			{
				alertTimingArrayList.add(i+ " minute");
			}
			else
			{
				alertTimingArrayList.add("-"+i+" minute");
			}
		}



		setSettingDescriptionTextview();

	}


	/**
	 * Sets the adhan label only when all five prayers use the first entry of adhan_arrays, or all
	 * use the second; any mix leaves the label unchanged.
	 */
	private void setSettingDescriptionTextview()
	{
		String []arr=getResources().getStringArray(R.array.adhan_arrays);

		if(islamicPortalSharedPrefrences.getAdhanForAsr().equalsIgnoreCase(arr[0])
				&&islamicPortalSharedPrefrences.getAdhanForDhuhr().equalsIgnoreCase(arr[0])
				&&islamicPortalSharedPrefrences.getAdhanForFazr().equalsIgnoreCase(arr[0])
				&&islamicPortalSharedPrefrences.getAdhanForIsha().equalsIgnoreCase(arr[0])
				&&islamicPortalSharedPrefrences.getAdhanForMaghrib().equalsIgnoreCase(arr[0]))
		{
			((TextView)findViewById(R.id.adhan_description_textview)).setText(arr[0]);
		}else if(islamicPortalSharedPrefrences.getAdhanForAsr().equalsIgnoreCase(arr[1])
				&&islamicPortalSharedPrefrences.getAdhanForDhuhr().equalsIgnoreCase(arr[1])
				&&islamicPortalSharedPrefrences.getAdhanForFazr().equalsIgnoreCase(arr[1])
				&&islamicPortalSharedPrefrences.getAdhanForIsha().equalsIgnoreCase(arr[1])
				&&islamicPortalSharedPrefrences.getAdhanForMaghrib().equalsIgnoreCase(arr[1]))
		{
			((TextView)findViewById(R.id.adhan_description_textview)).setText(arr[1]);
		}



		// Shows the list entry at the stored method index plus one, replacing the label set by
		// initializeCalciMethodArrayList; it needs that list, so it must run after it.
		if(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()!=-1)
		{
			((TextView)findViewById(R.id.calci_method_textview)).setText(calciMethodArrayList.get(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()+1));
		}
		else
		{
			((TextView)findViewById(R.id.calci_method_textview)).setText(calciMethodArrayList.get(islamicPortalSharedPrefrences.getAutoPrayerCalciMethod()+1));
		}




		String fazr_time=islamicPortalSharedPrefrences.getAlertTimingForFazr();

		// The alert timing label is set only when all five prayers share Fajr's value; otherwise
		// it keeps its earlier text.
		if(islamicPortalSharedPrefrences.getAlertTimingForFazr().equalsIgnoreCase(fazr_time)
				&&islamicPortalSharedPrefrences.getAlertTimingForDhuhr().equalsIgnoreCase(fazr_time)
				&&islamicPortalSharedPrefrences.getAlertTimingForAsr().equalsIgnoreCase(fazr_time)
				&&islamicPortalSharedPrefrences.getAlertTimingForIsha().equalsIgnoreCase(fazr_time)
				&&islamicPortalSharedPrefrences.getAlertTimingForMaghrib().equalsIgnoreCase(fazr_time))

		{
			((TextView)findViewById(R.id.alert_timing_textview)).setText(fazr_time);
		}


	}



	/**
	 * Method names in fixed order with index 0 being "Auto detect"; rebuilt by
	 * initializeCalciMethodArrayList and passed to CalcimethodActivity.
	 */
	private ArrayList<String> calciMethodArrayList;



	/**
	 * Labels the method with the entry at the custom index, or at the auto index when no custom
	 * method (-1) is set. An index above 7 throws IndexOutOfBoundsException.
	 */
	private void initializeCalciMethodArrayList()
	{
		calciMethodArrayList=new ArrayList<String>();
		calciMethodArrayList.add("Auto detect");
		calciMethodArrayList.add("Shia Ithna Ashari(Jafari)");
		calciMethodArrayList.add("Islamic University,Karachi");
		calciMethodArrayList.add("North America(ISNA)");
		calciMethodArrayList.add("Muslim World League(MWL)");
		calciMethodArrayList.add("Umm Al-Qura,Makkah");
		calciMethodArrayList.add("Egyptian General Authority");
		calciMethodArrayList.add("University Of Tehran");

		if(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()==-1)
		{
			((TextView)findViewById(R.id.calci_method_textview)).setText(calciMethodArrayList.get(islamicPortalSharedPrefrences.getAutoPrayerCalciMethod()));
		}
		else
		{
			((TextView)findViewById(R.id.calci_method_textview)).setText(calciMethodArrayList.get(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()));
		}

	}

	private void handleTopSettingDrawerClick()
	{		

		databaseCommands.getAllPrayerTime();

	}



	/**
	 * Starts the analytics sessions that onStop ends.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setCaptureUncaughtExceptions(true);
		EasyTracker.getInstance().activityStart(this);
	}



	/**
	 * Timers and location updates are stopped only when the screen is on; a stop that happens with
	 * the screen off leaves them running.
	 */
	@Override 
	protected void onStop() {
		super.onStop();
		Log.e("on stop "," ");
		FlurryAgent.onEndSession(this);
		EasyTracker.getInstance().activityStop(this); 

		PowerManager pm=(PowerManager)getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn=pm.isScreenOn();
		if(isScreenOn)
		{
			if(handler!=null&&countryRunnable!=null)
			{
				handler.removeCallbacks(countryRunnable);
			}

			if(handler!=null&&runnable!=null)
			{
				handler.removeCallbacks(runnable);

			}

			if(myLocation!=null)
			{
				myLocation.stopUpdates();
			}
		}

	}


	/**
	 * Back closes, in order of priority, the help overlay, then the open drawer (top_linear
	 * showing), and only otherwise cancels the timers and location updates and finishes; back is
	 * always consumed. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			if(findViewById(R.id.help_relative).isShown())
			{
				findViewById(R.id.help_relative).setVisibility(View.GONE);
				findViewById(R.id.drawer_prayer).setEnabled(true);
			}
			else if(findViewById(R.id.top_linear).isShown())
			{
				MultiDirectionSlidingDrawer drawer=(MultiDirectionSlidingDrawer) findViewById(R.id.drawer_prayer);
				drawer.animateClose();
			}
			else
			{
				if(handler!=null&&countryRunnable!=null)
				{
					handler.removeCallbacks(countryRunnable);
				}

				if(handler!=null&&runnable!=null)
				{
					handler.removeCallbacks(runnable);

				}

				if(myLocation!=null)
				{
					myLocation.stopUpdates();
				}
				finish();
			}
			flag=true;
		}
		else
		{
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void updateLocationValues()
	{

	}


	/**
	 * Expects [first, month, last] and returns "first MonthName last", with month names from
	 * string resources; any month outside 1 to 12 falls to the default case and gets month_1.
	 */
	public String hijraToString(int[] hijraDate) 
	{
		String hijriDate;
		hijriDate = String.valueOf(hijraDate[0]) + " ";
		switch (hijraDate[1]) 
		{
		default:
		case 1:
			hijriDate += getResources().getText(R.string.month_1);
			break;
		case 2:
			hijriDate += getResources().getText(R.string.month_2);
			break;
		case 3:
			hijriDate += getResources().getText(R.string.month_3);
			break;
		case 4:
			hijriDate += getResources().getText(R.string.month_4);
			break;
		case 5:
			hijriDate += getResources().getText(R.string.month_5);
			break;
		case 6:
			hijriDate += getResources().getText(R.string.month_6);
			break;
		case 7:
			hijriDate += getResources().getText(R.string.month_7);
			break;
		case 8:
			hijriDate += getResources().getText(R.string.month_8);
			break;
		case 9:
			hijriDate += getResources().getText(R.string.month_9);
			break;
		case 10:
			hijriDate += getResources().getText(R.string.month_10);
			break;
		case 11:
			hijriDate += getResources().getText(R.string.month_11);
			break;
		case 12:
			hijriDate += getResources().getText(R.string.month_12);
			break;
		}

		hijriDate += " " + String.valueOf(hijraDate[2]);

		return hijriDate;

	}

	/**
	 * 
	 * @return Integer array with day[0], month[1] and year[2] in that order
	 */
	public int[] convertToHijra() 
	{
		int hijraDay;
		int hijraMonth;
		int hijraYear;


		// Reads the field calendar, so it converts the day on display; the month is made 1-based
		// for julianDate.
		int i = calendar.get(Calendar.DAY_OF_MONTH);
		int j = calendar.get(Calendar.MONTH)+1;


		Log.e("i= "+i,"j= "+j);
		// All operands are int, so each division is already an integer division and intPart
		// receives whole numbers; the results end in hd for the day, m for the month and y for the
		// year.
		int l = (int) julianDate(calendar.get(Calendar.YEAR), j, i) - 1948440 + 10632;
		int n = intPart((l - 1) / 10631);
		l = l - 10631 * n + 354;
		int a = intPart((10985 - l) / 5316) * intPart(50 * l / 17719) + intPart(l / 5670)
				* intPart(43 * l / 15238);
		int j2 = l - intPart((30 - a) / 15) * intPart(17719 * a / 50)
				- intPart(a / 16) * intPart(15238 * a / 43) + 29;
		int m = intPart(24 * j2 / 709);
		int hd = j2 - intPart(709 * m / 24);
		int y = 30 * n + a - 30;


		hijraDay=hd;
		hijraMonth=m;
		hijraYear=y;

		int[] hijraDate = new int[3];



		hijraDate[0] = hijraDay;
		hijraDate[1] = hijraMonth;
		hijraDate[2] = hijraYear;

		Log.e("0th index ="+hijraDate[0]+" 1th index = "+hijraDate[1]+"2nd index ="+hijraDate[2]," ");
		return hijraDate;

	}

	/**
	 * Truncates toward zero with a 1e-7 tolerance, so values a hair below a whole number reach it:
	 * 2.99999995 gives 3, 2.5 gives 2, and -2.5 gives -2 through the ceil branch.
	 */
	protected int intPart(double floatNum) {

		if (floatNum < -0.0000001)
			return (int) Math.ceil(floatNum - 0.0000001);

		return (int) Math.floor(floatNum + 0.0000001);
	}

	/**
	 * January and February are counted as months 13 and 14 of the previous year, so m=2 in year Y
	 * becomes m=14 in Y-1. y / 100 is integer division before floor, and b corrects by century.
	 * The 0.5 added at the end cancels the half in 1524.5, so whole-day inputs give whole numbers.
	 */
	double julianDate(int y, int m, int d) {

		if (m <= 2) 
		{
			y -= 1;
			m += 12;
		}

		double a = Math.floor(y / 100);
		double b = 2 - a + Math.floor(a / 4);
		return 0.5 + (b + (Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1))
				+ d) - 1524.5);
	}




	/**
	 * Creates the bean and the adapter that reads it; must run before any navigation or
	 * setPrayerTimes call, which write both.
	 */
	private void initVariables()
	{


		prayerTimeBean=new PrayerTimeBean();
		prayerTimeCustomAdapter=new PrayerTimeCustomAdapter(this, prayerTimeBean);

	}

	



	@Override
	protected void onResume() {
		super.onResume();

	}


	/**
	 * Footer buttons share through Sharing and log an analytics event; only Facebook also shows
	 * the loading dialog. The three settings rows open their screen with "all" as prayer name, the
	 * 61 timing labels or the method list, then finish this screen.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fb_footer_linear:
			new Sharing(this).postOnFbWall("prayer_alert");
			showProgressDialog();
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_fb));
			break;

		case R.id.whatsapp_footer_linear:
			new Sharing(this).shareOnWhatsapp("prayer_alert");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_whatsapp));
			break;
		case R.id.gmail_footer_linear:
			Sharing gmail_sharing=new Sharing(this);
			gmail_sharing.doMail("Ibadat", getResources().getString(R.string.social_prayer_alert_content), "");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_mail));
			break;
		case R.id.sms_footer_linear:
			new Sharing(this).sendMessage("prayer_alert");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_menu_sms));
			break;
		
			
		case R.id.twitter_footer_linear:
			new Sharing(this).tweet("prayer_alert");
			
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_twitter));
			break;
		case R.id.prev_imageview:
			moveToPrevAnimation();
			break;
		case R.id.next_imageview:
			moveToNextAnimation();
			break;
		case R.id.adhan_linear:
			Intent intent=new Intent(this,AdhanActivity.class);
			intent.putExtra("prayer_name", "all");
			startActivity(intent);
			overridePendingTransition(R.anim.activity_slide_right,R.anim.activity_slide_left);
			this.finish();
			break;
		case R.id.alert_timing_linear:
			Intent alertTimingIntent=new Intent(this,AlertTimingActivity.class);
			alertTimingIntent.putExtra("prayer_name", "all");
			alertTimingIntent.putExtra("alertTimingArrayList", getAlertTimingArrayList());
			startActivity(alertTimingIntent);
			overridePendingTransition(R.anim.activity_slide_right,R.anim.activity_slide_left);
			this.finish();
			break;
		case R.id.calci_method_linear:
			Intent calciintent=new Intent(this,CalcimethodActivity.class);
			calciintent.putStringArrayListExtra("calciMethodArrayList", calciMethodArrayList);
			startActivity(calciintent);
			overridePendingTransition(R.anim.activity_slide_right,R.anim.activity_slide_left);
			this.finish();
			break;

		default:
			break;
		}
	}





	/**
	 * Button form of a right swipe: after moving calendar a day back it finds the visible page
	 * with isShown and gives the adapter to the page before it in the cycle (first to third,
	 * second to first, third to second), then flips back.
	 */
	private void moveToPrevAnimation() {


		showPreviousDayPrayerTime();

		if(findViewById(R.id.prayer_time_listview).isShown())
		{
			((ListView)findViewById(R.id.prayer_time_listview_three)).setAdapter(prayerTimeCustomAdapter);
		}
		else if(findViewById(R.id.prayer_time_listview_two).isShown())
		{
			((ListView)findViewById(R.id.prayer_time_listview)).setAdapter(prayerTimeCustomAdapter);
		}
		else if(findViewById(R.id.prayer_time_listview_three).isShown())
		{
			((ListView)findViewById(R.id.prayer_time_listview_two)).setAdapter(prayerTimeCustomAdapter);
		}

		viewFlipper.setInAnimation(inAnimLeft);
		viewFlipper.setOutAnimation(outAnimRight);
		viewFlipper.showPrevious();

	}



	/**
	 * Button form of a left swipe: the page after the visible one (first to second, second to
	 * third, third to first) gets the adapter before the forward flip.
	 */
	private void moveToNextAnimation() {
		showNextDayPrayerTime(1);

		if(findViewById(R.id.prayer_time_listview).isShown())
		{
			((ListView)findViewById(R.id.prayer_time_listview_two)).setAdapter(prayerTimeCustomAdapter);
		}
		else if(findViewById(R.id.prayer_time_listview_two).isShown())
		{
			((ListView)findViewById(R.id.prayer_time_listview_three)).setAdapter(prayerTimeCustomAdapter);
		}
		else if(findViewById(R.id.prayer_time_listview_three).isShown())
		{
			((ListView)findViewById(R.id.prayer_time_listview)).setAdapter(prayerTimeCustomAdapter);
		}

		viewFlipper.setInAnimation(inAnimRight);
		viewFlipper.setOutAnimation(outAnimLeft);
		viewFlipper.showNext();
	}


	/**
	 * Moves calendar one day back; Calendar.add crosses month and year borders, so day 1 of a
	 * month becomes the last day of the previous month.
	 */
	@SuppressLint("SimpleDateFormat")
	private void showPreviousDayPrayerTime()
	{
		SimpleDateFormat formatter=new SimpleDateFormat("dd-MM-yyyy");
		Date date = null;

		int month=calendar.get(Calendar.MONTH)+1;
		String datee = calendar.get(Calendar.DATE) + "-" + month + "-" + calendar.get(Calendar.YEAR);
		try {
			date = formatter.parse(datee);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		calendar.setTime(date);
		prayerTimeBean.setUpComingPrayerPosition(-1);
		prayerTimeCustomAdapter.notifyDataSetChanged();
		calendar.add(Calendar.DATE, -1);

		int y=calendar.get(Calendar.YEAR);
		int m=calendar.get(Calendar.MONTH);
		int d=calendar.get(Calendar.DAY_OF_MONTH);

		((TextView) findViewById(R.id.date_textview))
		.setText(calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMMM").format(calendar.getTime()) + " " + calendar.get(Calendar.YEAR));
		if(currentDateAndTime.equalsIgnoreCase(calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMMM").format(calendar.getTime()) + " " + calendar.get(Calendar.YEAR)))
		{
			setPrayerTimes(y,m,d, 1);
		}
		else
		{
			setPrayerTimes(y,m,d, 0);
		}


		if(new Formatter(PrayerAlertScreenActivity.this).getCountryCode()!=null&&String.valueOf(new Formatter(PrayerAlertScreenActivity.this).getCountryCode()).equalsIgnoreCase(String.valueOf(412)))
		{
			Log.e("day="+calendar.get(Calendar.DAY_OF_MONTH)," ");
			persianCal.calculatePersianDate(calendar);
			((TextView)findViewById(R.id.muslim_calander_textview)).setText(getFormattedPersianDate(persianCal.getPersianShortDate()));
		}
		else
		{
			((TextView)findViewById(R.id.muslim_calander_textview)).setText(getHijriDate(calendar));
		}
	}



	/**
	 * With i equal to 1 the day moves one forward and the highlight is cleared; any other value,
	 * such as the 0 from setUpAllViews, redraws calendar's current day without moving it.
	 */
	@SuppressLint("SimpleDateFormat")
	private void showNextDayPrayerTime(int i)
	{

		SimpleDateFormat formatter=new SimpleDateFormat("dd-MM-yyyy");
		Date date = null;

		int month=calendar.get(Calendar.MONTH)+1;
		String datee = calendar.get(Calendar.DATE) + "-" + month + "-" + calendar.get(Calendar.YEAR);
		try {
			date = formatter.parse(datee);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		calendar.setTime(date);
		if(i==1)
		{
			calendar.add(Calendar.DATE, 1);
			prayerTimeBean.setUpComingPrayerPosition(-1);
			prayerTimeCustomAdapter.notifyDataSetChanged();
		}
		((TextView) findViewById(R.id.date_textview))
		.setText(calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMMM").format(calendar.getTime()) + " " + calendar.get(Calendar.YEAR));
		int y=calendar.get(Calendar.YEAR);
		int m=calendar.get(Calendar.MONTH);
		int d=calendar.get(Calendar.DAY_OF_MONTH);
		if(currentDateAndTime.equalsIgnoreCase(calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMMM").format(calendar.getTime()) + " " + calendar.get(Calendar.YEAR)))
		{
			setPrayerTimes(y,m,d, 1);
		}
		else
		{
			setPrayerTimes(y,m,d, 0);
		}


		if(new Formatter(PrayerAlertScreenActivity.this).getCountryCode()!=null&&String.valueOf(new Formatter(PrayerAlertScreenActivity.this).getCountryCode()).equalsIgnoreCase(String.valueOf(412)))
		{
			Log.e("day="+calendar.get(Calendar.DAY_OF_MONTH)," ");
			persianCal.calculatePersianDate(calendar);
			((TextView)findViewById(R.id.muslim_calander_textview)).setText(getFormattedPersianDate(persianCal.getPersianShortDate()));
		}
		else
		{
			((TextView)findViewById(R.id.muslim_calander_textview)).setText(getHijriDate(calendar));
		}
	}


	/**
	 * Builds midnight UTC of the given day in the ISO chronology and views the same instant in
	 * Joda's Islamic chronology. Its toString is ISO style, so the part before "T" splits on "-"
	 * into year, month and day; the result reads "year MonthName day", where month 09 picks
	 * MONTHS[9], "Ramadhan".
	 */
	private String getHijriDate(Calendar calendar)
	{

		Chronology ISLAMIC_UTC = IslamicChronology.getInstanceUTC();
		Chronology ISO_UTC = ISOChronology.getInstanceUTC();
		IslamicChronology.getInstance();
		DateTime dt=new DateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0, ISO_UTC);
		dt=dt.withChronology(ISLAMIC_UTC);

		Log.w("hijri ="+dt,"day= "+calendar.get(Calendar.DAY_OF_MONTH));

		String[]date=dt.toString().split("T");
		String[]datee=date[0].split("-");
		return datee[0] + " " + MONTHS[Integer.parseInt(datee[1])] + " " + datee[2];
	}


	/**
	 * Fills prayerTimeBean for one day; month is 0-based as from Calendar.MONTH and gets 1 added
	 * for Formatter. Without a custom method (-1) the auto method is refreshed first: from the
	 * country row if present, else 1. The custom method is used whenever set, the auto one
	 * otherwise; this path passes 1 where setAlarm passes 0.
	 */
	public void setPrayerTimes(int year,int month,int day,int highlightFlag)
	{
		Log.e("lat="+islamicPortalSharedPrefrences.getLastKnownLat(),"lng="+islamicPortalSharedPrefrences.getLastKnownLong());

		prayerTimeArrayList=new ArrayList<String>();

		if(prayerTimeLocationBean!=null&&islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()==-1)
		{
			// The row's method must be numeric text, since parseInt throws otherwise.
			int calciMethod=Integer.parseInt(prayerTimeLocationBean.getP_cal_method());
			islamicPortalSharedPrefrences.setAutoPrayerCalciMethod(calciMethod);
		}
		else if(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()==-1)
		{
			int calciMethod=1;
			islamicPortalSharedPrefrences.setAutoPrayerCalciMethod(calciMethod);
		}
		if(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()!=-1)
		{
			prayerTimeArrayList=new Formatter(this).getPrayerTimeArraylist(year,month+1,day,Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()), Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 1, islamicPortalSharedPrefrences.getCustomPrayerCalciMethod());
		}
		else
		{
			prayerTimeArrayList=new Formatter(this).getPrayerTimeArraylist(year,month+1,day,Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()), Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 1, islamicPortalSharedPrefrences.getAutoPrayerCalciMethod());
		}




		for(int i=0;i<prayerTimeArrayList.size();i++)
		{
			System.out.println("i= "+i+" "+prayerTimeArrayList.get(i));
		}
		// Highlighting runs before the bean is filled, but it only needs prayerTimeArrayList,
		// which is already set.
		if(highlightFlag==1)
		{
			highlightUpcomingPrayer();
		}
		// Indexes 0 to 4 must exist; a shorter list throws IndexOutOfBoundsException.
		prayerTimeBean.setFajr(prayerTimeArrayList.get(0));
		prayerTimeBean.setDhuhr(prayerTimeArrayList.get(1));
		prayerTimeBean.setAsr(prayerTimeArrayList.get(2));
		prayerTimeBean.setMaghrib(prayerTimeArrayList.get(3));
		prayerTimeBean.setIsha(prayerTimeArrayList.get(4));


		prayerTimeCustomAdapter.notifyDataSetChanged();


		// Schedules the next alarm only when none is recorded (0) or the recorded one is already
		// past, so moving between days does not reschedule while an alarm is pending.
		if(islamicPortalSharedPrefrences.getLastSetAlarmDate()==0||(islamicPortalSharedPrefrences.getLastSetAlarmDate()<Calendar.getInstance().getTimeInMillis()))
		{
			setAlarm();
		}
		
	}

	

	/**
	 * Checked if any prayer is active; unchecked only when all five are deactivated; any other mix
	 * of stored values leaves the toggle as it was.
	 */
	private void setAlarmToggleButton()
	{
		if(islamicPortalSharedPrefrences.getAsrAlarmService().equalsIgnoreCase(getResources().getString(R.string.activate))
				||islamicPortalSharedPrefrences.getFazrAlarmService().equalsIgnoreCase(getResources().getString(R.string.activate))
				||islamicPortalSharedPrefrences.getIshaAlarmService().equalsIgnoreCase(getResources().getString(R.string.activate))
				||islamicPortalSharedPrefrences.getMaghribAlarmService().equalsIgnoreCase(getResources().getString(R.string.activate))
				||islamicPortalSharedPrefrences.getDhuhrAlarmService().equalsIgnoreCase(getResources().getString(R.string.activate)))
		{
			((ToggleButton)findViewById(R.id.alam_setting_toggle)).setChecked(true);
		}
		else 
		{
			if(islamicPortalSharedPrefrences.getAsrAlarmService().equalsIgnoreCase(getResources().getString(R.string.deactivate))
					&&islamicPortalSharedPrefrences.getFazrAlarmService().equalsIgnoreCase(getResources().getString(R.string.deactivate))
					&&islamicPortalSharedPrefrences.getIshaAlarmService().equalsIgnoreCase(getResources().getString(R.string.deactivate))
					&&islamicPortalSharedPrefrences.getMaghribAlarmService().equalsIgnoreCase(getResources().getString(R.string.deactivate))
					&&islamicPortalSharedPrefrences.getDhuhrAlarmService().equalsIgnoreCase(getResources().getString(R.string.deactivate)))
			{
				((ToggleButton)findViewById(R.id.alam_setting_toggle)).setChecked(false);

			}
		}
	}
	
	
	
	/**
	 * Repeats the pending-alarm check and also requires a stored latitude. It takes today's times,
	 * converts them to milliseconds through Formatter, schedules the first one still ahead with
	 * its index, records that time as the last set alarm and saves today's list to the database.
	 * When all of today's times have passed, tomorrow's list is saved and its first prayer is
	 * scheduled with index 0.
	 */
	public void setAlarm()
	{
		int alarmSetFlag=0;

		if((islamicPortalSharedPrefrences.getLastSetAlarmDate()==0||(islamicPortalSharedPrefrences.getLastSetAlarmDate()<Calendar.getInstance().getTimeInMillis()))&&!islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0"))
		{
			ArrayList<String>prayerArrayList;
			if(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()!=-1)
			{
				prayerArrayList=new Formatter(this).getPrayerTimeArraylist(Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH)+1,Calendar.getInstance().get(Calendar.DAY_OF_MONTH),Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()), Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 0, islamicPortalSharedPrefrences.getCustomPrayerCalciMethod());
			}
			else
			{
				prayerArrayList=new Formatter(this).getPrayerTimeArraylist(Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH)+1,Calendar.getInstance().get(Calendar.DAY_OF_MONTH),Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()), Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 0, islamicPortalSharedPrefrences.getAutoPrayerCalciMethod());
			}


			ArrayList<Long> arrayListInLong=new Formatter(this).convertTimeInInteger(prayerArrayList, 0);

			// Stops at the first future time, so each call schedules one alarm; after Dhuhr but
			// before Asr, index 2 is the one set.
			for(int i=0;i<arrayListInLong.size();i++)
			{
				Log.e("current time inside loop="+Calendar.getInstance().getTimeInMillis()," ");
				if(Calendar.getInstance().getTimeInMillis()<arrayListInLong.get(i))
				{
					new SetAlarm(this).setAlarm(arrayListInLong.get(i),prayerArrayList.get(i),i);
					new IslamicPortalSharedPrefrences(this).setLastSetAlarmDate(arrayListInLong.get(i));
					alarmSetFlag=1;
					databaseCommands.update_alarm_time(prayerArrayList);
					break;
				}

			}

			if(alarmSetFlag==0)
			{

				// A local Calendar one day ahead; the field calendar holding the displayed day is
				// left untouched.
				Calendar calendar=Calendar.getInstance();
				calendar.add(Calendar.DATE, 1);
				ArrayList<String>tomm_prayerArrayList;
				
				if(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()!=-1)
				{
					tomm_prayerArrayList=new Formatter(this).getPrayerTimeArraylist(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()), Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 0, islamicPortalSharedPrefrences.getCustomPrayerCalciMethod());
				}
				else
				{
					tomm_prayerArrayList=new Formatter(this).getPrayerTimeArraylist(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()), Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 0, islamicPortalSharedPrefrences.getAutoPrayerCalciMethod());
				}				

				databaseCommands.update_alarm_time(tomm_prayerArrayList);

				// Tomorrow's first prayer time is stored, so the next alarm is set once it has passed.
				new IslamicPortalSharedPrefrences(this).setLastSetAlarmDate(new Formatter(this).convertTimeInInteger(tomm_prayerArrayList.get(0),1));

				String time=tomm_prayerArrayList.get(0);
				new SetAlarm(this).setAlarm(new Formatter(PrayerAlertScreenActivity.this).convertTimeInInteger(time,1),time, 0);

			}

		}
	}


	public long returnCurrentDateInMillis() 
	{
		Calendar calendar=Calendar.getInstance();
		return calendar.getTimeInMillis();
	}


	
	/**
	 * Sets the bean's highlight to the first prayer whose parsed time is later than Formatter's
	 * getCurrentTimeInMillis, or -1 when every time is earlier.
	 */
	@SuppressLint("SimpleDateFormat")
	private void highlightUpcomingPrayer()
	{
		Log.e("inside highlight mehtod"," ");
		int highlightedIndex=-1;
		prayerTimeInIntegerArrayList=new ArrayList<Long>();
		// Entries are parsed as "hh:mm a", with English am and pm, so only time of day is kept. An
		// entry that fails to parse is skipped, and every later index then shifts down by one.
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
		for(int i=0;i<prayerTimeArrayList.size();i++)
		{
			String dtStart = prayerTimeArrayList.get(i);
			try {
				Date date = sdf.parse(dtStart);
				prayerTimeInIntegerArrayList.add(date.getTime());
				System.out.println(date.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		long longCurrentDate=new Formatter(this).getCurrentTimeInMillis();
		for(int i=0;i<prayerTimeInIntegerArrayList.size();i++)
		{
			if(longCurrentDate<prayerTimeInIntegerArrayList.get(i))
			{
				highlightedIndex=i;
				break;
			}
		}

		if(highlightedIndex==5)
		{
			highlightedIndex=4;
		}
		prayerTimeBean.setUpComingPrayerPosition(highlightedIndex);

	}
	
	
	/**
	 * Opens the settings for one prayer, passing its name and the time from getTimeOfNextPrayer
	 * with the position shifted to start at 1, then finishes this screen before the slide
	 * transition.
	 */
	public void moveToSettingActivity(String prayer_name,int position)
	{
		Intent intent=new Intent(this,SettingPrayerAlertActivity.class);
		intent.putExtra("prayer_name", prayer_name);
		intent.putExtra("timeInstring",databaseCommands.getTimeOfNextPrayer(position+1) );
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.activity_slide_right,R.anim.activity_slide_left);
	}
	
	
	/**
	 * A null city or any text containing "null" is ignored, so the name already shown stays in
	 * place.
	 */
	public void setCity(String city)
	{
		Log.e("inside set city="+city," ");
		if(city!=null&&!city.contains("null"))
		{
			((TextView)findViewById(R.id.country_textview)).setText(city);
		}
	}
	
}
