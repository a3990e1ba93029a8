/*
 * Groups one set of values in a single object: translation and voice version strings, translator,
 * recorder and thumbnail lists, and the product key, surah counts, audio, video and both flags,
 * validity and SMS dates, operator message, share data and live-stream URLs. Each field is private
 * and is read or written only through its paired getter and setter, with no validation, defaults
 * or copying. Every field stays null until its setter runs, and a list getter returns the very
 * list object that was stored. Counts and dates are kept as raw strings, so callers must parse
 * them.
 */
package com.app.ibadat.bean;

import java.util.ArrayList;

public class VersionBean {

	private String translateVersion;
	private String voiceVersion;
	private ArrayList<TranslatorBean> translatorBeansArrayList;
	private ArrayList<RecorderBean> recorderBeansArrayList;
	private String responseString;
	private String product_key;
	/**
	 * Kept as text like the other counts below, so any caller doing arithmetic must parse it and
	 * handle a null or non-numeric value itself.
	 */
	private String no_of_surah;
	private String audio;
	private String video;
	private String both;
	private String valid_date;
	private String operator_message;
	private String fbArray;
	private String number_of_free_after_share;
	/**
	 * Both thumbnail lists are declared in one statement but are independent fields with separate
	 * accessors, so either can be null while the other is set.
	 */
	private ArrayList<ThumbBean> voiceThumbBeansArrayList,	translatorThumbBeansArrayList;
	private String defaultFreeSurah;
	private String sms_date;
	/**
	 * Two separate URL fields, one for audio and one for video, each with its own getter and
	 * setter.
	 */
	private String mecca_live_audio_url,mecca_live_video_url;
	
	
	
	public String getMecca_live_audio_url() {
		return mecca_live_audio_url;
	}

	public void setMecca_live_audio_url(String mecca_live_audio_url) {
		this.mecca_live_audio_url = mecca_live_audio_url;
	}

	public String getMecca_live_video_url() {
		return mecca_live_video_url;
	}

	public void setMecca_live_video_url(String mecca_live_video_url) {
		this.mecca_live_video_url = mecca_live_video_url;
	}

	public String getSms_date() {
		return sms_date;
	}

	public void setSms_date(String sms_date) {
		this.sms_date = sms_date;
	}

	public String getDefaultFreeSurah() {
		return defaultFreeSurah;
	}

	public void setDefaultFreeSurah(String defaultFreeSurah) {
		this.defaultFreeSurah = defaultFreeSurah;
	}

	public ArrayList<ThumbBean> getVoiceThumbBeansArrayList() {
		return voiceThumbBeansArrayList;
	}

	public void setVoiceThumbBeansArrayList(
			ArrayList<ThumbBean> voiceThumbBeansArrayList) {
		this.voiceThumbBeansArrayList = voiceThumbBeansArrayList;
	}

	public ArrayList<ThumbBean> getTranslatorThumbBeansArrayList() {
		return translatorThumbBeansArrayList;
	}

	/**
	 * The parameter name differs from the field, so the plain assignment below writes the field
	 * without this; renaming the parameter to match the field would make the line assign the
	 * parameter to itself.
	 */
	public void setTranslatorThumbBeansArrayList(
			ArrayList<ThumbBean> thumbBeansArrayList) {
		translatorThumbBeansArrayList = thumbBeansArrayList;
	}

	public String getNumber_of_free_after_share() {
		return number_of_free_after_share;
	}

	public void setNumber_of_free_after_share(String number_of_free_after_share) {
		this.number_of_free_after_share = number_of_free_after_share;
	}

	public String getFbArray() {
		return fbArray;
	}

	public void setFbArray(String fbArray) {
		this.fbArray = fbArray;
	}

	public String getOperator_message() {
		return operator_message;
	}

	public void setOperator_message(String operator_message) {
		this.operator_message = operator_message;
	}

	public String getValid_date() {
		return valid_date;
	}

	public void setValid_date(String valid_date) {
		this.valid_date = valid_date;
	}

	public String getBoth() {
		return both;
	}

	public void setBoth(String both) {
		this.both = both;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getNo_of_surah() {
		return no_of_surah;
	}

	public void setNo_of_surah(String no_of_surah) {
		this.no_of_surah = no_of_surah;
	}

	public String getProduct_key() {
		return product_key;
	}

	public void setProduct_key(String product_key) {
		this.product_key = product_key;
	}

	public String getResponseString() {
		return responseString;
	}

	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}

	public String getVoiceVersion() {
		return voiceVersion;
	}

	public void setVoiceVersion(String voiceVersion) {
		this.voiceVersion = voiceVersion;
	}

	public String getTranslateVersion() {
		return translateVersion;
	}

	public void setTranslateVersion(String translateVersion) {
		this.translateVersion = translateVersion;
	}

	/**
	 * The getter hands back the stored list itself, so edits made through it change what this bean
	 * holds.
	 */
	public ArrayList<TranslatorBean> getTranslatorBeansArrayList() {
		return translatorBeansArrayList;
	}

	public void setTranslatorBeansArrayList(
			ArrayList<TranslatorBean> translatorBeansArrayList) {
		this.translatorBeansArrayList = translatorBeansArrayList;
	}

	public ArrayList<RecorderBean> getRecorderBeansArrayList() {
		return recorderBeansArrayList;
	}

	public void setRecorderBeansArrayList(
			ArrayList<RecorderBean> recorderBeansArrayList) {
		this.recorderBeansArrayList = recorderBeansArrayList;
	}

}
