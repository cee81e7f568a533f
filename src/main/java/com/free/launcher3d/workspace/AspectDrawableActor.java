/*
 * Lays out a square icon with a badge strip under it inside this actor's bounds. The results go
 * into the inherited icon and badge fields. setBounds reruns layout on every resize. The badge
 * keeps its own drawable's aspect ratio.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

// 宽高等比显示图片
public class AspectDrawableActor extends WorkspaceItem {

	public AspectDrawableActor(TextureRegionDrawable drawable) {

		super(drawable);

		// 重新计算布局
		invalidate();
	}

	@Override
	public void setBounds(float x, float y, float width, float height) {

		super.setBounds(x, y, width, height);

		layout();
	}

	@Override
	public void layout() {

		//需要画角标
		showBadge = true;

		//单元格宽度
		float cellWidth = getWidth();

		//单元格高度
		float cellHeight = getHeight();

		// From the bottom up the stack is paddingTop, badge, halfPadding, icon. The icon side is
		// the smaller of the width and the height left after the badge and padding.
		float halfPadding = getInnerPadding();

		// 角标高度
		float badgeHeight = cellWidth * badgeScale;

		// View padding
		float padding = 0;

		// 图标边长，取可用宽高中的较小值
		float iconSize = Math.min(cellWidth - 2 * padding, cellHeight
				- padding - halfPadding - badgeHeight);

		// 角标宽度，按角标图片宽高比计算
		float badgeWidth;
		if (badgeDrawable != null) {
			// A 40x20 badge drawable gives a ratio of 2, so a badge 12 high is 24 wide; with no
			// drawable the badge width is 0.
			float badgeTwh = badgeDrawable.getMinWidth()
					/ badgeDrawable.getMinHeight();
			badgeWidth = badgeTwh * badgeHeight;
		} else {
			badgeWidth = 0;
		}

		// 垂直方向剩余空间的一半
		float paddingTop = (cellHeight - padding - iconSize - halfPadding - badgeHeight) / 2;

		// 设置图标坐标和宽高
		iconWidth = iconSize;
		iconHeight = iconSize;
		iconX = (cellWidth - iconSize) / 2;
		// Example: a 100x130 cell with halfPadding 5 and badgeHeight 20 gives iconSize 100,
		// paddingTop 2.5, iconX 0, iconY 27.5 and badgeY 2.5.
		iconY = padding + (halfPadding + (paddingTop + badgeHeight));

		this.badgeWidth = badgeWidth;
		this.badgeHeight = badgeHeight;

		// 设置角标的x,y
		if (badgeWidth > cellWidth) {

			// 角标宽度比单元格宽
			badgeX = -(badgeWidth - cellWidth) / 2;
		} else {

			// The badge is centred horizontally, so a badge wider than the cell gets a negative x
			// and overhangs both sides equally.
			badgeX = (cellWidth - badgeWidth) / 2;
		}

		badgeY = paddingTop;
	}
}
