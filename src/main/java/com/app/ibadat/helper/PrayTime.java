/*
 * getDatePrayerTimes stores the latitude and a Julian date corrected for longitude, then finds
 * each time from the sun's declination and equation of time as sunPosition computes them. Each
 * time starts from a fixed guess of the hour. It is then shifted from longitude-0 time into the
 * given time zone, and the fixed-minute rules and high-latitude limits are applied before
 * formatting. latitude and julianDate are instance state that the helpers read, so concurrent
 * calls on one instance would mix their values.
 */
package com.app.ibadat.helper;

import java.util.ArrayList;

/**
 * Computes the prayer times of a day at a place from the position of the sun.
 * 
 * The times come in the order Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha. Asr is at a
 * shadow as long as the object (Shafii); at high latitudes Fajr, Maghrib and Isha given by an
 * angle are kept within half of the night.
 */
public class PrayTime {

	// calculation methods, in the order of the app's method list
	public static final int KARACHI = 1;
	// time formats
	public static final int TIME24 = 0;

	/**
	 * Per method: Fajr angle; Maghrib is an angle (0) or minutes after sunset (1), and its value;
	 * Isha is an angle (0) or minutes after Maghrib (1), and its value.
	 */
	private static final double[][] METHOD_PARAMS = { { 16, 0, 4, 0, 14 }, // Jafari
			{ 18, 1, 0, 0, 18 }, // University of Islamic Sciences, Karachi
			{ 15, 1, 0, 0, 15 }, // Islamic Society of North America
			{ 18, 1, 0, 0, 17 }, // Muslim World League
			{ 18.5, 1, 0, 1, 90 }, // Umm al-Qura, Makkah
			{ 19.5, 1, 0, 0, 17.5 }, // Egyptian General Authority of Survey
			{ 17.7, 0, 4.5, 0, 14 } }; // Institute of Geophysics, University of Tehran

	/**
	 * Defaults to row 1. setCalcMethod indexes the table directly, so only 0 to 6 are valid; any
	 * other value throws ArrayIndexOutOfBoundsException.
	 */
	private double[] method = METHOD_PARAMS[KARACHI];
	private int timeFormat = TIME24;
	/**
	 * Set by each getDatePrayerTimes call and read by sunPosition and sunAngleTime.
	 */
	private double latitude, julianDate;

	public void setCalcMethod(int calcMethod) {
		method = METHOD_PARAMS[calcMethod];
	}

	public void setTimeFormat(int timeFormat) {
		this.timeFormat = timeFormat;
	}

	public ArrayList<String> getDatePrayerTimes(int year, int month, int day,
			double latitude, double longitude, double timeZone) {
		this.latitude = latitude;
		// Subtracting longitude/360 days moves 0h UT back to local mean midnight, so the day
		// fractions below count from there. For example, longitude 90 east subtracts 0.25 day.
		julianDate = julian(year, month, day) - longitude / (15 * 24.0);

		// first guesses, as fractions of the day
		double fajr = sunAngleTime(method[0], 5 / 24.0, true);
		// The day fractions are rough hours at which the sun's position is sampled, such as 5h for
		// Fajr and 18h for the evening, and each time is computed once with no refinement. 0.833
		// degrees below the horizon marks sunrise and sunset, which allows for refraction and the
		// sun's radius.
		double sunrise = sunAngleTime(0.833, 6 / 24.0, true);
		double dhuhr = midDay(12 / 24.0);
		double asr = asrTime(1, 13 / 24.0);
		double sunset = sunAngleTime(0.833, 18 / 24.0, false);
		// For rows with Maghrib in minutes, method[2] is 0 here, and this angle time is replaced
		// below.
		double maghrib = sunAngleTime(method[2], 18 / 24.0, false);
		// For the row with Isha in minutes, method[4] is used here as an angle, and the result is
		// overwritten below.
		double isha = sunAngleTime(method[4], 18 / 24.0, false);

		// The helpers give times at longitude 0 of the local date, so adding timeZone minus
		// longitude/15 hours gives clock time. For example, timeZone 5 at longitude 67 adds 5 -
		// 4.47 = 0.53 hours.
		double shift = timeZone - longitude / 15;
		double[] times = { fajr + shift, sunrise + shift, dhuhr + shift, asr + shift,
				sunset + shift, maghrib + shift, isha + shift };
		// Minutes are divided by 60 into hours and counted from sunset, so 0 minutes makes Maghrib
		// equal to sunset.
		if (method[1] == 1)
			times[5] = times[4] + method[2] / 60;
		// Isha in minutes counts from Maghrib, so this step must follow the Maghrib step. With 90
		// minutes and Maghrib at 18.25, Isha is 19.75.
		if (method[3] == 1)
			times[6] = times[5] + method[4] / 60;
		// Runs after the minute rules, and only angle-based times are capped.
		adjustHighLatitudes(times);

		ArrayList<String> result = new ArrayList<String>();
		for (double time : times)
			result.add(format(time));
		return result;
	}

