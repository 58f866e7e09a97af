/*
 * Uploads a logo or an image for a merchant and keeps the server's reply. Each of the four upload
 * methods puts the stream under the field front with a fixed file name. The two plain methods take
 * the merchant id from AppHolder, and the two lianSuoDian methods use lianSuoDianId, which must be
 * set first through its setter. Logos go out under request code 0 and images under code 1.
 * onRequestSuccess reads success, message and url for either code, so the getters reflect
 * whichever reply was handled last.
 */
package com.welratec.yrhy.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.utils.Constants;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;

public class MerchantImageDao extends IDao {


    private String success;
    private String message;
    /**
     * Address returned in the url key of the last upload reply.
     */
    private String url;
    /**
     * Merchant id used by the lianSuoDian upload methods in place of AppHolder's merchant id; null
     * until setLianSuoDianId is called.
     */
    private String lianSuoDianId;

    public MerchantImageDao(INetResult activity) {
        super(activity);
    }
    //上传LOGO
    public void uploadLogo( InputStream logo) {

        RequestParams params = new RequestParams();
        params.put("api", "uploadMerchantLogo");
        params.put("merchantId",  AppHolder.getInstance().merchant.get("id"));
        // The stream is attached as a file part named logo.jpg, whatever its content.
        params.put("front", logo, "logo.jpg");
        String requestUri = Constants.URL + "uploadMerchantLogo.shtml";
        postRequest(requestUri, params, 0);
    }
    //上传连锁店LOGO
    public void uploadLianSuoDianLogo( InputStream logo) {

        RequestParams params = new RequestParams();
        params.put("api", "uploadMerchantLogo");
        // Same api and endpoint as uploadLogo; only the source of the merchant id differs.
        params.put("merchantId",  lianSuoDianId);
        params.put("front", logo, "logo.jpg");
        String requestUri = Constants.URL + "uploadMerchantLogo.shtml";
        postRequest(requestUri, params, 0);
    }
    //上传图片
    public void uploadImage( InputStream image) {

        RequestParams params = new RequestParams();
        params.put("api", "uploadMerchantImage");
        params.put("merchantId",  AppHolder.getInstance().merchant.get("id"));
        params.put("front", image, "image1.jpg");
        String requestUri = Constants.URL + "uploadMerchantImage.shtml";
        // Code 1 separates image replies from logo replies, although both are parsed the same way
        // below.
        postRequest(requestUri, params, 1);
    }
    //上传连锁图片
    public void uploadLianSuoDianImage( InputStream image) {

        RequestParams params = new RequestParams();
        params.put("api", "uploadMerchantImage");
        params.put("merchantId",  lianSuoDianId);
        params.put("front", image, "image1.jpg");
        String requestUri = Constants.URL + "uploadMerchantImage.shtml";
        postRequest(requestUri, params, 1);
    }



	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		// There is no requestCode check here: both upload codes share the same three reply keys.
		success = JsonUtil.node2pojo(result.get("success"),
				new TypeReference<String>() {});
		message = JsonUtil.node2pojo(result.get("message"),
				new TypeReference<String>() {});
		url = JsonUtil.node2pojo(result.get("url"),
				new TypeReference<String>() {});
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

	public String getUrl() {
		return url;
	}

	public String getLianSuoDianId() {
		return lianSuoDianId;
	}

	public void setLianSuoDianId(String lianSuoDianId) {
		this.lianSuoDianId = lianSuoDianId;
	}

}
