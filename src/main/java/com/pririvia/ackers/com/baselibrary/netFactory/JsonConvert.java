/*
 * OkGo converter that turns an OkHttp response body into a T by choosing a parse route from the
 * target type. convertResponse resolves the target from the constructor argument, the Class, or
 * the generic superclass, and then dispatches: parameterized types go to parseParameterizedType,
 * plain classes to parseClass, and anything else to parseType. Only a ClassiftyData wrapper gets
 * its status code checked, and any code other than 200 becomes an IllegalStateException.
 */
package com.pririvia.ackers.com.baselibrary.netFactory;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {
    /**
     * Target class from the Class constructor; it is consulted only while type is still null.
     */
    private Class<T> clazz;
    /**
     * Target type; when neither constructor value is given, it is filled in from the generic
     * superclass on the first call and reused afterwards.
     */
    private Type type;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                // This needs the converter to be created as a subclass that fixes T, such as new
                // JsonConvert<Foo>(){}; a plain new JsonConvert() has Object as its superclass,
                // which is not a ParameterizedType, so the cast throws ClassCastException.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else return parseClass(response, clazz);
        }
        // Example: ClassiftyData<List<Foo>> is a ParameterizedType and reaches the code check,
        // Foo.class goes to parseClass, and a generic array such as Foo<Bar>[] falls through to
        // parseType.
        if (type instanceof ParameterizedType) return parseParameterizedType(response, (ParameterizedType) type);
        if (type instanceof Class) return parseClass(response, (Class<?>) type);
        else return parseType(response, type);
    }
    private T parseType(okhttp3.Response response, Type type) {
        if (type == null) return null;
        ResponseBody responseBody = response.body();
        if (responseBody == null) return null;
        JsonReader jsonReader = new JsonReader(responseBody.charStream());
        try {
            return Convert.fromJson(jsonReader, type);
        } finally {
            // Closing in finally releases the response even when parsing throws.
            response.close();
        }
    }

    private T parseParameterizedType(okhttp3.Response response, ParameterizedType type) {
        if (type == null) return null;
        ResponseBody responseBody = response.body();
        if (responseBody == null) return null;
        JsonReader jsonReader = new JsonReader(responseBody.charStream());
         Type rawType = type.getRawType();
        // Only the raw type is compared, so any ClassiftyData<X> takes the checked branch whatever
        // X is.
        if (rawType != ClassiftyData.class) {
            //普通泛型类型，直接解析
            try {
                return Convert.fromJson(jsonReader, type);
            } finally {
                response.close();
            }
        } else {
            //ClassiftyData 包装类型，需检查返回码
            ClassiftyData simpleResponse;
            // The response is closed before the code is inspected, so the exceptions below never
            // leave it open.
            try {
                simpleResponse = Convert.fromJson(jsonReader, type);
            } finally {
                response.close();
            }

            int code = simpleResponse.code;
            // Example: a body whose code is 200 is returned whole; 104 and 105 each map to a fixed
            // message, and any other code, say 500, throws with that code and the text of the msg
            // payload.
            if (code == 200) {
                //noinspection unchecked
                return (T) simpleResponse;
            } else  if (code==104){
                throw new IllegalStateException("用户授权信息无效");
            }else if(code==105){
                throw new IllegalStateException("用户收取信息已过期");
            }else{
                throw new IllegalStateException("错误代码：" + code + "，错误信息：" + simpleResponse.msg);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private T parseClass(okhttp3.Response response, Class<?> rawType)  throws Exception{
        if (rawType == null) return null;
        ResponseBody responseBody = response.body();
        if (responseBody == null) return null;

        JsonReader jsonReader = new JsonReader(responseBody.charStream());
        // String, JSONObject and JSONArray read the whole body as text rather than through the
        // reader; the org.json constructors throw JSONException on malformed text, which the
        // throws clause lets escape.
        if (rawType == String.class) {
            //noinspection unchecked
            return (T) responseBody.string();
        } else if (rawType == JSONObject.class) {
            //noinspection unchecked
            return (T) new JSONObject(responseBody.string());
        } else if (rawType == JSONArray.class) {
            //noinspection unchecked
            return (T) new JSONArray(responseBody.string());
        } else {
            try {
                return Convert.fromJson(jsonReader, rawType);
            } finally {
                response.close();
            }
        }
    }
}
