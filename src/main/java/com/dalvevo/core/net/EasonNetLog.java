/*
 * Forwards a record of one HTTP exchange to the test app's reporting hook when that app's test
 * mode is on, and otherwise only logs the URL. The full form takes both the sent and the raw form
 * of each request and response body; the short form passes each body twice, for callers that have
 * no separate raw form.
 */
package com.dalvevo.core.net;

import com.efn.testapp.bean.DetailModel;
import com.efn.testapp.util.LogUtil;

import java.net.URL;

import org.json.JSONObject;

/**
 * The methods have package access only, so only code in this package can report.
 */
public class EasonNetLog {
    static void report(String url, String method, String responseStatus, String reqHeader, String reqEncrypt, String reqDecrypt, String strHeaders, String rspEncrypt, String rspDecrypt) {
        try {
            if (LogUtil.isTestMode()) {
                DetailModel detailModel = new DetailModel();
                detailModel.setKey("HttpRequest");
                // new URL throws on a malformed or relative url; the catch below logs it and
                // nothing is reported, so report never passes that failure on to its caller.
                URL u = new URL(url);
                JSONObject obj = new JSONObject();
                obj.put("method", method);
                obj.put("responseStatus", responseStatus);
                obj.put("domain", u.getHost());
                obj.put("path", u.getPath());
                // getQuery returns null when there is no query, and Android's JSONObject.put
                // removes the key for a null value, so such records have no query field.
                obj.put("query", u.getQuery());
                obj.put("requestHeaders", reqHeader);
                obj.put("requestBody", reqEncrypt);
                obj.put("requestBodyRaw", reqDecrypt);
                obj.put("responseHeaders", strHeaders);
                obj.put("responseBody", rspEncrypt);
                obj.put("responseBodyRaw", rspDecrypt);
                com.dalvevo.util.LogUtil.d("report", obj.toString());
                detailModel.setRemarkJson(obj.toString());
                com.efn.testapp.util.LogUtil.report(detailModel);
            } else {
                com.dalvevo.util.LogUtil.d("report", "Is not test mode, url " + url);
            }
        } catch (Exception e) {
            com.dalvevo.util.LogUtil.w("report", "Exception in report to test app", e);
        }
    }

    /**
     * For exchanges whose bodies were never encrypted, so the raw form equals the sent form.
     */
    static void report(String url, String method, String responseStatus, String reqHeader, String reqEncrypt, String strHeaders, String rspEncrypt) {
        report(url, method, responseStatus, reqHeader, reqEncrypt, reqEncrypt, strHeaders, rspEncrypt, rspEncrypt);
    }
}
