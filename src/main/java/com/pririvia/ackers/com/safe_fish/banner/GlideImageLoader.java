/*
 * Banner image loader that fetches each banner path with Glide. It shows the same default banner
 * drawable while loading and on failure, and centre-crops into the ImageView.
 */
package com.pririvia.ackers.com.safe_fish.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pririvia.ackers.com.safe_fish.R;
import com.youth.banner.loader.ImageLoader;

/*
 * 轮播图用 Glide 加载
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be a String URL or path; any other type makes the cast throw.
        Glide.with(context).load((String) path).placeholder(R.drawable.normal_bannner).error(R.drawable.normal_bannner).centerCrop().into(imageView);
    }
}
