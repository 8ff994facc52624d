/*
 * Holds a virtual money balance and a purchase count as a SecureSendable, and turns them into a
 * JSON object under the parameter name "moneyAccount" and back.
 */
package com.lornetor.sxfw.model.money;

import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.SecureSendable;

public class VirtualMoneyAccount extends SecureSendable
{	
	private static final long serialVersionUID = 1L;

	private static final String PARAMETER_NAME = "moneyAccount";

	private int accountBalance = 0;
	private int buyCount = 0;
	
	@Override
	public String getParameterName()
	{
		return PARAMETER_NAME;
	}

	@Override
	public JSONObject getJson() 
	{
		JSONObject result = new JSONObject();
		// Besides the two counters, the JSON carries the inherited uid and the app package from
		// SXFWSettings, but buildWithJson reads back only balance and buyCount.
		result.put("uid", getUid());
		result.put("pkg", SXFWSettings.APP.getAppPackage());
			
		result.put("balance", accountBalance);
		result.put("buyCount", buyCount);
		
		return result;
	}

	@Override
	public void buildWithJson(JSONObject jsonObject) 
	{
		accountBalance = jsonObject.getInt("balance");
		buyCount = jsonObject.getInt("buyCount");
	}

	public int getAccountBalance() {
		return accountBalance;
	}


	public void setAccountBalance(int accountBalance) {
		this.accountBalance = accountBalance;
	
		// Only this setter calls the inherited dataChanged hook; setBuyCount just stores its
		// value.
		dataChanged();		
	}


	public int getBuyCount() {
		return buyCount;
	}


	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}
}
