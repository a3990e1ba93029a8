/*
 * Drives the prayer screens end to end under Robolectric. Each test starts the host, copies the
 * app database and opens the prayer screen through its intent, then reads the times back from the
 * list adapter and compares them with Formatter's own result for the same day and place. Alarms
 * are checked through the pending intents the shadow alarm manager keeps, and sensor and location
 * input go in through their shadows. The main looper moves only when run or Host.await idles it,
 * so every click or injected event is followed by a run before its effects are read.
 */
package com.app.ibadat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import com.app.ibadat.Alarm.AlarmReceiver;
import com.app.ibadat.activities.AdhanActivity;
import com.app.ibadat.activities.AlertTimingActivity;
import com.app.ibadat.activities.CalcimethodActivity;
import com.app.ibadat.activities.PrayerAlertScreenActivity;
import com.app.ibadat.activities.PrayerCompassActivity;
import com.app.ibadat.activities.SettingPrayerAlertActivity;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.database.MySQLiteHelper;
import com.app.ibadat.utils.Formatter;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

/** Prayer times, their alarms and the Qibla compass. */
@RunWith(RobolectricTestRunner.class)
public class PrayerTest {
	/**
	 * A plain activity, created but never set up, used only as a Context for services,
	 * preferences, the database helper and the receiver.
	 */
	private Activity any;
	/**
	 * The same preferences helper the screens use, so a test can preset values before a screen
	 * opens and read back what a screen stored.
	 */
	private IslamicPortalSharedPrefrences prefs;

	/**
	 * Host.start comes first so the zone, SIM and device id are in place. Because setUp runs
	 * before each test, it also puts the default zone back to Asia/Karachi after a test has
	 * changed it.
	 */
	@Before
	public void setUp() throws Exception {
		Host.start();
		any = Robolectric.buildActivity(Activity.class).get();
		MySQLiteHelper.getInstance(any).copyDatabase();
		prefs = new IslamicPortalSharedPrefrences(any);
	}

