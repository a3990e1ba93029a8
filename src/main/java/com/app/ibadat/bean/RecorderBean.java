/*
 * Pairs a reciter name with a status string. Both are plain text and stay null until set.
 */
package com.app.ibadat.bean;

/**
 * A reciter offered by the version check, with its add/remove status.
 */
public class RecorderBean {

	private String recorderName;
	/**
	 * The status is kept as given; no allowed values are checked here.
	 */
	private String status;

	public String getRecorderName() {
		return recorderName;
	}

	public void setRecorderName(String recorderName) {
		this.recorderName = recorderName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
