/*
 * Lists and adds staff records for the current merchant. requestDianyuanList sends the merchant id
 * under request code 0, and requestDianyuanAdd sends the staff fields held in this object under
 * code 1. onRequestSuccess branches on that code: code 0 replaces the staff list and reads success
 * and message, and code 1 reads only success and message. Callers fill the staff fields through
 * the setters before an add, then read the outcome through the getters.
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

public class DianyuanDao extends IDao {

	/**
	 * These hold the staff form values; requestDianyuanAdd copies them as they stand, so any left
	 * unset are put into the parameter map as null.
	 */
	private String dianyuanName;
	private String dianyuanUsername;
	private String dianyuanSex;
	private String dianyuanBirthday;
	private String dianyuanGerenshuoming;

	private ArrayList<Map> dianyuanList = new ArrayList<Map>();

	String success, message;

	public DianyuanDao(INetResult netResult) {
		super(netResult);
	}

	public void requestDianyuanList() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "dianyuanList");
		// The merchant id comes from the shared AppHolder merchant map, which must be loaded
		// before either request is made.
		params.put("merchantId", AppHolder.getInstance().merchant.get("id"));

		getRequestForCode(Constants.URL + "dianyuanList.shtml", params, 0);
	}

	public void requestDianyuanAdd() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "dianyuanAdd");
		params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
		params.put("longitude", AppHolder.getInstance().location.getLongitude()
				+ "");
		params.put("latitude", AppHolder.getInstance().location.getLatitude()
				+ "");
		// The fields are not cleared after sending, so a second add repeats the same data unless
		// the setters change it first.
		params.put("dianyuanUsername", dianyuanUsername);
		params.put("dianyuanName", dianyuanName);
		params.put("dianyuanSex", dianyuanSex);
		params.put("dianyuanBirthday", dianyuanBirthday);
		params.put("dianyuanGerenshuoming", dianyuanGerenshuoming);

		getRequestForCode(Constants.URL + "dianyuanAdd.shtml", params, 1);

	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 0) {
			List<Map> memberListTemp = JsonUtil.node2pojo(
					result.get("dianyuanList"), new TypeReference<List<Map>>() {
					});

			// Clearing happens before the null check, so a reply without dianyuanList leaves an
			// empty list.
			dianyuanList.clear();

			if (memberListTemp != null) {
				dianyuanList.addAll(memberListTemp);
			}

			message = JsonUtil.node2pojo(result.get("message"),
					new TypeReference<String>() {
					});
			success = JsonUtil.node2pojo(result.get("success"),
					new TypeReference<String>() {
					});

		} else if (requestCode == 1) {
			// An add reply fills no list; dianyuanList keeps what the last code 0 reply held until
			// the list is requested again.
			success = JsonUtil.node2pojo(result.get("success"),
					new TypeReference<String>() {
					});
			message = JsonUtil.node2pojo(result.get("message"),
					new TypeReference<String>() {
					});
		}
	}

	public ArrayList<Map> getDianyuanList() {
		return dianyuanList;
	}

	public void setDianyuanList(ArrayList<Map> dianyuanList) {
		// This replaces the list object; later code 0 replies clear and fill the new one, not a
		// list a caller fetched earlier.
		this.dianyuanList = dianyuanList;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getDianyuanName() {
		return dianyuanName;
	}

	public void setDianyuanName(String dianyuanName) {
		this.dianyuanName = dianyuanName;
	}

	public String getDianyuanUsername() {
		return dianyuanUsername;
	}

	public void setDianyuanUsername(String dianyuanUsername) {
		this.dianyuanUsername = dianyuanUsername;
	}

	public String getDianyuanSex() {
		return dianyuanSex;
	}

	public void setDianyuanSex(String dianyuanSex) {
		this.dianyuanSex = dianyuanSex;
	}

	public String getDianyuanBirthday() {
		return dianyuanBirthday;
	}

	public void setDianyuanBirthday(String dianyuanBirthday) {
		this.dianyuanBirthday = dianyuanBirthday;
	}

	public String getDianyuanGerenshuoming() {
		return dianyuanGerenshuoming;
	}

	public void setDianyuanGerenshuoming(String dianyuanGerenshuoming) {
		this.dianyuanGerenshuoming = dianyuanGerenshuoming;
	}

}