	/**
	 * Only advances the main looper's clock by millis, without Host.runFor's real sleeps, so
	 * background threads get no extra time.
	 */
	private static void run(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Every call builds a new activity, so a test calls it again after changing preferences to see
	 * them applied. setup runs create, start and resume, and 500 ms of looper time lets posted
	 * work finish.
	 */
	private PrayerAlertScreenActivity prayerScreen() {
		Intent intent = new Intent(any, PrayerAlertScreenActivity.class).putExtra("from_where", "home");
		PrayerAlertScreenActivity screen = Robolectric.buildActivity(PrayerAlertScreenActivity.class, intent).setup().get();
		run(500);
		return screen;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Asks the adapter for a fresh row instead of reading the list's children, so it works before
	 * the list is laid out. Rows 0 to 4 are Fajr, Dhuhr, Asr, Maghrib and Isha.
	 */
	private static String shownTime(Activity activity, int prayer) {
		ListView list = (ListView) activity.findViewById(R.id.prayer_time_listview);
		return ((TextView) list.getAdapter().getView(prayer, null, list).findViewById(R.id.alert_time_textview)).getText().toString();
	}

	/**
	 * With no location yet, the screen uses the SIM country's capital: pk gives Islamabad at
	 * 33.68, 73.05, with method 1 and the 12-hour form. A simulated GPS location at Makkah is then
	 * stored as the last known place, and Dhuhr is recomputed for it.
	 */
	@Test
	public void todaysTimesAtTheCountrysCapitalThenAtTheFixWithTheDatesAndTheNextPrayer() throws Exception {
		PrayerAlertScreenActivity screen = prayerScreen();
		Calendar today = Calendar.getInstance();
		ArrayList<String> islamabad = new Formatter(screen).getPrayerTimeArraylist(today.get(Calendar.YEAR),
				today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 33.68, 73.05, 1, 1);
		for (int prayer = 0; prayer < 5; prayer++)
			assertEquals(islamabad.get(prayer), shownTime(screen, prayer));
		assertEquals(new SimpleDateFormat("d MMMM yyyy").format(today.getTime()), text(screen, R.id.date_textview));
		// The Hijri date: a 14xx year, a month word, then a two-digit day.
		assertTrue(text(screen, R.id.muslim_calander_textview).matches("14\\d\\d \\w+ \\d\\d"));
		assertEquals("Islamabad", text(screen, R.id.country_textview));
		// Fresh preferences mean a first visit, when the help overlay shows.
		assertEquals("the help overlay on the first visit", View.VISIBLE, screen.findViewById(R.id.help_relative).getVisibility());

		Location makkah = new Location(LocationManager.GPS_PROVIDER);
		makkah.setLatitude(21.4225);
		makkah.setLongitude(39.8262);
		makkah.setTime(System.currentTimeMillis());
		// simulateLocation hands the location to the listeners registered with the location
		// manager; the run lets the screen act on it.
		shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(makkah);
		run(500);
		assertEquals("21.4225", prefs.getLastKnownLat());
		ArrayList<String> atFix = new Formatter(screen).getPrayerTimeArraylist(today.get(Calendar.YEAR),
				today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 21.4225, 39.8262, 1, 1);
		assertEquals(atFix.get(1), shownTime(screen, 1));
	}

	/** Dhuhr is the sun's transit, shown in the zone's time of the day: summer time included. */
	@Test
	public void onSummerTimeTheTimesTakeTheZonesOffsetOfTheDay() throws Exception {
		TimeZone sydney = TimeZone.getTimeZone("Australia/Sydney");
		// One of the two zones is always on summer time. Sydney's runs from October to April and
		// Berlin's from late March to late October, so whichever is on it now is used.
		boolean south = sydney.inDaylightTime(new Date()); // else the northern summer
		TimeZone zone = south ? sydney : TimeZone.getTimeZone("Europe/Berlin");
		TimeZone.setDefault(zone);
		shadowOf((android.telephony.TelephonyManager) any.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(south ? "au" : "de");
		PrayerAlertScreenActivity screen = prayerScreen();
		assertEquals(south ? "Canberra" : "Berlin", text(screen, R.id.country_textview));
		// Shown Dhuhr less the zone's current offset, in minutes, is the transit in UTC; the
		// offset includes summer time.
		int utc = HelpersTest.minutes(shownTime(screen, 1)) - zone.getOffset(System.currentTimeMillis()) / 60000;
		// The transit in UTC is 12:00 less 4 minutes per degree east. Berlin at 13.40 gives 720 -
		// 53.6 = 666.4, about 11:06; Canberra at 149.13 gives 123.5, about 02:03. The 20 minutes
		// of slack cover the equation of time.
		assertEquals("the transit, within the equation of time", 12 * 60 - (south ? 149.13 : 13.40) * 4, utc, 20);
	}

	/**
	 * Maghrib under method 1 is sunset and is read first as the base; preference 6 and a new
	 * screen give the angle-based Maghrib. At 4 minutes per degree, 4.5 degrees would be 18
	 * minutes; the sun's slanting path at Islamabad stretches that, so 12 to 28 minutes are
	 * accepted.
	 */
	@Test
	public void withTheTehranMethodMaghribIsAtItsOwnAngleAfterSunset() throws Exception {
		prefs.setCustomPrayerCalciMethod(1); // Karachi: Maghrib at sunset
		int sunset = HelpersTest.minutes(shownTime(prayerScreen(), 3));
		prefs.setCustomPrayerCalciMethod(6);
		assertEquals("4.5 degrees below the horizon", 20, HelpersTest.minutes(shownTime(prayerScreen(), 3)) - sunset, 8);
	}

	/**
	 * Replacing the network operator that Host.start set brings the Solar Hijri date: day, month
	 * name, then a 14xx year. The pattern accepts both Hoot and Hout for the last month.
	 */
	@Test
	public void theSolarHijriDateShowsOnAnAfghanNetwork() throws Exception {
		shadowOf((android.telephony.TelephonyManager) any.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("41201");
		PrayerAlertScreenActivity screen = prayerScreen();
		assertTrue(text(screen, R.id.muslim_calander_textview),
				text(screen, R.id.muslim_calander_textview).matches("\\d+ (Hamal|Saur|Jawza|Saratan|Asad|Sonbola|Mizan|Aqrab|Qaws|Jadi|Dalw|Hoot|Hout) 14\\d\\d"));
	}

	/**
	 * Each step builds on the previous date. Arrows move one day each, a leftward fling on the
	 * list moves one day forward, and an upward fling on the flipper's current view moves one
	 * month forward. Calendar.add(MONTH) clamps a 31st to the next month's last day, so on such a
	 * day the screen has to clamp the same way.
	 */
	@Test
	public void swipesAndArrowsMoveByDayAndMonth() throws Exception {
		PrayerAlertScreenActivity screen = prayerScreen();
		Calendar day = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("d MMMM yyyy");
		screen.findViewById(R.id.next_imageview).performClick();
		run(100);
		day.add(Calendar.DATE, 1);
		assertEquals(format.format(day.getTime()), text(screen, R.id.date_textview));
		screen.findViewById(R.id.prev_imageview).performClick();
		run(100);
		day.add(Calendar.DATE, -1);
		assertEquals(format.format(day.getTime()), text(screen, R.id.date_textview));

		fling(screen.findViewById(R.id.prayer_time_listview), -300, 0);
		day.add(Calendar.DATE, 1);
		assertEquals("swipe left: the next day", format.format(day.getTime()), text(screen, R.id.date_textview));
		View shown = screen.findViewById(R.id.viewFlipper1);
		fling(((android.widget.ViewFlipper) shown).getCurrentView(), 0, -300);
		day.add(Calendar.MONTH, 1);
		assertEquals("swipe up: the next month", format.format(day.getTime()), text(screen, R.id.date_textview));
	}

	/**
	 * Sends a down, a move and an up over 40 ms of event time from (160, 200). 300 pixels in 40 ms
	 * is 7,500 pixels a second, so the gesture reads as a fast fling.
	 */
	private static void fling(View view, float dx, float dy) {
		float x = 160, y = 200;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		run(100);
	}

	/**
	 * The help overlay keeps the drawer from opening until a touch or Back dismisses it.
	 * setPrayerAlertScreenVisited(-1) brings the help back so the next screen can show that Back
	 * dismisses it too.
	 */
	@Test
	public void theDrawerOpensTheSettingsAndTheMasterSwitchTurnsEveryAlarmOff() throws Exception {
		PrayerAlertScreenActivity screen = prayerScreen();
		screen.findViewById(R.id.help_relative).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		screen.findViewById(R.id.handle).performClick();
		run(500);
		assertTrue("the first visit's drawer opens once the help is dismissed",
				((MultiDirectionSlidingDrawer) screen.findViewById(R.id.drawer_prayer)).isOpened());
		assertTrue(screen.findViewById(R.id.drawer_prayer).isEnabled());
		prefs.setPrayerAlertScreenVisited(-1);
		screen = prayerScreen();
		screen.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertTrue("Back dismisses the help too", screen.findViewById(R.id.drawer_prayer).isEnabled());
		screen.findViewById(R.id.alert_timing_linear).performClick();
		Intent timing = shadowOf(screen).getNextStartedActivity();
		assertEquals(AlertTimingActivity.class.getName(), timing.getComponent().getClassName());
		// Opened from the drawer, the timing screen applies to all prayers at once.
		assertEquals("all", timing.getStringExtra("prayer_name"));

		screen = prayerScreen();
		screen.findViewById(R.id.adhan_linear).performClick();
		Intent adhan = shadowOf(screen).getNextStartedActivity();
		AdhanActivity adhanActivity = Robolectric.buildActivity(AdhanActivity.class, adhan).setup().get();
		ListView adhans = (ListView) adhanActivity.findViewById(R.id.adhan_listview);
		// Position 1 of the adhan list is Adhan Madina; picked from the drawer, it is stored for
		// every prayer, and Fajr and Isha are checked.
		adhans.performItemClick(null, 1, 1);
		assertEquals("Adhan Madina", prefs.getAdhanForFazr());
		assertEquals("Adhan Madina", prefs.getAdhanForIsha());
		adhanActivity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		// Leaving the adhan screen starts the prayer screen again with from_where adhan.
		assertEquals("the drawer reopens", "adhan", shadowOf(adhanActivity).getNextStartedActivity().getStringExtra("from_where"));

		screen = prayerScreen();
		String fajr = shownTime(screen, 0);
		screen.findViewById(R.id.calci_method_linear).performClick();
		CalcimethodActivity methods = Robolectric.buildActivity(CalcimethodActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		((ListView) methods.findViewById(R.id.adhan_listview)).performItemClick(null, 6, 6);
		// The method list reuses the adhan_listview id. Position 6 is Egyptian, stored as 5, and
		// its 19.5 degree Fajr moves the time away from the 18 degree one shown before.
		assertEquals("Egyptian", 5, prefs.getCustomPrayerCalciMethod());
		assertNotEquals("19.5 degrees, not 18", fajr, shownTime(prayerScreen(), 0));

		screen = prayerScreen();
		((ToggleButton) screen.findViewById(R.id.alam_setting_toggle)).setChecked(true);
		((ToggleButton) screen.findViewById(R.id.alam_setting_toggle)).setChecked(false);
		// The switch is set on and then off, so a change to off fires whatever state it started
		// in, and that change writes deactivate for each prayer; two of them are checked.
		assertEquals(screen.getString(R.string.deactivate), prefs.getFazrAlarmService());
		assertEquals(screen.getString(R.string.deactivate), prefs.getIshaAlarmService());
	}

	/**
	 * Row 1 opens Dhuhr's settings. Its switch starts on, and turning it off changes Dhuhr alone,
	 * leaving Asr active.
	 */
	@Test
	public void aPrayersOwnSettingsSwitchItsAlarmAndOpenItsTimingAndAdhan() throws Exception {
		PrayerAlertScreenActivity screen = prayerScreen();
		ListView list = (ListView) screen.findViewById(R.id.prayer_time_listview);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals("Dhuhr", intent.getStringExtra("prayer_name"));
		SettingPrayerAlertActivity settings = Robolectric.buildActivity(SettingPrayerAlertActivity.class, intent).setup().get();
		ToggleButton toggle = (ToggleButton) settings.findViewById(R.id.activation_toggle_button);
		assertTrue(toggle.isChecked());
		toggle.setChecked(false);
		assertEquals(settings.getString(R.string.deactivate), prefs.getDhuhrAlarmService());
		assertEquals(settings.getString(R.string.activate), prefs.getAsrAlarmService());

		settings.findViewById(R.id.alert_top_relative).performClick();
		Intent timing = shadowOf(settings).getNextStartedActivity();
		assertEquals(AlertTimingActivity.class.getName(), timing.getComponent().getClassName());
		// The timing list carries 61 choices; picking position 10 is what stores Dhuhr's offset.
		assertEquals(61, timing.getStringArrayListExtra("alertTimingArrayList").size());
		AlertTimingActivity timings = Robolectric.buildActivity(AlertTimingActivity.class, timing).setup().get();
		ListView offsets = (ListView) timings.findViewById(R.id.adhan_listview);
		offsets.performItemClick(offsets.getAdapter().getView(10, null, offsets), 10, 10);
		assertEquals("-10 minute", prefs.getAlertTimingForDhuhr());

		settings = Robolectric.buildActivity(SettingPrayerAlertActivity.class, intent).setup().get();
		settings.findViewById(R.id.select_adhan_textview).performClick();
		assertEquals(AdhanActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// Back from the settings starts the prayer screen, rather than only finishing.
		settings.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertEquals(PrayerAlertScreenActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * All five offsets are -10 minutes, so whichever prayer is next, its alarm is due 600,000 ms
	 * before that prayer's time. convertTimeInInteger turns timeInstring into today's instant with
	 * 0, or the next day's with 1 when today's has passed. The tolerance is 2 s.
	 */
	@Test
	public void theNextPrayersAlarmIsSetWithItsOffsetAndFiringNotifiesAndSetsTheNext() throws Exception {
		prefs.setAlertTimingForFazr("-10 minute");
		prefs.setAlertTimingForDhuhr("-10 minute");
		prefs.setAlertTimingForAsr("-10 minute");
		prefs.setAlertTimingForMaghrib("-10 minute");
		prefs.setAlertTimingForIsha("-10 minute");
		prayerScreen();
		AlarmManager alarms = (AlarmManager) any.getSystemService(Context.ALARM_SERVICE);
		org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertNotNull(alarm);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		String time = fired.getStringExtra("timeInstring");
		long expected = new Formatter(any).convertTimeInInteger(time, 0);
		if (expected < System.currentTimeMillis())
			expected = new Formatter(any).convertTimeInInteger(time, 1) - 1;
		assertEquals("the prayer's time less ten minutes", expected - 600000, alarm.triggerAtTime, 2000);

		// A simulated Fajr firing: the receiver posts one notification and schedules the next
		// alarm, which is Dhuhr's.
		Intent fajr = new Intent(any, AlarmReceiver.class).putExtra("timeInstring", "05:12")
				.putExtra("alarm_message", any.getString(R.string.fajr_prayer_times));
		new AlarmReceiver().onReceive(any, fajr);
		NotificationManager notifications = (NotificationManager) any.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		Intent next = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals("Dhuhr follows", any.getString(R.string.dhuhr_prayer_times), next.getStringExtra("alarm_message"));

		prefs.setAsrAlarmService(any.getString(R.string.deactivate));
		shadowOf(notifications).getAllNotifications();
		// Clearing Fajr's notification first makes the count below show only what the Asr firing
		// adds.
		notifications.cancelAll();
		// The copy keeps Fajr's time and receiver but swaps the message to Asr, whose alarm was
		// just set to deactivate.
		new AlarmReceiver().onReceive(any, new Intent(fajr).putExtra("alarm_message", any.getString(R.string.asr_prayer_times)));
		assertEquals("a prayer whose alarm is off stays silent", 0, shadowOf(notifications).getAllNotifications().size());
	}

	/** At 23:30, after Isha, with no method chosen: tomorrow's Fajr is set, and its time recorded. */
	@Test
	public void afterIshaTomorrowsFajrIsSetAndRecordedAlsoWhenIshasOffsetIsPicked() throws Exception {
		// 1410 minutes is 23:30. Picking Isha's offset through the screens below reschedules the
		// alarm, and the alarm must still be tomorrow's Fajr.
		itIsNow(23 * 60 + 30);
		PrayerAlertScreenActivity screen = prayerScreen();
		AlarmManager alarms = (AlarmManager) any.getSystemService(Context.ALARM_SERVICE);
		assertTomorrowsFajrIsSetAndRecorded(alarms);

		ListView list = (ListView) screen.findViewById(R.id.prayer_time_listview);
		// Row 4 is Isha; its settings lead to the timing list, where position 10 is picked.
		list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
		SettingPrayerAlertActivity settings = Robolectric.buildActivity(SettingPrayerAlertActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.alert_top_relative).performClick();
		AlertTimingActivity timings = Robolectric.buildActivity(AlertTimingActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		ListView offsets = (ListView) timings.findViewById(R.id.adhan_listview);
		offsets.performItemClick(offsets.getAdapter().getView(10, null, offsets), 10, 10);
		assertEquals("-10 minute", prefs.getAlertTimingForIsha());
		assertTomorrowsFajrIsSetAndRecorded(alarms);
	}

	/** Puts the device in a zone where it is now the given time of day, at a place whose sun keeps the zone's time. */
	private void itIsNow(int minutesOfDay) {
		int utc = (int) (System.currentTimeMillis() / 60000 % 1440);
		// The zone offset that makes local time minutesOfDay, wrapped into -720 to 719. At 10:00
		// UTC (600), asking for 23:30 (1410) gives (1410 - 600 + 720) mod 1440 - 720 = -630, that
		// is UTC-10:30.
		int offset = Math.floorMod(minutesOfDay - utc + 720, 1440) - 720;
		TimeZone.setDefault(new SimpleTimeZone(offset * 60000, "here"));
		prefs.setLastKnownLat("21.4225");
		// 4 minutes of offset per degree, so -630 gives longitude -157.5 and the sun's noon falls
		// near 12:00 local time; the latitude is Makkah's.
		prefs.setLastKnownLong(String.valueOf(offset / 4.0));
	}

	@Test
	public void inALanguageWithItsOwnAmAndPmTheNextPrayerIsStillMarked() throws Exception {
		// A locale with its own am and pm markers. The finally restores the JVM-wide default to
		// US, because setUp does not reset the locale.
		Locale.setDefault(new Locale("ms", "MY"));
		try {
			// 03:00 local is before Fajr, so Fajr's row should carry the clock mark of the next
			// prayer.
			itIsNow(3 * 60); // Fajr is next
			ListView list = (ListView) prayerScreen().findViewById(R.id.prayer_time_listview);
			assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.clock_imageview).getVisibility());
		} finally {
			Locale.setDefault(Locale.US);
		}
	}

	private void assertTomorrowsFajrIsSetAndRecorded(AlarmManager alarms) {
		Intent fajr = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(any.getString(R.string.fajr_prayer_times), fajr.getStringExtra("alarm_message"));
		// convertTimeInInteger with 1 turns the alarm's timeInstring into tomorrow's instant; 61 s
		// of slack is just over one minute, the resolution of timeInstring.
		assertEquals("tomorrow's Fajr, not this moment a day on", new Formatter(any).convertTimeInInteger(
				fajr.getStringExtra("timeInstring"), 1), prefs.getLastSetAlarmDate(), 61000);
	}

	/**
	 * Reads the timeInstring extra of every scheduled alarm, in the shadow's order; an alarm
	 * without it adds null.
	 */
	private static ArrayList<String> scheduledTimes(AlarmManager alarms) {
		ArrayList<String> times = new ArrayList<String>();
		for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
			times.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("timeInstring"));
		return times;
	}

	/**
	 * With the SIM set to us and no location, the alarms are for the capital, so not all scheduled
	 * times are among Los Angeles's. After a location update at Los Angeles, at least one
	 * scheduled alarm must be. Two days are collected because the next alarm may fall tomorrow,
	 * and format 0 gives the 24-hour form that timeInstring holds.
	 */
	@Test
	public void aFixAfterTheAlarmWasSetMovesTheAlarmToTheNewPlace() throws Exception {
		TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
		shadowOf((android.telephony.TelephonyManager) any.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
		PrayerAlertScreenActivity screen = prayerScreen();
		AlarmManager alarms = (AlarmManager) any.getSystemService(Context.ALARM_SERVICE);
		Calendar day = Calendar.getInstance();
		ArrayList<String> losAngeles = new ArrayList<String>();
		for (int days = 0; days < 2; days++, day.add(Calendar.DATE, 1))
			losAngeles.addAll(new Formatter(screen).getPrayerTimeArraylist(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
					day.get(Calendar.DAY_OF_MONTH), 34.05, -118.24, 0, prefs.getAutoPrayerCalciMethod()));
		assertFalse("set for the SIM's capital", losAngeles.containsAll(scheduledTimes(alarms)));

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(34.05);
		fix.setLongitude(-118.24);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		run(500);
		ArrayList<String> scheduled = scheduledTimes(alarms);
		scheduled.retainAll(losAngeles);
		assertFalse("an alarm at the new place's time", scheduled.isEmpty());
	}

	/**
	 * zz names no country, so there is no capital to fall back on. With both providers off, the
	 * screen offers to open location settings. With GPS on but no location ever delivered, 16 s of
	 * looper time bring the error toast and the screen closes.
	 */
	@Test
	public void locationOffAsksForTheSettingsAndNoPlaceAtAllClosesTheScreen() throws Exception {
		shadowOf((android.telephony.TelephonyManager) any.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("zz");
		LocationManager locations = (LocationManager) any.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		PrayerAlertScreenActivity screen = prayerScreen();
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.enable_location_service_msg), shadowOf(dialog).getMessage().toString());
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		run(100);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		screen = prayerScreen();
		// run only moves the looper clock, so the 16 s pass at once.
		run(16000);
		assertEquals(screen.getString(R.string.location_error_msg), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	/**
	 * London is preset as the last known place. The orientation sensor is registered before the
	 * compass is built so the screen finds it. An azimuth of 90 then turns the dial to -90 and the
	 * Qibla arrow to 119 - 90 = 29 degrees.
	 */
	@Test
	public void theCompassShowsTheQiblaAndTurnsWithTheSensor() throws Exception {
		prefs.setLastKnownLat("51.5074");
		prefs.setLastKnownLong("-0.1278");
		SensorManager sensors = (SensorManager) any.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		@SuppressWarnings("deprecation")
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowSensors.addSensor(orientation);
		PrayerCompassActivity compass = Robolectric.buildActivity(PrayerCompassActivity.class).setup().get();
		assertEquals("London: 119 degrees", "Qibla: 119\u00b0", text(compass, R.id.compass_textview).replace("Qibla:", "Qibla:"));
		assertTrue(text(compass, R.id.mecca_distance_textview), text(compass, R.id.mecca_distance_textview).endsWith(" 4794 km"));
		SensorEvent event = org.robolectric.shadows.SensorEventBuilder.newBuilder(orientation, new float[] { 90, 0, 0 }).build();
		shadowSensors.sendSensorEventToListeners(event);
		assertEquals(-90, compass.findViewById(R.id.mycompassview).getRotation(), 0.01);
		assertEquals(29, compass.findViewById(R.id.main_image_arrow).getRotation(), 0.5);
	}
}
