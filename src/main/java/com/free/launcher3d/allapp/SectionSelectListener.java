package com.free.launcher3d.allapp;

/**
 * SectionLetterListener implements this; SideBar calls it only when the touched letter changes.
 */
public interface SectionSelectListener {

    /**
     * 当前下标字符串改变回调，字符串是上下滑动过程中对应那一个字符。
     * <p/>
     * <b>字符是：@、A-Z、#</b>
     *
     * @param s 指定位置上的字符。
     */
    public void onLetterChanged(String s);
}
