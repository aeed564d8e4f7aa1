package com.talnora.os.bean;

/**
 * A country of the phone country list: its name and calling code (e.g. "+86").
 */
public class CountryBean {

	private String countryName;
	private String code;

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
