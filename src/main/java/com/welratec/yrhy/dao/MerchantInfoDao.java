/*
 * Loads one merchant's details and lets the signed-in member join that merchant. Both requests
 * send the member id from AppHolder, the current location and the given merchant id. Details are
 * requested under code 0 and joining under code 1. onRequestSuccess routes on that code: code 0
 * refills the welfare list and replaces the merchant info map, and code 1 stores the success flag
 * and message.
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

public class MerchantInfoDao extends IDao {
    private String success;
    private String message;
    /**
     * Starts as an empty map, so getMerchantInfo is non-null before the first reply. After a
     * code-0 reply it holds whatever node2pojo returned for merchantInfo.
     */
    private Map merchantInfo = new HashMap();
    private ArrayList<Map> welfareList = new ArrayList<Map>();
    public MerchantInfoDao(INetResult activity) {
        super(activity);
    }
    //商家详情
    public void requestMerchantInfo(String merchantId){
        Map<String, String> params = new HashMap<String, String>();
        params.put("api", "merchantInfo");
        // This needs AppHolder's member map loaded, not its merchant map.
        params.put("memberId", AppHolder.getInstance().member.get("id"));
        params.put("longitude", AppHolder.getInstance().location.getLongitude() + "");
        params.put("latitude", AppHolder.getInstance().location.getLatitude() + "");
        params.put("merchantId", merchantId);
        // Built on Constants.MEMBER_URL, while the join request below uses Constants.URL.
        String requestUri = Constants.MEMBER_URL + "merchantInfo.shtml";
        getRequestForCode(requestUri, params, 0);
    }
    //入会
    public void requestMemberJoinMerchant(String merchantId){
        Map<String, String> params = new HashMap<String, String>();
        params.put("api", "memberJoinMerchant");
        params.put("memberId", AppHolder.getInstance().member.get("id"));
        params.put("longitude", AppHolder.getInstance().location.getLongitude() + "");
        params.put("latitude", AppHolder.getInstance().location.getLatitude() + "");
        params.put("merchantId", merchantId);
        String requestUri = Constants.URL + "memberJoinMerchant.shtml";
        getRequestForCode(requestUri, params, 1);
    }

	@Override

	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if(requestCode == 0){
            List<Map> welfareListTemp = JsonUtil.node2pojo(result.get("welfareList"),
                    new TypeReference<List<Map>>() {});
            // The welfare list is cleared and refilled in place, so references from getWelfareList
            // stay current. A null or empty array leaves the list empty.
            welfareList.clear();
            if(welfareListTemp!=null&&welfareListTemp.size()>0)
                welfareList.addAll(welfareListTemp);
            // Unlike the welfare list, this map is replaced, so a reference obtained earlier keeps
            // the old details.
            merchantInfo = JsonUtil.node2pojo(result.get("merchantInfo"), new TypeReference<Map>() {
            });
        }else if(requestCode == 1){
            // The join reply carries only success and message; the details and welfare list from
            // code 0 are left as they were.
            success = JsonUtil.node2pojo(result.get("success"),
                    new TypeReference<String>() {
                    });
            message = JsonUtil.node2pojo(result.get("message"),
                    new TypeReference<String>() {
                    });
        }

	}

    public ArrayList<Map> getWelfareList() {
        return welfareList;
    }

    public Map getMerchantInfo() {
        return merchantInfo;
    }

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
