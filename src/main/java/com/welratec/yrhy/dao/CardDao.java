/*
 * Fetches the card screen's merchant list for the logged-in member. requestAllData sends the
 * member id and current coordinates under request code 0, and onRequestSuccess turns that reply
 * into the success flag, message and merchant list that the getters expose.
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

public class CardDao extends IDao {

	private String success, message;
	/**
	 * One list object for the life of the DAO: each code 0 reply clears and refills it in place,
	 * so a caller holding the reference sees the new data.
	 */
	private ArrayList<Map> merchantList = new ArrayList<Map>();

	public CardDao(INetResult netResult) {
		super(netResult);
	}

	public void requestAllData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "card");
		// Member and location are read from the shared AppHolder at call time, so both must be
		// loaded before this request is made.
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", AppHolder.getInstance().location.getLongitude()
				+ "");
		params.put("latitude", AppHolder.getInstance().location.getLatitude()
				+ "");

		getRequestForCode(Constants.URL + "card.shtml", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 0) {
			success = JsonUtil.node2pojo(result.get("success"),
					new TypeReference<String>() {
					});
			message = JsonUtil.node2pojo(result.get("message"),
					new TypeReference<String>() {
					});

			List<Map> merchantListTemp = JsonUtil.node2pojo(
					result.get("merchantList"), new TypeReference<List<Map>>() {
					});

			// Clearing happens before the null check, so a reply without merchantList leaves the
			// list empty instead of showing the previous results.
			merchantList.clear();

			if (merchantListTemp != null) {
				merchantList.addAll(merchantListTemp);
			}
		}
	}

	public String getSuccess() {
		return success;
	}

	public String getMessge() {
		return message;
	}

	public ArrayList<Map> getMerchantList() {
		return merchantList;
	}

}
