/*
 * Holds the terms text and a status string from one call. Both are set by the caller and may stay
 * null.
 */
package com.app.ibadat.bean;

/**
 * Terms text answered by api/tnc, with the status of the call.
 */
public class TnCBean {

	private String responseString;
	private String tnc;

	public String getResponseString() {
		return responseString;
	}

	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}

	public String getTnc() {
		return tnc;
	}

	public void setTnc(String tnc) {
		this.tnc = tnc;
	}
}
