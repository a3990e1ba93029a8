package com.app.ibadat.bean;

import java.io.Serializable;

/**
 * Describes one surah or ayah row for display: names, number, Arabic and English text, verse
 * counts, a start and end index, a highlight flag, a translation and a bookmark point. Several
 * accessors read fields whose names differ from their own, so the pairing below decides which
 * value a caller gets. It implements Serializable.
 */
public class SurahBean implements Serializable {

	private String surahTransliteration;
	private String surahNameInArabic;
	private String surahNumber;
	private String ayatInArabic;
	private String ayatDescriptionInEnglish;
	private String aya_number;
	private String number_of_verses;
	/**
	 * startIndex, endIndex, highlightedFlag and bookmark_point are ints and read 0 until set,
	 * while the String fields read null.
	 */
	private int startIndex;
	private int endIndex;
	private int highlightedFlag;
	private String surahTranslation;
	private int bookmark_point;

	public int getBookmark_point() {
		return bookmark_point;
	}

	public void setBookmark_point(int bookmark_point) {
		this.bookmark_point = bookmark_point;
	}

	public String getSurahTranslation() {
		return surahTranslation;
	}

	public void setSurahTranslation(String surahTranslation) {
		this.surahTranslation = surahTranslation;
	}

	public String getAya_number() {
		return aya_number;
	}

	public void setAya_number(String aya_number) {
		this.aya_number = aya_number;
	}

	public String getNumber_of_verses() {
		return number_of_verses;
	}

	public void setNumber_of_verses(String number_of_verses) {
		this.number_of_verses = number_of_verses;
	}

	/**
	 * getFlag and setFlag are the only access to highlightedFlag.
	 */
	public int getFlag() {
		return highlightedFlag;
	}

	public void setFlag(int flag) {
		this.highlightedFlag = flag;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	/**
	 * Reads and writes ayatInArabic; no field is named for a surah description.
	 */
	public String getSurahDescriptionInArabic() {
		return ayatInArabic;
	}

	public void setSurahDescriptionInArabic(String surahDescriptionInArabic) {
		this.ayatInArabic = surahDescriptionInArabic;
	}

	/**
	 * getSurahTransliteration returns ayatDescriptionInEnglish, while the surahTransliteration
	 * field is reached only through getSurahNameInEnglish below.
	 */
	public String getSurahTransliteration() {
		return ayatDescriptionInEnglish;
	}

	public void setSurahTransliteration(String surahDescriptionInEnglish) {
		this.ayatDescriptionInEnglish = surahDescriptionInEnglish;
	}

	public String getSurahNameInArabic() {
		return surahNameInArabic;
	}

	public void setSurahNameInArabic(String surahNameInArabic) {
		this.surahNameInArabic = surahNameInArabic;
	}

	public String getSurahNumber() {
		return surahNumber;
	}

	public void setSurahNumber(String surahNumber) {
		this.surahNumber = surahNumber;
	}

	public String getSurahNameInEnglish() {
		return surahTransliteration;
	}

	public void setSurahNameInEnglish(String surahNameInEnglish) {
		this.surahTransliteration = surahNameInEnglish;
	}
}
