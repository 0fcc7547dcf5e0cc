package com.pririvia.ackers.com.safe_fish.db;

import android.text.TextUtils;

import java.util.List;

/*
 *function:历史纪录数据库控制
 */
public class ControlHistoryDb {
    private History user;
    private HistoryDao userDao;

    public ControlHistoryDb(History user, HistoryDao userDao) {
        this.user = user;
        this.userDao = userDao;
    }

    //添加数据
    public void addDate(String date) {
        user = new History(null, date);
        List<History> histories = findDate();
        for (History history : histories) {
            if (TextUtils.equals(history.getAppName(), date))
                return;
        }
        userDao.insert(user);
    }

    public void updateDate(Long id, String date) {
        user = new History(id, date);
        userDao.update(user);
    }

    /**
     * Newest first by id, at most ten rows.
     */
    public List<History> findDate() {
        List<History> histories = userDao.queryBuilder()
                .orderDesc(HistoryDao.Properties.Id)
                .limit(10)
                .distinct()
                .list();
        return histories == null ? null : histories;
    }

    public void deteleData() {
        userDao.deleteAll();
    }

}
