/*
 * A T9-style digit keypad for searching apps. Twelve key images feed digits, delete or back into
 * an underlined input label, and each digit or delete reruns AppSearcher with the label text and
 * repopulates the suggestions grid. layout puts the label at the top, the keys in a 4x3 block over
 * the bottom 40% of the height and the suggestions between them. drawChildren hides the label
 * while CullingGroup.focusedActor is set.
 */
package com.free.launcher3d.workspace;

import android.text.TextUtils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.SnapshotArray;
import com.free.launcher3d.LauncherScene;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.utils.AppSearcher;
import com.free.launcher3d.utils.DrawableCache;

/**
 * 
 * 九宫数字键盘
 * 
 * 
 */
public class DigitKeypad extends WidgetGroup {

	// 数字1
	Image key1Image;

	// 数字2
	Image key2Image;

	// 数字3
	Image key3Image;

	// 数字4
	Image key4Image;

	// 数字5
	Image key5Image;

	// 数字6
	Image key6Image;

	// 数字7
	Image key7Image;

	// 数字8
	Image key8Image;

	// 数字9
	Image key9Image;

	// 数字0
	Image key0Image;

	// 删除
	Image deleteImage;

	// 返回
	Image backImage;

	/**
	 * Holds the typed digits; its text is the query for the digit, delete and app-selection
	 * refreshes.
	 */
	UnderlinedLabel inputLabel;

	/**
	 * Grid of matching apps, repopulated after each query change.
	 */
	AppGridGroup suggestions = new AppGridGroup();

	/**
	 * The key images are added first, in the order 1 to 9, delete, 0, back, because layout takes
	 * each key's grid cell from its child index. inputLabel and suggestions come after them.
	 */
	public DigitKeypad() {

		// 初始化
		if (key1Image == null) {

			key1Image = new Image(
					DrawableCache.getInstance().loadDrawable("t9png01.png"));
			addActor(key1Image);
			key1Image.addListener(new Key1Listener(this));
		}

		if (key2Image == null) {

			key2Image = new Image(
					DrawableCache.getInstance().loadDrawable("t9png02.png"));
			addActor(key2Image);
			key2Image.addListener(new Key2Listener(this));
		}

		if (key3Image == null) {

			key3Image = new Image(
					DrawableCache.getInstance().loadDrawable("t9png03.png"));
			addActor(key3Image);
			key3Image.addListener(new Key3Listener(this));
		}

		if (key4Image == null) {

			key4Image = new Image(
					DrawableCache.getInstance().loadDrawable("t9png04.png"));
			addActor(key4Image);
			key4Image.addListener(new Key4Listener(this));
		}

		if (key5Image == null) {

			key5Image = new Image(
					DrawableCache.getInstance().loadDrawable("t9png05.png"));
			addActor(key5Image);
			key5Image.addListener(new Key5Listener(this));
		}

		if (key6Image == null) {

			key6Image = new Image(
					DrawableCache.getInstance().loadDrawable("t9png06.png"));
			addActor(key6Image);
			key6Image.addListener(new Key6Listener(this));
		}

		if (key7Image == null) {

			key7Image = new Image(
					DrawableCache.getInstance().loadDrawable("t9png07.png"));
			addActor(key7Image);
			key7Image.addListener(new Key7Listener(this));
		}

		if (key8Image == null) {

			key8Image = new Image(
					DrawableCache.getInstance().loadDrawable("t9png08.png"));
			addActor(key8Image);
			key8Image.addListener(new Key8Listener(this));
		}

		if (key9Image == null) {

			key9Image = new Image(
					DrawableCache.getInstance().loadDrawable("t9png09.png"));
			addActor(key9Image);
			key9Image.addListener(new Key9Listener(this));
		}

		if (deleteImage == null) {

			deleteImage = new Image(
					DrawableCache.getInstance().loadDrawable(
							"t9png_delete.png"));
			addActor(deleteImage);
			deleteImage.addListener(new DeleteKeyListener(this));
		}

		if (key0Image == null) {

			key0Image = new Image(
					DrawableCache.getInstance().loadDrawable("t9png00.png"));
			addActor(key0Image);
			key0Image.addListener(new Key0Listener(this));
		}

		if (backImage == null) {

			backImage = new Image(
					DrawableCache.getInstance().loadDrawable("t9png_back.png"));
			addActor(backImage);
			backImage.addListener(new BackKeyListener(this));
		}

		inputLabel = new UnderlinedLabel("", LauncherScene.skin);
		// Alignment 1 is Align.center, for both the label and its lines.
		inputLabel.setAlignment(1, 1);
		addActor(inputLabel);
		
		addActor(suggestions);
	}

