/*
 * Full-screen image viewer that pages through a list of screenshots. new_fragment stores the list
 * in the arguments. onCreateDialog builds the title-less full-screen dialog, binds the ViewPager
 * and gives it an adapter over that list. Each page is an ImageView made on demand and filled by
 * Glide from the item's URL, and tapping any page closes the dialog.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pririvia.ackers.com.baselibrary.netFactory.AppDetailsBean;
import com.pririvia.ackers.com.safe_fish.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 截图大图，一页一张，点击关闭
 */
public class ImageViewDialog extends DialogFragment {
    @BindView(R.id.image_pager)
    ViewPager imagePager;
    private Dialog dialog;

    /**
     * Copies the list into an ArrayList because Bundle needs a Serializable, and the arguments
     * survive the fragment being recreated.
     */
    public static ImageViewDialog new_fragment(List<AppDetailsBean> list) {
        ImageViewDialog fragment = new ImageViewDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", new ArrayList<>(list));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Content goes in before the window params are stretched to MATCH_PARENT in both directions.
     */
    private void get_Intent(View view) {
        dialog = new Dialog(getActivity(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.imageview_dialog_layout, null, false);
        get_Intent(view);
        // get_Intent has run, so the dialog holds the inflated layout that ButterKnife searches.
        ButterKnife.bind(this, dialog);
        // Reads back the ArrayList stored by new_fragment under the same "images" key.
        final List<AppDetailsBean> images = (List<AppDetailsBean>) getArguments().getSerializable("images");
        imagePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per image; an empty list shows no pages.
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                // Glide.with(getActivity()) ties the request to the activity's lifecycle;
                // fitCenter scales the whole image to fit inside the view.
                Glide.with(getActivity()).load(images.get(position).getUrl()).fitCenter().into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any tap on a page closes the viewer.
                        dialog.dismiss();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the page the pager is discarding, which instantiateItem added to the
                // container.
                container.removeView((View) object);
            }
        });
        return dialog;
    }
}
