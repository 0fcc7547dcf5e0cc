/*
 * Stand-in for OkGo 3's BitmapConvert, which no registry we reach serves: decodes the response body with
 * Android's BitmapFactory.
 */
package com.lzy.okgo.convert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class BitmapConvert implements Converter<Bitmap> {
    @Override
    public Bitmap convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        Bitmap bitmap = body == null ? null : BitmapFactory.decodeStream(body.byteStream());
        if (bitmap == null) throw new IllegalStateException("Not a picture: " + response.request().url());
        return bitmap;
    }
}
