/*
 * Sends five server calls about wishes (adding a wish, listing merchant types, a merchant reply,
 * and two merchant phone-and-reply calls) and keeps the parsed results as fields. Each request
 * method builds a parameter map from an api name, an id from AppHolder (member or merchant) and
 * the current location, then sends it to Constants.URL plus its endpoint with request code 0 to 4.
 * IDao hands the JSON back to onRequestSuccess with that code, which picks the fields to fill.
 * Callers set inputs through setters before a request and read results through getters after the
 * success callback.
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

public class WishInfoDao extends IDao {
    private String merchantType;
    private String success;
    private String message;
    private String wishContent;
    /**
     * Filled in place by request code 1; it starts empty, so the getter does not return null
     * unless setMerchantTypeList passes in null.
     */
    private List<Map> merchantTypeList = new ArrayList<>();
    private String merchantId;
    private String wishId;
    private String replyContent;
    /**
     * Wish record from requests 3 and 4; whichever response arrives last overwrites the other.
     */
    private Map wish;

    public WishInfoDao(INetResult iNetResult) {
        super(iNetResult);
    }

    //我要许愿
    public void requestWishAdd() {
        // merchantType and wishContent must be set first; an unset one goes into the HashMap as
        // null.
        Map<String, String> params = new HashMap<>();
        params.put("api", "wishAdd");
        params.put("memberId", AppHolder.getInstance().member.get("id"));
        // Appending "" turns the double coordinate into its decimal string, e.g. 121.5 becomes
        // "121.5".
        params.put("longitude", AppHolder.getInstance().location.getLongitude() + "");
        params.put("latitude", AppHolder.getInstance().location.getLatitude() + "");
        params.put("merchantType", merchantType);//商圈ID
        params.put("wishContent", wishContent);//心愿内容
        // Code 0 routes the reply to the success and message branch of onRequestSuccess.
        getRequestForCode(Constants.URL + "wishAdd.shtml", params, 0);
    }

    //商圈列表
    public void requestMerchantTypes() {
        Map<String, String> params = new HashMap<>();
        params.put("api", "merchantTypes");
        params.put("memberId", AppHolder.getInstance().member.get("id"));
        params.put("longitude", AppHolder.getInstance().location.getLongitude() + "");
        params.put("latitude", AppHolder.getInstance().location.getLatitude() + "");
        // Code 1 makes onRequestSuccess refill merchantTypeList.
        getRequestForCode(Constants.URL + "merchantTypes.shtml", params, 1);
    }
    //商家能量回复

    public void requestMerchantWish() {
        Map<String, String> params = new HashMap<>();
        params.put("api", "merchantWish");
        // Merchant calls take the merchant id from AppHolder, not from this class's merchantId
        // field.
        params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
        // wishId and replyContent must be set through their setters before this call.
        params.put("wishId", wishId);
        params.put("replyContent", replyContent);//回复内容
        params.put("longitude", AppHolder.getInstance().location.getLongitude() + "");
        params.put("latitude", AppHolder.getInstance().location.getLatitude() + "");
        getRequestForCode(Constants.URL + "merchantWish.shtml", params, 2);
    }
    //商家接单(请电话联系)

    public void requestPhoneAndReply() {
        Map<String, String> params = new HashMap<>();
        params.put("api", "phoneAndReply");
        params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
        params.put("longitude", AppHolder.getInstance().location.getLongitude() + "");
        params.put("latitude", AppHolder.getInstance().location.getLatitude() + "");
        // Reads the same wishId field as requestPhoneAndReplyWQ; only the endpoint and the request
        // code (3 or 4) differ.
        params.put("wishId", wishId);
        getRequestForCode(Constants.URL + "phoneAndReply.shtml", params, 3);
    }
    //电话和回复文案

    public void requestPhoneAndReplyWQ() {
        Map<String, String> params = new HashMap<>();
        params.put("api", "phoneAndReplyWQ");
        params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
        params.put("longitude", AppHolder.getInstance().location.getLongitude() + "");
        params.put("latitude", AppHolder.getInstance().location.getLatitude() + "");
        params.put("wishId", wishId);
        getRequestForCode(Constants.URL + "phoneAndReplyWQ.shtml", params, 4);
    }

    @Override
    public void onRequestSuccess(JsonNode jsonNode, int requestCode) throws IOException {
        // Codes 0 and 2 parse the same two strings, so success and message hold whichever of those
        // two responses came last.
        if (requestCode == 0) {
            success = JsonUtil.node2pojo(jsonNode.get("success"), new TypeReference<String>() {
            });
            message = JsonUtil.node2pojo(jsonNode.get("message"), new TypeReference<String>() {
            });
        } else if (requestCode == 1) {
            List<Map> merchantTypeListTemp = JsonUtil.node2pojo(jsonNode.get("merchantTypeList"), new TypeReference<List<Map>>() {
            });
            // Cleared and refilled rather than replaced, so a list taken earlier from
            // getMerchantTypeList shows the new rows; a null parse result leaves it empty.
            merchantTypeList.clear();
            if (null != merchantTypeListTemp) {
                merchantTypeList.addAll(merchantTypeListTemp);
            }
        } else if (requestCode == 2) {
            success = JsonUtil.node2pojo(jsonNode.get("success"), new TypeReference<String>() {
            });
            message = JsonUtil.node2pojo(jsonNode.get("message"), new TypeReference<String>() {
            });
        } else if (requestCode == 3) {
            // Codes 3 and 4 both store the wish map in the same field.
            wish = JsonUtil.node2pojo(jsonNode.get("wish"), new TypeReference<Map>() {
            });
        }else if (requestCode == 4) {
            wish = JsonUtil.node2pojo(jsonNode.get("wish"), new TypeReference<Map>() {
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

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getWishContent() {
        return wishContent;
    }

    public void setWishContent(String wishContent) {
        this.wishContent = wishContent;
    }

    public List<Map> getMerchantTypeList() {
        return merchantTypeList;
    }

    /**
     * After a replacement, code-1 responses fill the new list, and a reference taken earlier no
     * longer changes.
     */
    public void setMerchantTypeList(List<Map> merchantTypeList) {
        this.merchantTypeList = merchantTypeList;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getWishId() {
        return wishId;
    }

    public void setWishId(String wishId) {
        this.wishId = wishId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public Map getWish() {
        return wish;
    }

    public void setWish(Map wish) {
        this.wish = wish;
    }
}
