/*
 * Fetches the member list of the current merchant and keeps it in one list object.
 * requestMemberList sends the merchant id from AppHolder under request code 0. onRequestSuccess
 * then replaces the list's contents with the reply's memberList array.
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

public class MemberDao extends IDao {


    private ArrayList<Map> memberList = new ArrayList<Map>();




    public MemberDao(INetResult activity) {
        super(activity);
    }
    //会员一览
    public void requestMemberList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("api", "memberList");
        params.put("merchantId", AppHolder.getInstance().merchant.get("id"));
        String requestUri = Constants.URL + "memberList.shtml";
        getRequestForCode(requestUri, params, 0);
    }


	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 0) {
			List<Map> memberListTemp = JsonUtil.node2pojo(result.get("memberList"), new TypeReference<List<Map>>() {
			});
			// The same list instance is cleared and refilled rather than replaced, so a reference
			// taken from getMemberList shows the new rows. A null or empty array leaves the list
			// empty instead of stale.
			memberList.clear();
			if(memberListTemp!=null&&memberListTemp.size()>0)
				memberList.addAll(memberListTemp);
		}
	}

	public ArrayList<Map> getMemberList() {
		return memberList;
	}

	public void setMemberList(ArrayList<Map> memberList) {
		this.memberList = memberList;
	}


}
