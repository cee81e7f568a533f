/*
 * Adapter that shows PopWindowLayout's item list as rows inflated from pop_menu_item. Each bind
 * sets the title, puts the icon on the left or the right depending on leftDirection, and then
 * either lets the row wrap its content or forces it to itemWidth and plays a staggered entrance
 * animation. PopWindowLayout switches between the two modes: addItem sets wrapWidth so the rows
 * measure at their natural size, and setLeftDirection clears it with the measured popup width
 * before the window is shown.
 */
package com.free.launcher3d.popwindows;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.free.launcher3d.R;

class MenuAdapter extends RecyclerView.Adapter {
    /**
     * True puts the icon before the title with left gravity; false puts it after with right
     * gravity. MenuPopWindows sets it to true when the popup opens to the right of its target.
     */
    public boolean leftDirection = true;
    /**
     * While true, rows use WRAP_CONTENT so the layout can be measured at its natural width;
     * addItem sets it and setLeftDirection clears it.
     */
    public boolean wrapWidth = false;
    /**
     * Fixed row width in pixels, used when wrapWidth is false; it is the popup's measured width.
     */
    public int itemWidth = 0;

    /**
     * Source of the item list, the context used for inflation, and the click listener.
     */
    final PopWindowLayout layout;

    MenuAdapter(PopWindowLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return createItemHolder(viewGroup, i);
    }


    public MenuViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(layout.getContext()).inflate(R.layout.pop_menu_item, viewGroup, false);

        return new MenuViewHolder(this, view);
    }

    public void bindItem(MenuViewHolder holder, int position) {
        MenuItem2 item = layout.items.get(position);

        holder.titleView.setText(item.getTitle());

        if (leftDirection) {
            holder.leftIcon.setImageResource(item.getIcon());
            holder.leftIcon.setVisibility(View.VISIBLE);
            holder.rightIcon.setVisibility(View.GONE);

            holder.titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            ((LinearLayout)holder.itemView).setGravity(Gravity.LEFT);
        } else {
            holder.rightIcon.setImageResource(item.getIcon());
            holder.rightIcon.setVisibility(View.VISIBLE);
            holder.leftIcon.setVisibility(View.GONE);

            holder.titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            ((LinearLayout)holder.itemView).setGravity(Gravity.RIGHT);
        }

        // Stored so ItemClickListener can map a recycled row back to its current item.
        holder.position = position;

        if (wrapWidth) {
            // Width is rewritten only when the row already has layout params.
            if(holder.itemView.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.itemView.setLayoutParams(layoutParams);
            }
        } else {
            if(holder.itemView.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.width = itemWidth;
                holder.itemView.setLayoutParams(layoutParams);
            }
            // Clears any earlier animation on a recycled row before the new animator starts.
            holder.itemView.clearAnimation();

            // Hides the row at zero scale and grows it back; the pivot is half of each passed
            // value, here the row's last measured width and itemWidth.
            Animator animator = PopWindowLayout.createEntranceAnimator(holder.itemView, holder.itemView.getMeasuredWidth(), itemWidth);
            animator.setDuration(220);
            animator.setInterpolator(new OvershootInterpolator());
            // Rows start 80 ms apart: the third row (position 2) starts 160 ms after binding.
            animator.setStartDelay(80 * position);
            animator.start();
        }
    }

    @Override
    public int getItemCount() {
        return layout.items.size();
    }
}
