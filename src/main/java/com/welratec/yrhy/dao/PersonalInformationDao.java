/*
 * Saves the member's name, sex and birthday to the server and, when the server accepts them,
 * copies them into the member map in AppHolder. Callers fill the three fields through their
 * setters and then call requestSaveMemberInfo. That method sends them with the member id and
 * location under request code 0. onRequestSuccess stores the server's success and message strings
 * for the caller to read.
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
import java.util.Map;

public class PersonalInformationDao extends IDao {

	private ArrayList<Map> merchantList = new ArrayList<Map>();
	private String memberName;
	private String memberSex;
	private String memberBirthday;
	private String success;
	private String message;

	public PersonalInformationDao(INetResult activity) {
		super(activity);
	}
	/**
	 * 保存会员信息
	 */
	public void requestSaveMemberInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "saveMemberInfo");
		params.put("memberId",AppHolder.getInstance().member.get("id"));
		params.put("longitude", ""+AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+AppHolder.getInstance().location.getLatitude());
		// The values sent are whatever the setters last stored; a field that was never set is put
		// into the map as null.
		params.put("memberName", memberName);
		params.put("memberSex", memberSex);
		params.put("memberBirthday", memberBirthday);
		getRequestForCode(Constants.URL+"saveMemberInfo.shtml", params, 0);
	}
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 0) 
		{
			success = JsonUtil.node2pojo(
					result.get("success"), new TypeReference<String>() {
					});
			message = JsonUtil.node2pojo(
					result.get("message"), new TypeReference<String>() {
					});
			// Only a success value of exactly "1" updates the shared member data; any other value,
			// including null, leaves it unchanged.
			if("1".equals(success))
			{
				// The saved values are copied under the member map keys name, gender and birthday,
				// which differ from the request parameter names. A successful save therefore shows
				// in AppHolder without another request.
				AppHolder.getInstance().member.put("name", memberName);
				AppHolder.getInstance().member.put("gender", memberSex);
				AppHolder.getInstance().member.put("birthday", memberBirthday);
			}
		} 
	}

	public ArrayList<Map> getMerchantList() {
		return merchantList;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getMemberSex() {
		return memberSex;
	}
	public void setMemberSex(String memberSex) {
		this.memberSex = memberSex;
	}
	public String getMemberBirthday() {
		return memberBirthday;
	}
	public void setMemberBirthday(String memberBirthday) {
		this.memberBirthday = memberBirthday;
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
}
