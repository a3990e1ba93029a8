/*
 * Holds four strings about a zip download, a response string, the zip URL, a translation language
 * and a translator name, each stored and returned unchanged by its setter and getter.
 */
package com.app.ibadat.bean;

public class DownloadZipBean {

	/**
	 * No field has an initializer, so each reads null until its setter is called.
	 */
	private String responseString;
	private String zipUrl;
	private String translation_language;
	private String translator_name;

	public String getTranslator_name() {
		return translator_name;
	}

	public void setTranslator_name(String translator_name) {
		this.translator_name = translator_name;
	}

	public String getTranslation_language() {
		return translation_language;
	}

	public void setTranslation_language(String translation_language) {
		this.translation_language = translation_language;
	}

	public String getZipUrl() {
		return zipUrl;
	}

	public void setZipUrl(String zipUrl) {
		this.zipUrl = zipUrl;
	}

	public String getResponseString() {
		return responseString;
	}

	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}

}
