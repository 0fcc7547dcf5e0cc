package com.pririvia.ackers.com.safe_fish.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One value of the logged-in account, looked up by name.
 */
@Entity
public class UserInfo {
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String value;

    @Generated
    public UserInfo(Long id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    @Generated
    public UserInfo() {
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

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
