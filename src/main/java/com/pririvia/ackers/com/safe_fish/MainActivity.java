/*
 * Main screen: a ViewPager of four fragments switched by a RadioGroup of tabs, a toolbar with
 * search and update buttons, and a two-press back exit. initData checks permissions and installs
 * the fragments; initView wires the toolbar buttons and tab switching. onBackPressed never
 * finishes directly; it posts a message to the handler, which counts presses and finishes only on
 * a second press within two seconds.
 */
package com.pririvia.ackers.com.safe_fish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pririvia.ackers.com.safe_fish.Activity.SerachViewActivity;
import com.pririvia.ackers.com.safe_fish.base.BaseActivity;
import com.pririvia.ackers.com.safe_fish.fragment.ClassifyFragment;
import com.pririvia.ackers.com.safe_fish.fragment.CommunityFragment;
import com.pririvia.ackers.com.safe_fish.fragment.HomeFragment;
import com.pririvia.ackers.com.safe_fish.fragment.ManagerFragment;
import com.pririvia.ackers.com.safe_fish.fragment.ManagerLoadManager;
import com.pririvia.ackers.com.safe_fish.view.BaseFragmentAdapter;
import com.pririvia.ackers.com.safe_fish.view.IndexViewPager;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class MainActivity extends BaseActivity {

    @BindView(R.id.recommend_toolbar)
    Toolbar recommendToolbar;
    @BindView(R.id.update_btn)
    TextView updateBtn;
    @BindView(R.id.serachView_btn)
    TextView serachViewBtn;
    @BindView(R.id.tabs)
    RadioGroup tabs;
    @BindView(R.id.home_show)
    IndexViewPager homeShow;
    //退出程序
    private final int FLAG_CLOSE_APP = 100;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Counts back presses; set back to 0 two seconds after the press that showed the prompt.
        int clickCount = 0;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FLAG_CLOSE_APP:
                    clickCount++;
                    // Example: a press at 0 s makes the count 1 and shows the prompt; a press at
                    // 1.5 s makes it 2 and finishes. If the second press comes at 2.5 s, the reset
                    // at 2 s has run, the count is 1 again and the prompt repeats.
                    if (clickCount > 1) {
                        MainActivity.this.finish();
                    } else {
                        Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        final int TIME_NEXT_CLICK_CLOSE_APP = 2000;
                        // Each first press schedules its own reset on this same handler.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clickCount = 0;
                            }
                        }, TIME_NEXT_CLICK_CLOSE_APP);
                    }
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // The permission callbacks only log, so the fragment setup below runs without waiting for
        // the user's answer.
        checkSDCardPermission();
        HomeFragment mHomeFragment = new HomeFragment();
        ClassifyFragment mClassifyFragment = new ClassifyFragment();
        CommunityFragment mCommunityFragment = new CommunityFragment();
        ManagerFragment mManagerFragment = new ManagerFragment();
        // List order fixes page indexes 0 to 3, which the tab listener in initView uses with
        // setCurrentItem.
        List<Fragment> list = new ArrayList<>();
        list.add(mHomeFragment);
        list.add(mClassifyFragment);
        list.add(mCommunityFragment);
        list.add(mManagerFragment);
        homeShow.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), list));
    }

    /**
     * 检查权限
     */
    protected void checkSDCardPermission() {
        // onClose and onFinish do nothing; onDeny and onGuarantee only log, so no outcome changes
        // what the screen does.
        HiPermission.create(this).checkMutiPermission(new PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onDeny(String permisson, int position) {
                Log.i("MainActivity", "ondeny");
            }

            @Override
            public void onGuarantee(String permisson, int position) {

                Log.i("MainActivity", "onGuarantee");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back action never runs here; on back presses the
        // activity ends only through the handler's finish on a second press.
        handler.sendEmptyMessage(FLAG_CLOSE_APP);
    }

    @Override
    protected void initView() {
        setSupportActionBar(recommendToolbar);
        recommendToolbar.setTitle("");
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new ManagerLoadManager via new_fragment and shows it with the
                // tag "show".
                ManagerLoadManager.new_fragment().show(MainActivity.this.getSupportFragmentManager(), "show");
            }
        });
        //切换Fragment
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Only the manager tab hides the toolbar; the other three show it again, and each
                // case's index must match the fragment order set in initData.
                switch (checkedId) {
                    case R.id.home_rb:
                        homeShow.setCurrentItem(0);
                        recommendToolbar.setVisibility(View.VISIBLE);
                        break;
                    case R.id.classity_rb:
                        homeShow.setCurrentItem(1);
                        recommendToolbar.setVisibility(View.VISIBLE);
                        break;
                    case R.id.commubity_rb:
                        homeShow.setCurrentItem(2);
                        recommendToolbar.setVisibility(View.VISIBLE);
                        break;
                    case R.id.manager_rb:
                        homeShow.setCurrentItem(3);
                        recommendToolbar.setVisibility(View.GONE);
                        break;
                }
            }
        });
        /**
         * 搜索
         */
        serachViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SerachViewActivity.class));
            }
        });
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_main);
    }
}
