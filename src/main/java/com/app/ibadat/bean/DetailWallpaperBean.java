/*
 * Carries the strings of one wallpaper entry. The category can only be written, while both URLs
 * are written and read.
 */
package com.app.ibadat.bean;

/**
 * One wallpaper of the wallpaper list: category, thumbnail URL and full image URL.
 */
public class DetailWallpaperBean {

	private String imageCategory;
	/**
	 * Both URLs are stored exactly as given; nothing here checks their form.
	 */
	private String image_thumb_url;
	private String image_url;

	public void setImageCategory(String imageCategory) {
		this.imageCategory = imageCategory;
	}

	public String getImage_thumb_url() {
		return image_thumb_url;
	}

	public void setImage_thumb_url(String image_thumb_url) {
		this.image_thumb_url = image_thumb_url;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
