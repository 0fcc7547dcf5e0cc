package com.pririvia.ackers.com.safe_fish.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A settings switch: id 0L to 4L, name "ok" or "no".
 */
@Entity
public class User {
    @Id
    private Long id;
    private String name;

    @Generated
    public User(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Generated
    public User() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
