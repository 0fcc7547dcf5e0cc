/*
 * Binds a list of recommended apps to RecyclerView rows and decides, per row, whether the action
 * button opens, updates or downloads the app. The constructor first turns the installed-app list
 * into a package-to-version map. transfer compares each bean's package and version against that
 * map, and looks up any OkGo download Progress stored under the bean id. refrensh or refrenshNor
 * then draws the row. Click handlers either launch the app, install a finished file, or send start
 * intents to DownLoadService. Callers pass a download tag to setInfoProgress to force matching
 * rows to rebind when a download changes.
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

/**
 * Row layout ids used here must exist in the given layout: action_btn, app_icon, name_text,
 * appsize, contents_info, app_classifty, rec_star, current_progress and downloadingprogress.
 */
public class ListAdapter extends RecyclerViewCommonAdapter<RecommendBean> {

    /**
     * Same list handed to the base adapter, so positions found by scanning it match adapter
     * positions.
     */
    private List<RecommendBean> data;
    private Context mContext ;
    private List<SerachApp> localityApplist;
    /**
     * Installed package name to installed versionName, filled only in the constructor. Apps
     * installed later are not seen until a new adapter is built.
     */
    private Map<String,String> localityApp;
    /**
     * Its has flag is set to "yes" whenever a bound row shows the update state, and it is never
     * reset here.
     */
    Constant constant;
    private UserDao mUserDao;
    private User mUser;
    /**
     * Reads app settings by key. In this class, key 0L equal to "ok" limits downloads to wifi, and
     * key 2L equal to "ok" enables the install hint toast.
     */
    ControlDb controlDb;




