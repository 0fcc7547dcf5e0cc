/*
 * Wraps a UserDao: addDate and updateDate build a fresh User from the id and string and replace
 * the user field each time, and findDate reads a value back by id.
 */
package com.pririvia.ackers.com.safe_fish.db;

import java.util.List;

public class ControlDb {
    private User user;
    private UserDao userDao;

    public ControlDb(User user, UserDao userDao) {
        this.user = user;
        this.userDao = userDao;
    }

    public void addDate(Long id, String date) {
        user = new User(id, date);
        userDao.insert(user);
    }

    public void updateDate(Long id, String date) {
        user = new User(id, date);
        userDao.update(user);
    }

    /**
     * Returns getName of the last row whose id matches, or an empty string when no row matches.
     */
    public String findDate(Long id) {
        String date = "";
        List<User> users = userDao.queryBuilder()
                .where(UserDao.Properties.Id.eq(id)).build().list();
        for (int i = 0; i < users.size(); i++) {
            date = users.get(i).getName();
        }
        return date;
    }
}
