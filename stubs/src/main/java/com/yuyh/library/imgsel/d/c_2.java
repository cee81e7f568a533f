/*
 * Stand-in for the ImageSelector library (com.yuyh.library.imgsel), which no registry here serves.
 * "d.c_2" is the name the launcher was compiled against for the builder of the picker's options
 * (ISListConfig.Builder); the one-letter names are the ones the launcher calls.
 */
package com.yuyh.library.imgsel.d;

public class c_2 {

    private final b_2 config = new b_2();

    /** Several images may be picked. */
    public c_2 b(boolean multiSelect) {
        config.multiSelect = multiSelect;
        return this;
    }

    /** The last multiple selection is ticked again. */
    public c_2 c(boolean rememberSelected) {
        config.rememberSelected = rememberSelected;
        return this;
    }

    public c_2 g(int btnBgColor) {
        config.btnBgColor = btnBgColor;
        return this;
    }

    public c_2 f(int btnTextColor) {
        config.btnTextColor = btnTextColor;
        return this;
    }

    public c_2 b(int statusBarColor) {
        config.statusBarColor = statusBarColor;
        return this;
    }

    public c_2 c(int backResId) {
        config.backResId = backResId;
        return this;
    }

    public c_2 a(String title) {
        config.title = title;
        return this;
    }

    public c_2 d(int titleColor) {
        config.titleColor = titleColor;
        return this;
    }

    public c_2 e(int titleBgColor) {
        config.titleBgColor = titleBgColor;
        return this;
    }

    /** Crop aspect ratio and output size in pixels. */
    public c_2 a(int aspectX, int aspectY, int outputX, int outputY) {
        config.aspectX = aspectX;
        config.aspectY = aspectY;
        config.outputX = outputX;
        config.outputY = outputY;
        return this;
    }

    public c_2 a(boolean needCrop) {
        config.needCrop = needCrop;
        return this;
    }

    public c_2 d(boolean needCamera) {
        config.needCamera = needCamera;
        return this;
    }

    public c_2 a(int maxNum) {
        config.maxNum = maxNum;
        return this;
    }

    public b_2 a() {
        return config;
    }
}
