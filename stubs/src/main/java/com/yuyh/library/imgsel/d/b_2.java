/*
 * Stand-in for the ImageSelector library (com.yuyh.library.imgsel), which no registry here serves.
 * "d.b_2" is the name the launcher was compiled against for the picker's options (ISListConfig);
 * they are built with d.c_2.
 */
package com.yuyh.library.imgsel.d;

import java.io.Serializable;

public class b_2 implements Serializable {

    public boolean multiSelect = true;
    /** Keeps the picks of the last multiple selection ticked when the picker opens again. */
    public boolean rememberSelected = true;
    public int btnBgColor;
    public int btnTextColor;
    public int statusBarColor;
    /** Drawable resource of the title bar's back button, 0 for none. */
    public int backResId;
    public String title;
    public int titleColor;
    public int titleBgColor;
    /** A picked image is cropped to aspectX:aspectY and scaled to outputX x outputY. */
    public boolean needCrop;
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 400;
    public int outputY = 400;
    /** Offers to take a picture with the camera; this stand-in lists the device's images only. */
    public boolean needCamera = true;
    public int maxNum = 9;
}
