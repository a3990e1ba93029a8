/*
 * Bundles the data for one surah's recitation: surah_num and surah_voice_url kept as strings, a
 * response string, a list of SoundInfoBean entries and a list of per-verse timing rows of
 * WebserviceResponseQuranTimeBean. Fields start null and change only through their setters, which
 * store the given lists by reference.
 */
package com.app.ibadat.bean;

import java.util.ArrayList;

public class VoiceBean {

	private ArrayList<SoundInfoBean> soundInfoBeansArrayList;
	private String surah_num;
	private String surah_voice_url;	
	private String responseString;
	/**
	 * Each entry carries sourate_no, aya_no, word_count and translation_time, all as strings.
	 */
	private ArrayList<WebserviceResponseQuranTimeBean> webserviceResponseQuranTimeBeansArrayList;
	
	
	
	public ArrayList<SoundInfoBean> getSoundInfoBeansArrayList() {
		return soundInfoBeansArrayList;
	}
	public void setSoundInfoBeansArrayList(
			ArrayList<SoundInfoBean> soundInfoBeansArrayList) {
		this.soundInfoBeansArrayList = soundInfoBeansArrayList;
	}
	public String getSurah_num() {
		return surah_num;
	}
	public void setSurah_num(String surah_num) {
		this.surah_num = surah_num;
	}
	public String getSurah_voice_url() {
		return surah_voice_url;
	}
	public void setSurah_voice_url(String surah_voice_url) {
		this.surah_voice_url = surah_voice_url;
	}
	public String getResponseString() {
		return responseString;
	}
	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}
	public ArrayList<WebserviceResponseQuranTimeBean> getWebserviceResponseQuranTimeBeansArrayList() {
		return webserviceResponseQuranTimeBeansArrayList;
	}
	public void setWebserviceResponseQuranTimeBeansArrayList(
			ArrayList<WebserviceResponseQuranTimeBean> webserviceResponseQuranTimeBeansArrayList) {
		this.webserviceResponseQuranTimeBeansArrayList = webserviceResponseQuranTimeBeansArrayList;
	}
}
