/*
 * Requests the merchant types for the current member and location, and keeps the latest response
 * in merchantTypeList. requestAllType sends the member id as userId under request code 0.
 * onRequestSuccess then replaces the list's contents with the parsed merchantTypeList field.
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

public class MerchantTypeListDao extends IDao {

	private List<Map>merchantTypeList = new ArrayList<Map>();

	public MerchantTypeListDao(INetResult activity) {
		super(activity);
	}

	/**
	 * 获取商户类型列表
	 */
	public void requestAllType() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "merchantTypeList");
		params.put("userId",AppHolder.getInstance().member.get("id"));
		params.put("longitude", ""+AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+AppHolder.getInstance().location.getLatitude());
		getRequestForCode(Constants.URL+"merchantTypeList.shtml", params,0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

		if (requestCode == 0) {
			List<Map> merchantTypeListTemp = JsonUtil.node2pojo(
					result.get("merchantTypeList"), new TypeReference<List<Map>>() {
					});
			// Clearing before the null check means a response without merchantTypeList leaves the
			// list empty rather than stale. The same list object is kept, so anyone holding the
			// result of getMerchantTypeList sees the update.
			merchantTypeList.clear();
			if(merchantTypeListTemp!=null)
			{
				merchantTypeList.addAll(merchantTypeListTemp);
			}
		} 

	}

	public List<Map> getMerchantTypeList() {
		return merchantTypeList;
	}

	
}
