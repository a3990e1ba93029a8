/*
 * Holds one day's five prayer times as display strings, together with an index marking which
 * prayer comes next.
 */
package com.app.ibadat.bean;

/**
 * The five prayer times of one day, as shown, and the position of the upcoming prayer (-1 for
 * none).
 */
public class PrayerTimeBean {

	/**
	 * The times are stored as already formatted text, so nothing here orders or parses them.
	 */
	private String fajr;
	private String dhuhr;
	private String asr;
	private String maghrib;
	private String isha;
	/**
	 * Starts at -1, so a bean whose position is never set reports no upcoming prayer. The times
	 * themselves stay null until set.
	 */
	private int upComingPrayerPosition = -1;

	public String getFajr() {
		return fajr;
	}

	public void setFajr(String fajr) {
		this.fajr = fajr;
	}

	public String getDhuhr() {
		return dhuhr;
	}

	public void setDhuhr(String dhuhr) {
		this.dhuhr = dhuhr;
	}

	public String getAsr() {
		return asr;
	}

	public void setAsr(String asr) {
		this.asr = asr;
	}

	public String getMaghrib() {
		return maghrib;
	}

	public void setMaghrib(String maghrib) {
		this.maghrib = maghrib;
	}

	public String getIsha() {
		return isha;
	}

	public void setIsha(String isha) {
		this.isha = isha;
	}

	public int getUpComingPrayerPosition() {
		return upComingPrayerPosition;
	}

	public void setUpComingPrayerPosition(int upComingPrayerPosition) {
		this.upComingPrayerPosition = upComingPrayerPosition;
	}
}
