package com.daltavia.setcallertune.model;

/**
 * One of the other apps: its name, its logo's path under the more-apps server and its store URL.
 */
public class MoreAppsModel {

    /**
     * All three values are set once in the constructor and never change.
     */
    private final String app_name;
    private final String app_logo;
    private final String app_url;

    public MoreAppsModel(String app_name, String app_logo, String app_url) {
        this.app_name = app_name;
        this.app_logo = app_logo;
        this.app_url = app_url;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public String getApp_url() {
        return app_url;
    }
}
