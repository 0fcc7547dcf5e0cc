/*
 * Stand-in for OkGo 3's GetRequest, which no registry we reach serves: the parameters go into the query.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public okhttp3.Request generateRequest() {
        // A file parameter throws here, whereas OkGo's GetRequest ignores file parameters and puts
        // only the text ones in the query.
        if (!params.fileParamsMap.isEmpty()) throw new IllegalArgumentException("A GET request cannot carry files");
        HttpUrl.Builder url = httpUrl().newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        return new okhttp3.Request.Builder().url(url.build()).get().build();
    }
}
