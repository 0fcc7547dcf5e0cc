/*
 * Screenshot adapter for the software details screen: each AppDetailsBean supplies one image URL,
 * loaded into the single image view of its item layout.
 */
package com.pririvia.ackers.com.safe_fish.adapter;

import android.content.Context;

import com.pririvia.ackers.com.baselibrary.netFactory.AppDetailsBean;
import com.pririvia.ackers.com.safe_fish.R;

import java.util.List;

/**
 * 软件详情内部图片的适配器
 */

public class Details_ImageAdapter extends RecyclerViewCommonAdapter<AppDetailsBean> {

    public Details_ImageAdapter(Context context, List<AppDetailsBean> data, int xmlId) {
        super(context, data, xmlId);
    }

    @Override
    protected void transfer(ViewHolder holder, AppDetailsBean appDetailsBean, int position) {
        holder.setImageUrlI(mContext,R.id.details_imageshow_one,appDetailsBean.getUrl());
    }
}
