/*
 * Converts a Gregorian calendar date to a Julian Day Number, hands it to PersianCalendarUtils and
 * unpacks the packed result into year, month and day for getPersianShortDate. calculatePersianDate
 * must run first; until then the date reads 0/0/0.
 */
package com.app.ibadat.helper;

import java.util.Calendar;

/**
 * The solar Hijri (Persian) date of a Gregorian date, through PersianCalendarUtils.
 */
public class PersianCalendar {

	private long persianYear;
	private int persianMonth;
	private int persianDay;

	public void calculatePersianDate(Calendar gregorianDate) {
		int year = gregorianDate.get(Calendar.YEAR);
		int month = gregorianDate.get(Calendar.MONTH) + 1;
		int day = gregorianDate.get(Calendar.DAY_OF_MONTH);
		// Julian Day Number of the Gregorian date
		int a = (14 - month) / 12;
		long y = year + 4800 - a;
		int m = month + 12 * a - 3;
		// For year 2000, month 1, day 1: a = 1, y = 6799, m = 10, which gives 1 + 306 + 2481635 +
		// 1699 - 67 + 16 - 32045 = 2451545.
		long julianDay = day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
		long persian = PersianCalendarUtils.julianToPersian(julianDay);
		// The packed value holds the year from bit 16 up, a zero-based month in bits 8 to 15 and
		// the day in the low 8 bits. That is why the month gets 1 added.
		persianYear = persian >> 16;
		persianMonth = (int) ((persian >> 8) & 0xff) + 1;
		persianDay = (int) (persian & 0xff);
	}

	/** The date as "year/month/day", the month counted from 1. */
	public String getPersianShortDate() {
		// The fields are not zero-padded, so a single-digit month or day prints as one digit.
		return persianYear + "/" + persianMonth + "/" + persianDay;
	}
}
