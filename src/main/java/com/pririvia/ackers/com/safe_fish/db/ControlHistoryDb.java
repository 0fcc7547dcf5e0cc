/*
 * Keeps a history list in a HistoryDao. addDate inserts an entry unless one of the ten newest rows
 * already has the same app name. findDate returns those ten newest rows by descending id, and
 * deteleData clears the table.
 */
package com.pririvia.ackers.com.safe_fish.db;

import android.text.TextUtils;

import java.util.List;

/*
 *function:历史纪录数据库控制
 */
public class ControlHistoryDb {
    private History history;
    private HistoryDao historyDao;

    public ControlHistoryDb(History history, HistoryDao historyDao) {
        this.history = history;
        this.historyDao = historyDao;
    }

    //添加数据
    public void addDate(String date) {
        history = new History(null, date);
        List<History> histories = findDate();
        // Only the ten rows from findDate are checked, so an equal name older than those is
        // inserted again.
        for (History entry : histories) {
            if (TextUtils.equals(entry.getAppName(), date))
                return;
        }
        historyDao.insert(history);
    }

    public void updateDate(Long id, String date) {
        history = new History(id, date);
        historyDao.update(history);
    }

    public List<History> findDate() {
        return historyDao.queryBuilder()
                .orderDesc(HistoryDao.Properties.Id)
                .limit(10)
                .distinct()
                .list();
    }

    public void deteleData() {
        historyDao.deleteAll();
    }

}
