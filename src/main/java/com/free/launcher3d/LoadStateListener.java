/*
 * Notified when a load begins and when it completes.
 */
package com.free.launcher3d;

public interface LoadStateListener {
	void onStart();

	void onComplete();
}
