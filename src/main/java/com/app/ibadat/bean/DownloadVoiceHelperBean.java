/*
 * Groups a list of download URL strings with a recorder name and a surah number, all plain fields
 * that start null and are replaced whole by their setters.
 */
package com.app.ibadat.bean;

import java.util.ArrayList;

public class DownloadVoiceHelperBean {
	
	private ArrayList<String> downloadUrlsArrayList = null;
	private String recorder_name =  null;
	private String surah_num = null;
	
	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show here.
	 */
	public ArrayList<String> getDownloadUrlsArrayList() {
		return downloadUrlsArrayList;
	}

	public void setDownloadUrlsArrayList(ArrayList<String> downloadUrlsArrayList) {
		this.downloadUrlsArrayList = downloadUrlsArrayList;
	}

	public String getRecorder_name() {
		return recorder_name;
	}

	public void setRecorder_name(String recorder_name) {
		this.recorder_name = recorder_name;
	}

	public String getSurah_num() {
		return surah_num;
	}

	public void setSurah_num(String surah_num) {
		this.surah_num = surah_num;
	}
}
