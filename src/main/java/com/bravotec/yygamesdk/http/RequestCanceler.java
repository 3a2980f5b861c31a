/*
 * Callbacks of requests still in flight: HttpManager adds one per request and removes it on
 * delivery, and cancel drops entries so their results are ignored.
 */
package com.bravotec.yygamesdk.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 未完成请求的登记表，只在主线程使用
 */
public class RequestCanceler {

    private static final List<AuthCallback> pending = new ArrayList<>();

    static void add(AuthCallback callback) {
        pending.add(callback);
    }

    static boolean remove(AuthCallback callback) {
        return pending.remove(callback);
    }

    public static void cancel(String tag) {
        Iterator<AuthCallback> iterator = pending.iterator();
        while (iterator.hasNext()) {
            // TextUtils.equals treats two nulls as equal, so cancel(null) drops every callback
            // that keeps the default null tag.
            if (TextUtils.equals(iterator.next().getTag(), tag)) {
                iterator.remove();
            }
        }
    }
}
