/*
 * Stores name/value rows through a UserInfoDao. Rows are inserted with an explicit id but updated
 * and read by name, and deteleDate empties the table.
 */
package com.pririvia.ackers.com.safe_fish.db;

import java.util.List;

/*
 * 用户信息数据库控制
 */
public class ControlUserInfoDb {
    private UserInfo user;
    private UserInfoDao userDao;

    public ControlUserInfoDb(UserInfo user, UserInfoDao userDao) {
        this.user = user;
        this.userDao = userDao;
    }

    public void addDate(Long id, String name, String value) {
        user = new UserInfo(id, name, value);
        userDao.insert(user);
    }

    public void updateDate(Long id, String name, String date) {
        // A row with this name must already exist, because unique() yields null when nothing
        // matches and setValue would then throw.
        UserInfo user = userDao.queryBuilder()
                .where(UserInfoDao.Properties.Name.eq(name)).build().unique();
        user.setValue(date);
        userDao.update(user);
    }

    public String findDate(String name) {
        String date = "";
        List<UserInfo> users = userDao.queryBuilder()
                .where(UserInfoDao.Properties.Name.eq(name)).list();
        // The last match wins, and an empty string comes back when no row has this name.
        for (int i = 0; i < users.size(); i++) {
            date = users.get(i).getValue();
        }
        return date;
    }

    public void deteleDate() {
        userDao.deleteAll();
    }
}
