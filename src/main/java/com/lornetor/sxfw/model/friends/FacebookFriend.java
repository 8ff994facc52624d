package com.lornetor.sxfw.model.friends;

import java.io.Serializable;

/**
 * A Facebook friend of the user: name and the address of the profile picture, if any.
 */
public class FacebookFriend implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String pictureUrl;

	public FacebookFriend(String name, String pictureUrl) {
		this.name = name;
		this.pictureUrl = pictureUrl;
	}

	public String getName() {
		return name;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}
}
