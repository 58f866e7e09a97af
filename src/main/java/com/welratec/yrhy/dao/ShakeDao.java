/*
 * Talks to the shake endpoints for the merchant held in AppHolder, sending its id and the
 * AppHolder location's coordinates. Each request method builds a parameter map and hands it to
 * getRequestForCode with its own request code. onRequestSuccess then copies the reply's fields
 * into this object for the caller to read through the getters. Draw and choice replies both write
 * success and message, so these hold whichever reply came last. requestChoose needs the four
 * setters called first.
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

/**
 * 摇福利 for the merchant held in AppHolder: the welfare it can hand out (code 0), a draw (code 1),
 * and the choice made for a drawn welfare (code 2).
 */
public class ShakeDao extends IDao {

	/**
	 * One instance, refilled in place, so a list handed out by getWelfareList follows later
	 * replies.
	 */
	private ArrayList<Map> welfareList = new ArrayList<Map>();
	private Map welfareInfo;
	private String isWinning;
	private String success;
	private String message;
	private String code;
	/** "1" takes the welfare for the member, "0" gives it up. */
	private String chooseFlag;
	private String welfareId;
	private String memberMobile;
	private String memberName;

	public ShakeDao(INetResult activity) {
		super(activity);
	}

	/**
	 * 可摇的福利
	 */
	public void requestShake() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "shake");
		params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
		// Coordinates go out as Java's decimal text of the doubles, e.g. 121.5 becomes "121.5"; a
		// location never set sends "0.0".
		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		getRequestForCode(Constants.URL + "shake.shtml", params, 0);
	}

	/**
	 * 摇一摇
	 */
	public void requestWinning() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "shakeWinning");
		params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		getRequestForCode(Constants.URL + "shakeWinning.shtml", params, 1);
	}

	/**
	 * 领取或放弃. Sends the values last given to the setters.
	 */
	public void requestChoose() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "shakeChoose");
		params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
		// The chosen values are put as they are, so any setter never called leaves a null value in
		// the map.
		params.put("chooseFlag", chooseFlag);
		params.put("welfareId", welfareId);
		params.put("memberMobile", memberMobile);
		params.put("memberName", memberName);
		getRequestForCode(Constants.URL + "shakeChoose.shtml", params, 2);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 0) {
			List<Map> welfareListTemp = JsonUtil.node2pojo(
					result.get("welfareList"), new TypeReference<List<Map>>() {
					});
			// Cleared before filling, so when node2pojo yields null the list ends up empty instead
			// of keeping the previous reply's entries.
			welfareList.clear();
			if (welfareListTemp != null) {
				welfareList.addAll(welfareListTemp);
			}
		} else if (requestCode == 1) {
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>() {});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>() {});
			isWinning = JsonUtil.node2pojo(result.get("isWinning"), new TypeReference<String>() {});
			// welfareInfo is replaced, not merged, on each draw reply.
			welfareInfo = JsonUtil.node2pojo(result.get("welfareInfo"), new TypeReference<Map>() {});
		} else if (requestCode == 2) {
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>() {});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>() {});
			// code is set only by a choice reply, so it keeps its last value through later draws.
			code = JsonUtil.node2pojo(result.get("code"), new TypeReference<String>() {});
		}
	}

	public ArrayList<Map> getWelfareList() {
		return welfareList;
	}

	public Map getWelfareInfo() {
		return welfareInfo;
	}

	public String getIsWinning() {
		return isWinning;
	}

	public String getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	/** The welfare code of a taken welfare (the member's QR holds "w_" + code). */
	public String getCode() {
		return code;
	}

	public void setChooseFlag(String chooseFlag) {
		this.chooseFlag = chooseFlag;
	}

	public void setWelfareId(String welfareId) {
		this.welfareId = welfareId;
	}

	public void setMemberMobile(String memberMobile) {
		this.memberMobile = memberMobile;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
}