	/** Keeps the night times within half of the night (sunset to sunrise). */
	private void adjustHighLatitudes(double[] times) {
		// The night length in hours from sunset to the next sunrise, wrapped by fixHour. For
		// example, sunset 19.5 and sunrise 5.0 give 9.5, so the limit is 4.75.
		double night = fixHour(times[1] - times[4]);
		double fajrLimit = night / 2;
		// NaN comes from acos receiving a value outside -1 to 1, which means the sun never reaches
		// that angle. In that case Fajr is placed half a night before sunrise, the same as when
		// the computed Fajr falls earlier than that.
		if (Double.isNaN(times[0]) || fixHour(times[1] - times[0]) > fajrLimit)
			times[0] = times[1] - fajrLimit;
		if (method[1] == 0 && (Double.isNaN(times[5]) || fixHour(times[5] - times[4]) > fajrLimit))
			times[5] = times[4] + fajrLimit;
		if (method[3] == 0 && (Double.isNaN(times[6]) || fixHour(times[6] - times[4]) > fajrLimit))
			times[6] = times[4] + fajrLimit;
	}

	private String format(double time) {
		// Adding half a minute before flooring rounds to the nearest minute. fixHour keeps the
		// hour within 0 to 24, so 23.995 becomes 00:00.
		time = fixHour(time + 0.5 / 60); // round to the minute
		int hours = (int) Math.floor(time);
		int minutes = (int) Math.floor((time - hours) * 60);
		if (timeFormat == TIME24)
			return twoDigits(hours) + ":" + twoDigits(minutes);
		String suffix = hours >= 12 ? "pm" : "am";
		// Maps hour 0 to 12, 12 to 12 and 13 to 1. For example, (0 + 11) % 12 + 1 = 12.
		int hours12 = (hours + 11) % 12 + 1;
		return twoDigits(hours12) + ":" + twoDigits(minutes) + " " + suffix;
	}

	private static String twoDigits(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/** Julian date of a Gregorian date at 0h UT. */
	private static double julian(int year, int month, int day) {
		// January and February count as months 13 and 14 of the previous year, as the formula
		// requires.
		if (month <= 2) {
			year -= 1;
			month += 12;
		}
		double a = Math.floor(year / 100.0);
		double b = 2 - a + Math.floor(a / 4);
		// For year 2000, month 1, day 1, the inputs become year 1999 and month 13, with a = 19 and
		// b = -13. Then 2452653 + 428 + 1 - 13 - 1524.5 = 2451544.5, which is half a day before
		// the 2451545.0 that sunPosition counts from.
		return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
	}

	/** {declination of the sun in degrees, equation of time in hours} at a fraction of the day. */
	private double[] sunPosition(double dayFraction) {
		// Days since Julian date 2451545.0. g is the mean anomaly, q the mean longitude, l the
		// ecliptic longitude and e the obliquity, all in degrees.
		double d = julianDate + dayFraction - 2451545.0;
		double g = fixAngle(357.529 + 0.98560028 * d);
		double q = fixAngle(280.459 + 0.98564736 * d);
		double l = fixAngle(q + 1.915 * dsin(g) + 0.020 * dsin(2 * g));
		double e = 23.439 - 0.00000036 * d;
		double rightAscension = fixHour(Math.toDegrees(Math.atan2(dcos(e) * dsin(l), dcos(l))) / 15);
		double declination = Math.toDegrees(Math.asin(dsin(e) * dsin(l)));
		// Mean minus apparent right ascension, in hours. The difference can be off by 24 hours,
		// and the fixHour in midDay removes that.
		double equationOfTime = q / 15 - rightAscension;
		return new double[] { declination, equationOfTime };
	}

	/** Time of the sun's transit, in hours UT at longitude 0 of the local date. */
	private double midDay(double dayFraction) {
		return fixHour(12 - sunPosition(dayFraction)[1]);
	}

	/** Time when the sun is the given angle below the horizon, before or after noon. */
	private double sunAngleTime(double angle, double dayFraction, boolean beforeNoon) {
		double declination = sunPosition(dayFraction)[0];
		double noon = midDay(dayFraction);
		// The hour angle from the altitude formula, divided by 15 to turn degrees into hours. It
		// is NaN when the sun never reaches the angle on that day.
		double t = Math.toDegrees(Math.acos((-dsin(angle) - dsin(declination) * dsin(latitude))
				/ (dcos(declination) * dcos(latitude)))) / 15;
		return noon + (beforeNoon ? -t : t);
	}

	/** Time when an object's shadow is factor times its length plus its noon shadow. */
	private double asrTime(double factor, double dayFraction) {
		double declination = sunPosition(dayFraction)[0];
		// The sun's altitude when the shadow is factor plus the tangent of the noon zenith
		// distance, times the height. It is negated because sunAngleTime takes angles below the
		// horizon.
		double angle = -Math.toDegrees(Math.atan(1 / (factor + Math.tan(Math.toRadians(Math.abs(latitude - declination))))));
		return sunAngleTime(angle, dayFraction, false);
	}

	private static double dsin(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}

	private static double dcos(double degrees) {
		return Math.cos(Math.toRadians(degrees));
	}

	private static double fixAngle(double a) {
		// Wraps into 0 to 360, and floor handles negatives: -30 becomes 330.
		a = a - 360 * Math.floor(a / 360);
		return a < 0 ? a + 360 : a;
	}

	private static double fixHour(double a) {
		// Wraps into 0 to 24: -2 becomes 22 and 26 becomes 2.
		a = a - 24 * Math.floor(a / 24);
		return a < 0 ? a + 24 : a;
	}
}
