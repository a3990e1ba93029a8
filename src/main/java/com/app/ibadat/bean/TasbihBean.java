/*
 * Holds one entry with a tasbih number, a name in English and in Urdu, a short and a long
 * description and references, each a String field with a matching getter and setter that pass it
 * through unchanged.
 */
package com.app.ibadat.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole entry move through Java serialization; every field is a
 * String, so all of them are included.
 */
public class TasbihBean implements Serializable {
	private String allah_references;

	private String allah_name_long_desc;

	private String allah_name_short_desc;

	private String allah_name_in_english;

	private String allah_name_in_urdu;

	/**
	 * tasbih_no is a String, so sorting or comparing by it is textual unless a caller parses it.
	 */
	private String tasbih_no;

	public String getTasbih_no() {
		return tasbih_no;
	}

	public void setTasbih_no(String tasbih_no) {
		this.tasbih_no = tasbih_no;
	}

	public String getAllah_name_in_urdu() {
		return allah_name_in_urdu;
	}

	public void setAllah_name_in_urdu(String allah_name_in_urdu) {
		this.allah_name_in_urdu = allah_name_in_urdu;
	}

	public String getAllah_name_in_english() {
		return allah_name_in_english;
	}

	public void setAllah_name_in_english(String allah_name_in_english) {
		this.allah_name_in_english = allah_name_in_english;
	}

	public String getAllah_name_short_desc() {
		return allah_name_short_desc;
	}

	public void setAllah_name_short_desc(String allah_name_short_desc) {
		this.allah_name_short_desc = allah_name_short_desc;
	}

	public String getAllah_name_long_desc() {
		return allah_name_long_desc;
	}

	public void setAllah_name_long_desc(String allah_name_long_desc) {
		this.allah_name_long_desc = allah_name_long_desc;
	}

	public String getAllah_references() {
		return allah_references;
	}

	public void setAllah_references(String allah_references) {
		this.allah_references = allah_references;
	}
}
