/*
 * Receives scroll progress, page selection and scroll-end notifications from the scroll screen.
 */
package com.free.launcher3d.scroll;

public interface PageListener {

    public void onScrollFinished();
    public void onScrollChanged(int count, int position);
    public void onPageSelected(int position);
}
