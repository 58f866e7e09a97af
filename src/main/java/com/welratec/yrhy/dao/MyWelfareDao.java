/*
 * Requests the welfare list for the merchant held in AppHolder, filtered by a type value, and
 * keeps the latest result. Callers set type with setType before calling requestMyWelfare, which
 * sends it with the merchant id and location under request code 0. onRequestSuccess then replaces
 * myWelfareList's contents with the parsed myWelfareList field.
 */
package com.welratec.yrhy.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWelfareDao extends IDao {

	/**
	 * Defaults to "0" and is sent unchanged in every request until setType changes it.
	 */
	private String type = "0";
	private ArrayList<Map> myWelfareList = new ArrayList<Map>();

	public MyWelfareDao(INetResult activity) {
		super(activity);
	}

	/**
	 * 获取积分优惠
	 */
	public void requestMyWelfare() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "myWelfare");
		params.put("type", type);
		params.put("merchantId",AppHolder.getInstance().merchant.get("id"));
		params.put("longitude", ""+AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+AppHolder.getInstance().location.getLatitude());
		getRequestForCode(Constants.URL+"myWelfare.shtml", params, 0);
	}
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 0) 
		{
			List<Map> myWelfareListTemp = JsonUtil.node2pojo(
					result.get("myWelfareList"), new TypeReference<List<Map>>() {
					});
			// Cleared first, so a response without myWelfareList leaves an empty list instead of
			// the entries from the previous type.
			myWelfareList.clear();
			if(myWelfareListTemp!=null)
			{
				myWelfareList.addAll(myWelfareListTemp);
			}
		} 
	}

	public ArrayList<Map> getMyWelfareList() {
		return myWelfareList;
	}
	public void setMyWelfareList(ArrayList<Map> myWelfareList) {
		this.myWelfareList = myWelfareList;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
