/*
 * Builds the two card requests and parses their replies into fields that callers read through
 * getters after the INetResult callback. uploadCard posts a multipart body under request code 1,
 * and cardDetail sends a GET under code 2. onRequestSuccess branches on the code to fill cardId or
 * replace myCardDetail, while success and message are overwritten by every reply. The member id is
 * read from AppHolder's member map, so that map must be set before either call.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The member's own cards: upload one with its two pictures (code 1), load one (code 2).
 */
public class LocalCardDao extends IDao {

	private String success;
	private String message;
	private String cardId;
	/**
	 * Starts as a card over an empty map, so getMyCardDetail never returns null even before a
	 * code-2 reply arrives; each getter on it then returns null.
	 */
	private CardDetail myCardDetail = new CardDetail(new HashMap());

	public LocalCardDao(INetResult activity) {
		super(activity);
	}

	/**
	 * 上传卡片. A null picture is left out of the request.
	 */
	public void uploadCard(String title, String code, String remark, InputStream front, InputStream side) {
		RequestParams params = new RequestParams();
		params.put("api", "uploadCard");
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("title", title);
		params.put("code", code);
		params.put("remark", remark);
		// RequestParams takes the stream together with a file name, so front.png and side.png are
		// sent as the file names of the two parts.
		params.put("front", front, "front.png");
		params.put("side", side, "side.png");
		// Posted rather than sent with getRequestForCode because the pictures go as stream parts;
		// the reply comes back to onRequestSuccess with code 1.
		postRequest(Constants.URL + "uploadCard.shtml", params, 1);
	}

	/**
	 * 卡片详情
	 */
	public void cardDetail(String cardId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "cardDetail");
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("cardId", cardId);
		getRequestForCode(Constants.URL + "cardDetail.shtml", params, 2);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		// Read for both request codes, so after any reply these hold that reply's values and not
		// the previous request's.
		success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>() {});
		message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>() {});
		if (requestCode == 1) {
			cardId = JsonUtil.node2pojo(result.get("cardId"), new TypeReference<String>() {});
		} else if (requestCode == 2) {
			Map card = JsonUtil.node2pojo(result.get("card"), new TypeReference<Map>() {});
			// If the card map comes back null it is replaced by an empty map, so CardDetail's
			// getters return null instead of throwing.
			myCardDetail = new CardDetail(card == null ? new HashMap() : card);
		}
	}

	public CardDetail getMyCardDetail() {
		return myCardDetail;
	}

	public String getCardId() {
		return cardId;
	}

	public String getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * One card; front and side are image paths relative to Constants.IMAGE_URL.
	 */
	public static class CardDetail {
		/**
		 * The raw map from the reply. Each getter casts its value to String, so a non-string value
		 * under one of these keys throws ClassCastException.
		 */
		private final Map card;

		CardDetail(Map card) {
			this.card = card;
		}

		public String getTitle() {
			return (String) card.get("title");
		}

		public String getCode() {
			return (String) card.get("code");
		}

		public String getRemark() {
			return (String) card.get("remark");
		}

		public String getFront() {
			return (String) card.get("front");
		}

		public String getSide() {
			return (String) card.get("side");
		}
	}
}