	/**
	 * Appends the key's digit and refreshes the search; a null or empty digit, or a missing label,
	 * changes nothing.
	 */
	final void appendDigit(String digit) {

		if (inputLabel != null) {

			String preString = inputLabel.getText().toString();

			if (!TextUtils.isEmpty(digit)) {

				String newString = preString + digit;

				inputLabel.setText(newString);

				onDigitPressed(digit);
			}
		}
	}

	/**
	 * Trims the query before searching; null, empty or whitespace-only input is sent as a null
	 * search.
	 */
	public void submitQuery(String query) {

		if (query != null) {

			query = query.trim();
		}

		if (TextUtils.isEmpty(query)) {

			AppSearcher.getInstance().search(null);

		} else {
			
			AppSearcher.getInstance().search(query);
		}
	}

	/**
	 * Drops the last character: "123" becomes "12" and "3" is passed on. An empty label does
	 * nothing.
	 */
	public void deleteLast() {

		final String appName = inputLabel.getText().toString();

		if (appName.length() > 0) {

			String deleted = appName.substring(appName.length() - 1,
					appName.length());
			String left = appName.substring(0, appName.length() - 1);

			inputLabel.setText(left);

			onBackPressed(deleted);
		}
	}

	/**
	 * The key argument is not used; the whole label text becomes the new query.
	 */
	public void onDigitPressed(String key) {

		final String appName = inputLabel.getText().toString();

		updateQuery(appName);
	}

	/**
	 * Same as onDigitPressed: the full remaining label text is searched again.
	 */
	public void onBackPressed(String key) {

		final String appName = inputLabel.getText().toString();

		updateQuery(appName);
	}

	public void updateQuery(String query) {
		
		submitQuery(query);
		refreshSuggestions();
	}
	
	private void refreshSuggestions() {
		
		suggestions.populate();
	}

	/**
	 * Resets the search to null and repopulates the suggestions. Only setVisible(false) empties
	 * the label text.
	 */
	public void clearInput() {
		submitQuery("");
		refreshSuggestions();
	}

	@Override
	public void layout() {
		super.layout();

		// 输入框
		{
			// Font scale grows with width: 1.0 at 360 wide, 2.0 at 720. The label is a tenth of
			// the width tall and sits offsetTop below the top edge.
			inputLabel.setFontScale(1.0f / 360f * getWidth());
			float padding = 0;
			float itemHeight = 0.1f * getWidth();
			float itemWidth = getWidth() - padding - padding;
			float startX = padding;
			float startY = getHeight() - itemHeight
					- LayoutConfig.offsetTop;
			inputLabel.setBounds(startX, startY, itemWidth, itemHeight);
		}

		// 9宫格
		{
			float padding = 0;
			// Keys fill the bottom 40% as 3 columns by 4 rows. At 360x1000 each cell is 120x100.
			// Child 4 (key 5) lands in row 1, column 1, at x 120 and y 400-100-100 = 200, raised
			// by offsetBottom.
			float buttonHeight = getHeight() * 0.4f;
			float startX = padding;
			float startY = 0;
			float itemWidth = (getWidth() - padding - padding) / 3;
			float itemHeight = (buttonHeight - padding - padding) / 4;
			final int actorCount = getChildren().size;
			for (int i = 0; i < actorCount; i++) {

				Actor actor = getChildren().get(i);

				// Only Image children are placed, and their row and column come from the child
				// index. Adding an Image before the keys shifts the whole grid.
				if (actor instanceof Image) {

					int row = i / 3;
					int column = i % 3;

					float x = column * itemWidth + startX;
					float y = buttonHeight - (row * itemHeight + startY)
							- itemHeight;

					if (actor != null) {
						actor.setBounds(x,
								y + LayoutConfig.offsetBottom,
								itemWidth, itemHeight);
					}
				}
			}
		}

		{
			float padding = 0;
			float buttonHeight = getHeight() * 0.4f;
			float startX = padding;
			float startY = buttonHeight;
			float itemWidth = (getWidth() - padding - padding);
			// Suggestions fill the space between keys and label. At 360x1000 with zero offsets
			// they start at y 400 and are 1000-400-36 = 564 tall.
			float itemHeight = getHeight() - LayoutConfig.offsetBottom - startY - padding
					- padding - 0.1f * getWidth() - LayoutConfig.offsetTop;

			suggestions
					.setBounds(startX, startY
							+ LayoutConfig.offsetBottom, itemWidth,
							itemHeight);
		}
	}

