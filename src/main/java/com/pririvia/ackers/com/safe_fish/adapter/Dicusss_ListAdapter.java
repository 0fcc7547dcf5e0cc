/*
 * Lists a software's comments. Each item shows the text, author, like count, a yyyy-MM-dd date and
 * a one-to-five star rating. Its like button posts the comment id to the server on an I/O thread.
 * The reply is handled on the main thread: a code of 200 disables the button and shows the count
 * plus one, and a failed request shows a toast. stampToDate is static and used for the date text.
 */
package com.pririvia.ackers.com.safe_fish.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.DiscussBean;
import com.pririvia.ackers.com.baselibrary.netFactory.RegisterBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.safe_fish.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Dicusss_ListAdapter extends RecyclerViewCommonAdapter<DiscussBean> {

    public Dicusss_ListAdapter(Context context, List<DiscussBean> data, int xmlId) {
        super(context, data, xmlId);
    }

    @Override
    protected void transfer(final ViewHolder holder, final DiscussBean discussBean, int position) {

        // The like count is turned into a String first so the text overload is used and not a
        // resource-id overload.
        holder.setText(R.id.discuss_details_content,discussBean.getContents())
                .setText(R.id.praise_author,discussBean.getName())
                .setText(R.id.praise_number, String.valueOf(discussBean.getGood()))
                .setText(R.id.discuss_text_timeone,stampToDate(discussBean.getCtime()));
        // 判断加载几颗星星并设置点赞
        holder.getTextView(R.id.discuss_details_star_one).setBackgroundResource(R.drawable.gray_star);
        // All five stars are first set gray, so stars lit for an item this holder showed before do
        // not stay lit.
        holder.getTextView(R.id.discuss_details_star_two).setBackgroundResource(R.drawable.gray_star);
        holder.getTextView(R.id.discuss_details_star_three).setBackgroundResource(R.drawable.gray_star);
        holder.getTextView(R.id.discuss_details_star_four).setBackgroundResource(R.drawable.gray_star);
        holder.getTextView(R.id.discuss_details_star_five).setBackgroundResource(R.drawable.gray_star);
        // A rating of 0 leaves all stars gray, and 1 to 4 light that many from the left. Any other
        // value, such as 5, 7 or -1, takes the final else and lights all five.
        if (discussBean.getStart()!=0){
            if (discussBean.getStart()==1) {
                holder.getTextView(R.id.discuss_details_star_one).setBackgroundResource(R.drawable.star_grade);
            }else if(discussBean.getStart()==2){
                holder.getTextView(R.id.discuss_details_star_one).setBackgroundResource(R.drawable.star_grade);
                holder.getTextView(R.id.discuss_details_star_two).setBackgroundResource(R.drawable.star_grade);
            }else if(discussBean.getStart()==3){
                holder.getTextView(R.id.discuss_details_star_one).setBackgroundResource(R.drawable.star_grade);
                holder.getTextView(R.id.discuss_details_star_two).setBackgroundResource(R.drawable.star_grade);
                holder.getTextView(R.id.discuss_details_star_three).setBackgroundResource(R.drawable.star_grade);
            }else if(discussBean.getStart()==4){
                holder.getTextView(R.id.discuss_details_star_one).setBackgroundResource(R.drawable.star_grade);
                holder.getTextView(R.id.discuss_details_star_two).setBackgroundResource(R.drawable.star_grade);
                holder.getTextView(R.id.discuss_details_star_three).setBackgroundResource(R.drawable.star_grade);
                holder.getTextView(R.id.discuss_details_star_four).setBackgroundResource(R.drawable.star_grade);
            }else {
                holder.getTextView(R.id.discuss_details_star_one).setBackgroundResource(R.drawable.star_grade);
                holder.getTextView(R.id.discuss_details_star_two).setBackgroundResource(R.drawable.star_grade);
                holder.getTextView(R.id.discuss_details_star_three).setBackgroundResource(R.drawable.star_grade);
                holder.getTextView(R.id.discuss_details_star_four).setBackgroundResource(R.drawable.star_grade);
                holder.getTextView(R.id.discuss_details_star_five).setBackgroundResource(R.drawable.star_grade);
            }
        }
        // Every comment can be liked. Each bind shows the button unliked again and replaces its
        // previous listener.
        holder.getButtonView(R.id.praise).setBackgroundResource(R.drawable.save_normal);
        holder.getButtonView(R.id.praise).setEnabled(true);
        // The listener captures this bind's bean and holder, so a click likes the comment shown at
        // bind time.
        holder.getButtonView(R.id.praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postPraise(discussBean,holder);
            }
        });
    }

    private void postPraise(final DiscussBean discussBean, final ViewHolder holder) {
        // The anonymous TypeToken subclass keeps the generic type ClassiftyData<RegisterBean>,
        // which erasure would lose, so the response can be parsed into it.
        Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
        }.getType();
        // The request runs on an I/O thread, and the empty doOnSubscribe adds no behavior.
        ServerApi.postDataprase(type, "http://app.example/softwareDetailClient/client/addSpeakingGood", discussBean.getId())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                }).map(new Function<ClassiftyData<RegisterBean>, RegisterBean>() {
            @Override
            public RegisterBean apply(@NonNull ClassiftyData<RegisterBean> response) throws Exception {
                // Only the msg payload goes on downstream, and its code decides the outcome.
                return response.msg;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RegisterBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
            @Override
            public void onNext(@NonNull RegisterBean registerBean) {
                // Only code 200 changes the view; any other code leaves the button enabled and
                // shows nothing. The shown count is getGood()+1, for example 4 becomes 5, but the
                // bean's value is not changed.
                if (registerBean.getCode()==200){
                    holder.getButtonView(R.id.praise).setBackgroundResource(R.drawable.detail_unpraise);
                    holder.getButtonView(R.id.praise).setEnabled(false);
                    holder.setText(R.id.praise_number, String.valueOf(discussBean.getGood()+1));
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                // Any failure, such as a network or parse error, shows a generic long toast, and
                // the button stays enabled.
                Toast.makeText(mContext, "请求失败", Toast.LENGTH_LONG).show();
            }
            @Override
            public void onComplete() {
            }
        });
    }

    //    把时间戳转化成普通时间
    public static String stampToDate(Long timestamp){
        // The pattern uses the default time zone, so a timestamp of 0 ms shows as 1970-01-01 in
        // UTC but as 1969-12-31 in zones west of UTC. A new formatter is built on each call, so no
        // instance is shared.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd" );
        // The value is read as milliseconds since the epoch, and a null timestamp throws
        // NullPointerException when it is unboxed here.
        Date date = new Date(timestamp);
        return simpleDateFormat.format(date);
    }
}
