/*
 * Recommendation list adapter: for each ChoiceBean it loads the icon URL into the item's image
 * view, using the context passed at construction. Only the image is bound.
 */
package com.pririvia.ackers.com.safe_fish.adapter;

import android.content.Context;

import com.pririvia.ackers.com.baselibrary.netFactory.ChoiceBean;
import com.pririvia.ackers.com.safe_fish.R;

import java.util.List;

/*
* 推荐adapter
* */

public class Choiceness_ListAdapter extends RecyclerViewCommonAdapter<ChoiceBean> {

    private Context mContext;
    public Choiceness_ListAdapter(Context context, List<ChoiceBean> data, int xmlId) {
        super(context, data, xmlId);
        this.mContext = context;
    }

    @Override
    protected void transfer(ViewHolder holder, ChoiceBean choiceBean, int position) {
        holder.setImageUrlI(mContext, R.id.choideness_img,choiceBean.getIconUrl());
    }
}
