/*
 * Builds xUtils requests for the app's servers and sends them through x.http(). The get and post
 * overloads fill in HttpConstants.HOST when no host is given and all end in request, which adds
 * each map entry with addBodyParameter. postBody instead sends the whole map as one JSON body.
 * Every request starts from getDefaultRequestParams, which sets one-minute timeouts and the
 * version and osType headers, plus a token header when a user is logged in. A null callback is
 * swapped for an empty one before the request is sent.
 */
package com.obberex.lxnyy.http;

import com.alibaba.fastjson.JSON;
import com.obberex.lxnyy.core.LoginUserMgr;
import com.hmc.BaseApplication;
import com.hmc.utils.ALog;
import com.hmc.utils.AppUtil;
import com.hmc.utils.StringUtils;

import java.util.HashMap;

import javax.net.ssl.SSLContext;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtil {


    private static SSLContext mSSLContext;
    public static void get(String url, ApiSubscriberCallBack callBack) {
        get(url, null, callBack);
    }

    public static void get(String url, HashMap<String, Object> param, ApiSubscriberCallBack callBack) {
        get(HttpConstants.HOST, url, param, callBack);
    }


    public static void get(String host, String url, HashMap<String, Object> param, ApiSubscriberCallBack callBack) {
        request(false, host, url, param, callBack);
    }



    public static void post(String url, ApiSubscriberCallBack callBack) {
        post(url, null, callBack);
    }

    public static void post(String url, HashMap<String, Object> param, ApiSubscriberCallBack callBack) {
        post(HttpConstants.HOST, url, param, callBack);
    }

    public static void post(String host, String url, HashMap<String, Object> param, ApiSubscriberCallBack callBack) {
        request(true, host, url, param, callBack);
    }

    public static void request(boolean isPost, String host, String url, HashMap<String, Object> param, ApiSubscriberCallBack callBack) {

        // xUtils always gets a non-null callback here, even when the caller passes none.
        callBack = setUpCallBackIfNull(callBack);
        if (isPost) {
            x.http().post(getRequestParams(host, url, param), callBack);
        } else {
            x.http().get(getRequestParams(host, url, param), callBack);
        }
    }


    public static void postBody(String url, HashMap<String, Object> param, ApiSubscriberCallBack callBack){
        postBody(HttpConstants.HOST, url, param, callBack);
    }

    public static void postBody(String host, String url, HashMap<String, Object> param, ApiSubscriberCallBack callBack){
        callBack = setUpCallBackIfNull(callBack);
        // Uses requestParams rather than getRequestParams, so the map entries go only into the
        // JSON body and are not added as separate parameters.
        RequestParams params = requestParams(host,url);
        params.setAsJsonContent(true);
        params.setBodyContent(JSON.toJSONString(param));
        params.setConnectTimeout(60*1000);
        params.setReadTimeout(60*1000);
        x.http().post(params, callBack);
    }

    private static ApiSubscriberCallBack setUpCallBackIfNull(ApiSubscriberCallBack callBack) {
        if (callBack == null){
            callBack = new ApiSubscriberCallBack() {
                @Override
                public void onOk(Object bean) {

                }

                @Override
                public void onFail(Throwable throwable) {

                }
            };
        }
        return callBack;
    }


    public static RequestParams getRequestParams(String url, HashMap<String, Object> param) {
        return getRequestParams(HttpConstants.HOST, url, param);
    }

    public static RequestParams getRequestParams(String host, String url, HashMap<String, Object> param) {
        // A null map counts as empty, so the loop runs zero times and the logged URL ends in a
        // bare '?'.
        if (param == null) param = new HashMap<>();
        // This buffer only builds a log line that looks like a query URL; for host "H", url
        // "/list" and {page=1} it logs "H/list?page=1&". The request itself uses params.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(String.format("%s%s", host, url));
        stringBuffer.append("?");
        RequestParams params = requestParams(host, url);
        for (String key : param.keySet()) {
            // Values are turned into text with String.valueOf, so a null value is sent as the text
            // "null".
            params.addBodyParameter(key, String.valueOf(param.get(key)));
            stringBuffer.append(key);
            stringBuffer.append("=");
            stringBuffer.append(param.get(key));
            stringBuffer.append("&");
        }
        ALog.e(stringBuffer.toString());
        return params;
    }

    public static RequestParams requestParams(String url) {
        return requestParams(HttpConstants.HOST, url);
    }

    public static RequestParams requestParams(String host, String url) {
        // Host and url are joined with no separator, so url needs a leading '/' when the host ends
        // in a port, as HOST does.
        return getDefaultRequestParams(String.format("%s%s", host, url));
    }


    public static RequestParams getDefaultRequestParams(String url) {
        ALog.i("url--->" + url);
        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(1 * 60000);
        params.setReadTimeout(1 * 60000);
        params.addHeader("version", AppUtil.getVersionName(BaseApplication.mApp.getApplicationContext()));
        params.addHeader("osType", "android");
        // The token is read when the params are built, and the header is added only when that
        // token is non-empty.
        if (StringUtils.isNotEmpty(LoginUserMgr.getInstance().getToken())) {
            params.addHeader("token", LoginUserMgr.getInstance().getToken());
        }
        return params;
    }
}
