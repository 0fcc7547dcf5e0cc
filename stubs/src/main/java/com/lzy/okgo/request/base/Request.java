/*
 * Stand-in for OkGo 3's Request, which no registry we reach serves: the builder that OkGo.get and OkGo.post
 * return, holding the URL, the parameters and the converter until the request is adapted and run.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;

import java.io.File;

import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    public abstract HttpMethod getMethod();

    /** The OkHttp request for the current URL and parameters. */
    public abstract okhttp3.Request generateRequest();

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    /** E.g. adapt(new ObservableResponse<T>()): an Observable that runs this request when subscribed. */
    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    /** The URL, parsed (surrounding blanks are ignored); throws IllegalArgumentException when malformed. */
    protected HttpUrl httpUrl() {
        return HttpUrl.get(url.trim());
    }
}
