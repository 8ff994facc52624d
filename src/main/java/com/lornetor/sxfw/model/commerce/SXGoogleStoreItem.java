/*
 * Implements a billing item as a token-secured sendable, keeping product id, image resource, store
 * listing, order data, consumable flag and a fixed price with currency. Only id, image resource,
 * listing and order go into the JSON, so only those shape the inherited token; the consumable flag
 * and static price do not. Incoming JSON is ignored.
 */
package com.lornetor.sxfw.model.commerce;

import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.SecureSendable;

public class SXGoogleStoreItem extends SecureSendable implements IBillingItem {
	
	public static final String PARAMETER_NAME = "SXStoreItem";
	private static final long serialVersionUID = 2628160028830004891L;
	
	private String productId;
	private int imageResourceId;
	private GooglePlayStoreItem googlePlayStoreItem;
	private GooglePlayStoreOrder orderInformation;
	private boolean consumeable;
	private int staticCentPrice;
	private String staticCurrency;

	public SXGoogleStoreItem() {
		super();
	}

	@Override
	public String getObjectName() {
		// The file-style name depends on productId; with no id set it becomes "null.sxgsi".
		return productId + ".sxgsi";
	}

	@Override
	public String getParameterName() {
		return PARAMETER_NAME;
	}

	@Override
	public JSONObject getJson() {
		JSONObject result = new JSONObject();
		
		result.put("pid", productId);
		result.put("resId", imageResourceId);
		// The listing and order objects are put as they are, so their form in the string depends
		// on how the JSON library converts those types.
		result.put("googlePlayStoreItem", googlePlayStoreItem);
		result.put("orderInformation", orderInformation);
		
		return result;
	}

	@Override
	public void buildWithJson(JSONObject jsonObject) {
		// NOT USED
	}

	public String getProductId() {
		return productId;
	}
	
	public void setProductId(String productId) {
		this.productId = productId;
	}

	public int getImageResourceId() {
		return imageResourceId;
	}
	
	public void setImageResourceId(int imageResourceId) {
		this.imageResourceId = imageResourceId;
	}

	public GooglePlayStoreItem getGooglePlayStoreItem() {
		return googlePlayStoreItem;
	}

	public void setGooglePlayStoreItem(GooglePlayStoreItem googlePlayStoreItem) {
		this.googlePlayStoreItem = googlePlayStoreItem;
	}

	public GooglePlayStoreOrder getOrderInformation() {
		return orderInformation;
	}

	public void setOrderInformation(GooglePlayStoreOrder orderInformation) {
		this.orderInformation = orderInformation;
	}

	public boolean isConsumeable() {
		return consumeable;
	}

	public void setConsumeable(boolean consumeable) {
		this.consumeable = consumeable;
	}

	public int getStaticCentPrice() {
		return staticCentPrice;
	}

	public void setStaticCentPrice(int staticCentPrice) {
		this.staticCentPrice = staticCentPrice;
	}

	public String getStaticCurrency() {
		return staticCurrency;
	}

	public void setStaticCurrency(String staticCurrency) {
		this.staticCurrency = staticCurrency;
	}

}
