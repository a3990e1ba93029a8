/*
 * Holds a category code, a person name and a picture URL as strings, with a getter and a setter
 * for each.
 */
package com.app.ibadat.bean;

/**
 * A profile picture: category "1" translator or "2" voice, the person and the picture URL.
 */
public class ThumbBean {

	/**
	 * Stored as text. Any value is accepted, including values other than "1" and "2".
	 */
	private String category;
	private String person_name;
	private String thumb_url;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getPerson_name() {
		return person_name;
	}

	public void setPerson_name(String person_name) {
		this.person_name = person_name;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}
}
