/*
 * Checks the server for a newer app build. requestVersion sends request code 0. The reply's
 * version number is compared with the version the caller stored through setVersion, which sets
 * needUpdate. The download link, release notes and share link are copied into the shared AppHolder
 * instance for other screens to read.
 */
package com.welratec.yrhy.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.bean.HomeType;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDao extends IDao {

	private ArrayList<HomeType> merchantTypes = new ArrayList<HomeType>();
	private List<Map> enterpriseOrProducts = new ArrayList<Map>();
	private List<Map> merchantRecommend = new ArrayList<Map>();
	private List<Map> cityList = new ArrayList<Map>();
	/**
	 * This is the local build number to compare against. It stays 0 until setVersion is called,
	 * and while it is 0 any server version above 0 flags an update.
	 */
	private int version;
	private boolean needUpdate =false;

	public HomeDao(INetResult netResult) {
		super(netResult);
	}

	public void requestVersion() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("api", "version");

		getRequestForCode(Constants.URL + "version.shtml", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 0) {
			String versionTmp = JsonUtil.node2pojo(result.get("version"),
					new TypeReference<String>() {
					});
			
			// Integer.valueOf throws NumberFormatException if the version text is null or not a
			// whole number, and the AppHolder fields below are then left unchanged.
			int versionTmpInt = Integer.valueOf(versionTmp);
			AppHolder.getInstance().apkUrl = JsonUtil.node2pojo(result.get("apkUrl"), new TypeReference<String>() {});
			AppHolder.getInstance().apkVerIntro = JsonUtil.node2pojo(result.get("apkVerIntro"), new TypeReference<String>() {});
			AppHolder.getInstance().shareUrl = JsonUtil.node2pojo(result.get("shareUrl"), new TypeReference<String>() {});

			// The comparison is strictly greater: with version 5, a reply of "6" sets needUpdate
			// to true, while "5" or "4" sets it to false.
			if (versionTmpInt > version) {
				needUpdate = true;
			} else {
				needUpdate = false;
			}

		}
	}

	public ArrayList<HomeType> getMerchantTypes() {
		return merchantTypes;
	}

	public List<Map> getEnterpriseOrProducts() {
		return enterpriseOrProducts;
	}

	public List<Map> getMerchantRecommend() {
		return merchantRecommend;
	}

	public List<Map> getCityList() {
		return cityList;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public boolean isNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

}
