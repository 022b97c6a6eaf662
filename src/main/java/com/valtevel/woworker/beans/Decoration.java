package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The company's artwork: app background, splash image and its duration, menu image. */
public class Decoration implements Serializable {

    @SerializedName("background_app")
    private String backgroundApp;

    @SerializedName("splash_app")
    private String splashApp;

    /** Seconds the splash image stays on screen. */
    @SerializedName("splash_app_duration")
    private int splashAppDuration;

    @SerializedName("menu_app")
    private String menuApp;

    public String getBackgroundApp() {
        return backgroundApp;
    }

    public String getSplashApp() {
        return splashApp;
    }

    public int getSplashAppDuration() {
        return splashAppDuration;
    }

    public String getMenuApp() {
        return menuApp;
    }
}