    /**
     * Redraw happens by rebinding: transfer fetches the current Progress from DownloadManager by
     * bean id. Every position whose id equals the tag is changed. For example, tag "7" held at
     * positions 1 and 4 triggers two notifyItemChanged calls, and a tag with no match changes
     * nothing.
     */
    public void setInfoProgress(Progress progress, String tag) {

        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(tag,data.get(i).getId())) {
                notifyItemChanged(i);
            }
        }

    }

    public List<RecommendBean> getData() {
        return data;
    }
    /**
     * Order matters: localityApplist must be assigned before getAppLocality reads it, and a null
     * list makes that loop throw.
     */
    public ListAdapter(Context mContext, List<RecommendBean> data,List<SerachApp> appLocality,int layoutId) {
        super(mContext,data,layoutId);
        this.mContext=mContext;
        this.data=data;
        this.localityApplist=appLocality;
        getAppLocality();

        /*
        * 获取常量状态
        * */
        constant =new Constant();
        /*
        * 本地数据库获取相关db信息
        * */
        mUserDao= BaseApplication.userDao;
        // Built after mUserDao is taken from the application, so ControlDb receives the shared
        // DAO.
        controlDb=new ControlDb(mUser,mUserDao);
    }

    /**
     * Picks one of three states from the installed map. For example, installed "1.2" with bean
     * "1.2" gives open, installed "1.1" with bean "1.2" gives update, and a package missing from
     * the map gives download. Versions are compared as plain text, so any difference, even a lower
     * bean version, counts as an update.
     */
    @Override
    protected void transfer(final ViewHolder holder, final RecommendBean bean, int position) {

        // A missing key returns null, which isEmpty treats like an empty version, so both fall to
        // the download branch.
        if (!TextUtils.isEmpty(localityApp.get(bean.getPackageName()))) {

            if(TextUtils.equals(localityApp.get(bean.getPackageName()),bean.getVersion())){

                holder.setText(R.id.action_btn,"打开");
                holder.setImageResource(R.id.action_btn,R.drawable.open_app);
                holder.setTextColor(R.id.action_btn, ContextCompat.getColor(mContext,R.color.home_top_background_color));
                // The open state always draws the plain info view and ignores any stored download
                // progress.
                refrenshNor(holder,bean);
                holder.getTextView(R.id.action_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        runstallApp(bean.getPackageName());
                    }
                });

            }else{
                //版本有更新
                constant.setHas("yes");
                holder.setText(R.id.action_btn, "更新");
                holder.setImageResource(R.id.action_btn,R.drawable.updata_app);
                holder.setTextColor(R.id.action_btn, ContextCompat.getColor(mContext,R.color.home_serachview_background_color));
                // Looked up under the bean id, the same tag that the service intents carry, so a
                // download started earlier is found again on rebind.
                final Progress progress = DownloadManager.getInstance().get(bean.getId());
                if (progress!=null){
                    refrensh(progress,holder,bean);
                }else {
                    refrenshNor(holder,bean);
                }
                holder.getTextView(R.id.action_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A finished download is installed only if CheckFilder.getSonNode accepts
                        // its file name. Otherwise the old task is deleted and downloaded again.
                        if(progress!=null && progress.status==Progress.FINISH){
                            File  file=new File(progress.filePath);
                            if (CheckFilder.getSonNode( file.getName())){
                                ApkUtils.install(mContext,file);
                            }else {
                                startMyService(bean);
                            }
                        }else {
                            // When the wifi-only setting is on, a download starts only if the
                            // current network type is exactly "wifi"; otherwise a toast tells the
                            // user. This path never deletes an existing task first.
                            if (!TextUtils.isEmpty(controlDb.findDate(0L))&&TextUtils.equals(controlDb.findDate(0L),"ok")){
                                if(!TextUtils.isEmpty(NetReceiver.getCurrentNetType(mContext))&&TextUtils.equals(NetReceiver.getCurrentNetType(mContext),"wifi"))
                                    startMyServicreFirst(bean);
                                else
                                    Toast.makeText(mContext,"您设置了仅在WIFI状态下下载",Toast.LENGTH_SHORT).show();
                            }else{
                                // Without the wifi limit, an earlier task whose file name
                                // getSonNode accepts is simply restarted, while any other earlier
                                // task is deleted and downloaded again.
                                if(progress!=null) {
                                    File file = new File(progress.filePath);
                                    if (CheckFilder.getSonNode(file.getName())) {
                                        startMyServicreFirst(bean);
                                    } else {
                                        startMyService(bean);
                                    }
                                }else{
                                    startMyServicreFirst(bean);
                                }
                            }

                        }

                    }

                });
            }




        }else{
            /*
            * 手机没有安装
            * 点击下载
            * */
            holder.setText(R.id.action_btn, "下载");
            holder.setImageResource(R.id.action_btn,R.drawable.instal_normal_im);
            holder.setTextColor(R.id.action_btn, ContextCompat.getColor(mContext,R.color.home_serachview_background_color));
            final Progress progress = DownloadManager.getInstance().get(bean.getId());
           if (progress!=null){
                refrensh(progress,holder,bean);
            }else {
                refrenshNor(holder,bean);
           }
            holder.getTextView(R.id.action_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the download state, a finished file whose app ApkUtils.isAvailable
                    // reports as present is launched instead of installed again.
                    if(progress!=null && progress.status==Progress.FINISH){
                        File file=new File(progress.filePath);
                        if(ApkUtils.isAvailable(mContext,file)){
                            runstallApp(bean.getPackageName());
                        }else {
                            if (CheckFilder.getSonNode(file.getName())) {
                               ApkUtils.install(mContext, file);
                            }else {
                                startMyService(bean);
                            }
                        }
                    }else {
                        // Same wifi-only rule as in the update branch above.
                        if (!TextUtils.isEmpty(controlDb.findDate(0L))&&TextUtils.equals(controlDb.findDate(0L),"ok")){
                            if (!TextUtils.isEmpty(NetReceiver.getCurrentNetType(mContext))&&TextUtils.equals(NetReceiver.getCurrentNetType(mContext),"wifi"))
                                startMyServicreFirst(bean);

                            else
                                Toast.makeText(mContext,"您设置了仅在WIFI状态下下载",Toast.LENGTH_SHORT).show();
                        }else {
                            // Same restart-or-replace choice as in the update branch.
                            if (progress!=null){
                                File file=new File(progress.filePath);
                                if (CheckFilder.getSonNode(file.getName())){
                                    startMyServicreFirst(bean);
                                }else{
                                    startMyService(bean);
                                }
                            }else {
                                startMyServicreFirst(bean);
                            }
                        }

                    }

                }
            });

        }

    }

    /**
     * Sends two start commands for the same tag. The first carries the marker "delete" in the url
     * extra, and the second carries the real download URL, in that order.
     */
    private void startMyService(RecommendBean bean) {
        //先删除旧的下载任务，再重新下载
        Intent intent = new Intent(mContext, DownLoadService.class);
        intent.putExtra("url","delete");
        intent.putExtra("tag",bean.getId());
        mContext.startService(intent);
        Intent intentt = new Intent(mContext, DownLoadService.class);
        intentt.putExtra("url",bean.getDownloadUrl());
        intentt.putExtra("tag",bean.getId());
        mContext.startService(intentt);
    }

    /**
     * One start command with the download URL and the bean id as tag, with no delete request
     * before it.
     */
    public void startMyServicreFirst(RecommendBean bean) {
        Intent intentt = new Intent(mContext, DownLoadService.class);
        intentt.putExtra("url",bean.getDownloadUrl());
        intentt.putExtra("tag",bean.getId());
        mContext.startService(intentt);

    }

    /**
     * Draws the idle row by hiding the progress text and bar and showing the size with "M"
     * appended, so size 12 shows "12M".
     */
    private void refrenshNor(ViewHolder holder, RecommendBean bean) {
        holder.setImageUrlI(mContext, R.id.app_icon,bean.getIconUrl());
        holder.setText(R.id.name_text,bean.getName()).setText(R.id.appsize,bean.getSize()+"M").setText(R.id.contents_info,bean.getContents())
                .setText(R.id.app_classifty,bean.getMenu());
        holder.TextViewInVis(R.id.current_progress);
        holder.ProgressInVis(R.id.downloadingprogress);
        holder.TextViewVis(R.id.appsize).TextViewVis(R.id.app_classifty).TextViewVis(R.id.contents_info);
        // A star text swaps the description for the StarBar. Float.valueOf turns "4.5" into 4.5
        // and throws NumberFormatException on non-numeric text.
        if(!TextUtils.isEmpty(bean.getStar())){
            holder.StarVis(R.id.rec_star);
            StarBar  starBar= (StarBar) holder.getStarView(R.id.rec_star);
            starBar.setStaus("null");
            holder.TextViewInVis(R.id.contents_info);
            starBar.setStarMark(Float.valueOf(bean.getStar()));
        }else {
            holder.StarInVis(R.id.rec_star);
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launchable activity, and then
     * the click does nothing.
     */
    private void runstallApp( String packageName) {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            mContext.startActivity(intent);
        }
    }

    /**
     * If two installed entries share a package name, the later one's version is kept.
     */
    private void getAppLocality() {
        localityApp=new HashMap<>();
        for (SerachApp app:localityApplist){
            localityApp.put(app.appPackageName,app.versionName);
        }

    }

    /**
     * Draws the row from download progress. An unfinished download replaces the info texts with a
     * size counter and a progress bar, and a finished one restores the info view with an install
     * label.
     */
    private void refrensh(Progress progress,ViewHolder holder,RecommendBean bean) {
        if (progress.status != Progress.FINISH) {
            holder.setImageResource(R.id.action_btn,R.drawable.contnue_app);
            holder.setImageUrlI(mContext, R.id.app_icon,bean.getIconUrl());
            holder.setText(R.id.name_text,bean.getName());

            // Byte counts are formatted into readable sizes and joined as current/total.
            String currentSize = Formatter.formatFileSize(mContext, progress.currentSize);
            String totalSize = Formatter.formatFileSize(mContext, progress.totalSize);
            holder.setText(R.id.current_progress, currentSize+"/"+totalSize);
            // NONE and PAUSE share the continue label. WAITING only relabels the button and keeps
            // whatever visibility the recycled holder already has.
            switch (progress.status) {
                case Progress.NONE:
                    holder.setText(R.id.action_btn, "继续");
                    holder.StarInVis(R.id.rec_star);
                    holder.TextViewInVis(R.id.app_classifty).TextViewInVis(R.id.appsize).TextViewInVis(R.id.contents_info);
                    holder.TextViewVis(R.id.current_progress);
                    holder.ProgressVis(R.id.downloadingprogress);
                    holder.setText(R.id.current_progress, currentSize + "/" + totalSize);
                    break;
                case Progress.PAUSE:
                    holder.setText(R.id.action_btn, "继续");
                    holder.StarInVis(R.id.rec_star);
                    holder.TextViewInVis(R.id.app_classifty).TextViewInVis(R.id.appsize).TextViewInVis(R.id.contents_info);
                    holder.TextViewVis(R.id.current_progress);
                    holder.ProgressVis(R.id.downloadingprogress);
                    holder.setText(R.id.current_progress, currentSize + "/" + totalSize);
                    break;
                // Error puts back the full info view, as refrenshNor does, but keeps the continue
                // image on the button.
                case Progress.ERROR:
                    holder.setText(R.id.action_btn, "出错");
                    holder.setImageResource(R.id.action_btn,R.drawable.contnue_app);
                    holder.TextViewInVis(R.id.current_progress);
                    holder.ProgressInVis(R.id.downloadingprogress);
                    holder.setImageUrlI(mContext, R.id.app_icon,bean.getIconUrl());
                    holder.getTextView(R.id.appsize).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.app_classifty).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.contents_info).setVisibility(View.VISIBLE);
                    holder.setText(R.id.name_text,bean.getName()).setText(R.id.appsize,bean.getSize()+"M").setText(R.id.contents_info,bean.getContents())
                            .setText(R.id.app_classifty,bean.getMenu());
                    if(!TextUtils.isEmpty(bean.getStar())){
                        holder.StarVis(R.id.rec_star);
                        StarBar  starBar= (StarBar) holder.getStarView(R.id.rec_star);
                        starBar.setStaus("null");
                        holder.TextViewInVis(R.id.contents_info);
                        starBar.setStarMark(Float.valueOf(bean.getStar()));
                    }else {
                        holder.StarInVis(R.id.rec_star);
                    }
                    break;
                case Progress.WAITING:
                    holder.setText(R.id.action_btn, "等待");
                    break;
                case Progress.LOADING:
                    holder.setText(R.id.action_btn, "暂停");
                    holder.StarInVis(R.id.rec_star);
                    holder.TextViewInVis(R.id.app_classifty).TextViewInVis(R.id.appsize).TextViewInVis(R.id.contents_info);
                    holder.TextViewVis(R.id.current_progress);
                    holder.ProgressVis(R.id.downloadingprogress);
                    holder.setText(R.id.current_progress, currentSize + "/" + totalSize);
                    break;
                case Progress.FINISH:
                    holder.setText(R.id.action_btn, "安装");
                    break;

            }
            // The bar runs from 0 to 10000 so the fraction keeps four digits. For example,
            // fraction 0.45678 becomes 4567, because the int cast truncates.
            DownLoadingProgressBar progressBar = (DownLoadingProgressBar) holder.getProgress(R.id.downloadingprogress);
            progressBar.setMax(10000);
            progressBar.setProgress((int) (progress.fraction * 10000));

        } else {
            // With setting 2L on, the toast appears each time a finished row binds, so scrolling
            // can show it repeatedly.
            if (!TextUtils.isEmpty(controlDb.findDate(2L))&&TextUtils.equals(controlDb.findDate(2L),"ok"))
            Toast.makeText(mContext,"请点击安装",Toast.LENGTH_SHORT).show();
            holder.setText(R.id.action_btn,"安装");
            holder.setImageResource(R.id.action_btn,R.drawable.contnue_app);
            holder.TextViewInVis(R.id.current_progress);
            holder.ProgressInVis(R.id.downloadingprogress);
            holder.setImageUrlI(mContext, R.id.app_icon,bean.getIconUrl());
            holder.getTextView(R.id.appsize).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.app_classifty).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.contents_info).setVisibility(View.VISIBLE);
            holder.setText(R.id.name_text,bean.getName()).setText(R.id.appsize,bean.getSize()+"M").setText(R.id.contents_info,bean.getContents())
                  .setText(R.id.app_classifty,bean.getMenu());
            if (!TextUtils.isEmpty(bean.getStar())){
                holder.StarVis(R.id.rec_star);
                StarBar  starBar= (StarBar) holder.getStarView(R.id.rec_star);
                starBar.setStaus("null");
                holder.TextViewInVis(R.id.contents_info);
                starBar.setStarMark(Float.valueOf(bean.getStar()));
            }else {
                holder.StarInVis(R.id.rec_star);
            }
        }

    }


}
