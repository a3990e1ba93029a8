/*
 * Holds a translator's name, language and status as strings, with a getter and a setter for each.
 */
package com.app.ibadat.bean;

/**
 * A translator offered by the version check: name, language and add/remove status.
 */
public class TranslatorBean {

	private String translatorName;
	private String language;
	/**
	 * The status string is kept as given; no set of allowed values is enforced here.
	 */
	private String status;

	public String getTranslatorName() {
		return translatorName;
	}

	public void setTranslatorName(String translatorName) {
		this.translatorName = translatorName;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