	@Override
	public void setVisible(boolean visible) {

		super.setVisible(visible);

		if (!visible) {

			// 隐藏时重置输入

			if (inputLabel != null) {

				inputLabel.setText("");
			}
		}
	}

	@Override
	public void clear() {

		super.clear();
	}

	/**
	 * setVisible(false) empties the label first; then the search and suggestions are reset and the
	 * grid's focus is cleared.
	 */
	public void hide() {
		setVisible(false);
		clearInput();
		suggestions.clearFocus();
	}

	/**
	 * Resets the search before becoming visible; the label keeps its current text, which only
	 * setVisible(false) empties.
	 */
	public void show() {
		clearInput();
		setVisible(true);
		
	}

	/**
	 * Follows scene2d's Group.drawChildren with one change: while CullingGroup.focusedActor is
	 * set, inputLabel is skipped in all four culling and transform branches. begin and end
	 * snapshot the child array so children can change during the draw.
	 */
	@Override
	public void drawChildren(Batch batch, float parentAlpha) {

		parentAlpha *= getColor().a;
		SnapshotArray<Actor> children = this.getChildren();
		Actor[] actors = children.begin();
		Rectangle cullingArea = this.getCullingArea();
		if (cullingArea != null) {
			// Draw children only if inside culling area.
			float cullLeft = cullingArea.x;
			float cullRight = cullLeft + cullingArea.width;
			float cullBottom = cullingArea.y;
			float cullTop = cullBottom + cullingArea.height;
			if (isTransform()) {
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (!child.isVisible())
						continue;

					if (CullingGroup.focusedActor != null) {
						if (child == inputLabel) {

							continue;
						}
					}

					float cx = child.getX(), cy = child.getY();

					// A child is drawn if its bounds overlap the culling rectangle at all.
					if (cx <= cullRight && cy <= cullTop
							&& cx + child.getWidth() >= cullLeft
							&& cy + child.getHeight() >= cullBottom) {
						child.draw(batch, parentAlpha);
					}
				}
			} else {
				// No need to transform the children, done by the batch.
				float offsetX = getX(), offsetY = getY();
				// Without a transform, the group moves to 0,0 and shifts each drawn child by the
				// group's position so the batch draws in parent coordinates. The child and group
				// positions are restored afterwards; a skipped restore would move them for good.
				setX(0);
				setY(0);
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (!child.isVisible())
						continue;

					if (CullingGroup.focusedActor != null) {
						if (child == inputLabel) {

							continue;
						}
					}

					float cx = child.getX(), cy = child.getY();

					if (cx <= cullRight && cy <= cullTop
							&& cx + child.getWidth() >= cullLeft
							&& cy + child.getHeight() >= cullBottom) {
						child.setX(cx + offsetX);
						child.setY(cy + offsetY);
						child.draw(batch, parentAlpha);
						child.setX(cx);
						child.setY(cy);
					}
				}
				setX(offsetX);
				setY(offsetY);
			}
		} else {
			if (isTransform()) {
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (!child.isVisible())
						continue;

					if (CullingGroup.focusedActor != null) {
						if (child == inputLabel) {

							continue;
						}
					}

					child.draw(batch, parentAlpha);
				}
			} else {
				// No culling, no transform.
				float offsetX = getX(), offsetY = getY();
				setX(0);
				setY(0);
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (!child.isVisible())
						continue;

					if (CullingGroup.focusedActor != null) {
						if (child == inputLabel) {

							continue;
						}
					}

					float cx = child.getX(), cy = child.getY();
					child.setX(cx + offsetX);
					child.setY(cy + offsetY);

					child.draw(batch, parentAlpha);

					child.setX(cx);
					child.setY(cy);
				}
				setX(offsetX);
				setY(offsetY);
			}
		}

		children.end();
	}

	/**
	 * Reruns the query with the current label text when the suggestions contain the selected app.
	 * A null app, grid or label does nothing.
	 */
	public void onAppSelected(AppInfo appInfo) {
		
		if (appInfo == null) {
			return;
		}
		
		if (suggestions == null) {
			return;
		}
		
		if (inputLabel == null) {
			return;
		}
		
		if (suggestions.containsApp(appInfo)) {
			
			final String appName = inputLabel.getText().toString();
			updateQuery(appName);
		}
	}
}
