/*
 * Binds each recommended app in a ranked list to a row and starts or resumes its download through
 * DownLoadService when the row's button is tapped. Each row takes an open, update or download
 * state by comparing the phone's installed package versions with the bean's version. The
 * constructor turns the installed-app list into a package-to-version map, and transfer reads that
 * map on every bind. The bean id is the shared key: it is the tag looked up in OkGo's
 * DownloadManager, the tag extra sent to the service, and the value setInfoTopProgress matches to
 * rebind a row. When a stored Progress exists, refresh draws the row from its status instead of
 * the plain info layout, and the wifi-only setting read from ControlDb gates new downloads.
 */
package com.pririvia.ackers.com.safe_fish.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.pririvia.ackers.com.baselibrary.netFactory.RecommendBean;
import com.pririvia.ackers.com.baselibrary.utils.Constant;
import com.pririvia.ackers.com.baselibrary.utils.SerachApp;
import com.pririvia.ackers.com.baselibrary.view.DownLoadingProgressBar;
import com.pririvia.ackers.com.baselibrary.view.StarBar;
import com.pririvia.ackers.com.safe_fish.BaseApplication;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.db.ControlDb;
import com.pririvia.ackers.com.safe_fish.db.User;
import com.pririvia.ackers.com.safe_fish.db.UserDao;
import com.pririvia.ackers.com.safe_fish.service.DownLoadService;
import com.pririvia.ackers.com.safe_fish.utils.ApkUtils;
import com.pririvia.ackers.com.safe_fish.utils.CheckFilder;
import com.pririvia.ackers.com.safe_fish.utils.NetReceiver;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopAdapter extends RecyclerViewCommonAdapter<RecommendBean> {
    private Context mContext;
    /**
     * Kept so setInfoTopProgress can map a tag to an index into the same list handed to super.
     */
    private List<RecommendBean> data;
    private List<SerachApp> localityApplist;
    /**
     * Package name to installed version name, built once in the constructor. A package missing
     * from the map, or mapped to an empty version, binds as not installed. Later changes to
     * localityApplist are not reflected here.
     */
    private Map<String, String> localityApp;
    Constant constant;
    private User mUser;
    private UserDao mUserDao;
    /**
     * Queried with key 0L on every button tap; an "ok" result turns on the wifi-only rule for
     * starting downloads.
     */
    ControlDb controlDb;

    /**
     * Rebinds every row whose bean id equals tag, so transfer re-reads that row's Progress from
     * DownloadManager; the progress argument itself is not read. The whole list is scanned on each
     * call, every matching index is notified if ids repeat, and a tag with no match changes
     * nothing.
     */
    public void setInfoTopProgress(Progress progress, String tag) {
        for (int i = 0; i < data.size(); i++) {
            //如果当前的tag被包含于jsonBean中的某一项有则加载进度信息
            if (TextUtils.equals(tag,data.get(i).getId())){
                notifyItemChanged(i);
            }
        }
    }
    /**
     * getAppLocality must run after localityApplist is assigned because it iterates that field; a
     * null list would throw NullPointerException there.
     */
    public TopAdapter(Context context, List<RecommendBean> data, int layoutId, List<SerachApp> localityApplist) {
        super(context, data, layoutId);
        mContext = context;
        this.data = data;
        this.localityApplist = localityApplist;
        //获取手机app信息
        getAppLocality();
        constant = new Constant();
        mUserDao = BaseApplication.userDao;
        controlDb = new ControlDb(mUser,mUserDao);
    }

    @Override
    protected void transfer(ViewHolder holder, final RecommendBean recommendBean, int position) {
        // Rank badge: positions 0, 1 and 2 each get their own drawable and every later row shares
        // bd_no_ico. The label position + 1 + "" is evaluated left to right, so the integer sum
        // comes first: position 0 shows "1" and position 9 shows "10".
        if (position == 0) {
            holder.getTextView(R.id.top_icon).setBackgroundResource(R.drawable.bd_first_ico);
            holder.setText(R.id.top_icon, position + 1 + "");
        } else if (position == 1) {
            holder.getTextView(R.id.top_icon).setBackgroundResource(R.drawable.bd__second_ico);
            holder.setText(R.id.top_icon, position + 1 + "");
        } else if (position == 2) {
            holder.getTextView(R.id.top_icon).setBackgroundResource(R.drawable.bd_three_ico);
            holder.setText(R.id.top_icon, position + 1 + "");
        } else {
            holder.getTextView(R.id.top_icon).setBackgroundResource(R.drawable.bd_no_ico);
            holder.setText(R.id.top_icon, position + 1 + "");
        }
        //手机本地有包名的app列表
        if (!TextUtils.isEmpty(localityApp.get(recommendBean.getPackageName()))) {
            //判断手机本地app是否是最新版本
            if (TextUtils.equals(localityApp.get(recommendBean.getPackageName()), recommendBean.getVersion())) {

                //如果是最新版本
                holder.setText(R.id.top_ins_btn, "打开");
                // Reached when the package is installed and its version name equals the bean's
                // version as plain strings, so "1.0" against "1.0.0" counts as different and goes
                // to the update branch instead.
                holder.setTextColor(R.id.top_ins_btn,ContextCompat.getColor(mContext,R.color.home_top_background_color));
                holder.setImageResource(R.id.top_ins_btn, R.drawable.open_app);
                holder.setImageUrlI(mContext, R.id.top_log_icon, recommendBean.getIconUrl());
                holder.setText(R.id.top_name_text, recommendBean.getName()).setText(R.id.top_text_size, recommendBean.getSize() + "M").setText(R.id.text_companly_info,recommendBean.getContents());
                holder.TextViewInVis(R.id.top_current_progress).TextViewVis(R.id.top_text_size).TextViewVis(R.id.text_companly_info);
                holder.ProgressInVis(R.id.top_downloadingprogress);
                // A non-empty star string replaces the company text with a StarBar. The string
                // must parse as a float, or Float.valueOf throws NumberFormatException during
                // binding.
                if (!TextUtils.isEmpty(recommendBean.getStar())) {
                    StarBar star = (StarBar) holder.getStarView(R.id.top_star);
                    star.setStaus("null");
                    holder.StarVis(R.id.top_star);//显示星星
                    holder.TextViewInVis(R.id.text_companly_info);
                    star.setStarMark(Float.valueOf(recommendBean.getStar()));
                } else {
                    holder.StarInVis(R.id.top_star);//隐藏星星
                }
                // Installed and current, so the button only launches the package.
                holder.getTextView(R.id.top_ins_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打开软件
                        runstallApp(recommendBean.getPackageName());
                    }
                });
            } else {

                // Installed but with a different version. The update label set here is overwritten
                // by refresh whenever a Progress exists for this id.
                constant.setHas("yes");
                holder.setText(R.id.top_ins_btn, "更新");
                holder.setImageResource(R.id.top_ins_btn, R.drawable.updata_app);
                holder.setTextColor(R.id.top_ins_btn,ContextCompat.getColor(mContext,R.color.home_serachview_background_color));
                holder.setText(R.id.top_icon, position + 1 + "");
                // Looks up saved download state by the bean id, the same tag DownLoadService
                // receives; null means no download has been recorded for this app.
                final Progress progress = DownloadManager.getInstance().get(recommendBean.getId());
                if (progress != null) {
                    refresh(progress, recommendBean, holder);
                } else {
                    holder.setImageUrlI(mContext, R.id.top_log_icon, recommendBean.getIconUrl());
                    holder.setText(R.id.top_name_text, recommendBean.getName()).setText(R.id.top_text_size, recommendBean.getSize() + "M");//显示下载内容
                    holder.setText(R.id.text_companly_info, recommendBean.getContents());
                    holder.TextViewInVis(R.id.top_current_progress).TextViewVis(R.id.top_text_size).TextViewVis(R.id.text_companly_info);
                    holder.ProgressInVis(R.id.top_downloadingprogress);
                    if (!TextUtils.isEmpty(recommendBean.getStar())) {
                        StarBar star = (StarBar) holder.getStarView(R.id.top_star);
                        star.setStaus("null");
                        holder.StarVis(R.id.top_star);//显示星星
                        holder.TextViewInVis(R.id.text_companly_info);
                        star.setStarMark(Float.valueOf(recommendBean.getStar()));
                    } else {
                        holder.StarInVis(R.id.top_star);//隐藏星星
                    }
                }
                // The listener captures progress as fetched at this bind, so it sees a later
                // status only after the row is rebound, for example through setInfoTopProgress.
                holder.getTextView(R.id.top_ins_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (progress!=null){
                            // Finished download: install the file if CheckFilder.getSonNode
                            // accepts its name, otherwise download again through startMyService,
                            // which sends the delete request for the tag first.
                            if (progress.status==Progress.FINISH){
                                File file = new File(progress.filePath);
                                if (CheckFilder.getSonNode(file.getName())){
                                    ApkUtils.install(mContext,file);
                                }else {
                                    startMyService(recommendBean);
                                }

                            }else {
                                // With wifi-only on and a network type other than "wifi",
                                // including an empty one, only a toast is shown and nothing
                                // starts.
                                if (!TextUtils.isEmpty(controlDb.findDate(0L)) && TextUtils.equals(controlDb.findDate(0L), "ok")){ //判断是否开启了仅在wifi状态下下载，如果只在wifi下载，去判断网路环境 并 调用下载功能
                                    if (!TextUtils.isEmpty(NetReceiver.getCurrentNetType(mContext)) && TextUtils.equals(NetReceiver.getCurrentNetType(mContext),"wifi")){  //判断网络状态，如果是在wifi环境，调用下载功能
                                        startMyServicreFirst(recommendBean);
                                    }else {
                                        Toast.makeText(mContext, "您设置了仅在WIFI状态下下载", Toast.LENGTH_SHORT).show();
                                    }
                                }else {  //判断是否开启了仅在wifi下载，如果不只在wifi下载，直接调用下载功能
                                    // On this path the file-name check chooses between a plain
                                    // start and a delete-then-start.
                                    if (progress!=null){
                                        File file = new File(progress.filePath);
                                        if (CheckFilder.getSonNode(file.getName())){
                                            startMyServicreFirst(recommendBean);
                                        }else {
                                            startMyService(recommendBean);
                                        }
                                    }else {
                                        startMyServicreFirst(recommendBean);
                                    }

                                }
                            }
                        }else {
                            // No stored progress: the same wifi-only gate as above, and otherwise
                            // a new start request.
                            if (!TextUtils.isEmpty(controlDb.findDate(0L)) && TextUtils.equals(controlDb.findDate(0L), "ok")){ //判断是否开启了仅在wifi状态下下载，如果只在wifi下载，去判断网路环境 并 调用下载功能
                                if (!TextUtils.isEmpty(NetReceiver.getCurrentNetType(mContext)) && TextUtils.equals(NetReceiver.getCurrentNetType(mContext),"wifi")){  //判断网络状态，如果是在wifi环境，调用下载功能
                                    startMyServicreFirst(recommendBean);
                                }else {
                                    Toast.makeText(mContext, "您设置了仅在WIFI状态下下载", Toast.LENGTH_SHORT).show();
                                }
                            }else {  //判断是否开启了仅在wifi下载，如果不只在wifi下载，直接调用下载功能
                                if (progress!=null){
                                    File file = new File(progress.filePath);
                                    if (CheckFilder.getSonNode(file.getName())){
                                        startMyServicreFirst(recommendBean);
                                    }else {
                                        startMyService(recommendBean);
                                    }
                                }else {
                                    startMyServicreFirst(recommendBean);
                                }

                            }
                        }

                    }
                });
            }

        } else {//没有的状态
            // Not installed, or installed with an empty version name. The download label is the
            // default, and refresh replaces it with the stored download's status when one exists.
            holder.setText(R.id.top_ins_btn, "下载");
            holder.setImageResource(R.id.top_ins_btn, R.drawable.instal_normal_im);
            holder.setTextColor(R.id.top_ins_btn,ContextCompat.getColor(mContext,R.color.home_serachview_background_color));
            holder.setText(R.id.top_icon, position + 1 + "");
            final Progress progress = DownloadManager.getInstance().get(recommendBean.getId());

            if (progress != null) {
                refresh(progress, recommendBean, holder);
            } else {
                holder.setImageUrlI(mContext, R.id.top_log_icon, recommendBean.getIconUrl());
                holder.setText(R.id.top_name_text, recommendBean.getName()).setText(R.id.top_text_size, recommendBean.getSize() + "M");//显示下载内容
                // Unlike the update branch, this layout also shows the menu text in
                // top_calssity_text.
                holder.setText(R.id.text_companly_info, recommendBean.getContents()).setText(R.id.top_calssity_text,recommendBean.getMenu());
                holder.TextViewInVis(R.id.top_current_progress);//隐藏进度条文字
                holder.ProgressInVis(R.id.top_downloadingprogress);//隐藏进度条
                holder.TextViewVis(R.id.top_calssity_text).TextViewVis(R.id.top_text_size).TextViewVis(R.id.text_companly_info);
                if (!TextUtils.isEmpty(recommendBean.getStar())) {
                    StarBar star = (StarBar) holder.getStarView(R.id.top_star);
                    star.setStaus("null");
                    holder.StarVis(R.id.top_star);//显示星星
                    holder.TextViewInVis(R.id.text_companly_info);
                    star.setStarMark(Float.valueOf(recommendBean.getStar()));
                } else {
                    holder.StarInVis(R.id.top_star);//隐藏星星
                }
            }
            holder.getTextView(R.id.top_ins_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compared with the update branch, a finished download first checks
                    // ApkUtils.isAvailable and launches the package instead of reinstalling when
                    // that check passes.
                    if (progress!=null){
                        if (progress.status==Progress.FINISH){
                            File file = new File(progress.filePath);
                            if (ApkUtils.isAvailable(mContext,file)){  //如果app已安装，直接打开
                                runstallApp(recommendBean.getPackageName());
                            }else { //如果app未安装
                                if (CheckFilder.getSonNode(file.getName())){ //检查进度信息中下载的app本地存储是否真实有这个文件
                                    ApkUtils.install(mContext,file);
                                }else {
                                    startMyService(recommendBean);
                                }
                            }
                        }else {
                            if (!TextUtils.isEmpty(controlDb.findDate(0L)) && TextUtils.equals(controlDb.findDate(0L), "ok")){ //判断是否开启了仅在wifi状态下下载，如果只在wifi下载，去判断网路环境 并 调用下载功能
                                if (!TextUtils.isEmpty(NetReceiver.getCurrentNetType(mContext)) && TextUtils.equals(NetReceiver.getCurrentNetType(mContext),"wifi")){  //判断网络状态，如果是在wifi环境，调用下载功能
                                    startMyServicreFirst(recommendBean);
                                }else {
                                    Toast.makeText(mContext, "您设置了仅在WIFI状态下下载", Toast.LENGTH_SHORT).show();
                                }
                            }else {  //判断是否开启了仅在wifi下载，如果不只在wifi下载，直接调用下载功能
                                // Same file-name check as in the update branch: an accepted name
                                // gets a plain start, any other gets a delete-then-start.
                                if (progress!=null){
                                    File file = new File(progress.filePath);
                                    if (CheckFilder.getSonNode(file.getName())){
                                        startMyServicreFirst(recommendBean);
                                    }else {
                                        startMyService(recommendBean);
                                    }
                                }else {
                                    startMyServicreFirst(recommendBean);
                                }

                            }
                        }
                    }else {
                        if (!TextUtils.isEmpty(controlDb.findDate(0L)) && TextUtils.equals(controlDb.findDate(0L), "ok")){ //判断是否开启了仅在wifi状态下下载，如果只在wifi下载，去判断网路环境 并 调用下载功能
                            if (!TextUtils.isEmpty(NetReceiver.getCurrentNetType(mContext)) && TextUtils.equals(NetReceiver.getCurrentNetType(mContext),"wifi")){  //判断网络状态，如果是在wifi环境，调用下载功能
                                startMyServicreFirst(recommendBean);
                            }else {
                                Toast.makeText(mContext, "您设置了仅在WIFI状态下下载", Toast.LENGTH_SHORT).show();
                            }
                        }else {  //判断是否开启了仅在wifi下载，如果不只在wifi下载，直接调用下载功能
                            if (progress!=null){
                                File file = new File(progress.filePath);
                                if (CheckFilder.getSonNode(file.getName())){
                                    startMyServicreFirst(recommendBean);
                                }else {
                                    startMyService(recommendBean);
                                }
                            }else {
                                startMyServicreFirst(recommendBean);
                            }

                        }
                    }

                }
            });
        }
    }

    /**
     * Draws a row from stored download state. Every non-finished status first sets the continue
     * drawable, icon and name. The switch then sets the label and, for LOADING and PAUSE, swaps
     * stars and info texts for the byte counter and bar. NONE and WAITING change only the label,
     * so other views keep what the previous bind of this recycled holder left.
     */
    private void refresh(Progress progress, RecommendBean recommendBean, ViewHolder holder) {
        if (progress.status!=Progress.FINISH){
            holder.setImageResource(R.id.top_ins_btn, R.drawable.contnue_app);
            holder.setImageUrlI(mContext, R.id.top_log_icon, recommendBean.getIconUrl());//显示添加的icon
            holder.setText(R.id.top_name_text, recommendBean.getName());//显示添加的名字
            // formatFileSize renders byte counts with units for the current locale; LOADING and
            // PAUSE show them as current/total.
            String currentSize = Formatter.formatFileSize(mContext, progress.currentSize);
            String totalSize = Formatter.formatFileSize(mContext, progress.totalSize);
            switch (progress.status) {
                case Progress.NONE:
                    holder.setText(R.id.top_ins_btn, "下载");
                    break;
                case Progress.WAITING:
                    holder.setText(R.id.top_ins_btn, "等待");
                    break;
                case Progress.LOADING:
                    holder.setText(R.id.top_ins_btn, "暂停");
                    holder.StarInVis(R.id.top_star);//隐藏星星
                    holder.TextViewInVis(R.id.top_calssity_text).TextViewInVis(R.id.top_text_size).TextViewInVis(R.id.text_companly_info);
                    holder.TextViewVis(R.id.top_current_progress);//显示进度条文字
                    holder.ProgressVis(R.id.top_downloadingprogress);//显示进度条
                    holder.setText(R.id.top_current_progress, currentSize + "/" + totalSize);//显示下载内容
                    break;
                // A failed download restores the full info layout, the same as a finished one, but
                // with the error label.
                case Progress.ERROR:
                    holder.setText(R.id.top_ins_btn, "出错");
                    holder.setImageUrlI(mContext, R.id.top_log_icon, recommendBean.getIconUrl());//显示添加的icon
                    holder.setImageResource(R.id.top_ins_btn, R.drawable.contnue_app);
                    holder.setText(R.id.top_name_text, recommendBean.getName()).setText(R.id.top_text_size, recommendBean.getSize() + "M");
                    holder.TextViewInVis(R.id.top_current_progress);//隐藏进度条文字
                    holder.ProgressInVis(R.id.top_downloadingprogress);//隐藏进度条
                    holder.TextViewVis(R.id.top_calssity_text).TextViewVis(R.id.top_text_size);//显示分类和大小
                    holder.setText(R.id.top_calssity_text, recommendBean.getMenu()).setText(R.id.top_text_size, recommendBean.getSize() + "M");//显示下载内容
                    holder.TextViewVis(R.id.text_companly_info);//显示评论
                    holder.setText(R.id.text_companly_info, recommendBean.getContents());
                    if (!TextUtils.isEmpty(recommendBean.getStar())) {
                        StarBar star = (StarBar) holder.getStarView(R.id.top_star);
                        star.setStaus("null");
                        holder.StarVis(R.id.top_star);//显示星星
                        holder.TextViewInVis(R.id.text_companly_info);
                        star.setStarMark(Float.valueOf(recommendBean.getStar()));
                    } else {
                        holder.StarInVis(R.id.top_star);//隐藏星星
                    }
                    break;
                case Progress.FINISH:
                    holder.setText(R.id.top_ins_btn, "安装");
                    break;
                case Progress.PAUSE:
                    holder.setText(R.id.top_ins_btn, "继续");
                    holder.setImageResource(R.id.top_ins_btn, R.drawable.contnue_app);
                    holder.StarInVis(R.id.top_star);//隐藏星星
                    holder.TextViewInVis(R.id.top_calssity_text).TextViewInVis(R.id.top_text_size).TextViewInVis(R.id.text_companly_info);
                    holder.TextViewVis(R.id.top_current_progress);//显示进度条文字
                    holder.ProgressVis(R.id.top_downloadingprogress);//显示进度条
                    holder.setText(R.id.top_current_progress, currentSize + "/" + totalSize);
                    break;
            }
            // The bar runs on a 0 to 10000 scale for finer steps than 0 to 100. A fraction of
            // 0.45678 gives (int) 4567.8 = 4567, truncated rather than rounded. It is set for
            // every non-finished status, even when the bar is hidden.
            DownLoadingProgressBar progressBar = (DownLoadingProgressBar) holder.getProgress(R.id.top_downloadingprogress);
            progressBar.setMax(10000);
            progressBar.setProgress((int) (progress.fraction * 10000));
        }else {
            // Finished download: install label with category, size and either the comment or the
            // stars shown again.
            holder.setText(R.id.top_ins_btn, "安装");
            holder.setImageUrlI(mContext, R.id.top_log_icon, recommendBean.getIconUrl());//显示添加的icon
            holder.setImageResource(R.id.top_ins_btn, R.drawable.contnue_app);
            holder.setText(R.id.top_name_text, recommendBean.getName()).setText(R.id.top_text_size, recommendBean.getSize() + "M");
            holder.TextViewInVis(R.id.top_current_progress);//隐藏进度条文字
            holder.ProgressInVis(R.id.top_downloadingprogress);//隐藏进度条
            holder.TextViewVis(R.id.top_calssity_text).TextViewVis(R.id.top_text_size);//显示分类和大小
            holder.setText(R.id.top_calssity_text, recommendBean.getMenu()).setText(R.id.top_text_size, recommendBean.getSize() + "M");//显示下载内容
            holder.TextViewVis(R.id.text_companly_info);//显示评论
            holder.setText(R.id.text_companly_info, recommendBean.getContents());
            if (!TextUtils.isEmpty(recommendBean.getStar())) {
                StarBar star = (StarBar) holder.getStarView(R.id.top_star);
                star.setStaus("null");
                holder.StarVis(R.id.top_star);//显示星星
                holder.TextViewInVis(R.id.text_companly_info);
                star.setStarMark(Float.valueOf(recommendBean.getStar()));
            } else {
                holder.StarInVis(R.id.top_star);//隐藏星星
            }
        } 
    }

    /**
     * The package must be installed and expose a launch activity for getLaunchIntentForPackage to
     * return an intent; otherwise nothing is opened.
     */
    private void runstallApp(String packageName) {

        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            mContext.startActivity(intent);
        }
    }

    /**
     * Builds localityApp from localityApplist. On duplicate package names the last entry's version
     * wins, because HashMap.put replaces. An empty list gives an empty map, so every row binds as
     * not installed.
     */
    private void getAppLocality() {
        localityApp = new HashMap<>();
        for (SerachApp item : localityApplist) {
            localityApp.put(item.appPackageName, item.versionName);
        }
    }

    /**
     * 下载中，开始下载的方法
     */
    private void startMyService(RecommendBean recommendBean) {
        // Sends two intents to DownLoadService for the same tag: the first with url "delete", the
        // second with the real download URL. They are started in this order, so the service
        // receives the delete request for the tag before the new download request.
        Intent intentt = new Intent(mContext, DownLoadService.class);
        intentt.putExtra("url", "delete");
        intentt.putExtra("tag", recommendBean.getId());
        mContext.startService(intentt);
        Intent intent = new Intent(mContext, DownLoadService.class);
        intent.putExtra("url", recommendBean.getDownloadUrl());
        intent.putExtra("tag", recommendBean.getId());
        mContext.startService(intent);
    }
    /**
     * 安装包未下载，开始下载的方法
     */
    public void startMyServicreFirst(RecommendBean recommendBean) {
        // A single start request that is public, unlike startMyService. It uses the same "url" and
        // "tag" extras, with the bean id as tag, so DownloadManager lookups and setInfoTopProgress
        // match this row.
        Intent intent = new Intent(mContext, DownLoadService.class);
        intent.putExtra("url", recommendBean.getDownloadUrl());
        intent.putExtra("tag", recommendBean.getId());
        mContext.startService(intent);
    }




}
