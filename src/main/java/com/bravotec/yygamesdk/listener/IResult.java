/*
 * Generic callback for a success value or a failure message; YyGame.init reports through it.
 */
package com.bravotec.yygamesdk.listener;

public interface IResult<T> {
    void onSuccess(T t);

    void onFail(String msg);
}
