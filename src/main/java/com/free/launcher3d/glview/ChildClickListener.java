/*
 * Callback receiving a clicked child's Android view and its integer position.
 */
package com.free.launcher3d.glview;

import android.view.View;

public interface ChildClickListener {
	void onChildClick(View view,int position);
}
