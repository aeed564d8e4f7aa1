package com.talnora.platform.login.comm.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * The server's switch config answer, e.g. {"code":"e1000","message":"...","data":{"login":{...}}}.
 */
public class SwitchParameters {

    private final String requestCompleteUrl;
    private final String response;
    private String code;
    private JsonObject data;

    public SwitchParameters(String requestCompleteUrl, String response) {
        this.requestCompleteUrl = requestCompleteUrl;
        this.response = response;
        if (response == null) {
            return;
        }
        try {
            JsonElement root = JsonParser.parseString(response);
            if (root.isJsonObject()) {
                JsonObject object = root.getAsJsonObject();
                if (object.has("code") && object.get("code").isJsonPrimitive()) {
                    code = object.get("code").getAsString();
                }
                if (object.has("data") && object.get("data").isJsonObject()) {
                    data = object.getAsJsonObject("data");
                }
            }
        } catch (JsonParseException e) {
            code = null;
        }
    }

    public String getCode() {
        return code;
    }

    /**
     * The whole answer body, or null when the request failed.
     */
    public String getResponse() {
        return response;
    }

    /**
     * The address asked, with its form values as a query.
     */
    public String getRequestCompleteUrl() {
        return requestCompleteUrl;
    }

    /**
     * The value under data.key as a string (an object or list as its JSON), or null when absent.
     */
    public String getSwitchByKey(String key) {
        if (data == null || !data.has(key) || data.get(key).isJsonNull()) {
            return null;
        }
        JsonElement value = data.get(key);
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
