/*
 * Adapts xUtils' four-method CommonCallback to two abstract hooks: results go to onOk and errors
 * go to onFail, while cancel and finish events are ignored.
 */
package com.obberex.lxnyy.http;

import org.xutils.common.Callback;

public abstract class ApiSubscriberCallBack<T> implements Callback.CommonCallback<T> {
    public abstract void onOk(T bean);
    public abstract void onFail(Throwable throwable);

    @Override
    public void onSuccess(T result) {
        onOk(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        onFail(ex);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
