/*
 * Community list adapter: for each CommuityBean it loads the icon from its URL and fills two text
 * views with the title and the tag.
 */
package com.pririvia.ackers.com.safe_fish.adapter;

import android.content.Context;

import com.pririvia.ackers.com.baselibrary.netFactory.CommuityBean;
import com.pririvia.ackers.com.safe_fish.R;

import java.util.List;

/*
* 社区
* */

public class ComnuityAdapter extends RecyclerViewCommonAdapter<CommuityBean> {

    public ComnuityAdapter(Context context, List<CommuityBean> data, int xmlId) {
        super(context, data, xmlId);
    }

    @Override
    protected void transfer(ViewHolder holder, CommuityBean commuityBean, int position) {
        holder.setImageUrlI(mContext,R.id.community_im,commuityBean.getIconUrl());
        // The calls are chained because setText returns the holder.
        holder.setText(R.id.commubity_text_one,commuityBean.getTitle())
                .setText(R.id.commubity_text_two,commuityBean.getTag());
    }
}
