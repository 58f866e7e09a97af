// Stand-in for the app's framework "Arad": the receiver of a dao's request outcome.
package com.welratec.arad.http;

public interface INetResult {
    void onRequestSuccess(int requestCode);

    void onRequestFaild(String errorNo, String errorMessage);

    void onNoConnect();

    String checkCache(String url);

    void saveCache(String url, String content, int requestCode);
}
