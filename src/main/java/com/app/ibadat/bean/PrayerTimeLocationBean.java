/*
 * Mirrors one location row as strings. The coordinates, offset and method stay text until a caller
 * parses them.
 */
package com.app.ibadat.bean;

/**
 * A row of the shipped prayer_time table: a country, its capital and coordinates, GMT offset and calculation method.
 */
public class PrayerTimeLocationBean {

	/**
	 * Country, country code and GMT offset can only be written here: they have setters but no
	 * getters.
	 */
	private String country;
	private String capital;
	private String country_code;
	/**
	 * Latitude and longitude are read back as strings, so a caller must parse them before using
	 * them as numbers.
	 */
	private String lat;
	private String lng;
	private String gmt;
	private String p_cal_method;

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCapital() {
		return capital;
	}

	public void setCapital(String capital) {
		this.capital = capital;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setGmt(String gmt) {
		this.gmt = gmt;
	}

	public String getP_cal_method() {
		return p_cal_method;
	}

	public void setP_cal_method(String p_cal_method) {
		this.p_cal_method = p_cal_method;
	}
}
