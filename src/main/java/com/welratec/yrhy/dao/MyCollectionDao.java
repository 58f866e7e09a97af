/*
 * Sends a request with api "login", the member id as userId and the current location, and keeps
 * the merchantList array from the response. requestLogin tags the call with request code 0 and the
 * extra argument "login". onRequestSuccess replaces merchantList's contents from that response.
 */
package com.welratec.yrhy.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yrhy.AppHolder;
import com.welratec.yourong.model.IDao4Home;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionDao extends IDao4Home {

	private ArrayList<Map> merchantList = new ArrayList<Map>();

	public MyCollectionDao(INetResult activity) {
		super(activity);
	}
	/**
	 * 获取商户列表
	 */
	public void requestLogin() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "login");
		params.put("userId",AppHolder.getInstance().member.get("id"));
		params.put("longitude", ""+AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+AppHolder.getInstance().location.getLatitude());
		getRequestForCode(Constants.URL, params, 0,"login");
	}
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 0) 
		{
			List<Map> merchantListTemp = JsonUtil.node2pojo(
					result.get("merchantList"), new TypeReference<List<Map>>() {
					});
			// The list is cleared even when the response has no merchantList, which leaves it
			// empty. The same ArrayList instance stays in place for callers holding
			// getMerchantList.
			merchantList.clear();
			if(merchantListTemp!=null)
			{
				merchantList.addAll(merchantListTemp);
			}
		} 
	}

	public ArrayList<Map> getMerchantList() {
		return merchantList;
	}
}
