/*
 * Loads the current merchant's chain stores page by page, 15 per page by default.
 * requestNewMerchantList resets to page 1 and empties the list, and requestNextPageMerchantList
 * advances the page. Both then call requestLianSuoDianList under request code 0. Each reply
 * appends its stores to merchantList, takes the page number the server returns, and sets isHasMore
 * from the server's page count.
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

public class LianSuoDianDao extends IDao {

	private List<Map> merchantList = new ArrayList<Map>();
	/**
	 * This value is sent to the server as given but changes only through its setter; the reply's
	 * page count is read directly for isHasMore and is not stored here.
	 */
	private int totalNumberOfPages;
	private String countPerPage = "15";
	private int currentPage = 1;
	private boolean isHasMore = true;

	public LianSuoDianDao(INetResult netResult) {
		super(netResult);
	}

	public void requestLianSuoDianList() {

		Map<String, String> params = new HashMap<String, String>();

		params.put("api", "lianSuoDianList");
		params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
		params.put("longitude", AppHolder.getInstance().location.getLongitude()
				+ "");
		params.put("latitude", AppHolder.getInstance().location.getLatitude()
				+ "");
		params.put("totalNumberOfPages", totalNumberOfPages + "");
		params.put("currentPage", currentPage + "");
		params.put("countPerPage", countPerPage);

		getRequestForCode(Constants.URL + "lianSuoDianList.shtml", params, 0);
	}

	/**
	 * 刷新是用
	 */
	public void requestNewMerchantList() {
		currentPage = 1;
		merchantList.clear();
		requestLianSuoDianList();
	}

	/**
	 * 加载更多用
	 */
	public void requestNextPageMerchantList() {
		// The page advances before the reply arrives; the reply then overwrites currentPage with
		// the server's value, so the client page follows the server.
		currentPage = currentPage + 1;
		requestLianSuoDianList();
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {

		if (requestCode == 0) {

			List<Map> merchantListTemp = JsonUtil.node2pojo(
					result.get("merchantList"), new TypeReference<List<Map>>() {
					});

			// Stores are appended without clearing; only requestNewMerchantList empties the list,
			// so pages accumulate in the order their replies arrive.
			if (merchantListTemp != null) {
				merchantList.addAll(merchantListTemp);
			}

			currentPage = Integer.valueOf(JsonUtil.node2pojo(
					result.get("currentPage"), new TypeReference<String>() {
					}));

			// For example, currentPage 3 with totalNumberOfPages 3 gives isHasMore false, while
			// page 2 of 3 keeps it true.
			if (currentPage >= result.get("totalNumberOfPages").asInt()) {
				isHasMore = false;
			} else {
				isHasMore = true;
			}

		}

	}

	public List<Map> getMerchantList() {
		return merchantList;
	}

	public void setMerchantList(List<Map> merchantList) {
		this.merchantList = merchantList;
	}

	public int getTotalNumberOfPages() {
		return totalNumberOfPages;
	}

	public void setTotalNumberOfPages(int totalNumberOfPages) {
		this.totalNumberOfPages = totalNumberOfPages;
	}

	public String getCountPerPage() {
		return countPerPage;
	}

	public void setCountPerPage(String countPerPage) {
		this.countPerPage = countPerPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public boolean isHasMore() {
		return isHasMore;
	}

	public void setHasMore(boolean isHasMore) {
		this.isHasMore = isHasMore;
	}

}
