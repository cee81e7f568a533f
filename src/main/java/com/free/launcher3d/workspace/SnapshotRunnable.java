/*
 * Builds the letter-list bitmap for a SideBar2 at its current size, at most once per pending
 * request. It hands the bitmap to a BitmapSetterRunnable posted to the libGDX rendering thread.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;

import com.badlogic.gdx.Gdx;
import com.free.launcher3d.utils.TextBitmapUtils;

class SnapshotRunnable implements Runnable
{
	final SideBar2 snapshotActor;
	
	SnapshotRunnable(SideBar2 snapshotActor)
	{
		this.snapshotActor = snapshotActor;
	}
	
	@Override
	public void run() 
	{
		if(snapshotActor.pending == true && snapshotActor.snapshot == null) 
		{
			snapshotActor.pending = false;
			final Bitmap letterListBitmap = TextBitmapUtils.createLetterListBitmap(snapshotActor.getWidth(), snapshotActor.getHeight(), -1);
			Gdx.app.postRunnable(new BitmapSetterRunnable(this, letterListBitmap));
		}
	}
}
