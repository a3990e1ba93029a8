/*
 * Carries the result of a chunked download request, a response string, a voice URL and two lists
 * of beans, each set and read as a whole with no checks on its contents.
 */
package com.app.ibadat.bean;

import java.util.ArrayList;

public class DownloadInChunkBean {
	/**
	 * Both lists start null, so a reader must handle null as well as an empty list.
	 */
	private ArrayList<SoundInfoBean> downloadSoundInfoArrayList = null;
	private String responseString = null;
	private String voiceUrl;
	private ArrayList<WebserviceResponseQuranTimeBean> webserviceResponseQuranTimeBeansArrayList = null;

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public ArrayList<SoundInfoBean> getDownloadSoundInfoArrayList() {
		return downloadSoundInfoArrayList;
	}

	/**
	 * The parameter name differs from the field, but the list passed in is stored as
	 * downloadSoundInfoArrayList by reference, and the getter hands back that same list object.
	 */
	public void setDownloadSoundInfoArrayList(
			ArrayList<SoundInfoBean> downloadUrlsArrayList) {
		this.downloadSoundInfoArrayList = downloadUrlsArrayList;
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
