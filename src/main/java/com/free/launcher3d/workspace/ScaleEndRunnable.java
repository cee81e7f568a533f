/*
 * Sets the owner item's scale to exactly 0.76 once the scale-in tween ends.
 */
package com.free.launcher3d.workspace;

class ScaleEndRunnable implements Runnable
{
	final ScaleInListener owner;
	
	ScaleEndRunnable(ScaleInListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run() 
	{
		owner.owner.setScale(0.76f, 0.76f);
	}
}
