/*
 * Links a recorder name and surah number to a sound file name and URL, with a status and a file
 * count, all kept as strings that start null and are passed through unchanged.
 */
package com.app.ibadat.bean;

public class SurahSoundFileMappingBean {

	private String recorder_name;
	private String sound_file_name;
	private String surah_num;

	private String sound_url;

	/**
	 * status and file_count are free text here; no method restricts their values or parses the
	 * count into a number.
	 */
	private String status;

	private String file_count;

	public String getRecorder_name() {
		return recorder_name;
	}

	public void setRecorder_name(String recorder_name) {
		this.recorder_name = recorder_name;
	}

	public String getSound_file_name() {
		return sound_file_name;
	}

	public void setSound_file_name(String sound_file_name) {
		this.sound_file_name = sound_file_name;
	}

	public String getSurah_num() {
		return surah_num;
	}

	public void setSurah_num(String surah_num) {
		this.surah_num = surah_num;
	}

	public String getSound_url() {
		return sound_url;
	}

	public void setSound_url(String sound_url) {
		this.sound_url = sound_url;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFile_count() {
		return file_count;
	}

	public void setFile_count(String file_count) {
		this.file_count = file_count;
	}
}
