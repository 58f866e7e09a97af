/*
 * Sends three account requests: register, send random code and reset password. It keeps the
 * success and message strings from whichever response arrived last. Each request uses its own page
 * and request code (0, 1 and 2), and onRequestSuccess picks its branch by that code. Only the
 * random code response also sets randomCode; the other two leave its previous value.
 */
package com.welratec.yrhy.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.hilon.MD5;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RegisterDao extends IDao {
	private String success;
	private String message;
	private String randomCode;
	private String id;

	public RegisterDao(INetResult activity) {
		super(activity);
	}
	public void requestRegister(String name,String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "register");
		params.put("longitude", ""+AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+AppHolder.getInstance().location.getLatitude());
		// A null user name is sent as an empty string.
		params.put("username", name==null?"":name);
		// The password is sent as its MD5 hash; a null password is sent as an empty string without
		// hashing.
		params.put("password", password==null?"":MD5.GetMD5Code(password));
		getRequestForCode(Constants.URL+"register.shtml", params, 0);
	}
	/**
	 * 获取随机码
	 * @param mobile
	 */
	public void requestRandomCode(String mobile) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "sendRandomCode");
		// The mobile number is sent as given, with no location; the code the server returns is
		// stored in randomCode.
		params.put("mobile", mobile);
		getRequestForCode(Constants.URL+"sendRandomCode.shtml", params, 1);
	}
	/**
	 * 重置密码
	 * @param mobile
	 */
	public void requestResetPassword(String mobile,String oldPassword,String newPassword) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "resetPassword");
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
		// The mobile number identifies the account; unlike registration, no location is sent with
		// this request.
		params.put("mobile", mobile);
		getRequestForCode(Constants.URL+"resetPassword.shtml", params, 2);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 0) 
		{
			// success and message are shared by all three requests, so callers read them after the
			// response to their own request and before another request overwrites them.
			success = JsonUtil.node2pojo(
					result.get("success"), new TypeReference<String>() {
					});
			message = JsonUtil.node2pojo(
					result.get("message"), new TypeReference<String>() {
					});
		} else if (requestCode == 1) {
			success = JsonUtil.node2pojo(
					result.get("success"), new TypeReference<String>() {
					});
			message = JsonUtil.node2pojo(
					result.get("message"), new TypeReference<String>() {
					});
			// randomCode is set only in this branch, so it keeps the last sent code across
			// register and reset responses.
			randomCode = JsonUtil.node2pojo(
					result.get("randomCode"), new TypeReference<String>() {
					});
		} else if (requestCode == 2) {
			success = JsonUtil.node2pojo(
					result.get("success"), new TypeReference<String>() {
					});
			message = JsonUtil.node2pojo(
					result.get("message"), new TypeReference<String>() {
					});
		}

	}

	public String getSuccess() {
		return success;
	}
	public void setSuccess(String success) {
		this.success = success;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	public String getRandomCode() {
		return randomCode;
	}

	public void setRandomCode(String randomCode) {
		this.randomCode = randomCode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
