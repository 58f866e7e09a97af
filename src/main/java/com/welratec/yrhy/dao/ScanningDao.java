/*
 * Submits a scanned string for the merchant held in AppHolder and keeps the server's success and
 * message strings. requestScanning sends the scan result with the merchant id and location under
 * request code 0. onRequestSuccess reads the reply into the two fields for the caller.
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

public class ScanningDao extends IDao {

	/**
	 * The fields start as empty strings, so the getters return "" rather than null before any
	 * response arrives.
	 */
	private String success = "";
	private String message = "";
	private String merchantId = "";
	public ScanningDao(INetResult activity) {
		super(activity);
	}

	/**
	 * 提交扫码结果
	 */
	public void requestScanning(String resultString) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "scanning");
		params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
		params.put("longitude", ""+AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+AppHolder.getInstance().location.getLatitude());
		// The scanned text is passed through unchanged as resultString.
		params.put("resultString", resultString);
		getRequestForCode(Constants.URL+"scanning.shtml", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 0) {
			// Both values are replaced on every code 0 response, so they describe only the latest
			// submission.
			success = JsonUtil.node2pojo(
					result.get("success"), new TypeReference<String>() {
					});
			message = JsonUtil.node2pojo(
					result.get("message"), new TypeReference<String>() {
					});
			if("1".equals(success))
			{
				
			}
		} 
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}


}
