/*
 * Loads the category and area lists for a merchant, fetches sub-categories and sub-areas of a
 * chosen parent, and submits edited merchant fields. Each request method reads its inputs from
 * fields set earlier through setters, namely categoryId, areaId and the merchant text fields, plus
 * the merchant id from AppHolder. Each sends them under its own request code from 0 to 4.
 * onRequestSuccess routes on that code. It either refills the matching list in place or, after a
 * successful edit, stores the returned merchant here and in AppHolder.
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

public class MerchantInfoEditDao extends IDao {

    private String success;
    private String message;
    private String merchantName;
    private String merchantMobile;
    private String merchantAddress;
    private String merchantZhangHao;
    private String merchantMiMa;
    private String merchantJianJie;
    private String merchantXiangQing;
    private String merchantZheKou;
    private String merchantZhengCe;
    private String merchantYuanGongBianHao;
    /**
     * Set only by a successful edit reply; it is the same map that is placed into AppHolder.
     */
    private Map merchant;
    /**
     * Parent category whose children requestSubCategoryList fetches; separate from category1 and
     * category2, which are what the edit request sends.
     */
    private String categoryId;
    private String province;
    private String city;
    private String district;
    private String category1;
    private String category2;
    /**
     * Parent area that both requestCityList and requestQuXianAreaList send; it is read at call
     * time, so set it before either call.
     */
    private String areaId;


    /**
     * onRequestSuccess clears and refills these lists in place, so a reference from a getter keeps
     * seeing fresh data unless a setter swaps the instance.
     */
    private List<Map> categoryList = new ArrayList<Map>();
    private List<Map> areaList = new ArrayList<Map>();
    private List<Map> subCategoryList = new ArrayList<Map>();
    /**
     * Shared by the city and district requests, so whichever reply is handled last decides its
     * contents.
     */
    private List<Map> subAreaList = new ArrayList<Map>();



    public MerchantInfoEditDao(INetResult activity) {
        super(activity);
    }
    //编辑商家信息
    public void requestEditMerchantInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("api", "editMerchantInfo");
        // The merchant id comes from AppHolder, which a successful reply to this same request
        // replaces.
        params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
        params.put("longitude", AppHolder.getInstance().location.getLongitude()+"");
        params.put("latitude", AppHolder.getInstance().location.getLatitude()+"");
        // Every text field is read at call time; any field never set goes into the map as null.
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
        String requestUri = Constants.URL + "editMerchantInfo.shtml";
        getRequestForCode(requestUri, params, 0);
    }

    //分类子项一览
    public void requestSubCategoryList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("api", "subCategoryList");
        params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
        // categoryId must be set through setCategoryId first, or null is put under this key.
        params.put("categoryId", categoryId);
        String requestUri = Constants.URL + "subCategoryList.shtml";
        getRequestForCode(requestUri, params, 1);
    }
    //城市一览
    public void requestCityList() {
        Map<String, String> params = new HashMap<String, String>();
        // Same api, endpoint and parameters as requestQuXianAreaList; only the request code, 2
        // here and 3 there, tells the replies apart.
        params.put("api", "subAreaList");
        params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
        params.put("areaId", areaId);
        String requestUri = Constants.URL + "subAreaList.shtml";
        getRequestForCode(requestUri, params, 2);
    }
    //区县一览
    public void requestQuXianAreaList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("api", "subAreaList");
        params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
        params.put("areaId", areaId);
        String requestUri = Constants.URL + "subAreaList.shtml";
        getRequestForCode(requestUri, params, 3);
    }
    //初始化数据
    public void requestInitData() {
        Map<String, String> params = new HashMap<String, String>();
        // The reply to this call fills both categoryList and areaList under code 4.
        params.put("api", "initData");
        params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
        String requestUri = Constants.URL + "initData.shtml";
        getRequestForCode(requestUri, params, 4);
    }

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode==0) {
			success = JsonUtil.node2pojo(result.get("success"),
					new TypeReference<String>() {});
            message = JsonUtil.node2pojo(result.get("message"),
                    new TypeReference<String>() {});
            // Only an exact "1" counts as success. Any other value, including null, leaves both
            // merchant and AppHolder untouched.
            if ("1".equals(success)){
                merchant = JsonUtil.node2pojo(result.get("merchant"), new TypeReference<Map>() {});
                // Replaces the shared merchant map, so later requests that read AppHolder's
                // merchant id use the record returned here.
                AppHolder.getInstance().merchant = merchant;
            }
		}else if (requestCode==1){
            // A null or empty sub-category array leaves the list empty, not holding the previous
            // parent's children.
            List<Map> subCategoryListTemp = JsonUtil.node2pojo(result.get("subCategoryList"), new TypeReference<List<Map>>() {
            });
            subCategoryList.clear();
            if(subCategoryListTemp!=null&&subCategoryListTemp.size()>0)
                subCategoryList.addAll(subCategoryListTemp);

        }else if (requestCode== 2){
            // The code 2 and code 3 branches run identical steps on subAreaList; they differ only
            // in the code they match.
            List<Map> subAreaListTemp = JsonUtil.node2pojo(result.get("subAreaList"), new TypeReference<List<Map>>() {
            });
            subAreaList.clear();
            if(subAreaListTemp!=null&&subAreaListTemp.size()>0)
                subAreaList.addAll(subAreaListTemp);

        }else if (requestCode== 3){
            List<Map> subAreaListTemp = JsonUtil.node2pojo(result.get("subAreaList"), new TypeReference<List<Map>>() {
            });
            subAreaList.clear();
            if(subAreaListTemp!=null&&subAreaListTemp.size()>0)
                subAreaList.addAll(subAreaListTemp);

        }else if (requestCode== 4){
            // Both top-level lists come from one reply. Each list is emptied before it is filled,
            // so a missing key yields an empty list rather than old data.
            List<Map> categoryListTemp = JsonUtil.node2pojo(result.get("categoryList"), new TypeReference<List<Map>>() {
            });
            categoryList.clear();
            if(categoryListTemp!=null&&categoryListTemp.size()>0)
                categoryList.addAll(categoryListTemp);
            // Area list handling is independent of the category list above: a reply with only one
            // of the two keys still clears the other.
            List<Map> areaListTemp = JsonUtil.node2pojo(result.get("areaList"), new TypeReference<List<Map>>() {
            });
            areaList.clear();
            if(areaListTemp!=null&&areaListTemp.size()>0)
                areaList.addAll(areaListTemp);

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
}
