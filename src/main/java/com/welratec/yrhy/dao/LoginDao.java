/*
 * Logs a user in and keeps the parsed reply for the caller to read. requestLogin builds parameters
 * from the username, an MD5 code of the password and the location held by AppHolder, and sends
 * them under request code 0. When onRequestSuccess sees that code, it copies the reply's success
 * flag, message and merchant map into fields that the getters expose. Those getters hold nothing
 * useful until a code-0 reply has been handled.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginDao extends IDao {

    /**
     * Text flag from the last code-0 reply; null before any reply is parsed.
     */
    private String success;
    private String message;
    private Map merchant;
    private ArrayList<Map> merchantList = new ArrayList<Map>();



    public LoginDao(INetResult activity) {
        super(activity);
    }
    //用户登录
    public void requestLogin( String username,  String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("api", "login");
        // Location is read from the shared AppHolder when the call is made, so it must be set
        // before login; adding an empty string turns each number into text.
        params.put("longitude", AppHolder.getInstance().location.getLongitude()+"");
        params.put("latitude", AppHolder.getInstance().location.getLatitude()+"");
        params.put("username", username);
        // A null password is sent as an empty string rather than hashed, so the key is still
        // present; any other value is replaced by its MD5 code before it goes out.
        params.put("password", password==null? "" : MD5.GetMD5Code(password));
        String requestUri = Constants.URL + "login.shtml";
        getRequestForCode(requestUri, params, 0);
    }


	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		// Code 0 is the only code this class sends, and replies under any other code leave the
		// fields unchanged.
		if (requestCode==0) {
			success = JsonUtil.node2pojo(result.get("success"),
					new TypeReference<String>() {});
			message = JsonUtil.node2pojo(result.get("message"),
					new TypeReference<String>() {});
			merchant = JsonUtil.node2pojo(result.get("merchant"),
					new TypeReference<Map>() {});
		}
	}

	public ArrayList<Map> getMerchantList() {
		return merchantList;
	}

	public String getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}


	public void setSuccess(String success) {
		this.success = success;
	}

	public void setMessage(String message) {
		this.message = message;
	}


	public Map getMerchant() {
		return merchant;
	}


	public void setMerchant(Map merchant) {
		this.merchant = merchant;
	}


	public void setMerchantList(ArrayList<Map> merchantList) {
		this.merchantList = merchantList;
	}



}
