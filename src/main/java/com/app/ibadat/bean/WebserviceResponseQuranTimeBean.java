/*
 * Describes one verse timing row, with sourate_no, aya_no, word_count and translation_time, every
 * value held as an unparsed string.
 */
package com.app.ibadat.bean;

public class WebserviceResponseQuranTimeBean {

	private String word_count;
	/**
	 * translation_time is a string, so ordering rows by time or doing arithmetic on it needs
	 * parsing first.
	 */
	private String translation_time, sourate_no,aya_no;

	public String getWord_count() {
		return word_count;
	}

	public void setWord_count(String word_count) {
		this.word_count = word_count;
	}

	public String getSourate_no() {
		return sourate_no;
	}

	public void setSourate_no(String sourate_no) {
		this.sourate_no = sourate_no;
	}

	public String getAya_no() {
		return aya_no;
	}

	public void setAya_no(String aya_no) {
		this.aya_no = aya_no;
	}

	public String getTranslation_time() {
		return translation_time;
	}

	public void setTranslation_time(String translation_time) {
		this.translation_time = translation_time;
	}
}
