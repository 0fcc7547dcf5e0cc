package com.pririvia.ackers.com.safe_fish.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A search history entry.
 */
@Entity
public class History {
    @Id(autoincrement = true)
    private Long id;
    private String appName;

    @Generated
    public History(Long id, String appName) {
        this.id = id;
        this.appName = appName;
    }

    @Generated
    public History() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
