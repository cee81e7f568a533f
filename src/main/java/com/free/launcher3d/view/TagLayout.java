/*
 * A layout that, once inflated, gets its own click listener and fills its tag container with the
 * tag_names strings, sending tag taps to a callback. hide fades it out over 250 ms and clears
 * Workspace.editMode2 right away.
 */
package com.free.launcher3d.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import com.free.launcher3d.R;
import com.free.launcher3d.tags.TagContainerLayout;
import com.free.launcher3d.workspace.Workspace;

public class TagLayout extends LinearLayout
{

	public TagLayout(@NonNull Context context)
	{
		super(context);
		enabled = true;
	}

	public TagLayout(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		enabled = true;
	}

	public TagLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		enabled = true;
	}

	/**
	 * Inflates without attaching, so the caller decides where and when to add the view.
	 */
	public static TagLayout inflate(ViewGroup parent)
	{
		return (TagLayout)LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_layout, parent, false);
	}

	/**
	 * Runs after the children exist, so the tag container lookup by id can succeed.
	 */
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		setOnClickListener(new TagLayoutClickListener(this));
		tagContainer = (TagContainerLayout)findViewById(R.id.tags);
		String tags[] = getResources().getStringArray(R.array.tag_names);
		tagContainer.setTags(tags);
		tagContainer.setOnTagClickListener(new TagCallback(this));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Cancels any fade still running with its listener detached, so only the new fade's listener
	 * gets callbacks.
	 */
	public void hide()
	{
		Workspace.editMode2 = false;
		if (animator != null)
			animator.setListener(null).cancel();
		animator = null;
		animator = animate().alpha(0.0F).setDuration(250L).setListener(new TagAnimatorListener(this));
		animator.start();
	}

	TagContainerLayout tagContainer;
	boolean enabled;
	ViewPropertyAnimator animator;
}
