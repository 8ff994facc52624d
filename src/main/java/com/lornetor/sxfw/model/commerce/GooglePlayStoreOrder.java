package com.lornetor.sxfw.model.commerce;

import java.io.Serializable;

/**
 * The order details of a bought billing item; held by {@link IBillingItem}.
 */
public class GooglePlayStoreOrder implements Serializable {

	private static final long serialVersionUID = 1L;

}
