/*
 * Holds one ayah's surah number, ayah number, translation, Arabic text and English transliteration
 * as strings passed through unchanged by their accessors.
 */
package com.app.ibadat.bean;

public class TranslationBean {

	private String surah_number;

	private String aya_number;

	private String aya_translation;

	private String aya_in_arabic;

	public String getSurah_number() {
		return surah_number;
	}

	public void setSurah_number(String surah_number) {
		this.surah_number = surah_number;
	}

	public String getAya_number() {
		return aya_number;
	}

	public void setAya_number(String aya_number) {
		this.aya_number = aya_number;
	}

	public String getAya_translation() {
		return aya_translation;
	}

	public void setAya_translation(String aya_translation) {
		this.aya_translation = aya_translation;
	}

	public String getAya_transliterationInEnglish() {
		return aya_transliterationInEnglish;
	}

	/**
	 * The parameter is named aya_transliteration but is stored in aya_transliterationInEnglish,
	 * the field declared at the end of the class.
	 */
	public void setAya_transliterationInEnglish(
			String aya_transliteration) {
		this.aya_transliterationInEnglish = aya_transliteration;
	}

	public String getAya_in_arabic() {
		return aya_in_arabic;
	}

	/**
	 * The word_in_arabic parameter fills aya_in_arabic.
	 */
	public void setAya_in_arabic(String word_in_arabic) {
		this.aya_in_arabic = word_in_arabic;
	}

	private String aya_transliterationInEnglish;

}
