/*
 * Pairs a list of words with a list of integer times; the two lists are set separately, and
 * nothing here keeps their lengths or order in step.
 */
package com.app.ibadat.bean;

import java.util.ArrayList;

public class QuranTimeBean {
	private ArrayList<String> ayat_words;
	private ArrayList<Integer> ayat_time;

	public ArrayList<String> getAyat_words() {
		return ayat_words;
	}

	public void setAyat_words(ArrayList<String> ayat_words) {
		this.ayat_words = ayat_words;
	}

	public ArrayList<Integer> getAyat_time() {
		return ayat_time;
	}

	public void setAyat_time(ArrayList<Integer> ayat_time) {
		this.ayat_time = ayat_time;
	}
}
