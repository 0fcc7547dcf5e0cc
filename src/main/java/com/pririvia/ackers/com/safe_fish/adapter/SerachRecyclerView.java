/*
 * Fills each search-term row by writing the term's name into the text_name_ser view; inflation,
 * clicks and list edits come from the generic adapter.
 */
package com.pririvia.ackers.com.safe_fish.adapter;

import android.content.Context;

import com.pririvia.ackers.com.baselibrary.netFactory.SerachBean;
import com.pririvia.ackers.com.safe_fish.R;

import java.util.List;

/**
 * 搜索热词
 */

public class SerachRecyclerView extends RecyclerViewCommonAdapter<SerachBean> {
    public SerachRecyclerView(Context context, List<SerachBean> data, int layoutId) {
        super(context, data, layoutId);

    }

    @Override
    protected void transfer(ViewHolder holder, SerachBean serachBean, int posiotn) {
        holder.setText(R.id.text_name_ser,serachBean.getName());

    }
}
