/*
 * Singleton that sends form-encoded POST requests to the configured server on a cached thread pool
 * and hands the results back on the main thread. Each request registers its callback with
 * RequestCanceler before it starts. Delivery drops the result if the callback is no longer
 * registered, which is how cancel takes effect. Success means the JSON code is "0", and the body
 * is then parsed into the type each public method supplies.
 */
package com.bravotec.yygamesdk.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bravotec.yygamesdk.base.SdkGlobals;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultPacketBody;
import com.bravotec.yygamesdk.bean.result.ResultRedpackRecord;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK网络请求，已取消的请求不再回调
 */
public class HttpManager {

    private static final HttpManager instance = new HttpManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();
    private String serverUrl;

    public static HttpManager getInstance() {
        return instance;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void getUserTask(AuthCallback callback) {
        post("/redpack/task", "server_id=" + encode(SdkGlobals.getInstance().getGameServerId())
                + "&role_lev=" + encode(SdkGlobals.getInstance().getRoleLev()), ResultPacketBody.class, callback, null);
    }

    public void receiveTaskReward(String taskDetailId, AuthCallback callback) {
        post("/redpack/receive", "task_detail_id=" + encode(taskDetailId), String.class, callback, null);
    }

    public void getRedpackRecords(AuthCallback callback) {
        // A TypeToken keeps the List element type, which a class literal would lose to erasure, so
        // Gson builds ResultRedpackRecord items.
        post("/redpack/records", "", new TypeToken<List<ResultRedpackRecord>>() {
        }.getType(), callback, null);
    }

    public void sendBindPhoneCode(String phone, AuthCallback callback) {
        post("/phone/code", "phone=" + encode(phone), String.class, callback, null);
    }

    public void bindPhone(String phone, String code, AuthCallback callback) {
        // Only this request passes a phone, so only a successful bind writes one to SdkGlobals.
        post("/phone/bind", "phone=" + encode(phone) + "&code=" + encode(code), String.class, callback, phone);
    }

    private void post(final String path, final String params, final Type bodyType, final AuthCallback callback, final String boundPhone) {
        // Registered before the work starts, so deliver finds the entry unless cancel removed it
        // in between.
        RequestCanceler.add(callback);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // "-1" stays as the code when an exception is thrown before the JSON code is read,
                // so such failures never match the success code "0".
                String code = "-1";
                String msg;
                Object body = null;
                boolean authExpire = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(params.getBytes("UTF-8"));
                    out.close();
                    // For a non-200 status the status number becomes the code. Example: 401 gives
                    // code "401" with isAuthExpire true, and 500 gives "500" with it false.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        code = String.valueOf(connection.getResponseCode());
                        authExpire = connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED;
                        msg = connection.getResponseMessage();
                    } else {
                        // A 200 response carries code, msg and body fields; body is parsed with
                        // the caller's type and is null when the field is absent.
                        JsonObject json = gson.fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), JsonObject.class);
                        code = json.get("code").getAsString();
                        msg = json.get("msg").getAsString();
                        body = gson.fromJson(json.get("body"), bodyType);
                    }
                } catch (Exception e) {
                    msg = String.valueOf(e.getMessage());
                }
                deliver(callback, code, msg, authExpire, body, boundPhone);
            }
        });
    }

    private void deliver(final AuthCallback callback, final String code, final String msg, final boolean isAuthExpire,
                         final Object body, final String boundPhone) {
        // Posting to the main looper keeps every callback, and every RequestCanceler access made
        // from here, on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // remove returns false when cancel already dropped this callback, so a cancelled
                // request never reaches its callback.
                if (!RequestCanceler.remove(callback)) {
                    return;
                }
                if ("0".equals(code)) {
                    // The phone is stored before onSuccess runs, so the callback already sees it
                    // in SdkGlobals.
                    if (boundPhone != null) {
                        SdkGlobals.getInstance().setPhone(boundPhone);
                    }
                    callback.onSuccess(new ResultContent(body));
                } else {
                    callback.onFail(code, msg, isAuthExpire);
                }
            }
        });
    }

    private static String encode(String value) {
        // Null becomes an empty value; otherwise Uri.encode escapes reserved characters, so "a
        // b&c" becomes "a%20b%26c".
        return value == null ? "" : Uri.encode(value);
    }
}
