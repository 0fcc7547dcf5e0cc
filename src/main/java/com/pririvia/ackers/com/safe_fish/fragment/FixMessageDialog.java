/*
 * Shows the signed-in user's profile as a full-screen dialog: the avatar, a four-row list (name,
 * sex, email, password), a back button and a logout button. onCreateDialog builds the dialog,
 * binds the views, opens the local user store and then fills the list from the stored fields.
 * Tapping a row opens an edit fragment that matches the row and is keyed by the stored id. A new
 * avatar is chosen from a bottom sheet that picks a gallery or camera image through TakePhoto;
 * takeSuccess rewrites the stored avatar fields and uploads the compressed file, and the image
 * reloads when the upload finishes. Logout posts the id to the server and clears the local record
 * on code 200; onDestroy cancels collected subscriptions and detaches the upload listener.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadListener;
import com.lzy.okserver.upload.UploadTask;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.RegisterBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.safe_fish.Activity.FixClickListenner;
import com.pririvia.ackers.com.safe_fish.BaseApplication;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.adapter.HeaderAdapter;
import com.pririvia.ackers.com.safe_fish.db.ControlUserInfoDb;
import com.pririvia.ackers.com.safe_fish.db.UserInfo;
import com.pririvia.ackers.com.safe_fish.db.UserInfoDao;
import com.pririvia.ackers.com.safe_fish.model.ListItemDecnation;
import com.pririvia.ackers.com.safe_fish.model.ManagerMessage;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户界面展示界面
 */
public class FixMessageDialog extends TakePhotoFragment {

