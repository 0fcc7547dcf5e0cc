/*
 * Application entry point that, when the process starts, configures OkGo's shared HTTP client,
 * opens the greenDAO database and publishes three DAOs as static fields, then initialises MobSDK.
 * Other code reads the DAOs through these static fields, which hold values only after onCreate has
 * run.
 */
package com.pririvia.ackers.com.safe_fish;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.mob.MobApplication;
import com.mob.MobSDK;
import com.pririvia.ackers.com.safe_fish.db.DaoMaster;
import com.pririvia.ackers.com.safe_fish.db.DaoSession;
import com.pririvia.ackers.com.safe_fish.db.HistoryDao;
import com.pririvia.ackers.com.safe_fish.db.UserDao;
import com.pririvia.ackers.com.safe_fish.db.UserInfoDao;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class BaseApplication extends MobApplication {

    public static UserDao userDao;
    public static HistoryDao historyDao;
    public static UserInfoDao userInfoDao;

    @Override
    public void onCreate() {
        super.onCreate();
        initRxOkGo();
        initGreenDao();
        MobSDK.init(this);
    }

    /**
     * 初始化数据库相关操作
     */
    private void initGreenDao() {
        // "state" is the database file name; greenDAO's DevOpenHelper drops and recreates all
        // tables when the schema version changes, so stored rows do not survive such an upgrade.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(getApplicationContext(), "state", null);
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        userDao = daoSession.getUserDao();
        historyDao = daoSession.getHistoryDao();
        userInfoDao = daoSession.getUserInfoDao();
    }


    private void initRxOkGo() {
        // OkGo 全局设置

        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor mHttpLoggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // BODY level logs full request and response bodies under the "OkGo" tag.
        mHttpLoggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        mHttpLoggingInterceptor.setColorLevel(Level.INFO);
        mBuilder.addInterceptor(mHttpLoggingInterceptor);
        //cookie save
        mBuilder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));
        //timeout
        mBuilder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        // Like the connect timeout above, write and read each time out after 60000 ms, that is 60
        // seconds.
        mBuilder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        mBuilder.readTimeout(60000, TimeUnit.MILLISECONDS);
        // Responses are not cached, and OkGo retries a failed request up to 3 times.
        OkGo.getInstance().init(this)
                .setOkHttpClient(mBuilder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(3);
    }

}
