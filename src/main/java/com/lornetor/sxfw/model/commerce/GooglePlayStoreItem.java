package com.lornetor.sxfw.model.commerce;

import java.io.Serializable;

/**
 * The store's data of a billing item; held by {@link IBillingItem}.
 */
public class GooglePlayStoreItem implements Serializable {

	private static final long serialVersionUID = 1L;

}