    /**
     * These views are filled by ButterKnife.bind against the dialog in onCreateDialog, so they are
     * null until that call.
     */
    @BindView(R.id.back_btn_messagefix)
    TextView backBtnMessagefix;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.personal_meassage_recycler)
    RecyclerView personalMeassageRecycler;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.changeimage)
    RelativeLayout changeimage;
    @BindView(R.id.tui)
    TextView tui;
    /**
     * Created lazily by addDisposable, so it stays null if no request was ever subscribed; dispose
     * allows for that.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Row titles. Their order fixes the positions that the adapter and the row-click switch rely
     * on, and their length sets the row count.
     */
    String items[] = new String[]{"用户名", "性别", "邮箱", "密码管理"};
    /**
     * The dialog returned by onCreateDialog; every dismiss call in this class except the photo
     * sheet's closes this one.
     */
    private Dialog dialog;
    private UserInfo userInfo;
    private ControlUserInfoDb controlUserInfoDb;
    private TakePhoto takePhoto;
    /**
     * The task and its listener are kept so onDestroy can unregister the listener from the running
     * upload.
     */
    private UploadTask<String> uploadTask;
    private UploadListener<String> uploadListener;

    /**
     * Takes no arguments; all displayed data is read from the local store when the dialog is
     * created.
     */
    public static FixMessageDialog new_fragment() {
        return new FixMessageDialog();
    }

    /**
     * Wraps the inflated view in a dialog with no title and sets it to fill the screen in both
     * directions; touches outside do not close it.
     */
    private void get_Intent(View view) {
        dialog = new Dialog(getActivity(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        assert window != null;
        // The changed width and height only reach the window once the params are passed back
        // through setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.userinfo_layout, null, false);
        // Order matters: the dialog must exist before ButterKnife.bind looks up the views inside
        // it, and initDataSql must run before initView because initView reads controlUserInfoDb.
        get_Intent(view);
        ButterKnife.bind(this, dialog);
        initDataSql();
        initView();
        initListenner();
        return dialog;
    }
    private void initListenner() {
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Reacting only on key release means one back press posts one "LL" event rather
                // than two; returning false keeps the default back handling, which closes the
                // dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    EventBus.getDefault().post(new ManagerMessage("LL"));
                }
                return false;
            }
        });
    }

    private void initDataSql() {
        // Uses the application-wide DAO, so reads here see the records other screens write.
        UserInfoDao userInfoDao = BaseApplication.userInfoDao;
        controlUserInfoDb = new ControlUserInfoDb(userInfo, userInfoDao);
    }

    protected void initView() {
        // For a "three" type account with an id, the stored avatar URL is loaded as is. Otherwise
        // "&time" plus the current millis is appended, so each load has a new URL and Glide cannot
        // serve a stale cached image, e.g. "...?id=7&time123456".
        if (!TextUtils.isEmpty(controlUserInfoDb.findDate("id"))
                && TextUtils.equals(controlUserInfoDb.findDate("type"), "three")) {
            Glide.with(getActivity()).load(controlUserInfoDb.findDate("IconUrl")).into(image);
        } else {
            long time = System.currentTimeMillis();
            Glide.with(getActivity()).load(controlUserInfoDb.findDate("IconUrl") + "&time" + time).into(image);

        }
        personalMeassageRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        personalRecyclerViewmAdapter = new PersonalRecyclerViewmAdapter(getActivity());
        personalMeassageRecycler.addItemDecoration(new ListItemDecnation(getActivity(), R.drawable.shape_top_item));
        personalMeassageRecycler.setAdapter(personalRecyclerViewmAdapter);
        // The position equals the index in items. Every case needs a stored id; without one, a tap
        // does nothing. Rows 0, 1 and 3 close this dialog after opening their editor, but row 2
        // leaves it open and passes the stored email instead of the id.
        personalRecyclerViewmAdapter.setmFixClickListenner(new FixClickListenner() {
            @Override
            public void setFixClick(int position) {
                switch (position) {
                    case 0:
                        if (!TextUtils.isEmpty(controlUserInfoDb.findDate("id"))) {
                            FixNmeFragment.new_fragment(items[0], controlUserInfoDb.findDate("id")).show(getFragmentManager(), "first");
                            dialog.dismiss();

                        }

                        break;
                    case 1:
                        if (!TextUtils.isEmpty(controlUserInfoDb.findDate("id"))) {
                            FixSexFragment.new_fragment(items[1], controlUserInfoDb.findDate("id")).show(getFragmentManager(), "second");
                            dialog.dismiss();

                        }

                        break;
                    case 2:
                        if (!TextUtils.isEmpty(controlUserInfoDb.findDate("id"))) {
                            FixEmailFragment.new_fragment(items[2], controlUserInfoDb.findDate("email")).show(getFragmentManager(), "third");

                        }
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(controlUserInfoDb.findDate("id"))) {
                            FixPasswordFragment.new_fragment(controlUserInfoDb.findDate("id"), 2).show(getFragmentManager(), "last");
                            dialog.dismiss();

                        }
                        break;
                }
            }
        });
    }

    /**
     * The back button posts the same "LL" event as the hardware back key and then dismisses; the
     * "tui" view starts logout.
     */
    @OnClick({R.id.back_btn_messagefix, R.id.tui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn_messagefix:
                EventBus.getDefault().post(new ManagerMessage("LL"));
                dialog.dismiss();
                break;
            case R.id.tui:
                initPost();
                break;
        }
    }

    @CheckNet
    private void initPost() {
        // Nothing happens without a stored id. The type token lets the server call parse the body
        // as ClassiftyData<RegisterBean>, and map passes on only its msg field; the request runs
        // on the io scheduler and its result is delivered on the main thread.
        if (!TextUtils.isEmpty(controlUserInfoDb.findDate("id"))) {
            Type type =new TypeToken<ClassiftyData<RegisterBean>>(){}.getType();
            ServerApi.postDataout(type,"http://app.backend.example/userInfoClient/client/loginOut",controlUserInfoDb.findDate("id"))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                        }
                    })
                    .map(new Function<ClassiftyData<RegisterBean>, RegisterBean>() {
                        @Override
                        public RegisterBean apply(@NonNull ClassiftyData<RegisterBean> data) throws Exception {
                            return data.msg;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<RegisterBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {
                            // Registered so that dispose in onDestroy cancels the request if the
                            // fragment is destroyed first.
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(@NonNull RegisterBean registerBean) {
                            // Only code 200 clears the stored user, posts "mm" and closes the
                            // dialog; any other code leaves everything unchanged with no message.
                            if (registerBean.getCode() == 200){
                                controlUserInfoDb.deteleDate();
                                EventBus.getDefault().post(new ManagerMessage("mm"));
                                dialog.dismiss();
                            }

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The toast says "data error" and appears for any network or parsing
                            // failure.
                            Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        }
    }

    @OnClick(R.id.changeimage)
    public void onViewClicked() {
        providerReport();

    }

    PersonalRecyclerViewmAdapter personalRecyclerViewmAdapter;


    /**
     * Serves the items rows and reads each row's detail from controlUserInfoDb at bind time, so a
     * rebind shows the values stored at that moment.
     */
    private class PersonalRecyclerViewmAdapter extends RecyclerView.Adapter<PersonalRecyclerViewmAdapter.mViewHolder> {
        private Context mContext;
        FixClickListenner mFixClickListenner;
        public mViewHolder holder;

        private PersonalRecyclerViewmAdapter(Context context) {
            this.mContext = context;

        }

        private void setmFixClickListenner(FixClickListenner mFixClickListenner) {
            this.mFixClickListenner = mFixClickListenner;
        }

        @Override
        public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the row is not attached to the RecyclerView here.
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View view = layoutInflater.inflate(R.layout.userinfo_item_layout, null);
            return new mViewHolder(view);
        }

        @Override
        public void onBindViewHolder(mViewHolder holder, final int position) {
            // Only the most recently bound holder is kept in this field.
            this.holder = holder;
            holder.personalName.setText(items[position]);
            switch (position) {
                case 0:
                    // Row 0 shows the username but is gated on the id being present; rows 1 and 2
                    // are gated on their own stored values, and row 3 hides its detail view.
                    if (!TextUtils.isEmpty(controlUserInfoDb.findDate("id"))) {
                        holder.personalDetails.setText(controlUserInfoDb.findDate("username"));
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(controlUserInfoDb.findDate("sex"))) {
                        holder.personalDetails.setText(controlUserInfoDb.findDate("sex"));
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(controlUserInfoDb.findDate("email"))) {
                        holder.personalDetails.setText(controlUserInfoDb.findDate("email"));
                    }
                    break;
                case 3:
                    holder.personalDetails.setVisibility(View.GONE);
                    break;
            }
            // The click listener is attached only if one was set before binding; initView sets it
            // right after setAdapter, before any row is laid out. The final position is captured
            // so the click reports the row it was bound for.
            if (mFixClickListenner != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFixClickListenner.setFixClick(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Always four rows, one per entry in items.
            return items.length;
        }

        public class mViewHolder extends RecyclerView.ViewHolder {

            private TextView personalName;
            private TextView personalDetails;

            public mViewHolder(View itemView) {
                super(itemView);
                personalName = itemView.findViewById(R.id.category_personal);
                personalDetails = itemView.findViewById(R.id.personal_details);

            }
        }
    }

    // 保存disposable，便于统一取消
    public void addDisposable(Disposable disposable) {
        // Creating the container on first use means dispose has something to cancel only after at
        // least one subscription.
        if (compositeDisposable==null){
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    // 取消请求
    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
    public void providerReport() {
        // This local array shadows the field and holds the sheet's options: album, take photo and
        // cancel.
        String items[] = new String[]{"相册", "拍照", "取消"};
        List<String> stringList = new ArrayList<>();
        final Dialog mCameraDialog = new Dialog(getContext(), R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.report_out_layout, null);
        ListView listView = root.findViewById(R.id.list_bottom);
        Collections.addAll(stringList, items);
        HeaderAdapter headerAdapter = new HeaderAdapter(getActivity(), stringList);
        listView.setAdapter(headerAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
                // Each tap builds a new file under the external storage "/temp" folder, named with
                // the current millis, and creates the folder first; TakePhoto writes the cropped
                // image to this Uri.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                takePhoto = getTakePhoto();
                // Compression and picker options are applied on every tap before the pick starts,
                // so they are in effect when takeSuccess runs.
                configCompress(getTakePhoto());
                configTakePhotoOption(getTakePhoto());
                // Position 0 opens the gallery and position 1 the camera; any other position only
                // closes the sheet, and every branch closes it.
                if (positon == 0) {
                    //从相册中选择
                    takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
                    mCameraDialog.dismiss();
                } else if (positon == 1) {
                    takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                    mCameraDialog.dismiss();
                } else {
                    mCameraDialog.dismiss();
                }

            }
        });
        mCameraDialog.setContentView(root);
        mCameraDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = mCameraDialog.getWindow();
        assert dialogWindow != null;
        // The sheet is anchored to the bottom edge, spans the full screen width, wraps its content
        // height and is shifted by a y offset of -20.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = (getResources().getDisplayMetrics().widthPixels); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        root.measure(0, 0);
        lp.alpha = 9.0f; // 透明度

        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    /**
     * Equal 400 by 400 aspect values give a square crop; setWithOwnCrop(false) uses the system
     * crop screen instead of TakePhoto's own.
     */
    public CropOptions getCropOptions() {
        int height = 400;
        int width = 400;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * Uses the system gallery rather than TakePhoto's own and turns on image rotation correction.
     */
    public void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    public void configCompress(TakePhoto takePhoto) {
        // Limits the compressed file to 100 * 1024 = 102400 bytes and caps the pixel size at 400;
        // enableReserveRaw keeps the uncompressed original.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(400).enableReserveRaw(true).create();
        takePhoto.onEnableCompress(config, true);
    }

    public void prviderHeader(String path) {

        // Sends a multipart post with the user id, the image file and type 0 as form fields.
        PostRequest<String> request = OkGo.<String>post("http://app.backend.example//userInfoClient/client/uploadHeader")
                .params("id", controlUserInfoDb.findDate("id"))
                .params("value", new File(path))
                .params("type", 0)
                .converter(new StringConvert());
        // The upload is keyed by the file path; save stores the task in OkUpload's task store
        // before start runs it.
        uploadTask = OkUpload.request(path, request).save().start();
        uploadTask.register(uploadListener = new UploadListener<String>("a") {

            @Override
            public void onStart(Progress progress) {

            }

            @Override
            public void onProgress(Progress progress) {

            }

            @Override
            public void onError(Progress progress) {
                // The toast asks the user to upload again after a failure.
                Toast.makeText(getActivity(), "上传失败，请重新上传", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFinish(String o, Progress progress) {
                // The stored IconUrl was already rewritten in takeSuccess, so this reload with a
                // fresh timestamp fetches the newly uploaded image instead of a cached copy.
                long time = System.currentTimeMillis();
                Glide.with(getActivity()).load(controlUserInfoDb.findDate("IconUrl") + "&time" + time).into(image);
            }

            @Override
            public void onRemove(Progress progress) {

            }
        });


    }

    @Override
    public void takeSuccess(TResult result) {
        // Called by TakePhoto after the pick, crop and compress steps. IconUrl is pointed at the
        // server's lookup URL for this id, and type is set to "one", so later runs of initView
        // take the timestamped branch; both fields change before the upload result is known.
        controlUserInfoDb.updateDate(null, "IconUrl", "http://app.backend.example/userInfoClient/client/lookHeader?id=" + controlUserInfoDb.findDate("id"));
        controlUserInfoDb.updateDate(null, "type", "one");
        // The compressed path is uploaded, so the size and pixel limits from configCompress apply.
        prviderHeader(result.getImage().getCompressPath());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending logout request and detaches the upload listener; the upload task
        // itself is not stopped here.
        dispose();
        if (uploadTask != null) uploadTask.unRegister(uploadListener);
    }
}
