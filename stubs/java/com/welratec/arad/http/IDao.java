// Stand-in for the app's framework "Arad": base of the app's daos. Sends a request through
// Arad.http, parses the reply with the application's HttpConfig and reports to the INetResult.
package com.welratec.arad.http;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welratec.arad.Arad;
import com.welratec.arad.error.AradException;

import org.apache.http.Header;

import java.io.IOException;
import java.util.Map;

public abstract class IDao {
    private final INetResult netResult;

    public IDao(INetResult netResult) {
        this.netResult = netResult;
    }

    /** Reads the fields this dao keeps from a handled reply (the whole reply object). */
    public abstract void onRequestSuccess(JsonNode result, int requestCode) throws IOException;

    public void getRequestForCode(String url, Map<String, String> params, int requestCode) {
        Arad.http.get(url, params == null ? null : new RequestParams(params), handler(requestCode));
    }

    /** Multipart POST (RequestParams holding a stream or file). */
    public void postRequest(String url, RequestParams params, int requestCode) {
        Arad.http.post(url, params, handler(requestCode));
    }

    private TextHttpResponseHandler handler(final int requestCode) {
        return new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HttpConfig config = Arad.httpConfig != null ? Arad.httpConfig : new HttpConfig();
                try {
                    IDao.this.onRequestSuccess(config.handleResult(responseString), requestCode);
                } catch (AradException e) {
                    netResult.onRequestFaild(e.getStatus(), e.getMessage());
                    return;
                } catch (IOException e) {
                    netResult.onRequestFaild(String.valueOf(statusCode), e.getMessage());
                    return;
                }
                netResult.onRequestSuccess(requestCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // Status 0: no reply at all (no connection, refused, timed out).
                if (statusCode == 0) {
                    netResult.onNoConnect();
                } else {
                    netResult.onRequestFaild(String.valueOf(statusCode),
                            responseString != null ? responseString : String.valueOf(throwable));
                }
            }
        };
    }
}
