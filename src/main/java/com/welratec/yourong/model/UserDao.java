package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.hilon.MD5;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码: sends a code to a registered mobile (code 3), then sets a new password for it (code 4).
 */
public class UserDao extends IDao {

	private String success;
	private String message;
	private String randomCode;

	public UserDao(INetResult activity) {
		super(activity);
	}

	/**
	 * 获取验证码. The reply's randomCode is the code sent to the mobile, which the next step
	 * compares with what the user types.
	 */
	public void obtainCode(String mobile) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "obtainCode");
		params.put("mobile", mobile);
		getRequestForCode(Constants.URL + "obtainCode.shtml", params, 3);
	}

	/**
	 * 重置密码. The server accepts it only after obtainCode for the same mobile.
	 */
	public void resetPassWordNew(String mobile, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "resetPassWordNew");
		params.put("mobile", mobile);
		params.put("password", password == null ? "" : MD5.GetMD5Code(password));
		getRequestForCode(Constants.URL + "resetPassWordNew.shtml", params, 4);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 3 || requestCode == 4) {
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>() {});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>() {});
		}
		if (requestCode == 3) {
			randomCode = JsonUtil.node2pojo(result.get("randomCode"), new TypeReference<String>() {});
		}
	}

	public String getRandomCode() {
		return randomCode;
	}

	public String getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
