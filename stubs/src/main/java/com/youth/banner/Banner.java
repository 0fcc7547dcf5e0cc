/*
 * Stand-in for youth Banner: a FrameLayout holding a ViewPager of ImageViews that the ImageLoader makes
 * and fills on start(); a tap on a page calls OnBannerClick(0-based position). No indicator (the
 * style is ignored), no auto-paging.
 */
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * Pages the images from setImages in a ViewPager once start() runs; the ImageLoader makes and
 * fills each page, and a tap reports its 0-based position.
 */
public class Banner extends FrameLayout {
    private final ViewPager pager;
    private List<?> images;
    private ImageLoader loader;
    private OnBannerListener listener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(pager = new ViewPager(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The style is ignored here, so no indicator appears, unlike youth Banner, which draws the
     * indicator the style names.
     */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images = imageUrls;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        loader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener l) {
        listener = l;
        return this;
    }

    public Banner start() {
        List<?> pages = images;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView v = loader.createImageView(getContext());
                loader.displayImage(getContext(), pages.get(position), v);
                v.setOnClickListener(view -> {
                    if (listener != null) listener.OnBannerClick(position);
                });
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object o) {
                container.removeView((View) o);
            }
        });
        return this;
    }
}
