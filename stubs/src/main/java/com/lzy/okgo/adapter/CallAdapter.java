/*
 * Stand-in for OkGo 3's CallAdapter, which no registry we reach serves: turns a request into what
 * Request.adapt returns (okrx2's ObservableResponse and ObservableBody).
 */
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

public interface CallAdapter<T, R> {
    R adapt(Request<T, ?> request);
}
