/*
 * Holds an address in five strings and turns it into the JSON object that HighscoreBean nests
 * under "address". Each field goes under its own key, so a field left null is still put, with a
 * null value.
 */
package com.lornetor.sxfw.model.geo;

import com.lornetor.sxfw.business.utils.json.simple.JSONObject;

import java.io.Serializable;

/**
 * An address, one field per geographic dimension of the highscores (DIM_COUNTRY to DIM_STREET).
 */
public class SXAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	private String country;
	private String state;
	private String city;
	private String zip;
	private String street;

	public SXAddress(String country, String state, String city, String zip, String street) {
		this.country = country;
		this.state = state;
		this.city = city;
		this.zip = zip;
		this.street = street;
	}

	public JSONObject getJson() {
		JSONObject jo = new JSONObject();
		jo.put("country", country);
		jo.put("state", state);
		jo.put("city", city);
		jo.put("zip", zip);
		jo.put("street", street);
		return jo;
	}
}
