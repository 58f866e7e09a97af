// Stand-in for the app's framework "Arad": JSON tree to Java objects with Jackson.
package com.welratec.arad.utils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JsonUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** The node as the given type; null for a missing node. */
    public static <T> T node2pojo(JsonNode node, TypeReference<T> type) throws IOException {
        if (node == null) {
            return null;
        }
        return MAPPER.readerFor(type).readValue(node);
    }
}
