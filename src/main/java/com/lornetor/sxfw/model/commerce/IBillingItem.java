package com.lornetor.sxfw.model.commerce;

/**
 * Describes a purchasable product: store listing and order data, product id, image resource,
 * consumability, and a fixed cents price with its currency.
 */
public interface IBillingItem {
	
	public GooglePlayStoreItem getGooglePlayStoreItem();
	
	public void setGooglePlayStoreItem(GooglePlayStoreItem googlePlayStoreItem);
	
	public GooglePlayStoreOrder getOrderInformation();
	
	public void setOrderInformation(GooglePlayStoreOrder orderInformation);
	
	public String getProductId();
	
	public int getImageResourceId();
	
	public boolean isConsumeable();
	
	public void setConsumeable(boolean consumeable);
	
	public int getStaticCentPrice();
	
	public String getStaticCurrency();

}
