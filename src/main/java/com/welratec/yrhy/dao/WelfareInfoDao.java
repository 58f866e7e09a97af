/*
 * Fetches one welfare's details and applies for shares of it, both for the merchant held in
 * AppHolder. Callers set type and welfareId, and number for an application, before calling the
 * request methods, which send the stored values. onRequestSuccess reads success and message from
 * every reply. For the details reply (code 2) it also refills the welfareInfo map in place.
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
import java.util.HashMap;
import java.util.Map;

/**
 * One welfare as the merchant held in AppHolder sees it (code 2), and its application for a number
 * of shares (code 3).
 */
public class WelfareInfoDao extends IDao {

	/** "0": not yet joined, "1": joined (the reply then counts this store's shares). */
	private String type;
	private String welfareId;
	private String number;
	/**
	 * One map for the object's whole life, so a caller holding it sees each details reply; an
	 * application reply leaves it unchanged.
	 */
	private Map<String, String> welfareInfo = new HashMap<String, String>();
	private String success;
	private String message;

	public WelfareInfoDao(INetResult activity) {
		super(activity);
	}

	/**
	 * 福利详情
	 */
	public void requestWelfareInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "welfareInfo");
		params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
		params.put("type", type);
		params.put("welfareId", welfareId);
		getRequestForCode(Constants.URL + "welfareInfo.shtml", params, 2);
	}

	/**
	 * 申请福利
	 */
	public void requestWelfareApply() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "welfareApply");
		params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
		params.put("welfareId", welfareId);
		params.put("number", number);
		getRequestForCode(Constants.URL + "welfareApply.shtml", params, 3);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		// Read for both request codes, so success and message describe the latest reply, whichever
		// it was.
		success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>() {});
		message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>() {});
		if (requestCode == 2) {
			Map<String, String> welfareInfoTemp = JsonUtil.node2pojo(
					result.get("welfareInfo"), new TypeReference<Map<String, String>>() {
					});
			// Cleared first so keys missing from the new reply do not linger from an earlier
			// welfare.
			welfareInfo.clear();
			if (welfareInfoTemp != null) {
				welfareInfo.putAll(welfareInfoTemp);
			}
		}
	}

	public Map<String, String> getWelfareInfo() {
		return welfareInfo;
	}

	public String getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWelfareId(String welfareId) {
		this.welfareId = welfareId;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
