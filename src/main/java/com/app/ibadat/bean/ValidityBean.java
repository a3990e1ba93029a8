/*
 * Carries the reply of a validity check as plain strings: a response string and status, the surah
 * count, operator name and id, product key, device id, logo URL, message status, SMS date, content
 * and short code, a toast message, validity and current dates and an in-app enable value. Each
 * getter returns its field as set, with no parsing or checks, so dates and counts stay text and
 * every field reads null until set.
 */
package com.app.ibadat.bean;

public class ValidityBean {

	private String responseString;

	private String no_of_surah;
	
	/**
	 * The operator fields carry a set prefix in their own names, which yields accessors named
	 * getSetOperatorName and setSetOperatorId.
	 */
	private String setOperatorName;
	
	private String setOperatorId;
	
	private String productKey;
	
	private String deviceId;
	
	private String logoUrl;
	private String message_status;
	private String sms_Date;

	public String getSms_Date() {
		return sms_Date;
	}

	public void setSms_Date(String sms_Date) {
		this.sms_Date = sms_Date;
	}

	public String getMessage_status() {
		return message_status;
	}

	public void setMessage_status(String message_status) {
		this.message_status = message_status;
	}

	private String toast_msg;

	public String getToast_msg() {
		return toast_msg;
	}

	public void setToast_msg(String toast_msg) {
		this.toast_msg = toast_msg;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	public String getSetOperatorId() {
		return setOperatorId;
	}

	public void setSetOperatorId(String setOperatorId) {
		this.setOperatorId = setOperatorId;
	}

	public String getSetOperatorName() {
		return setOperatorName;
	}

	public void setSetOperatorName(String setOperatorName) {
		this.setOperatorName = setOperatorName;
	}

	public String getNo_of_surah() {
		return no_of_surah;
	}

	public void setNo_of_surah(String no_of_surah) {
		this.no_of_surah = no_of_surah;
	}

	public String getResponseString() {
		return responseString;
	}

	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}

	/**
	 * Field declarations from here on sit after their accessors; Java resolves them the same as
	 * fields declared at the top of the class.
	 */
	public String getValidity_date() {
		return validity_date;
	}

	public void setValidity_date(String validity_date) {
		this.validity_date = validity_date;
	}

	private String validity_date;

	public String getSms_content() {
		return sms_content;
	}

	public void setSms_content(String sms_content) {
		this.sms_content = sms_content;
	}

	private String sms_content;

	public String getShort_code() {
		return short_code;
	}

	public void setShort_code(String short_code) {
		this.short_code = short_code;
	}

	private String short_code;

	public String getCurrent_date() {
		return current_date;
	}

	public void setCurrent_date(String current_date) {
		this.current_date = current_date;
	}

	private String current_date;

	public String getIn_app_enable() {
		return in_app_enable;
	}

	public void setIn_app_enable(String in_app_enable) {
		this.in_app_enable = in_app_enable;
	}

	/**
	 * in_app_enable is a String, so a caller must compare text rather than test a boolean.
	 */
	private String in_app_enable;

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
