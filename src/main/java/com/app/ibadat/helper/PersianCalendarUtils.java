/*
 * Converts between Persian dates and Julian day numbers using 2820-year cycle arithmetic. mod is a
 * floored remainder, so negative year offsets still land in range.
 */
package com.app.ibadat.helper;

public class PersianCalendarUtils {

	/*************** converting persian date to julian ****************/
	public static long persianToJulian(long year, int month, int day) {
		long equivYear = 474;
		double cycle = 2820.0;
		long epochYear = mod(year - equivYear, cycle) + equivYear;
		// month is zero-based and counts the months before it. Month 6 gives 6 * 31 = 186 and
		// month 7 gives 7 * 30 + 6 = 216, because the first six months have 31 days.
		long monthDay = month < 7 ? month * 31 : (month * 30) + 6;
		return 365L * (epochYear - 1L)
				+ (long) Math.floor((682L * epochYear - 110L) / 2816.0)
				+ 1948320L
				+ 1029983L * (long) Math.floor((year - equivYear) / cycle)
				+ monthDay + day;
	}

	/*************** checking persian leap year *********************/
	public static boolean isPersianLeapYear(int year) {
		long equivYear = 474;
		long cycle = 2820;
		return mod(682 * (38 + (mod(year - equivYear, cycle)) + equivYear),
				2816) < 682;
	}

	/****************** converting julian to persian ********************/
	// result packs year, month and day as (year << 16) | (month << 8) | day
	public static long julianToPersian(long julianDate) {
		int month, day;
		long year, absoluteDateMinusEquivYear, YearDegreeJalali, remainingDaysMoreThenAyear, remainingDaysInTheYear;

		long depoch = 474, equivYear = 475;
		absoluteDateMinusEquivYear = julianDate - persianToJulian(equivYear, 0, 1);
		YearDegreeJalali = mod(absoluteDateMinusEquivYear, 1029983.0);
		remainingDaysMoreThenAyear = YearDegreeJalali != 1029983 - 1 ? (long) Math
				.floor((2816.0 * YearDegreeJalali + 1031337.0) / 1028522.0)
				: 2820;
		year = depoch + 2820
				* (long) Math.floor(absoluteDateMinusEquivYear / 1029983.0)
				+ remainingDaysMoreThenAyear;
		remainingDaysInTheYear = 1 + julianDate - persianToJulian(year, 0, 1);
		month = (int) (remainingDaysInTheYear > 186 ? Math
				.ceil((remainingDaysInTheYear - 6) / 30.0) - 1.0 : Math
				.ceil(remainingDaysInTheYear / 31.0) - 1.0);
		// day is 1-based: the first day of a month maps to 1.
		day = (int) (julianDate - (persianToJulian(year, month, 1) - 1));
		// Unpack the result with v >> 16, (v >> 8) & 0xFF and v & 0xFF. For example, year 1400,
		// month 0, day 1 gives 91750401.
		return ((year << 16) | (month << 8) | day);
	}
	
	// floored remainder of a divided by d
	public static long mod(double a, double d) {
		// Example: mod(-3, 5) = -3 - floor(-0.6) * 5 = 2.
		return (long) (a - Math.floor(a / d) * d);
	}

}
