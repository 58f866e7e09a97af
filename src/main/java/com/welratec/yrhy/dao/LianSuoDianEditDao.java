/*
 * Drives the add, edit, view and delete of a chain store under the current merchant, plus the
 * category and area pick lists its form needs. Callers set the form fields and ids through
 * setters, then call a request method. Each request sends those values with its own request code,
 * and onRequestSuccess uses that code to decide which fields the reply fills. requestInitData
 * loads the top-level categories, top-level areas and the store's merchant record. The
 * sub-category and sub-area requests then fill lists for the chosen categoryId or areaId.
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

public class LianSuoDianEditDao extends IDao {

	/**
	 * These form values and ids are copied into request parameters. They keep their values across
	 * requests until a setter changes them, and any still unset are put into the map as null.
	 */
	private String merchantName, merchantUsername, merchantMobile,
			merchantAddress, merchantZhangHao, merchantMiMa, merchantJianJie,
			merchantXiangQing, merchantZheKou, merchantZhengCe,
			merchantYuanGongBianHao, categoryId, areaId, province, city,
			district, category1, category2, lianSuoDianId;

	/**
	 * Holds the merchant record from the last reply with code 0, 4, 5 or 6; a code 0 reply
	 * replaces it only when success is "1".
	 */
	private Map merchant;

	private List<Map> categoryList = new ArrayList<Map>();
	private List<Map> areaList = new ArrayList<Map>();

	/**
	 * Each matching reply clears and refills the list object held at that moment, so a list
	 * swapped in through a setter is the one filled afterwards.
	 */
	private List<Map> subCategoryList = new ArrayList<Map>();
	private List<Map> subAreaList = new ArrayList<Map>();

	private String success, message;

	public LianSuoDianEditDao(INetResult netResult) {
		super(netResult);
	}

	public void requestEditLianSuoDian() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "editLianSuoDian");
		// This edit uses request code 0, so on a success reply the returned merchant also replaces
		// the shared AppHolder merchant.
		params.put("lianSuoDianId", lianSuoDianId);
		// The merchant id and coordinates are read from AppHolder at call time, so both must be
		// loaded first.
		params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
		params.put("longitude", AppHolder.getInstance().location.getLongitude()
				+ "");
		params.put("latitude", AppHolder.getInstance().location.getLatitude()
				+ "");
		params.put("merchantName", merchantName);
		params.put("merchantUsername", merchantUsername);
		params.put("merchantMobile", merchantMobile);
		params.put("merchantAddress", merchantAddress);
		params.put("merchantJianJie", merchantJianJie);
		params.put("merchantXiangQing", merchantXiangQing);
		params.put("merchantZheKou", merchantZheKou);
		params.put("merchantZhengCe", merchantZhengCe);
		params.put("merchantYuanGongBianHao", merchantYuanGongBianHao);
		params.put("province", province);
		params.put("city", city);
		params.put("district", district);
		params.put("category1", category1);
		params.put("category2", category2);
		
		getRequestForCode(Constants.URL + "editLianSuoDian.shtml", params, 0);
	}

	/**
	 * 二级类列表
	 */
	public void requestSubCategoryList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "subCategoryList");
		params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
		// categoryId must be set beforehand; the reply replaces subCategoryList.
		params.put("categoryId", categoryId);
		getRequestForCode(Constants.URL + "subCategoryList.shtml", params, 1);
	}

	/**
	 * 二级市列表
	 */
	public void requestCityList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "subAreaList");
		params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
		// The parameters match requestQuXianAreaList except for the request code (2 here, 3
		// there). Both replies refill subAreaList, so only the code tells the two apart, and
		// areaId selects the parent area.
		params.put("areaId", areaId);

		getRequestForCode(Constants.URL + "subAreaList.shtml", params, 2);
	}

	/**
	 * 二级县区列表
	 */
	public void requestQuXianAreaList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "subAreaList");
		params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
		params.put("areaId", areaId);

		getRequestForCode(Constants.URL + "subAreaList.shtml", params, 3);
	}

	public void requestInitData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "initDataLSD");
		params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
		// lianSuoDianId is sent as set; the code 4 reply fills categoryList, areaList and merchant
		// together.
		params.put("lianSuoDianId", lianSuoDianId);

		getRequestForCode(Constants.URL + "initDataLSD.shtml", params, 4);
	}

	/**
	 * 添加商家信息
	 */
	public void requestAddLianSuoDian() {
		Map<String, String> params = new HashMap<String, String>();

		// Both branches below share these parameters and request code 5; only the api name, the
		// URL and the presence of lianSuoDianId differ.
		params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
		params.put("longitude", AppHolder.getInstance().location.getLongitude()
				+ "");
		params.put("latitude", AppHolder.getInstance().location.getLatitude()
				+ "");
		params.put("merchantUsername", merchantUsername);
		params.put("merchantName", merchantName);
		params.put("merchantMobile", merchantMobile);
		params.put("merchantAddress", merchantAddress);
		params.put("merchantJianJie", merchantJianJie);
		params.put("merchantXiangQing", merchantXiangQing);
		params.put("merchantZheKou", merchantZheKou);
		params.put("merchantZhengCe", merchantZhengCe);
		params.put("merchantYuanGongBianHao", merchantYuanGongBianHao);
		params.put("province", province);
		params.put("city", city);
		params.put("district", district);
		params.put("category1", category1);
		params.put("category2", category2);

		// A null or empty lianSuoDianId means a new store: null goes to addLianSuoDian without an
		// id, while "12" goes to editLianSuoDian with lianSuoDianId "12". Because "".equals(null)
		// is false, testing the empty string first cannot throw.
		if ("".equals(lianSuoDianId) || lianSuoDianId == null) {
			params.put("api", "addLianSuoDian");
			getRequestForCode(Constants.URL + "addLianSuoDian.shtml", params, 5);
		} else {
			params.put("lianSuoDianId", lianSuoDianId);
			params.put("api", "editLianSuoDian");
			getRequestForCode(Constants.URL + "editLianSuoDian.shtml", params,
					5);
		}

	}

	public void requestDeleteLianSuoDian() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "deleteLianSuoDian");
		params.put("lianSuoDianId", lianSuoDianId);
		params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
		params.put("longitude", AppHolder.getInstance().location.getLongitude()
				+ "");
		params.put("latitude", AppHolder.getInstance().location.getLatitude()
				+ "");
		params.put("merchantName", merchantName);
		params.put("merchantMobile", merchantMobile);
		params.put("merchantAddress", merchantAddress);
		params.put("merchantJianJie", merchantJianJie);
		params.put("merchantXiangQing", merchantXiangQing);
		params.put("merchantZheKou", merchantZheKou);
		params.put("merchantZhengCe", merchantZhengCe);
		params.put("merchantYuanGongBianHao", merchantYuanGongBianHao);
		params.put("province", province);
		params.put("city", city);
		params.put("district", district);
		params.put("category1", category1);
		params.put("category2", category2);
		// Request code 6 shares the code 5 reply handling, so a delete reply also overwrites
		// merchant, message and success.
		getRequestForCode(Constants.URL + "deleteLianSuoDian.shtml", params, 6);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {

		if (requestCode == 0) {
			success = JsonUtil.node2pojo(result.get("success"),
					new TypeReference<String>() {
					});
			message = JsonUtil.node2pojo(result.get("message"),
					new TypeReference<String>() {
					});

			// Only the exact string "1" counts as success; any other value, or a missing field,
			// leaves merchant and AppHolder unchanged.
			if ("1".equals(success)) {
				merchant = JsonUtil.node2pojo(result.get("merchant"),
						new TypeReference<Map>() {
						});
				AppHolder.getInstance().merchant = merchant;
			}

		} else if (requestCode == 1) {

			List<Map> subCategoryListTemp = JsonUtil.node2pojo(
					result.get("subCategoryList"), new TypeReference<List<Map>>() {
					});

			// Clearing happens before the null check, so a reply without subCategoryList leaves
			// the list empty instead of showing the previous category's entries.
			subCategoryList.clear();

			if (subCategoryListTemp != null) {
				subCategoryList.addAll(subCategoryListTemp);
			}
		} else if (requestCode == 2) {

			List<Map> subAreaListTemp = JsonUtil.node2pojo(
					result.get("subAreaList"), new TypeReference<List<Map>>() {
					});

			// Codes 2 and 3 are handled identically, and a later reply of either kind replaces the
			// list from an earlier one.
			subAreaList.clear();

			if (subAreaListTemp != null) {
				subAreaList.addAll(subAreaListTemp);
			}
		} else if (requestCode == 3) {

			List<Map> subAreaListTemp = JsonUtil.node2pojo(
					result.get("subAreaList"), new TypeReference<List<Map>>() {
					});

			subAreaList.clear();

			if (subAreaListTemp != null) {
				subAreaList.addAll(subAreaListTemp);
			}
		} else if (requestCode == 4) {
			List<Map> categoryListTemp = JsonUtil.node2pojo(
					result.get("categoryList"), new TypeReference<List<Map>>() {
					});

			// Each list is cleared and refilled on its own, so a reply missing areaList still
			// updates categoryList.
			categoryList.clear();

			if (categoryListTemp != null) {
				categoryList.addAll(categoryListTemp);
			}

			List<Map> areaListTemp = JsonUtil.node2pojo(
					result.get("areaList"), new TypeReference<List<Map>>() {
					});

			areaList.clear();

			if (areaListTemp != null) {
				areaList.addAll(areaListTemp);
			}

			// The merchant is taken as sent, with no success check, and kept only in this object.
			merchant = JsonUtil.node2pojo(result.get("merchant"),
					new TypeReference<Map>() {
					});

		} else if (requestCode == 5 || requestCode == 6) {
			// Unlike code 0, the add, edit or delete reply stores merchant here without updating
			// AppHolder. It also does not check success.
			merchant = JsonUtil.node2pojo(result.get("merchant"),
					new TypeReference<Map>() {
					});

			message = JsonUtil.node2pojo(
					result.get("message"), new TypeReference<String>() {
					});
			success = JsonUtil.node2pojo(
					result.get("success"), new TypeReference<String>() {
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

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantMobile() {
		return merchantMobile;
	}

	public void setMerchantMobile(String merchantMobile) {
		this.merchantMobile = merchantMobile;
	}

	public String getMerchantAddress() {
		return merchantAddress;
	}

	public void setMerchantAddress(String merchantAddress) {
		this.merchantAddress = merchantAddress;
	}

	public String getMerchantZhangHao() {
		return merchantZhangHao;
	}

	public void setMerchantZhangHao(String merchantZhangHao) {
		this.merchantZhangHao = merchantZhangHao;
	}

	public String getMerchantMiMa() {
		return merchantMiMa;
	}

	public void setMerchantMiMa(String merchantMiMa) {
		this.merchantMiMa = merchantMiMa;
	}

	public String getMerchantJianJie() {
		return merchantJianJie;
	}

	public void setMerchantJianJie(String merchantJianJie) {
		this.merchantJianJie = merchantJianJie;
	}

	public String getMerchantXiangQing() {
		return merchantXiangQing;
	}

	public void setMerchantXiangQing(String merchantXiangQing) {
		this.merchantXiangQing = merchantXiangQing;
	}

	public String getMerchantZheKou() {
		return merchantZheKou;
	}

	public void setMerchantZheKou(String merchantZheKou) {
		this.merchantZheKou = merchantZheKou;
	}

	public String getMerchantZhengCe() {
		return merchantZhengCe;
	}

	public void setMerchantZhengCe(String merchantZhengCe) {
		this.merchantZhengCe = merchantZhengCe;
	}

	public String getMerchantYuanGongBianHao() {
		return merchantYuanGongBianHao;
	}

	public void setMerchantYuanGongBianHao(String merchantYuanGongBianHao) {
		this.merchantYuanGongBianHao = merchantYuanGongBianHao;
	}

	public Map getMerchant() {
		// Returns the stored map itself; after a successful code 0 reply AppHolder holds the same
		// map, so changes made through it show there too.
		return merchant;
	}

	public void setMerchant(Map merchant) {
		this.merchant = merchant;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public List<Map> getSubCategoryList() {
		return subCategoryList;
	}

	public void setSubCategoryList(List<Map> subCategoryList) {
		this.subCategoryList = subCategoryList;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public List<Map> getSubAreaList() {
		// Returns the live list that codes 2 and 3 refill, so a holder of this reference sees each
		// refill without fetching it again.
		return subAreaList;
	}

	public void setSubAreaList(List<Map> subAreaList) {
		this.subAreaList = subAreaList;
	}

	public List<Map> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<Map> categoryList) {
		this.categoryList = categoryList;
	}

	public List<Map> getAreaList() {
		return areaList;
	}

	public void setAreaList(List<Map> areaList) {
		this.areaList = areaList;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getCategory1() {
		return category1;
	}

	public void setCategory1(String category1) {
		this.category1 = category1;
	}

	public String getCategory2() {
		return category2;
	}

	public void setCategory2(String category2) {
		this.category2 = category2;
	}

	public String getLianSuoDianId() {
		return lianSuoDianId;
	}

	public void setLianSuoDianId(String lianSuoDianId) {
		// This id decides add versus edit in requestAddLianSuoDian and selects the store for
		// requestInitData, requestEditLianSuoDian and requestDeleteLianSuoDian.
		this.lianSuoDianId = lianSuoDianId;
	}

	public String getMerchantUsername() {
		return merchantUsername;
	}

	public void setMerchantUsername(String merchantUsername) {
		this.merchantUsername = merchantUsername;
	}

}
