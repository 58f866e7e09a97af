// Stand-in for the app's framework "Arad": which replies count as handled, and their parsing.
package com.welratec.arad.http;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welratec.arad.error.AradException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HttpConfig {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final String statusKey;

    public HttpConfig() {
        this("status");
    }

    public HttpConfig(String statusKey) {
        this.statusKey = statusKey;
    }

    /** Adds the status codes that mean the server handled the request. */
    public void handleInErrorCode(List<String> lst) {
        lst.add("200");
    }

    /** Returns the whole reply object when its status is accepted; throws AradException otherwise. */
    public JsonNode handleResult(String content) throws AradException, IOException {
        JsonNode node = MAPPER.readTree(content == null ? "" : content);
        if (node == null || !node.isObject()) {
            throw new AradException(null, "返回数据格式错误");
        }
        List<String> accepted = new ArrayList<String>();
        handleInErrorCode(accepted);
        JsonNode status = node.get(statusKey);
        String code = status == null || status.isNull() ? null : status.asText();
        if (code != null && accepted.contains(code)) {
            return node;
        }
        JsonNode message = node.get("message");
        throw new AradException(code, message == null || message.isNull() ? null : message.asText());
    }
}
