/*
 * Drives a RecyclerView list of downloadable apps and decides, for each row, whether its action
 * button opens, updates or downloads the app, along with its download progress. The constructor
 * turns the installed-app list into a package-to-version map. bind compares each row's package and
 * version against that map, reads the row's download record from OkGo's DownloadManager by the row
 * id, draws the row through refrenshNor or refrensh, and wires the action button. Clicks hand work
 * to DownLoadService through intents keyed by the row id. setInfoProgress lets callers redraw rows
 * as progress arrives, and an edit mode shows a selection marker on each row.
 */
package com.pririvia.ackers.com.safe_fish.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadListAdapter extends RecyclerView.Adapter<LoadListAdapter.ViewHolder> {
    /**
     * 0 (MYLIVE_MODE_CHECK) hides the selection marker on every row; any other value shows it,
     * drawn from each item's isSelect flag.
     */
    int mEditMode = 0;
    private static final int MYLIVE_MODE_CHECK = 0;
    /**
     * Backs every position; getItemCount and onBindViewHolder read it directly, so it must not be
     * null once the list is shown.
     */
    private List<RecommendBean> mMyLiveList;
    private List<SerachApp> localityApplist;
    private DeleteItemClickListenner mOnItemClickListener;
    private User mUser;
    private UserDao mUserDao;
    private Context context;
    /**
     * Installed package name to version name, built once in the constructor; rows are compared
     * against this snapshot, so installs made after construction are not reflected until a new
     * adapter is made.
     */
    private Map<String, String> localityApp;
    Constant constant;
    ControlDb controlDb;

    /**
     * Only the tag is matched: every row whose id equals it is redrawn, and that redraw in bind
     * fetches the row's record from DownloadManager by id.
     */
    public void setInfoProgress(Progress progress, String tag) {
        for (int i = 0; i < mMyLiveList.size(); i++) {
            if (TextUtils.equals(tag, mMyLiveList.get(i).getId())) {
                LoadListAdapter.this.notifyItemChanged(i);
            }
        }
    }

    public void notifyAdapter(List<RecommendBean> myLiveList, boolean pIsAdd) {
        // false replaces the list reference, so the adapter then holds the caller's list; true
        // appends to the current list, which must already exist.
        if (!pIsAdd) {
            mMyLiveList = myLiveList;
        } else {
            mMyLiveList.addAll(myLiveList);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public List<RecommendBean> getMyLiveList() {
        // Lazily creates an empty list, so callers get a non-null list that the adapter itself
        // also uses.
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    public LoadListAdapter(Context context, List<RecommendBean> data, List<SerachApp> appList) {
        this.context = context;
        mMyLiveList = data;
        this.localityApplist = appList;
        // Must follow the assignment of localityApplist, which it iterates; a null appList makes
        // it throw.
        getAppLocality();
        constant = new Constant();
        mUserDao = BaseApplication.userDao;
        // ControlDb supplies the stored settings that bind and refrensh read through findDate.
        controlDb = new ControlDb(mUser, mUserDao);
    }

    /**
     * 创建item
     */
    @Override
    public LoadListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.loadmanager_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final RecommendBean recommendBean = mMyLiveList.get(position);
        bind(holder, recommendBean, position);
        // bind sets the content and the action button first; only then is the selection marker set
        // according to the edit mode.
        if (mEditMode == MYLIVE_MODE_CHECK) {
            holder.chiceIma.setVisibility(View.GONE);
        } else {
            holder.chiceIma.setVisibility(View.VISIBLE);
            if (recommendBean.isSelect()) {
                holder.chiceIma.setBackgroundResource(R.drawable.seleted_sex);
            } else {
                holder.chiceIma.setBackgroundResource(R.drawable.no_seleted_sex);
            }
        }
        // The listener captures the position as bound and passes the whole backing list, so the
        // receiver can inspect selection flags; if items move without a rebind, the captured
        // position can be stale.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(position, mMyLiveList);
            }
        });
    }

    public void setOnItemClickListener(DeleteItemClickListenner onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Redraws every row so the markers appear or disappear at once.
     */
    public void setEditMode(int editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Chooses one of three row states by comparing the installed version with the item's version
     * as strings. With com.a installed at "1.2", an item at "1.2" gets the open button, an item at
     * "1.3" gets update, and an item whose package has no map entry or an empty version gets
     * download. The progress record is read once here and captured by the click listener, so a
     * click acts on the state as of the last bind.
     */
    private void bind(LoadListAdapter.ViewHolder holder, final RecommendBean recommendBean, final int position) {
        if (!TextUtils.isEmpty(localityApp.get(recommendBean.getPackageName()))) {
            if (TextUtils.equals(localityApp.get(recommendBean.getPackageName()), recommendBean.getVersion())) {
                holder.actionBtnLoad.setText("打开");
                holder.actionBtnLoad.setBackgroundResource(R.drawable.open_app);
                holder.actionBtnLoad.setTextColor(ContextCompat.getColor(context, R.color.home_top_background_color));
                // Already up to date, so no download state is drawn; the button only launches the
                // app.
                refrenshNor(holder, recommendBean);
                holder.actionBtnLoad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        runstallApp(recommendBean.getPackageName());
                    }
                });
            } else {
                // Marks on the Constant object that at least one update exists.
                constant.setHas("yes");
                holder.actionBtnLoad.setText("更新");
                holder.actionBtnLoad.setBackgroundResource(R.drawable.updata_app);
                holder.actionBtnLoad.setTextColor(ContextCompat.getColor(context, R.color.home_serachview_background_color));
                // Download records are stored under the item id, the same tag sent to
                // DownLoadService.
                final Progress progress = DownloadManager.getInstance().get(recommendBean.getId());
                if (progress != null) {
                    refrensh(progress, holder, recommendBean);
                } else {
                    refrenshNor(holder, recommendBean);
                }
                holder.actionBtnLoad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For updates, a finished file is installed when CheckFilder.getSonNode
                        // accepts its name; otherwise the task is deleted and restarted. An
                        // unfinished one goes through the WiFi check below.
                        if (progress != null) {
                            if (progress.status == Progress.FINISH) {
                                File apkPath = new File(progress.filePath);
                                if (CheckFilder.getSonNode(apkPath.getName())) {
                                    ApkUtils.install(context, apkPath);
                                } else {
                                    startMyService(recommendBean);
                                }
                            } else {
                                // When the setting at key 0 reads "ok", a download starts only if
                                // the current network type is "wifi"; otherwise a toast reports
                                // that downloads are limited to WiFi.
                                if (!TextUtils.isEmpty(controlDb.findDate(0L))
                                        && TextUtils.equals(controlDb.findDate(0L), "ok")) {
                                    if (!TextUtils.isEmpty(NetReceiver.getCurrentNetType(context))
                                            && TextUtils.equals(NetReceiver.getCurrentNetType(context), "wifi")) {
                                        startMyServicreFirst(recommendBean);
                                    } else {
                                        Toast.makeText(context, "您设置了仅在WIFI状态下下载", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    // Without that setting, getSonNode decides between resending
                                    // the same download request and deleting the task before
                                    // restarting it.
                                    File apkPath = new File(progress.filePath);
                                    if (CheckFilder.getSonNode(apkPath.getName())) {
                                        startMyServicreFirst(recommendBean);
                                    } else {
                                        startMyService(recommendBean);
                                    }
                                }
                            }
                        }
                        else {
                            // No record yet: start a fresh download, still subject to the
                            // WiFi-only setting.
                            if (!TextUtils.isEmpty(controlDb.findDate(0L))
                                    && TextUtils.equals(controlDb.findDate(0L), "ok")) {
                                if (!TextUtils.isEmpty(NetReceiver.getCurrentNetType(context))
                                        && TextUtils.equals(NetReceiver.getCurrentNetType(context), "wifi")) {
                                    startMyServicreFirst(recommendBean);
                                } else {
                                    Toast.makeText(context, "您设置了仅在WIFI状态下下载", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else {
                                startMyServicreFirst(recommendBean);
                            }
                        }
                    }
                });
            }
        } else {
            // Not installed, or no version known: the button downloads, resumes or installs
            // depending on the record.
            holder.actionBtnLoad.setText("下载");
            holder.actionBtnLoad.setBackgroundResource(R.drawable.instal_normal_im);
            holder.actionBtnLoad.setTextColor(ContextCompat.getColor(context, R.color.home_serachview_background_color));
            final Progress progress = DownloadManager.getInstance().get(recommendBean.getId());
            if (progress != null) {
                refrensh(progress, holder, recommendBean);
            } else {
                refrenshNor(holder, recommendBean);
            }
            holder.actionBtnLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (progress != null) {
                        if (progress.status == Progress.FINISH) {
                            File apkPath = new File(progress.filePath);
                            // Unlike the update path, a finished download is first checked with
                            // ApkUtils.isAvailable; if that passes, the app is launched instead of
                            // being installed again.
                            if (ApkUtils.isAvailable(context, apkPath)) {
                                runstallApp(recommendBean.getPackageName());
                            } else {
                                if (CheckFilder.getSonNode(apkPath.getName())) {
                                    ApkUtils.install(context, apkPath);
                                } else {
                                    startMyService(recommendBean);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(controlDb.findDate(0L))
                                    && TextUtils.equals(controlDb.findDate(0L), "ok")) {
                                if (!TextUtils.isEmpty(NetReceiver.getCurrentNetType(context))
                                        && TextUtils.equals(NetReceiver.getCurrentNetType(context), "wifi")) {
                                    startMyServicreFirst(recommendBean);
                                } else {
                                    Toast.makeText(context, "您设置了仅在WIFI状态下下载", Toast.LENGTH_SHORT).show();
                                }
                            }
                             else {
                                File apkPath = new File(progress.filePath);
                                if (CheckFilder.getSonNode(apkPath.getName())) {
                                    startMyServicreFirst(recommendBean);
                                } else {
                                    startMyService(recommendBean);
                                }
                            }
                        }
                    }
                    else {
                        if (!TextUtils.isEmpty(controlDb.findDate(0L))
                                && TextUtils.equals(controlDb.findDate(0L), "ok")) {
                            if (!TextUtils.isEmpty(NetReceiver.getCurrentNetType(context))
                                    && TextUtils.equals(NetReceiver.getCurrentNetType(context), "wifi")) {
                                startMyServicreFirst(recommendBean);
                            } else {
                                Toast.makeText(context, "您设置了仅在WIFI状态下下载", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            startMyServicreFirst(recommendBean);
                        }
                    }
                }
            });
        }
    }

    /**
     * 显示应用的基本信息
     */
    private void refrenshNor(LoadListAdapter.ViewHolder holder, RecommendBean recommendBean) {
        // Resets the row to its info layout and hides both progress views, because a recycled
        // holder may still show the last download state; the icon falls back to the placeholder if
        // loading fails.
        Glide.with(context)
                .load(recommendBean.getIconUrl())
                .error(R.drawable.placeholder)
                .into(holder.appIconLoad);
        holder.nameTextLoad.setText(recommendBean.getName());
        holder.appClassiftyLoad.setText(recommendBean.getMenu());
        // Shows the bean's size followed by "M"; no unit conversion is done.
        holder.appsizeLoad.setText(recommendBean.getSize() + "M");
        holder.contentsInfoLoad.setText(recommendBean.getContents());
        holder.currentProgressLoad.setVisibility(View.GONE);
        holder.downloadingprogressLoad.setVisibility(View.GONE);
        holder.appsizeLoad.setVisibility(View.VISIBLE);
        holder.appClassiftyLoad.setVisibility(View.VISIBLE);
        holder.contentsInfoLoad.setVisibility(View.VISIBLE);
        // A star rating, when present, replaces the description text; the string must parse as a
        // float, or Float.valueOf throws NumberFormatException.
        if (!TextUtils.isEmpty(recommendBean.getStar())) {
            holder.recStarLoad.setVisibility(View.VISIBLE);
            holder.recStarLoad.setStaus("null");
            holder.contentsInfoLoad.setVisibility(View.GONE);
            holder.recStarLoad.setStarMark(Float.valueOf(recommendBean.getStar()));
        } else {
            holder.recStarLoad.setVisibility(View.GONE);
        }
    }

    private void runstallApp(String packegeName) {
        // getLaunchIntentForPackage returns null for a package that is not installed or has no
        // launchable activity; the tap then does nothing.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packegeName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 获取本地应用数据
     */
    private void getAppLocality() {
        // A later entry with the same package name overwrites an earlier one; an empty list leaves
        // every row in the download state.
        localityApp = new HashMap<>();
        for (SerachApp app : localityApplist) {
            localityApp.put(app.appPackageName, app.versionName);
        }
    }

    /*先删除旧的下载任务，再重新下载*/
    private void startMyService(RecommendBean recommendBean) {
        // Sends two commands in order. The first carries "delete" in the url extra to remove the
        // task with this tag, and the second starts a new download under the same tag, so the
        // service receives the delete first.
        Intent intetndelte = new Intent(context, DownLoadService.class);
        intetndelte.putExtra("url", "delete");
        intetndelte.putExtra("tag", recommendBean.getId());
        context.startService(intetndelte);
        Intent intentt = new Intent(context, DownLoadService.class);
        intentt.putExtra("url", recommendBean.getDownloadUrl());
        intentt.putExtra("tag", recommendBean.getId());
        context.startService(intentt);
    }

    /**
     * Sends only the download request; used for first starts and resumes, and leaves any existing
     * task under the tag in place.
     */
    public void startMyServicreFirst(RecommendBean recommendBean) {
        Intent intentt = new Intent(context, DownLoadService.class);
        intentt.putExtra("url", recommendBean.getDownloadUrl());
        intentt.putExtra("tag", recommendBean.getId());
        context.startService(intentt);
    }

    /**
     * 刷新页面
     */
    private void refrensh(Progress progress, LoadListAdapter.ViewHolder holder, final RecommendBean recommendBean) {
        // Unfinished records show the downloaded and total sizes, formatted by
        // Formatter.formatFileSize, together with a progress bar; a finished record switches back
        // to the info layout with an install button.
        if (progress.status != Progress.FINISH) {
            holder.actionBtnLoad.setBackgroundResource(R.drawable.contnue_app);
            Glide.with(context)
                    .load(recommendBean.getIconUrl())
                    .error(R.drawable.placeholder)
                    .into(holder.appIconLoad);
            holder.nameTextLoad.setText(recommendBean.getName());
            String currentSize = Formatter.formatFileSize(context, progress.currentSize);
            String totalSize = Formatter.formatFileSize(context, progress.totalSize);
            holder.currentProgressLoad.setText(currentSize + "/" + totalSize);
            // Paused, not-started and loading rows hide the info views and show the progress
            // views. ERROR restores the info layout with an error label. WAITING changes only the
            // button text and keeps the visibility set by the previous bind.
            switch (progress.status) {
                case Progress.PAUSE:
                    holder.actionBtnLoad.setText("继续");
                    holder.recStarLoad.setVisibility(View.GONE);
                    holder.appClassiftyLoad.setVisibility(View.GONE);
                    holder.appsizeLoad.setVisibility(View.GONE);
                    holder.contentsInfoLoad.setVisibility(View.GONE);
                    holder.currentProgressLoad.setVisibility(View.VISIBLE);
                    holder.downloadingprogressLoad.setVisibility(View.VISIBLE);
                    holder.currentProgressLoad.setText(currentSize + "/" + totalSize);
                    break;
                case Progress.NONE:
                    holder.actionBtnLoad.setText("继续");
                    holder.recStarLoad.setVisibility(View.GONE);
                    holder.appClassiftyLoad.setVisibility(View.GONE);
                    holder.appsizeLoad.setVisibility(View.GONE);
                    holder.contentsInfoLoad.setVisibility(View.GONE);
                    holder.currentProgressLoad.setVisibility(View.VISIBLE);
                    holder.downloadingprogressLoad.setVisibility(View.VISIBLE);
                    holder.currentProgressLoad.setText(currentSize + "/" + totalSize);
                    break;
                case Progress.FINISH:
                    holder.actionBtnLoad.setText("安装");
                    break;
                case Progress.ERROR:
                    holder.actionBtnLoad.setText("出错");
                    holder.actionBtnLoad.setBackgroundResource(R.drawable.contnue_app);
                    holder.currentProgressLoad.setVisibility(View.GONE);
                    holder.downloadingprogressLoad.setVisibility(View.GONE);
                    Glide.with(context)
                            .load(recommendBean.getIconUrl())
                            .error(R.drawable.placeholder)
                            .into(holder.appIconLoad);
                    holder.appsizeLoad.setVisibility(View.VISIBLE);
                    holder.appClassiftyLoad.setVisibility(View.VISIBLE);
                    holder.contentsInfoLoad.setVisibility(View.VISIBLE);
                    holder.nameTextLoad.setText(recommendBean.getName());
                    holder.appsizeLoad.setText(recommendBean.getSize() + "M");
                    holder.contentsInfoLoad.setText(recommendBean.getContents());
                    holder.appClassiftyLoad.setText(recommendBean.getMenu());
                    if (!TextUtils.isEmpty(recommendBean.getStar())) {
                        holder.recStarLoad.setVisibility(View.VISIBLE);
                        holder.recStarLoad.setStaus("null");
                        holder.contentsInfoLoad.setVisibility(View.GONE);
                        holder.recStarLoad.setStarMark(Float.valueOf(recommendBean.getStar()));
                    } else {
                        holder.recStarLoad.setVisibility(View.GONE);
                    }
                    break;
                case Progress.LOADING:
                    holder.actionBtnLoad.setText("暂停");
                    holder.recStarLoad.setVisibility(View.GONE);
                    holder.appClassiftyLoad.setVisibility(View.GONE);
                    holder.appsizeLoad.setVisibility(View.GONE);
                    holder.contentsInfoLoad.setVisibility(View.GONE);
                    holder.currentProgressLoad.setVisibility(View.VISIBLE);
                    holder.downloadingprogressLoad.setVisibility(View.VISIBLE);
                    holder.currentProgressLoad.setText(currentSize + "/" + totalSize);
                    break;
                case Progress.WAITING:
                    holder.actionBtnLoad.setText("等待");
                    break;
            }
            // The bar is scaled to 10000 steps, so a fraction of 0.4567 gives 4567; the cast
            // truncates, so 0.99999 gives 9999.
            holder.downloadingprogressLoad.setMax(10000);
            holder.downloadingprogressLoad.setProgress((int) (progress.fraction * 10000));
        } else {
            // When the setting at key 2 reads "ok", a prompt to tap install is shown; this runs on
            // every bind of a finished row, so each redraw shows it again.
            if (!TextUtils.isEmpty(controlDb.findDate(2L))
                    && TextUtils.equals(controlDb.findDate(2L), "ok")) {
                Toast.makeText(context, "请点击安装", Toast.LENGTH_SHORT).show();
            }
            holder.actionBtnLoad.setText("安装");
            holder.actionBtnLoad.setBackgroundResource(R.drawable.contnue_app);
            holder.currentProgressLoad.setVisibility(View.GONE);
            holder.downloadingprogressLoad.setVisibility(View.GONE);
            Glide.with(context)
                    .load(recommendBean.getIconUrl())
                    .error(R.drawable.placeholder)
                    .into(holder.appIconLoad);
            holder.appsizeLoad.setVisibility(View.VISIBLE);
            holder.appClassiftyLoad.setVisibility(View.VISIBLE);
            holder.contentsInfoLoad.setVisibility(View.VISIBLE);
            holder.nameTextLoad.setText(recommendBean.getName());
            holder.appsizeLoad.setText(recommendBean.getSize() + "M");
            holder.contentsInfoLoad.setText(recommendBean.getContents());
            holder.appClassiftyLoad.setText(recommendBean.getMenu());
            if (!TextUtils.isEmpty(recommendBean.getStar())) {
                holder.recStarLoad.setVisibility(View.VISIBLE);
                holder.recStarLoad.setStaus("null");
                holder.contentsInfoLoad.setVisibility(View.GONE);
                holder.recStarLoad.setStarMark(Float.valueOf(recommendBean.getStar()));
            } else {
                holder.recStarLoad.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Throws if the list is null, so pass an empty list rather than null to the constructor.
     */
    @Override
    public int getItemCount() {
        return mMyLiveList.size();
    }

    /**
     * Views are filled by ButterKnife.bind through the generated binding class, which throws if a
     * view id is absent from the row layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chice_ima)
        TextView chiceIma;
        @BindView(R.id.app_icon_load)
        ImageView appIconLoad;
        @BindView(R.id.name_text_load)
        TextView nameTextLoad;
        @BindView(R.id.app_classifty_load)
        TextView appClassiftyLoad;
        @BindView(R.id.current_progress_load)
        TextView currentProgressLoad;
        @BindView(R.id.appsize_load)
        TextView appsizeLoad;
        @BindView(R.id.contents_info_load)
        TextView contentsInfoLoad;
        @BindView(R.id.rec_star_load)
        StarBar recStarLoad;
        @BindView(R.id.downloadingprogress_load)
        DownLoadingProgressBar downloadingprogressLoad;
        @BindView(R.id.top_text_layout_load)
        RelativeLayout topTextLayoutLoad;
        @BindView(R.id.action_btn_load)
        TextView actionBtnLoad;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the tapped position and the full list from the row click set in onBindViewHolder;
     * setOnItemClickListener must be called before rows are tapped, because the click calls the
     * listener directly.
     */
    public interface DeleteItemClickListenner {
        void onItemClick(int position, List<RecommendBean> list);
    }
}
