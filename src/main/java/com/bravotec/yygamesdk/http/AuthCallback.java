/*
 * Result callback for HttpManager requests, always run on the main thread.
 */
package com.bravotec.yygamesdk.http;

import com.bravotec.yygamesdk.bean.result.ResultContent;

public abstract class AuthCallback {

    public abstract void onFail(String code, String msg, boolean isAuthExpire);

    public abstract void onSuccess(ResultContent content);

    /**
     * Tag matched by RequestCanceler.cancel; the default null puts every callback that doesn't
     * override it in one group.
     */
    protected String getTag() {
        return null;
    }
}
