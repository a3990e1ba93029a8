/*
 * Holds the URL, size and number of one chunk as text. The size can be set but not read back.
 */
package com.app.ibadat.bean;

/**
 * One audio chunk of a surah recitation: its URL, size and chunk number.
 */
public class SoundInfoBean {

	private String url;
	private String size;
	/**
	 * Kept as a string, so no numeric order is enforced here.
	 */
	private String count;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
