/*
 * Holds one aya for sharing as plain strings, filled through setters and read back through
 * getters.
 */
package com.app.ibadat.bean;

/**
 * An aya chosen for sharing: surah and aya numbers, surah name, Arabic text and translation.
 */
public class AyasShareBean {

	/**
	 * The numbers are kept as text, so no parsing or range check happens here. Every field stays
	 * null until it is set, and nothing checks that the fields match one another.
	 */
	private String ayaNumber;
	private String surahNumber;
	private String surahName;
	private String ayaInArabic;
	private String ayaInEnglish;

	public String getAyaNumber() {
		return ayaNumber;
	}

	public void setAyaNumber(String ayaNumber) {
		this.ayaNumber = ayaNumber;
	}

	public String getSurahNumber() {
		return surahNumber;
	}

	public void setSurahNumber(String surahNumber) {
		this.surahNumber = surahNumber;
	}

	public String getSurahName() {
		return surahName;
	}

	public void setSurahName(String surahName) {
		this.surahName = surahName;
	}

	public String getAyaInArabic() {
		return ayaInArabic;
	}

	public void setAyaInArabic(String ayaInArabic) {
		this.ayaInArabic = ayaInArabic;
	}

	public String getAyaInEnglish() {
		return ayaInEnglish;
	}

	public void setAyaInEnglish(String ayaInEnglish) {
		this.ayaInEnglish = ayaInEnglish;
	}
}
