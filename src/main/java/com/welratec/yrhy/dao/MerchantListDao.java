/*
 * Fetches a paged, filtered merchant list and the filter options for it from the server, and keeps
 * the accumulated merchants and the paging state in this object. requestNewMerchantList and
 * requestNextPageMerchantList set currentPage and then call requestMerchantList. That method sends
 * the filters, the paging fields, and the member id and location held in AppHolder under request
 * code 0. onRequestSuccess appends each page to merchantList, takes back the filters and page
 * numbers the server returns, and sets isHasMore. Request code 1 comes from requestScreens and
 * instead replaces the shared category, city and sort lists in AppHolder.
 */
package com.welratec.yrhy.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.bean.Category;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantListDao extends IDao {

	/**
	 * Grows across pages: each code 0 response is appended to it, and only requestNewMerchantList
	 * clears it.
	 */
	private List<Map>merchantList = new ArrayList<Map>();
	private List<Map>citysList = new ArrayList<Map>();
	private List<Map>sortsList = new ArrayList<Map>();
	private List<Map>categoryList = new ArrayList<Map>();
	/**
	 * Page size sent with every list request, kept as a string because the request parameters are
	 * strings.
	 */
	private String countPerPage = "15";
	private int totalNumberOfPages;
	/**
	 * One-based page to ask for next; each list response overwrites it with the page number the
	 * server echoes back.
	 */
	private int currentPage = 1;
	private String category;//经营类型
	private String sort;//排序
	private String city;//城市
	private String keyword;//关键词
	/**
	 * Starts true so the first page can be requested; after each list response it turns false once
	 * currentPage reaches totalNumberOfPages.
	 */
	private boolean isHasMore = true;

	public MerchantListDao(INetResult activity) {
		super(activity);
	}

	/**
	 * 获取商户列表
	 */
	public void requestMerchantList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "merchantList");
		params.put("memberId",AppHolder.getInstance().member.get("id"));
		params.put("longitude", ""+AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+AppHolder.getInstance().location.getLatitude());
		params.put("category", category);
		params.put("sort", sort);
		// When StringUtils.isNull(city) is true, the city name of the current location is sent
		// instead, so the list follows the located city until a city is chosen.
		params.put("cityName", StringUtils.isNull(city) ? AppHolder.getInstance().location.getCityName() : city);
		params.put("keyword", keyword);
		// Sends the page count from the previous response, which is 0 before the first response
		// arrives.
		params.put("totalNumberOfPages", totalNumberOfPages+"");
		params.put("currentPage", ""+currentPage);
		params.put("countPerPage", countPerPage);
		getRequestForCode(Constants.URL+"merchantList.shtml", params,0);
	}
	public void requestNewMerchantList()
	{
		// The page must be reset and the list cleared before the request is sent, because the
		// success handler appends to the list rather than replacing it.
		currentPage = 1;
		merchantList.clear();
		this.requestMerchantList();
	}
	public void requestNextPageMerchantList()
	{
		// The page is incremented before sending; the response then sets currentPage to the value
		// the server returns.
		currentPage++;
		this.requestMerchantList();
	}
	/**
	 * 获取筛选条件
	 */
	public void requestScreens() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "screening");
		// Posts to the base URL with no page path and with request code 1, so the response goes to
		// the second branch of onRequestSuccess.
		getRequestForCode(Constants.URL, params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

		if (requestCode == 0) {
			List<Map> merchantListTemp = JsonUtil.node2pojo(
					result.get("merchantList"), new TypeReference<List<Map>>() {
					});
			merchantList.addAll(merchantListTemp);
			// The filters are overwritten with what the server returns, so the next page request
			// repeats the filters the server applied. The keyword is read back from the "keywords"
			// field.
			category = JsonUtil.node2pojo(
					result.get("category"), new TypeReference<String>() {
					});
			sort = JsonUtil.node2pojo(
					result.get("sort"), new TypeReference<String>() {
					});
			city = JsonUtil.node2pojo(
					result.get("city"), new TypeReference<String>() {
					});
			keyword = JsonUtil.node2pojo(
					result.get("keywords"), new TypeReference<String>() {
					});
			// Integer.valueOf throws NumberFormatException if the currentPage field is absent or
			// not numeric.
			currentPage = Integer.valueOf(JsonUtil.node2pojo(
					result.get("currentPage"), new TypeReference<String>() {
			}));
			totalNumberOfPages = result.get("totalNumberOfPages").asInt();
			// Example: currentPage 3 with totalNumberOfPages 3 gives isHasMore false, and
			// currentPage 2 of 3 gives true; a total of 0 also gives false.
			if(currentPage >= totalNumberOfPages)
			{
				isHasMore = false;
			}
			else
			{
				isHasMore = true;
			}
		} else if (requestCode == 1) {
			List<Category> categorysTemp = JsonUtil.node2pojo(
					result.get("categorys"), new TypeReference<List<Category>>() {
					});
			// Each shared list in AppHolder is replaced only when its key parsed to a non-null
			// list, so a missing key keeps the previous entries.
			if(categorysTemp!=null)
			{
				AppHolder.getInstance().shopType.clear();
				AppHolder.getInstance().shopType.addAll(categorysTemp);
			}
			
			List<Category> citysTemp = JsonUtil.node2pojo(
					result.get("citys"), new TypeReference<List<Category>>() {
					});
			if(citysTemp!=null)
			{
				AppHolder.getInstance().area.clear();
				AppHolder.getInstance().area.addAll(citysTemp);
			}
			
			List<Category> sortsTemp = JsonUtil.node2pojo(
					result.get("sorts"), new TypeReference<List<Category>>() {
					});
			if(sortsTemp!=null)
			{
				AppHolder.getInstance().sort.clear();
				AppHolder.getInstance().sort.addAll(sortsTemp);
			}
		}

	}

	public List<Map> getMerchantList() {
		return merchantList;
	}

	public List<Map> getCategoryList() {
		return categoryList;
	}

	public List<Map> getSortsList() {
		return sortsList;
	}

	public List<Map> getCitysList() {
		return citysList;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setMerchantList(List<Map> merchantList) {
		this.merchantList = merchantList;
	}
	public void setCitysList(List<Map> citysList) {
		this.citysList = citysList;
	}
	public void setSortsList(List<Map> sortsList) {
		this.sortsList = sortsList;
	}
	public void setCategoryList(List<Map> categoryList) {
		this.categoryList = categoryList;
	}
	public String getCategory() {
		return category;
	}
	public String getSort() {
		return sort;
	}
	public String getCity() {
		return city;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public int getTotalNumberOfPages() {
		return totalNumberOfPages;
	}
	public void setTotalNumberOfPages(int totalNumberOfPages) {
		this.totalNumberOfPages = totalNumberOfPages;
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
