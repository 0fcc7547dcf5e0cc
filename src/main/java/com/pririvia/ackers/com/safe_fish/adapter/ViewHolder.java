/*
 * Wraps one row view and caches its child views by id in a SparseArray, so findViewById runs at
 * most once per found id in each holder. Its setters return the holder for chaining, as in
 * setText(a, x).setText(b, y). Each helper casts the cached view to the type it needs, so an id
 * must name a view of that type or the call throws ClassCastException.
 */
package com.pririvia.ackers.com.safe_fish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pririvia.ackers.com.baselibrary.view.DownLoadingProgressBar;
import com.pririvia.ackers.com.baselibrary.view.StarBar;
import com.pririvia.ackers.com.safe_fish.R;

public class ViewHolder extends RecyclerView.ViewHolder{
    private SparseArray<View> mViews;

    public ViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    /**
     * Unchecked cast to whatever T the caller's assignment asks for. A null from findViewById is
     * stored too, and because the null check repeats, the next call searches again.
     */
    public <T extends View> T getView(int viewId){
        View view = mViews.get(viewId);

        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }

        return (T) view;
    }

    public ViewHolder setText(int textId, CharSequence text) {
        TextView mTextView = getView(textId);
        mTextView.setText(text);
        return this;
    }
    /**
     * Sets the background, not an image source, on a TextView; TopAdapter uses it for the button
     * drawables.
     */
    public ViewHolder setImageResource(int viewId, int resourceId) {
        TextView textView = getView(viewId);
        textView.setBackgroundResource(resourceId);
        return this;
    }
    /**
     * The second argument is a resolved color int passed straight to setTextColor, not a resource
     * id; callers resolve it with ContextCompat.getColor.
     */
    public ViewHolder setTextColor(int viewId, int resourceId) {
        TextView mTextView = getView(viewId);
        mTextView.setTextColor(resourceId);
        return this;
    }
    public  View getStarView(int vieId){
        StarBar star = getView(vieId);
        return star;
    }

    /**
     * Glide loads url into the ImageView and shows the placeholder drawable while loading and on
     * failure.
     */
    public ViewHolder setImageUrlI(Context context,int vieId, String url) {
        ImageView imageView = getView(vieId);
        Glide.with(context).load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fitCenter().into(imageView);
        return this;
    }

    public View getImage(int vieId){
        ImageView imageView = getView(vieId);
        return imageView;
    }
    public View getTextView(int vieId){
        TextView textView = getView(vieId);
        return textView;
    }
    public View getButtonView(int vieId){
        Button button= getView(vieId);
        return button;
    }
    /**
     * Uses GONE rather than INVISIBLE, so hidden views take no layout space and neighbours shift
     * into their place.
     */
    public ViewHolder TextViewInVis(int itemId){
        TextView text = getView(itemId);
        text.setVisibility(View.GONE);
        return this;
    }
    public ViewHolder TextViewVis(int itemId){
        TextView text = getView(itemId);
        text.setVisibility(View.VISIBLE);
        return this;
    }
    public ViewHolder StarVis(int itemId){
        StarBar view = getView(itemId);
        view.setVisibility(View.VISIBLE);
        return this;
    }
    public ViewHolder StarInVis(int itemId){
        StarBar view = getView(itemId);
        view.setVisibility(View.GONE);
        return this;
    }
    public ViewHolder ProgressVis(int vieId){
        DownLoadingProgressBar progressBar = getView(vieId);
        progressBar.setVisibility(View.VISIBLE);
        return this;
    }
    public ViewHolder ProgressInVis(int vieId){
        DownLoadingProgressBar progressBar = getView(vieId);
        progressBar.setVisibility(View.GONE);
        return this;
    }
    public View getProgress(int vieId){
        DownLoadingProgressBar progressBar = getView(vieId);
        return progressBar;
    }
}
