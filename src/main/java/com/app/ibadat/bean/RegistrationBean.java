/*
 * Holds a registration reply, a response string, terms text, device id, logo URL, current date,
 * operator id and name and an operator-valid flag, and is Serializable so the whole set can be
 * serialized at once. Each accessor passes its field through, except getTnc, which round-trips the
 * terms text through UTF-8.
 */
package com.app.ibadat.bean;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class RegistrationBean implements Serializable {

	private String responseString;
	private String tnc;
	private String udid;
	private String logoUrl;
	private String currentdate;
	/**
	 * A primitive boolean, so it reads false until setValidOperator is called.
	 */
	private boolean isValidOperator;
	private String operator_id;
	private String operator_name;

	public boolean isValidOperator() {
		return isValidOperator;
	}

	public void setValidOperator(boolean isValidOperator) {
		this.isValidOperator = isValidOperator;
	}

	public String getCurrentdate() {
		return currentdate;
	}

	public void setCurrentdate(String currentdate) {
		this.currentdate = currentdate;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getUdid() {
		return udid;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public String getResponseString() {
		return responseString;
	}

	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}

	/**
	 * Encodes tnc to UTF-8 bytes and decodes them back, so a well-formed string comes back equal
	 * in content; a null tnc makes getBytes throw NullPointerException, which this catch does not
	 * handle.
	 */
	public String getTnc() {
		String tncUnicodeString = null;
		try {
			byte text[] = tnc.getBytes("UTF8");
			tncUnicodeString = new String(text, "UTF8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return tnc;
		}
		return tncUnicodeString;
	}

	public void setTnc(String tnc) {
		this.tnc = tnc;
	}

	public String getOperator_id() {
		return operator_id;
	}

	public void setOperator_id(String operator_id) {
		this.operator_id = operator_id;
	}

	public String getOperator_name() {
		return operator_name;
	}

	public void setOperator_name(String operator_name) {
		this.operator_name = operator_name;
	}

}
