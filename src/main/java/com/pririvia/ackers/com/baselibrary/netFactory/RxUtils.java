package com.pririvia.ackers.com.baselibrary.netFactory;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

/**
 * Builds the app's requests: an OkGo GET (params in the query) or POST (params in the form), whose answer
 * JsonConvert parses into type. The Observable emits that body; the request runs when subscribed, on the io
 * scheduler (many callers never move off the main thread themselves).
 */
public class RxUtils {

    public static <T> Observable<T> request(HttpMethod method, String url, Type type) {
        return request(method, url, type, null);
    }

    public static <T> Observable<T> request(HttpMethod method, String url, Type type, HttpParams params) {
        Request<T, ?> request;
        switch (method) {
            case GET:
                request = OkGo.<T>get(url);
                break;
            case POST:
                request = OkGo.<T>post(url);
                break;
            default:
                throw new IllegalArgumentException("Unsupported method " + method);
        }
        if (params != null) request.params(params);
        request.converter(new JsonConvert<T>(type));
        return request.adapt(new ObservableBody<T>()).subscribeOn(Schedulers.io());
    }
}
