/*
 * Shows an account header and a four-row menu. The header switches between a logged-out state
 * (login button and placeholder icon) and a logged-in state (name, icon and an optional day
 * count). Both states are driven by values stored under keys such as "IconUrl", "username",
 * "time", "type" and "id". On creation, initView builds the user-info store, the menu and the
 * click handlers, and lazyLoad then restores the header from the stored values. Later changes
 * arrive as ManagerMessage events, registered from onCreate to onDestroy. getMessage passes each
 * tag to four handlers; three of them act only on their own tag.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pririvia.ackers.com.baselibrary.utils.Constant;
import com.pririvia.ackers.com.safe_fish.Activity.ItemClickManagerListener;
import com.pririvia.ackers.com.safe_fish.BaseApplication;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.db.ControlDb;
import com.pririvia.ackers.com.safe_fish.db.ControlUserInfoDb;
import com.pririvia.ackers.com.safe_fish.db.User;
import com.pririvia.ackers.com.safe_fish.db.UserDao;
import com.pririvia.ackers.com.safe_fish.db.UserInfo;
import com.pririvia.ackers.com.safe_fish.db.UserInfoDao;
import com.pririvia.ackers.com.safe_fish.model.ListItemDecnation;
import com.pririvia.ackers.com.safe_fish.model.ManagerMessage;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ManagerFragment extends Fragment {
    @BindView(R.id.login_name)
    TextView loginName;
    @BindView(R.id.login_btn_manager)
    TextView loginBtnManager;
    @BindView(R.id.login_contents)
    TextView loginContents;
    @BindView(R.id.back_btn_seleted)
    ImageView backBtnSeleted;
    @BindView(R.id.manager_recycler)
    RecyclerView managerRecycler;
    @BindView(R.id.largeLabe)
    LinearLayout largeLabe;
    @BindView(R.id.login_ico)
    ImageView loginIco;

    private User mUser;
    private UserInfo userInfo;
    /**
     * Key-value access to stored user info. initView creates it, and it must exist before lazyLoad
     * or any event handler reads it.
     */
    private ControlUserInfoDb controlUserInfoDb;

    /**
     * Row labels. Their order fixes positions 0 to 3, which onBindViewHolder fills and the click
     * listener in initView maps to dialogs.
     */
    private String[] items = new String[]{"下载管理", "心愿清单", "反馈", "设置"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), setContentView(), null);
        ButterKnife.bind(this, root);
        // Order matters: lazyLoad reads controlUserInfoDb, which initView creates, so calling
        // lazyLoad first would hit a null reference.
        initView();
        lazyLoad();
        return root;
    }

    /**
     * Icon load for accounts whose "type" is not "three". The stored URL is joined to the
     * timestamp with '&', not '?'.
     */
    private void getIco() {
        long time = System.currentTimeMillis();
        // The timestamp parameter makes every load a new URL for Glide
        Glide.with(getActivity()).load(controlUserInfoDb.findDate("IconUrl") + "&tiem=" + time).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fitCenter().into(loginIco);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime and paired with unregister in onDestroy.
        // Without the pair, the bus would keep delivering to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getMessage(ManagerMessage eventMessage) {
        // checkSelfInfo runs first and, for any tag other than "mm", reloads the icon and name.
        // The login handlers then set visibility and text for their own tags. Example: for
        // "selflogin", checkSelfInfo sets the name, then checkLoginSelf shows the name and day
        // count and hides the login button.
        checkSelfInfo(eventMessage.tagm);
        checkLoginSelf(eventMessage.tagm);
        checkLoginThree(eventMessage.tagm);
        checkLoginThreeinfo(eventMessage.tagm);
    }


    /*
     * 三方登入修修改信息
     */
    @CheckNet
    private void checkLoginThreeinfo(String tagm) {
        // Acts only for the tag "LL". It refreshes the icon and name without changing which views
        // are visible.
        if (!TextUtils.isEmpty(tagm) && TextUtils.equals(tagm, "LL")) {
            if (TextUtils.equals(controlUserInfoDb.findDate("type"), "three")) {
                Glide.with(getActivity()).load(controlUserInfoDb.findDate("IconUrl")).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fitCenter().into(loginIco);
            } else {
                getIco();
            }
            loginName.setText(controlUserInfoDb.findDate("username"));
        }
    }

    /*
     * 退出登入
     */
    @CheckNet
    private void checkSelfInfo(String tagm) {
        // Tag "mm" hides the name and day count and shows the login button. The icon is loaded
        // from an empty string, and since both placeholder and error are the same drawable, the
        // placeholder is what shows.
        if (!TextUtils.isEmpty(tagm) && TextUtils.equals(tagm, "mm")) {
            loginName.setVisibility(View.GONE);
            loginBtnManager.setVisibility(View.VISIBLE);
            loginContents.setVisibility(View.GONE);
            Glide.with(getActivity()).load("").placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fitCenter().into(loginIco);
        } else {
            // As in checkLoginThreeinfo: "three" accounts load the plain URL, own accounts the
            // timestamped one.
            if (TextUtils.equals(controlUserInfoDb.findDate("type"), "three")) {
                Glide.with(getActivity()).load(controlUserInfoDb.findDate("IconUrl")).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fitCenter().into(loginIco);
            } else {
                getIco();
            }

            // Reached for every tag except "mm", null and empty included, so each non-"mm" event
            // refreshes the name without touching visibility.
            loginName.setText(controlUserInfoDb.findDate("username"));
        }
    }

    /*
     * 三方登入
     */
    @CheckNet
    private void checkLoginThree(String tagm) {
        // Needs the tag "threelogin" and a stored IconUrl. It hides the day count and loads the
        // stored URL as it is, without the timestamp getIco adds.
        if (!TextUtils.isEmpty(tagm) && TextUtils.equals("threelogin", tagm) && !TextUtils.isEmpty(controlUserInfoDb.findDate("IconUrl"))) {
            loginName.setVisibility(View.VISIBLE);
            loginBtnManager.setVisibility(View.GONE);
            loginContents.setVisibility(View.GONE);
            Glide.with(getActivity()).load(controlUserInfoDb.findDate("IconUrl")).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fitCenter().into(loginIco);
            loginName.setText(controlUserInfoDb.findDate("username"));
        }
    }

    /*
     * app内部自己登入
     */
    @CheckNet
    private void checkLoginSelf(String tag) {
        // Needs the tag "selflogin" and a stored IconUrl. Unlike the three-party case it shows the
        // day count, so the stored "time" must parse as a long.
        if (!TextUtils.isEmpty(tag) && TextUtils.equals("selflogin", tag) && !TextUtils.isEmpty(controlUserInfoDb.findDate("IconUrl"))) {
            loginName.setVisibility(View.VISIBLE);
            loginBtnManager.setVisibility(View.GONE);
            loginContents.setVisibility(View.VISIBLE);
            getIco();
            loginName.setText(controlUserInfoDb.findDate("username"));
            // The stored value is read as milliseconds since the epoch. It is reduced to a day
            // string and then to a day count.
            Long time = Long.parseLong(controlUserInfoDb.findDate("time"));
            String timec = stampToDate(time);
            loginContents.setText("这是我们相遇的第" + getTime(timec) + "天");
        }
    }

    /*
    * 获取相差天数
    * */
    public String getTime(String time) {
        // Both dates go through the same day-only pattern, so time of day drops out and the
        // difference is counted between local midnights.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date = df.format(new Date());
        int days = 0;
        try {
            Long from = df.parse(time).getTime();
            long to = df.parse(date).getTime();
            // Example: a stored day two days before today gives 172,800,000 ms / 86,400,000 = 2,
            // returned as "3"; the same day gives 0, returned as "1".
            days = (int) ((to - from) / (1000 * 60 * 60 * 24));
        } catch (ParseException e) {
            // On a parse failure days stays 0, so the method returns "1".
            e.printStackTrace();
        }
        return String.valueOf(days + 1);
    }

    /*
     * 时间格式化
     * */
    public static String stampToDate(Long timestamp) {
        // The pattern ends with a space. getTime's parse reads the date from the start and ignores
        // the trailing text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd ");
        Date date = new Date(timestamp);
        return simpleDateFormat.format(date);
    }


    /**
     * Layout id inflated by onCreateView.
     */
    protected int setContentView() {
        return R.layout.manager_fragment_layout;
    }

    @CheckNet
    protected void lazyLoad() {

        /*
         * 重新启动App判断是否登入
         * */
        if (!TextUtils.isEmpty(controlUserInfoDb.findDate("IconUrl"))) {
            // A stored IconUrl counts as logged in. Without one, the header keeps the layout's
            // initial state.
            loginName.setVisibility(View.VISIBLE);
            loginBtnManager.setVisibility(View.GONE);
            loginContents.setVisibility(View.VISIBLE);
            getIco();
            loginName.setText(controlUserInfoDb.findDate("username"));
            // The day count needs a stored "time". Without it the count is hidden and the icon is
            // reloaded by account type: "three" accounts use the plain URL, others the timestamped
            // one.
            if (!TextUtils.isEmpty(controlUserInfoDb.findDate("time"))) {
                Long time = Long.parseLong(controlUserInfoDb.findDate("time"));
                String timec = stampToDate(time);
                loginContents.setText("这是我们相遇的第" + getTime(timec) + "天");
            } else {
                loginContents.setVisibility(View.GONE);
                if (TextUtils.equals(controlUserInfoDb.findDate("type"), "three")) {
                    Glide.with(getActivity()).load(controlUserInfoDb.findDate("IconUrl")).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fitCenter().into(loginIco);
                } else {
                    getIco();
                }
            }
        }
    }

    protected void initView() {
        UserInfoDao userInfoDao = BaseApplication.userInfoDao;
        // Uses the application-wide userInfoDao. This store is created before any handler reads
        // it.
        controlUserInfoDb = new ControlUserInfoDb(userInfo, userInfoDao);
        managerRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerViewmAdapter viewmAdapter = new mRecyclerViewmAdapter();
        managerRecycler.addItemDecoration(new ListItemDecnation(getActivity(), R.drawable.shape_top_item));
        managerRecycler.setAdapter(viewmAdapter);
        // Set right after setAdapter, before the view is attached, so the listener is in place
        // when rows are first bound. A row bound before this call would get no click handler.
        viewmAdapter.setOnItemClickListenner(new ItemClickManagerListener() {
            @Override
            public void setOnItemClickManager(int position) {
                if (position == 0) {
                    // Positions follow items: 0 to 3 each open one dialog, and any other position
                    // does nothing.
                    ManagerLoadManager.new_fragment().show(getFragmentManager(), "Zero");
                } else if (position == 1) {
                    ManagerSave.newInstance().show(getFragmentManager(), "One");
                } else if (position == 2) {
                    ManagerRetroation.new_fragment().show(getFragmentManager(), "Three");
                } else if (position == 3) {
                    ManagerSetting.new_fragment().show(getFragmentManager(), "Four");
                }
            }
        });

        largeLabe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored "id" decides the dialog: if present, the profile dialog opens; if
                // absent, the login dialog.
                if (!TextUtils.isEmpty(controlUserInfoDb.findDate("id"))) {
                    FixMessageDialog.new_fragment().show(getFragmentManager(), "message");
                } else {
                    LoginDialogFragment.newInstance().show(getFragmentManager(), "login");
                }

            }
        });
    }


    /**
     * Draws one row per items entry. Row 3 adds an update notice when both stored flags allow it.
     */
    private class mRecyclerViewmAdapter extends RecyclerView.Adapter<mRecyclerViewmAdapter.mViewHolder> {

        @Override
        public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the row root's XML layout params are not applied.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.manager_recyclerview_layout, null);
            return new mViewHolder(view);
        }


        /**
         * Set through setOnItemClickListenner and read at bind time.
         */
        ItemClickManagerListener managerListener;

        @Override
        public void onBindViewHolder(mViewHolder holder, int position) {
            holder.manager.setText(items[position]);
            // Row 0 keeps the secondary text from the layout.
            if (position == 0) {

            } else if (position == 1) {
                holder.show.setText("好应用 一键收藏");
            } else if (position == 2) {
                holder.show.setText("让开发者听到你的声音");
            } else if (position == 3) {
                UserDao mUserDao = BaseApplication.userDao;
                Constant constant = new Constant();
                ControlDb controlDb = new ControlDb(mUser, mUserDao);
                // The notice needs the value stored under 4L to equal "ok" and Constant.getHas()
                // to equal "yes". Otherwise row 3 keeps the layout's text and colour.
                if (!TextUtils.isEmpty(controlDb.findDate(4L)) && TextUtils.equals(controlDb.findDate(4L), "ok") && TextUtils.equals(constant.getHas(), "yes")) {
                    holder.show.setText("有新版本可以更新");
                    holder.show.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_top_background_color));
                }
            }

            // A null listener leaves the row without a click handler. Each bind replaces the
            // previous handler with one for the current position.
            if (managerListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        managerListener.setOnItemClickManager(position);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // Four rows, one per label.
            return items.length;
        }

        public void setOnItemClickListenner(ItemClickManagerListener itemClickListenner) {
            managerListener = itemClickListenner;
        }


        /**
         * Holds a row's label view and its secondary text view.
         */
        class mViewHolder extends RecyclerView.ViewHolder {
            private TextView manager;
            private TextView show;

            mViewHolder(View itemView) {
                super(itemView);
                manager = itemView.findViewById(R.id.manager_name);
                show = itemView.findViewById(R.id.show_time_manager);
            }
        }
    }
}
