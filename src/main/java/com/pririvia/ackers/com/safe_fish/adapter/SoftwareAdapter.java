/*
 * Shows recommended apps, each with one action button. The button's label, color, icon and click
 * action depend on whether the package is installed, whether the installed version equals the
 * offered one, and the OkGo download record stored under the item's id. Installed versions are
 * read once, in the constructor, into a package-to-version map. A click launches the app, installs
 * a finished file, or starts DownLoadService, subject to a stored download flag and the current
 * network type. setInfoProgress rebinds the rows for one id, which rereads the download record and
 * redraws the button.
 */
package com.pririvia.ackers.com.safe_fish.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.pririvia.ackers.com.baselibrary.netFactory.RecommendBean;
import com.pririvia.ackers.com.baselibrary.utils.Constant;
import com.pririvia.ackers.com.baselibrary.utils.SerachApp;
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

public class SoftwareAdapter extends RecyclerViewCommonAdapter<RecommendBean>{

    /**
     * Same list the base class starts with; setInfoProgress scans it to find rows by id.
     */
    private List<RecommendBean> data;
    private Context mContext;
    /**
     * Installed package name to version name, built by getAppLocality.
     */
    private Map<String,String> localityApp;
    private List<SerachApp> localityApplist;
    Constant constant;
    private UserDao mUserDao;
    private User mUser;
    /**
     * Reads stored flags by numeric key; transfer and refrensh compare them to "ok".
     */
    ControlDb controlDb;
    public SoftwareAdapter(Context context, List<RecommendBean> data, List<SerachApp> localityApplist,int layoutId) {
        super(context, data, layoutId);
        this.mContext = context;
        this.data = data;
        this.localityApplist = localityApplist;
        // Must run after localityApplist is assigned, as it reads that list.
        getAppLocality();
        constant = new Constant();
        mUserDao = BaseApplication.userDao;
        // Built once from the shared userDao in BaseApplication.
        controlDb = new ControlDb(mUser,mUserDao);
    }

