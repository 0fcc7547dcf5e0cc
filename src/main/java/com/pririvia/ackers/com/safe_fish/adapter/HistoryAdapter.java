/*
 * Search history adapter: each History record shows its app name in one text view of the item
 * layout, and nothing else.
 */
package com.pririvia.ackers.com.safe_fish.adapter;

import android.content.Context;

import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.db.History;

import java.util.List;

/**
 *  搜索的历史记录
 */

public class HistoryAdapter extends RecyclerViewCommonAdapter<History>{
    public HistoryAdapter(Context context, List<History> data, int xmlId) {
        super(context, data, xmlId);
    }

    @Override
    protected void transfer(ViewHolder holder, History history, int position) {
        holder.setText(R.id.text_name_ser,history.getAppName());
    }
}
