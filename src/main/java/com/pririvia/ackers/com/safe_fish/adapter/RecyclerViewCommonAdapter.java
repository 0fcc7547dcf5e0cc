/*
 * Generic RecyclerView adapter that inflates one layout for every row and leaves filling each row
 * to subclasses through transfer. It holds the backing list and forwards row clicks to an optional
 * listener. Its insert, remove and replace helpers edit the list first and then send the matching
 * RecyclerView notification, so the view's positions stay in step with the data.
 */
package com.pririvia.ackers.com.safe_fish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * RecyclerView的适配
 */


public abstract class RecyclerViewCommonAdapter<A> extends RecyclerView.Adapter<ViewHolder> {
    protected List<A> mData;
    protected Context mContext;
    private int mLayoutId;
    private LayoutInflater mInflater;
    /**
     * Read at bind time, so a listener set after rows are bound only reaches rows bound later.
     */
    private  ItemClickListenner mItemClickListenner;

    /**
     * 构造函数
     */

    public RecyclerViewCommonAdapter(Context context, List<A> data, int layoutId) {
        this.mContext = context;
        // Keeps the caller's list itself, so the add and remove helpers below change that same
        // list.
        this.mData = data;
        this.mLayoutId = layoutId;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 数组将自己装换成集合
     */
    public RecyclerViewCommonAdapter(Context context, A[] data, int layoutId) {
        this.mContext = context;
        this.mData = new ArrayList<>();
        this.mLayoutId = layoutId;
        this.mInflater = LayoutInflater.from(mContext);
        // Copies the array into a new growable list so the add and remove helpers can change it.
        Collections.addAll(mData, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(mLayoutId,null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders marked not recyclable are not reused when rows leave the screen, so new ones are
        // inflated instead.
        holder.setIsRecyclable(false);
        if (mItemClickListenner != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not captured, so it still matches after
                    // earlier rows were inserted or removed.
                    mItemClickListenner.onItemClick(holder.getAdapterPosition());
                }
            });
        }
        transfer(holder, mData.get(position), position);
    }


    protected abstract void transfer(ViewHolder holder, A item, int posiotn);




    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }
    public void setOnItemClickListenner(ItemClickListenner itemClickListenner){
        this.mItemClickListenner = itemClickListenner;
    }

    /**
     * 更新List
     */

    public void updateItems(List<A> items, Progress progress) {
        this.mData = items;
        notifyDataSetChanged();
    }


    /**
     * 进行数据的动态添加
     */
    public void addItem(A item) {
        mData.add(0,item);
        notifyItemInserted(0);
    }

    public void addItem(A item,int posiotn) {

      // Positions past the end append: with 3 items, position 10 gives index 3.
      int  index= Math.min(posiotn,mData.size());
      mData.add(index,item);
      notifyItemInserted(index);
    }

    public void addItems(List<A> items){
        int datasize = mData.size();
        mData.addAll(items);
        // The new rows start at the old size: 5 items plus 2 gives notifyItemRangeInserted(5, 2).
        notifyItemRangeInserted(datasize,items.size());
    }

    /**
     *进行数据的动态删除
     */
    public void removeItem(int poistion){
        // An index at or past the size is ignored.
        if(poistion<=mData.size()-1){
            mData.remove(poistion);
            notifyItemRemoved(poistion);
        }
    }
    public void removeItem(A item){
        int pasotion=0;
        for (ListIterator<A> iterator = mData.listIterator(); iterator.hasNext(); pasotion++) {
            A next = iterator.next();
            // Matches by reference, not equals, and removes every entry that is the same object.
            if (next==item) {
                iterator.remove();
                notifyItemRemoved(pasotion);
                // The next entry now sits at this same position.
                pasotion--;
            }
        }
    }
    public void removeAllItems(){
        mData.clear();
        notifyDataSetChanged();
    }

}