    @Override
    protected void transfer(final ViewHolder holder, final RecommendBean bean, final int position) {
        /*通过包名判定是否已安装,版本一致则可直接打开*/
        if(!TextUtils.isEmpty(localityApp.get(bean.getPackageName()))){
            // Versions are compared as exact strings, so any difference, even in formatting, shows
            // the update state.
            if(TextUtils.equals(localityApp.get(bean.getPackageName()),bean.getVersion())){
                // Installed and current: the button becomes an open action that launches the
                // package.
                holder.setText(R.id.software_btnchange,"打开");
                holder.setTextColor(R.id.software_btnchange,
                        ContextCompat.getColor(mContext,R.color.home_bottom_text_color));
                holder.setImageResource(R.id.software_btnchange,R.drawable.open_soft);
                /*启动应用按钮*/
                holder.getTextView(R.id.software_btnchange).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        runstallApp(bean.getPackageName());
                    }
                });
            }else {
                // Records "yes" in the Constant object whenever a row shows the update state.
                constant.setHas("yes");
                holder.setText(R.id.software_btnchange,"更新");
                holder.setImageResource(R.id.software_btnchange,R.drawable.update_manager);
                holder.setTextColor(R.id.software_btnchange,
                        ContextCompat.getColor(mContext,R.color.home_serachview_background_color));
                // Read at bind time and captured by the click listener below, so a click acts on
                // this snapshot; only a rebind, as setInfoProgress triggers, makes it see a newer
                // status.
                final Progress progress = DownloadManager.getInstance().get(bean.getId());
                if (progress!=null){
                    refrensh(progress,holder,bean);
                }else {
                    holder.setText(R.id.software_btnchange,"更新");
                    holder.setTextColor(R.id.software_btnchange,
                            ContextCompat.getColor(mContext,R.color.home_serachview_background_color));
                }

                /*判定软件的状态*/
                holder.getTextView(R.id.software_btnchange).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A finished download is installed when CheckFilder.getSonNode accepts its
                        // file name; otherwise the task is restarted through startMyService.
                        if ((progress!=null)&&(progress.status==Progress.FINISH)){
                            File file = new File(progress.filePath);
                            if (CheckFilder.getSonNode(file.getName())){
                                ApkUtils.install(mContext,file);
                                }else {
                                startMyService(bean);
                                }
                        }else {
                            // A stored "ok" under key 0 means the user chose Wi-Fi-only downloads:
                            // then a download starts only when the network type is "wifi", and a
                            // toast explains otherwise.
                            if (!TextUtils.isEmpty(controlDb.findDate(0L))&&TextUtils.equals(
                                    controlDb.findDate(0L),"ok")){
                                if (!TextUtils.isEmpty(NetReceiver.getCurrentNetType(mContext))&&
                                        TextUtils.equals(NetReceiver.getCurrentNetType(mContext),"wifi")){
                                    startMyServicreFirst(bean);
                                }else {
                                    Toast.makeText(mContext,"您设置了仅在WIFI状态下下载",Toast.LENGTH_SHORT).show();
                                }
                            }else if (progress!=null){
                                File file = new File(progress.filePath);
                                if (CheckFilder.getSonNode(file.getName())){
                                    startMyServicreFirst(bean);
                                }else {
                                    startMyService(bean);
                                }
                            }else {
                                // No record yet: start a new download.
                                startMyServicreFirst(bean);
                            }
                        }
                    }
                });
            }
        }else {
            /*默认的是没有安装的状态了*/
            holder.setText(R.id.software_btnchange,"下载");
            holder.setTextColor(R.id.software_btnchange,
                    ContextCompat.getColor(mContext,R.color.home_serachview_background_color));
            final Progress progress = DownloadManager.getInstance().get(bean.getId());
            if (progress!=null){
                refrensh(progress,holder,bean);
            }else {
                holder.setText(R.id.software_btnchange,"下载");
                holder.setTextColor(R.id.software_btnchange,
                        ContextCompat.getColor(mContext,R.color.home_serachview_background_color));
            }

            holder.getTextView(R.id.software_btnchange).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A finished download is handled in three steps, first match wins: launch,
                    // install, or restart the download.
                    if ((progress!=null)&&(progress.status == Progress.FINISH)){
                        File file = new File(progress.filePath);
                        // When ApkUtils.isAvailable accepts the downloaded file, the app is
                        // launched rather than installed.
                        if (ApkUtils.isAvailable(mContext,file)){
                            runstallApp(bean.getPackageName());
                        }else if (CheckFilder.getSonNode(file.getName())){
                            ApkUtils.install(mContext,file);

                        }else {
                            startMyService(bean);
                        }
                    }else{
                        // Same Wi-Fi-only and record checks as in the update branch.
                        if (!TextUtils.isEmpty(controlDb.findDate(0L))&&TextUtils.equals(
                                controlDb.findDate(0L),"ok")){
                            if (!TextUtils.isEmpty(NetReceiver.getCurrentNetType(mContext))&&
                                    TextUtils.equals(NetReceiver.getCurrentNetType(mContext),"wifi")){
                                startMyServicreFirst(bean);
                            }else {
                                Toast.makeText(mContext,"您设置了仅在WIFI状态下下载",Toast.LENGTH_SHORT).show();
                            }
                        }else if (progress!=null){
                            File file = new File(progress.filePath);
                            if (CheckFilder.getSonNode(file.getName())){
                                startMyServicreFirst(bean);
                            }else {
                                startMyService(bean);
                            }
                        }else {
                            startMyServicreFirst(bean);
                        }
                    }
                }
            });
        }

    }

    /**非首次服务启动*/
    private void startMyService(RecommendBean bean) {
        // Sends the service a request with url "delete" for this id, then a second request
        // carrying the real download URL.
        Intent intent = new Intent(mContext, DownLoadService.class);
        intent.putExtra("url","delete");
        intent.putExtra("tag",bean.getId());
        mContext.startService(intent);
        Intent intentt = new Intent(mContext, DownLoadService.class);
        intentt.putExtra("url",bean.getDownloadUrl());
        intentt.putExtra("tag",bean.getId());
        mContext.startService(intentt);
    }

    /**首次服务启动*/
    public void startMyServicreFirst(RecommendBean bean){
        // Only the download request, with no preceding delete request.
        Intent intentt = new Intent(mContext, DownLoadService.class);
        intentt.putExtra("url",bean.getDownloadUrl());
        intentt.putExtra("tag",bean.getId());
        mContext.startService(intentt);
    }

    /**
     * 更新ui UI


     * @param progress 下载进度
     */
    public void setInfoProgress(Progress progress, String tag) {
        // Every row whose id equals the tag is redrawn; the rebind runs transfer, which fetches
        // the download record again.
        for (int i = 0; i < data.size(); i++) {
            if(TextUtils.equals(tag,data.get(i).getId())){
                notifyItemChanged(i);
            }
        }
    }


    /**
     * 下载状态的控制
     * @param progress 下载的状态
     * @param holder 组件
     */

    private void refrensh(Progress progress, ViewHolder holder, RecommendBean bean) {
        // Only unfinished states are mapped here; a finished record goes to the else branch.
        if (progress.status != Progress.FINISH) {
            switch (progress.status) {
                //正常状态
                case Progress.NONE:
                    holder.setText(R.id.software_btnchange,"下载");
                    holder.setTextColor(R.id.software_btnchange,
                            ContextCompat.getColor(mContext,R.color.home_serachview_background_color));
                    break;
                //等待中
                case Progress.WAITING:
                    // Only the label changes; color and icon stay as the caller set them.
                    holder.setText(R.id.software_btnchange,"等待");
                    break;
                //下载中
                case Progress.LOADING:
                    // While loading the label reads pause, but a click still follows the
                    // unfinished paths in transfer.
                    holder.setText(R.id.software_btnchange,"暂停");
                    holder.setTextColor(R.id.software_btnchange,
                            ContextCompat.getColor(mContext,R.color.home_serachview_background_color));
                    holder.setImageResource(R.id.software_btnchange,R.drawable.contune_ben_back);
                    break;
                //暂停中
                case Progress.PAUSE:
                    holder.setText(R.id.software_btnchange,"继续");
                    holder.setTextColor(R.id.software_btnchange,
                            ContextCompat.getColor(mContext,R.color.home_serachview_background_color));
                    holder.setImageResource(R.id.software_btnchange,R.drawable.contune_ben_back);
                    break;
                //出错
                case Progress.ERROR:
                    holder.setText(R.id.software_btnchange,"出错");
                    holder.setTextColor(R.id.software_btnchange,
                            ContextCompat.getColor(mContext,R.color.home_serachview_background_color));
                    holder.setImageResource(R.id.software_btnchange,R.drawable.contune_ben_back);
                    break;
                //已完成
                case Progress.FINISH:
                    holder.setText(R.id.software_btnchange,"安装");
                    holder.setTextColor(R.id.software_btnchange,
                            ContextCompat.getColor(mContext,R.color.home_serachview_background_color));
                    holder.setImageResource(R.id.software_btnchange,R.drawable.contune_ben_back);
                    break;
                // Any other status leaves the button as transfer set it.
                default:
                    break;
            }
        }else {
            // Under key 2, "ok" enables a prompt to install; it shows on every bind of a finished
            // row, including rebinds from setInfoProgress.
            if (!TextUtils.isEmpty(controlDb.findDate(2L))&&TextUtils.equals(controlDb.findDate(2L),"ok")){
                Toast.makeText(mContext,"请点击安装",Toast.LENGTH_SHORT).show();
            }
            holder.setText(R.id.software_btnchange,"安装");
            holder.setTextColor(R.id.software_btnchange,
                    ContextCompat.getColor(mContext,R.color.home_serachview_background_color));
            holder.setImageResource(R.id.software_btnchange,R.drawable.contune_ben_back);
        }

    }
    /*进行软件的启动*/
    private void runstallApp(String packageName) {
        PackageManager packageManager = mContext.getPackageManager();
        // Returns null when the package has no launchable activity or is not installed, and then
        // nothing happens.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        /*整句话的意思为:在packageManager中按着包名找到包名下该activity的那个意图*/
        if (intent != null) {
            mContext.startActivity(intent);
        }
    }
    /*进行数据的解析存储*/
    private void getAppLocality(){
        localityApp = new HashMap<>();
        for (SerachApp serachApp:localityApplist) {
            // If two entries share a package name, the later version wins.
            localityApp.put(serachApp.appPackageName,serachApp.versionName);
        }
    }
}
