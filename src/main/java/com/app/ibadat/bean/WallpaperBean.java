/*
 * Holds a response string, an availableMore text value and a list of DetailWallpaperBean entries,
 * each set and read through plain accessors with no checks.
 */
package com.app.ibadat.bean;

import java.util.ArrayList;

public class WallpaperBean {

	/**
	 * availableMore is text, not a boolean, so callers compare or parse it themselves.
	 */
	private String responseString, availableMore;
	 private ArrayList<DetailWallpaperBean> detailWallpaperBeansArrayList;

	public String getAvailableMore() {
		return availableMore;
	}

	public void setAvailableMore(String availableMore) {
		this.availableMore = availableMore;
	}

	public ArrayList<DetailWallpaperBean> getDetailWallpaperBeansArrayList() {
		return detailWallpaperBeansArrayList;
	}

	public void setDetailWallpaperBeansArrayList(
			ArrayList<DetailWallpaperBean> detailWallpaperBeansArrayList) {
		this.detailWallpaperBeansArrayList = detailWallpaperBeansArrayList;
	}

	public String getResponseString() {
		return responseString;
	}

	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}
}
