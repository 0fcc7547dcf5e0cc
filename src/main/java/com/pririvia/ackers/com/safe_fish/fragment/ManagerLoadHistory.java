/*
 * Lists finished downloads in a full-screen dialog and lets the user clear them all.
 * onCreateDialog builds its own Dialog from an inflated layout, binds the views from it, and
 * restores the finished records as download tasks for the adapter. The adapter's task list is the
 * state everything reads: the clear button empties it, and showCount rewrites the header from its
 * size. The back button only dismisses the dialog.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.pririvia.ackers.com.safe_fish.R;

import java.util.List;

public class ManagerLoadHistory extends DialogFragment {
    /**
     * Root inflated in onCreateDialog and set as the dialog's content.
     */
    View view;
    Dialog dialog;
    /**
     * Created in onCreateDialog. The click handler and showCount both read its tasks.
     */
    historyRcycleView adapter;

    @BindView(R.id.back_btn_loadmanager)
    TextView backBtnLoadmanager;
    @BindView(R.id.message_info_his)
    TextView messageInfoHis;
    @BindView(R.id.manager_control_btn_his)
    Button managerControlBtnHis;
    @BindView(R.id.loadmanager_recycler_history)
    RecyclerView loadmanagerRecyclerHistory;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The Bundle carries no values.
     */
    public static ManagerLoadHistory new_fragment() {
        ManagerLoadHistory managerLoadHistory = new ManagerLoadHistory();
        Bundle build = new Bundle();
        managerLoadHistory.setArguments(build);
        return managerLoadHistory;
    }

    private void get_Intent(View view) {
        // Full screen: the app theme, no title, no dismissal by touching outside, and a window
        // matching its parent in both width and height.
        dialog = new Dialog(getActivity(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        assert window != null;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.manager_loadhistory_layout, null, false);
        get_Intent(view);
        // Binding reads views from the dialog, so it must follow setContentView in get_Intent.
        // Binding earlier would not find the required views.
        ButterKnife.bind(this, dialog);
        // The finished downloads, as tasks that can delete their files.
        adapter = new historyRcycleView(getContext(), OkDownload.restore(DownloadManager.getInstance().getFinished()));
        loadmanagerRecyclerHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        loadmanagerRecyclerHistory.setAdapter(adapter);
        // Needs the adapter created just above.
        showCount();
        return dialog;
    }


    @OnClick({R.id.back_btn_loadmanager, R.id.manager_control_btn_his})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn_loadmanager:
                dialog.dismiss();
                break;
            case R.id.manager_control_btn_his:
                // Clears the history: each task deletes its file and its record.
                for (DownloadTask task : adapter.tasks) {
                    task.remove();
                }
                // After the tasks are removed, the list is emptied and the adapter redraws.
                // showCount then switches the header to its empty text.
                adapter.tasks.clear();
                adapter.notifyDataSetChanged();
                showCount();
                break;
        }
    }

    private void showCount() {
        // An empty list shows the no-records text. Three tasks show the history title followed by
        // (3).
        messageInfoHis.setText(adapter.tasks.isEmpty() ? "暂无下载记录" : "下载历史（" + adapter.tasks.size() + "）");
    }

    /**
     * Rows for a fixed list of tasks. Each row shows a file name and a formatted total size.
     */
    class historyRcycleView extends RecyclerView.Adapter<historyRcycleView.HistoryViewHoler> {
        Context context;
        List<DownloadTask> tasks;

        public historyRcycleView(Context context, List<DownloadTask> tasks) {
            this.context = context;
            this.tasks = tasks;
        }

        @Override
        public HistoryViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the root's XML layout params are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.channel_list_item, null);
            return new HistoryViewHoler(view);
        }

        @Override
        public void onBindViewHolder(HistoryViewHoler holder, int position) {
            // Views are looked up on every bind because the holder keeps no references.
            Progress progress = tasks.get(position).progress;
            ((TextView) holder.itemView.findViewById(R.id.name_text)).setText(progress.fileName);
            ((TextView) holder.itemView.findViewById(R.id.appsize)).setText(Formatter.formatFileSize(context, progress.totalSize));
            // The row's download button has no part in the history.
            holder.itemView.findViewById(R.id.action_btn).setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // Row count follows the list, so after the clear button empties it the list shows no
            // rows.
            return tasks.size();
        }

        /**
         * Empty holder; rows find their views in onBindViewHolder.
         */
        public class HistoryViewHoler extends RecyclerView.ViewHolder {
            public HistoryViewHoler(View itemView) {
                super(itemView);
            }
        }
    }
}
