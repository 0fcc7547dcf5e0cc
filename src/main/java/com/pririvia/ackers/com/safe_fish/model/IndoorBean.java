/*
 * Holds the two text values of one settings row, a switch value and its description, with plain
 * getters, setters and a toString showing both.
 */
package com.pririvia.ackers.com.safe_fish.model;

/**
 * Description: 功能  设置页面 每个条目内容的实体
 */

public class IndoorBean {
    /**
     * Kept as a String, so code reading it compares text rather than a boolean.
     */
    private String setting_switch;
    private String describe_setting;//描述

    public String getDescribe_setting() {
        return describe_setting;
    }

    public void setDescribe_setting(String describe_setting) {
        this.describe_setting = describe_setting;
    }

    public String getSetting_switch() {
        return setting_switch;
    }

    public void setSetting_switch(String setting_switch) {
        this.setting_switch = setting_switch;
    }

    @Override
    public String toString() {
        return "IndoorBean{" +
                "describe_setting='" + describe_setting + '\'' +
                ", setting_switch='" + setting_switch + '\'' +
                '}';
    }
}
