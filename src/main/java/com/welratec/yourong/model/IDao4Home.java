package com.welratec.yourong.model;

import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;

import java.util.HashMap;
import java.util.Map;

/**
 * An IDao whose requests go to the bare interface address, naming the interface in the "api"
 * parameter.
 */
public abstract class IDao4Home extends IDao {

	public IDao4Home(INetResult netResult) {
		super(netResult);
	}

	public void getRequestForCode(String url, Map<String, String> params, int requestCode, String api) {
		Map<String, String> all = params == null ? new HashMap<String, String>() : params;
		all.put("api", api);
		getRequestForCode(url, all, requestCode);
	}
}
