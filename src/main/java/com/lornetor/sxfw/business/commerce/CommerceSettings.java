package com.lornetor.sxfw.business.commerce;

/**
 * Settings of the commerce module: coins on the user's money account.
 */
public class CommerceSettings {

	/** If the after-game flows credit coins to the money account */
	public static boolean COMMERCE_ENABLED = false;
}
