/*
 * Loads one of two wish lists for the merchant held in AppHolder into a single shared field.
 * requestNoGetWishList uses request code 0 and requestGetWishList uses request code 1; each sends
 * the merchant id and location to its own page. Both responses carry the list under the "wishList"
 * key. onRequestSuccess replaces myWishList's contents from it, so the list holds whichever
 * response arrived last.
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

public class MyWishDao extends IDao {

	/**
	 * Holds the entries of the most recent wish list response of either kind; the two kinds are
	 * not kept apart.
	 */
	private ArrayList<Map> myWishList = new ArrayList<Map>();

	public MyWishDao(INetResult activity) {
		super(activity);
	}

	/**
	 * 未领取的心愿单
	 */
	public void requestNoGetWishList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "noGetWishList");
		params.put("merchantId",AppHolder.getInstance().merchant.get("id"));
		params.put("longitude", ""+AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+AppHolder.getInstance().location.getLatitude());
		getRequestForCode(Constants.URL+"noGetWishList.shtml", params, 0);
	}
	/**
	 * 已领取的心愿单
	 */
	public void requestGetWishList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "getWishList");
		params.put("merchantId",AppHolder.getInstance().merchant.get("id"));
		params.put("longitude", ""+AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+AppHolder.getInstance().location.getLatitude());
		getRequestForCode(Constants.URL+"getWishList.shtml", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 0) 
		{
			List<Map> myWishListTemp = JsonUtil.node2pojo(
					result.get("wishList"), new TypeReference<List<Map>>() {
					});
			// Clearing before the null check means a response missing wishList empties the list
			// rather than still showing the other kind's entries.
			myWishList.clear();
			if(myWishListTemp!=null)
			{
				myWishList.addAll(myWishListTemp);
			}
		} else if (requestCode == 1) {
			List<Map> myWishListTemp = JsonUtil.node2pojo(
					result.get("wishList"), new TypeReference<List<Map>>() {
					});
			myWishList.clear();
			if(myWishListTemp!=null)
			{
				myWishList.addAll(myWishListTemp);
			}
		} 

	}

	public ArrayList<Map> getMyWishList() {
		return myWishList;
	}
	public void setMyWishList(ArrayList<Map> myWishList) {
		this.myWishList = myWishList;
	}
}
