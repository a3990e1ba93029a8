/*
 * Checks Formatter's prayer times against the sun's geometry at latitude 0, longitude 0 on the
 * March equinox, and checks PersianCalendar's conversion on three known days. Times are compared
 * as minutes of the day; minutes() reads both the 24-hour form and the 12-hour am/pm form.
 */
package com.app.ibadat;

import static org.junit.Assert.*;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.app.ibadat.helper.PersianCalendar;
import com.app.ibadat.utils.Formatter;

/** The new helpers with rules of their own, through the way the program uses them. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	/**
	 * Splits on a colon or a space. "07:05 pm" gives 7 % 12 + 12 = 19 hours, so 1145. "12:30 am"
	 * gives 0 hours, so 30. "13:07" has no suffix and keeps 13, so 787.
	 */
	static int minutes(String time) {
		String[] parts = time.split("[: ]");
		int hours = Integer.parseInt(parts[0]) % 12 + (parts.length > 2 && parts[2].equals("pm") ? 12 : 0);
		return (parts.length > 2 ? hours : Integer.parseInt(parts[0])) * 60 + Integer.parseInt(parts[1]);
	}

	/** At the equator at the March equinox the sun rises vertically: 1 degree of depression is 4 minutes. */
	@Test
	public void prayerTimesFollowTheSunAndTheMethod() {
		// In UTC, clock time at longitude 0 is solar time, and the earth turns 360 degrees in 1440
		// minutes, which gives the 4 minutes per degree used below.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		Formatter formatter = new Formatter(activity);
		// Karachi: Fajr and Isha at 18 degrees; Fajr, Dhuhr, Asr, Maghrib, Isha in 24-hour form
		ArrayList<String> karachi = formatter.getPrayerTimeArraylist(2024, 3, 20, 0, 0, 0, 1);
		assertEquals(5, karachi.size());
		int dhuhr = minutes(karachi.get(1));
		assertEquals("solar noon, 12:00 less the equation of time (7.5 min)", 12 * 60 + 7, dhuhr, 1);
		assertEquals("18 degrees: 90+18 degrees before noon", 108 * 4, dhuhr - minutes(karachi.get(0)), 2);
		assertEquals(108 * 4, minutes(karachi.get(4)) - dhuhr, 2);
		// With the sun overhead at noon the noon shadow is nil, so Asr's altitude is 45 degrees
		// and its hour angle 45.
		assertEquals("Asr: shadow as long as the object, 45 degrees", 45 * 4, minutes(karachi.get(2)) - dhuhr, 2);
		// Muslim World League: Isha at 17 degrees, in the 12-hour display form
		ArrayList<String> mwl = formatter.getPrayerTimeArraylist(2024, 3, 20, 0, 0, 1, 3);
		assertTrue(mwl.get(4), mwl.get(4).endsWith("pm"));
		assertEquals(107 * 4, minutes(mwl.get(4)) - minutes(mwl.get(1)), 2);
		// Umm al-Qura: Isha 90 minutes after Maghrib (sunset)
		ArrayList<String> makkah = formatter.getPrayerTimeArraylist(2024, 3, 20, 21.4225, 39.8262, 0, 4);
		// Exact, with no tolerance, because the rule is a fixed interval.
		assertEquals(90, minutes(makkah.get(4)) - minutes(makkah.get(3)));
	}

	@Test
	public void solarHijriDatesOfKnownDays() {
		PersianCalendar persianCalendar = new PersianCalendar();
		// GregorianCalendar counts months from 0 through its constants, while the short date
		// counts them from 1 and pads nothing.
		persianCalendar.calculatePersianDate(new GregorianCalendar(2024, Calendar.MARCH, 20));
		assertEquals("1403/1/1", persianCalendar.getPersianShortDate());
		persianCalendar.calculatePersianDate(new GregorianCalendar(2023, Calendar.SEPTEMBER, 23));
		assertEquals("1402/7/1", persianCalendar.getPersianShortDate());
		persianCalendar.calculatePersianDate(new GregorianCalendar(2024, Calendar.MARCH, 19));
		assertEquals("1402/12/29", persianCalendar.getPersianShortDate());
	}
}
