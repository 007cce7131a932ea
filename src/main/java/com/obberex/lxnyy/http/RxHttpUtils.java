/*
 * Wraps RxHttp so callers can make GET, form POST, JSON POST, upload and download requests and get
 * results through callback interfaces. The get and post overloads fill in HttpConstants.HOST and a
 * null parameter map, then funnel into request, which chooses between GET and form POST. Every
 * method except downloadFile parses the body into HttpResult, delivers on the Android main thread,
 * hands the result or error to the callback through onSuccess or onFail, and logs it. Each call
 * returns at once and the callback fires later.
 */
package com.obberex.lxnyy.http;

import com.alibaba.fastjson.JSONObject;
import com.obberex.lxnyy.bean.HttpResult;
import com.hmc.utils.ALog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;

public class RxHttpUtils {

    public interface Callback {
        void onError(Throwable error);

        void onResponse(HttpResult httpResult);
    }

    public interface StringCallback {
        void onError(Throwable error);

        void onResponse(String response);
    }

    /**
     * onResponse receives the String that the download observable emits, on the main thread.
     */
    public interface FileCallback {
        void onError(Throwable error);

        void onResponse(String response);
    }

    public static void get(String path, Callback callback) {
        get(path, null, callback);
    }

    public static void get(String path, HashMap<String, Object> param, Callback callback) {
        get(HttpConstants.HOST, path, param, callback);
    }

    public static void get(String host, String path, HashMap<String, Object> param, Callback callback) {
        request(false, host, path, param, callback);
    }

    public static void post(String path, Callback callback) {
        post(path, null, callback);
    }

    public static void post(String path, HashMap<String, Object> param, Callback callback) {
        post(HttpConstants.HOST, path, param, callback);
    }

    public static void post(String host, String path, HashMap<String, Object> param, Callback callback) {
        request(true, host, path, param, callback);
    }

    /**
     * isPost selects a form-encoded POST; otherwise a GET is sent with the parameters added to the
     * request. A null param is replaced by an empty map before addAll. host and path are joined
     * with no separator, so one of them must supply the slash.
     */
    public static void request(boolean isPost, String host, String path, HashMap<String, Object> param, Callback callback) {
        if (isPost) {
            RxHttp.postForm(host + path)
                    .addAll(param == null ? new HashMap<>() : param)
                    .asClass(HttpResult.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(httpResult -> {
                        onSuccess(callback, httpResult);
                        // The result is serialized with fastjson only for this log line, tagged
                        // with the request path.
                        ALog.e(path + ":\n" + JSONObject.toJSONString(httpResult));
                    }, throwable -> {
                        onFail(callback, throwable);
                        ALog.e(path + ":\n" + throwable.toString());
                    });
        } else {
            RxHttp.get(host + path)
                    .addAll(param == null ? new HashMap<>() : param)
                    .asClass(HttpResult.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(httpResult -> {
                        onSuccess(callback, httpResult);
                        ALog.e(path + ":\n" + JSONObject.toJSONString(httpResult));
                    }, throwable -> {
                        onFail(callback, throwable);
                        ALog.e(path + ":\n" + throwable.toString());
                    });
        }
    }

    /**
     * Dereferences callback directly, so a null callback throws here inside the subscriber rather
     * than at the call site.
     */
    private static void onFail(Callback callback, Throwable throwable) {
        callback.onError(throwable);
    }

    private static void onSuccess(Callback callback, HttpResult httpResult) {
        callback.onResponse(httpResult);
    }

    public static void postBody(String path, HashMap<String, Object> param, Callback callback) {
        postBody(HttpConstants.HOST, path, param, callback);
    }

    /**
     * Uploads go to HttpConstants.UPLOAD_URL with a fixed path, not to HOST, as a multipart form
     * with a "type" field of "1" and the file under "file".
     */
    public static void postFile(File file, Callback callback) {
        RxHttp.postForm(HttpConstants.UPLOAD_URL + "/api/upload/uploadFile")
                .add("type", "1")
                .addFile("file", file)
                .asClass(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResult -> {
                    onSuccess(callback, httpResult);
                    ALog.e("uploadFile" + ":\n" + JSONObject.toJSONString(httpResult));
                }, throwable -> {
                    onFail(callback, throwable);
                    // The literal "uploadFile" is the log tag because there is no caller-supplied
                    // path.
                    ALog.e("uploadFile" + ":\n" + throwable.toString());
                });
    }

    /**
     * Sends param as a JSON body. Unlike request, this passes param to addAll as is, without
     * replacing null with an empty map.
     */
    public static void postBody(String host, String path, HashMap<String, Object> param, Callback callback) {
        RxHttp.postJson(host + path)
                .addAll(param)
                .asClass(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResult -> {
                    onSuccess(callback, httpResult);
                    ALog.e(path + ":\n" + JSONObject.toJSONString(httpResult));
                }, throwable -> {
                    onFail(callback, throwable);
                    ALog.e(path + ":\n" + throwable.toString());
                });
    }

    /**
     * url is used whole, with no HOST prefix. The response is written to filePath, with no
     * HttpResult parsing and no logging.
     */
    public static void downloadFile(String filePath, String url,FileCallback callback){
        RxHttp.get(url)
                .asDownload(filePath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> callback.onResponse(s),throwable -> callback.onError(throwable));
    }
}
