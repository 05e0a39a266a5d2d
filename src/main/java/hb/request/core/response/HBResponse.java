package hb.request.core.response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.taqu.lib.okhttp.exception.BaseException;
import okhttp3.Request;

/** A raw API response, and the helpers the request monitor reads requests and errors with. */
public class HBResponse {

    /** The request as a report: url, method and its headers. */
    public static JSONObject toReportJson(Request request) {
        JSONObject json = new JSONObject();
        if (request == null) return json;
        try {
            json.put("url", request.url().toString());
            json.put("method", request.method());
            JSONObject headers = new JSONObject();
            for (String name : request.headers().names()) headers.put(name, request.header(name));
            json.put("headers", headers);
        } catch (JSONException ignore) {
        }
        return json;
    }

    /** The kind of error of a status code: "Net", "Parse", "Server", else "Unknown". */
    public static String getErrorType(int statusCode) {
        switch (statusCode) {
            case BaseException.CODE_NETWORK:
                return "Net";
            case BaseException.CODE_PARSE:
                return "Parse";
            case BaseException.CODE_SERVER:
                return "Server";
            default:
                return "Unknown";
        }
    }
}
