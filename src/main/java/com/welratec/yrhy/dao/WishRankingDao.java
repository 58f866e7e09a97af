/*
 * Loads the wish ranking and sends a join request that adds the current member to one wish. Both
 * requests send the member id from AppHolder and the current location; the ranking uses code 0 and
 * the join uses code 1. Only code 0 is parsed: it refills wishList in place and stores wishIdsStr,
 * while a join response updates no field.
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

public class WishRankingDao extends IDao {
    private String wishId;//愿力记录ID
    private String wishIdsStr;//愿力ID（用“,”分割）
    /**
     * Kept as one instance across ranking responses, so a caller holding it from getWishList sees
     * fresh rows.
     */
    private List<Map> wishList = new ArrayList<>();

    public WishRankingDao(INetResult iNetResult) {
        super(iNetResult);
    }

    //愿力排行
    public void requestWishRanking() {
        Map<String, String> params = new HashMap<>();
        params.put("api", "wishRanking");
        params.put("memberId", AppHolder.getInstance().member.get("id"));
        params.put("longitude", AppHolder.getInstance().location.getLongitude() + "");
        params.put("latitude", AppHolder.getInstance().location.getLatitude() + "");
        getRequestForCode(Constants.URL + "wishRanking.shtml", params, 0);
    }

    //帮他加愿力（转发朋友圈）
    public void requestWishJoin() {
        Map<String, String> params = new HashMap<>();
        params.put("api", "wishJoin");
        params.put("memberId", AppHolder.getInstance().member.get("id"));
        // Set through setWishId before the call; it names the ranking entry being joined.
        params.put("wishId", wishId);//愿力ID
        params.put("longitude", AppHolder.getInstance().location.getLongitude() + "");
        params.put("latitude", AppHolder.getInstance().location.getLatitude() + "");
        getRequestForCode(Constants.URL + "wishJoin.shtml", params, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode jsonNode, int requestCode) throws IOException {
        if (requestCode == 0) {
            List<Map> wishListTemp = JsonUtil.node2pojo(jsonNode.get("wishList"), new TypeReference<List<Map>>() {
            });
            // Cleared first, so the list ends up empty when the parsed wishList is null.
            wishList.clear();
            if (null != wishListTemp) {
                wishList.addAll(wishListTemp);
            }
            // Comma-separated ids, e.g. "3,7,12", stored exactly as received without splitting.
            wishIdsStr = JsonUtil.node2pojo(jsonNode.get("wishIdsStr"), new TypeReference<String>() {
            });
        }
    }

    public String getWishIdsStr() {
        return wishIdsStr;
    }

    public void setWishIdsStr(String wishIdsStr) {
        this.wishIdsStr = wishIdsStr;
    }

    public List<Map> getWishList() {
        return wishList;
    }

    public void setWishList(List<Map> wishList) {
        this.wishList = wishList;
    }

    public String getWishId() {
        return wishId;
    }

    public void setWishId(String wishId) {
        this.wishId = wishId;
    }
}
