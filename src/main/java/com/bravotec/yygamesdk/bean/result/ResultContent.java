/*
 * Wraps the body HttpManager parsed for onSuccess; callers cast it to the type their request asked
 * for.
 */
package com.bravotec.yygamesdk.bean.result;

public class ResultContent {

    private Object body;

    public ResultContent(Object body) {
        this.body = body;
    }

    public Object getBody() {
        return body;
    }
}
