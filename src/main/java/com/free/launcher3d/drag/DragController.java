/*
 * Runs one drag at a time over scene2d actors. startDrag or startDragAtPosition hides the touched
 * actor, builds a copy of the matching kind, hands it to the open folder or the screen, and
 * notifies drag listeners. onDragMove shifts the copy and tracks the target under its centre with
 * enter, over and exit calls. onDragStop drops at the copy's centre, reports the result to the
 * source, then removes the copy. The dragging flag is static, so every controller shares it.
 */
package com.free.launcher3d.drag;

import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.workspace.FolderCallback;
import com.free.launcher3d.workspace.FolderIcon;
import com.free.launcher3d.workspace.FolderIcon2;
import com.free.launcher3d.workspace.GLWidgetClockIcon;
import com.free.launcher3d.workspace.GLWidgetSystemIcon;
import com.free.launcher3d.workspace.PluginWidgetIcon;
import com.free.launcher3d.workspace.SystemWidgetIcon;
import com.free.launcher3d.workspace.WidgetCallback;
import com.free.launcher3d.workspace.WorkspaceItem;

import java.util.ArrayList;

/**
 * 拖放控制器，负责拖拽的控制。开始拖拽时产生DragObject。
 */
public class DragController {

	public static int MODE_IDLE = 0;
	public static int MODE_DRAG = MODE_IDLE + 1;

	/**
	 * Reused by findTargetAt for every target so hit testing allocates nothing.
	 */
	private Rectangle hitRect = new Rectangle();
	
	private Launcher launcher;

	/**
	 * Order matters: later targets are hit-tested first, and the first one is the fallback.
	 */
	private ArrayList<DropTarget> dropTargets = new ArrayList<DropTarget>();

	private ArrayList<DragListener> dragListeners = new ArrayList<DragListener>();

	/**
	 * Target that last got onDragEnter; it receives onDragExit when the copy leaves it.
	 */
	private DropTarget currentTarget;

	private DragObject dragObject;

	/**
	 * Must be set through addDragListener(WidgetCallback) before a drag from anywhere but the
	 * folder, since addDragView calls it.
	 */
	WidgetCallback workspace;

	/**
	 * The open folder that hosts the drag copy of its own icons.
	 */
	FolderCallback folderCallback;

	private int dragFlags = 0;

	/**
	 * Static, so it is shared by all instances and stays set across controllers.
	 */
	public static boolean dragging;

	public DragController(Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * Sets the screen that hosts the drag copy of its items; the last one registered is used.
	 */
	public void addDragListener(WidgetCallback workspace) {
		this.workspace = workspace;
	}

	/**
	 * Sets the open folder that hosts the drag copy when a drag starts in that folder.
	 */
	public void addFolderCallback(FolderCallback folderCallback) {
		this.folderCallback = folderCallback;
	}

	/**
	 * A drag that starts in the registered folder keeps its copy in that folder, above the
	 * folder panel; any other copy goes to the screen.
	 */
	private void addDragView(DragSource source, WorkspaceItem dragView) {
		// Identity test: the drag source must be the very same object registered as folder
		// callback.
		if (folderCallback != null && source == folderCallback) {
			folderCallback.setHeader(dragView);
		} else {
			workspace.onWidget(dragView);
		}
	}

	/**
	 * Top-left of the drag copy, moved by deltas on each drag event.
	 */
	private float posX;
	private float posY;
	public void onDragMove(InputEvent event, float x, float y, float dx, float dy) {
		// x moves by minus dx while y adds dy: from (100,200) with dx 5 and dy 3 the copy goes to
		// (95,203).
		posX = -dx + posX;
		posY += dy;
		updateDragPosition(posX, posY);
	}


	public void onDragStop(InputEvent event, float x, float y, int pointer, int button) {
		// dragging is checked first so dragObject is not read before any drag has started; the
		// drop point is the copy's centre, its position plus half its size.
		if (dragging && dragObject.dragView != null) {
			posX = dragObject.dragView.getX();
			posY = dragObject.dragView.getY();
			dropAt(posX + dragObject.offsetX, posY + dragObject.offsetY);
		}
		// Runs even when nothing was dropped, so the copy is always removed and listeners always
		// get onDragEnd.
		endDrag();
	}

	/**
	 * 开始拖动，使用默认的拖动flag。
	 */
	public void startDrag(Actor dragSource, DragSource source, Object dragInfo,
			float x, float y) {
		// Flag 0 is the default.
		startDrag(dragSource, source, dragInfo, 0, x, y);
	}

	/**
	 * 可以指定拖动flag的拖动
	 */
	public void startDrag(Actor dragSource, DragSource source, Object dragInfo,
			int dragFlags, float x, float y) {
		// Listeners run before dragging and dragObject change, so during onDragStart they still
		// hold the previous drag's state.
		for (DragListener listener : dragListeners) {
			listener.onDragStart(source, dragInfo, dragFlags);
		}
		dragging = true;
		dragObject = new DragObject();
		dragObject.dragComplete = false;
		// Half the size, so position plus offset is the copy's centre, used for hit tests and the
		// drop.
		dragObject.offsetX = dragSource.getWidth() / 2;
		dragObject.offsetY = dragSource.getHeight() / 2;
		dragObject.dragSource = source;
		// Stores the dragged actor; the dragInfo argument only reaches the listeners.
		dragObject.dragInfo = dragSource;

		// The original is hidden and a copy of the matching kind is dragged instead. The copy is
		// added to its host through addDragView.
		dragSource.setVisible(false);

		WorkspaceItem dragView = null;
		// An actor that is not a WorkspaceItem stays hidden but gets no copy, so moves and the
		// drop do nothing for it.
		if (dragSource instanceof WorkspaceItem) {
			dragView = (WorkspaceItem) dragSource;
		}
		if (dragView != null) {
			// Widget icons are copied with their widget group and host view or plugin, folder
			// icons become FolderIcon2, and anything else a plain WorkspaceItem with the same
			// icon.
			if (dragSource instanceof GLWidgetSystemIcon) {
				dragView = new SystemWidgetIcon(((GLWidgetSystemIcon) dragView).getWidgetViewGroup(), ((GLWidgetSystemIcon) dragView).getHostView());
			} else if (dragSource instanceof GLWidgetClockIcon) {
				dragView = new PluginWidgetIcon(((GLWidgetClockIcon) dragView).getWidgetGroup(), ((GLWidgetClockIcon) dragView).getPlugin());
			} else if (dragSource instanceof FolderIcon) {
				dragView = new FolderIcon2(((FolderIcon) dragView).getIcon());
			} else {
				dragView = new WorkspaceItem(dragView.getIcon());
			}
			dragView.bindAppInfo(((WorkspaceItem) dragSource).getAppInfo());
			// The copy starts on the original's bounds, so it appears in place.
			dragView.setBounds(((WorkspaceItem) dragSource).getX(), ((WorkspaceItem) dragSource).getY(), ((WorkspaceItem) dragSource).getWidth(), ((WorkspaceItem) dragSource).getHeight()); 
			addDragView(source, dragView);
			this.dragObject.dragView = dragView;
			posX = dragSource.getX();
			posY = dragSource.getY();
			// This first update also picks the starting target and sends it onDragEnter and
			// onDragOver.
			updateDragPosition(posX, posY);
		}
	}

	/**
	 * 在指定的触摸位置开始拖动，拖动视图相对触摸点偏移放置。
	 */
	public void startDragAtPosition(Actor dragSource, DragSource source, Object dragInfo, int dragFlags, float x, float y) {
		for (DragListener listener : dragListeners) {
			listener.onDragStart(source, dragInfo, dragFlags);
		}
		// Width 100 and height 80 touched at (300,400) put the copy at (235,360): the touch lands
		// 65% across and at mid height.
		x = x - dragSource.getWidth() * 0.65f;
		y = y - dragSource.getHeight() / 2;
		dragging = true;
		dragObject = new DragObject();
		dragObject.dragComplete = false;
		dragObject.offsetX = dragSource.getWidth() / 2;
		dragObject.offsetY = dragSource.getHeight() / 2;
		dragObject.dragSource = source;
		dragObject.dragInfo = dragSource;

		dragSource.setVisible(false);

		WorkspaceItem item = null;
		if (dragSource instanceof WorkspaceItem) {
			item = (WorkspaceItem) dragSource;
		}
		if (item != null) {
			WorkspaceItem dragView = null;
			// Here folder icons get a plain WorkspaceItem copy rather than FolderIcon2.
			if (dragSource instanceof GLWidgetSystemIcon) {
				dragView = new SystemWidgetIcon(((GLWidgetSystemIcon) item).getWidgetViewGroup(), ((GLWidgetSystemIcon) item).getHostView());
			} else if (dragSource instanceof GLWidgetClockIcon) {
				dragView = new PluginWidgetIcon(((GLWidgetClockIcon) item).getWidgetGroup(), ((GLWidgetClockIcon) item).getPlugin());
			} else {
				dragView = new WorkspaceItem(item.getIcon());
			}
			// Only this entry point carries the original's animTime over to the copy.
			dragView.animTime = ((WorkspaceItem) dragSource).animTime;
			dragView.bindAppInfo(item.getAppInfo());
			dragView.setBounds(x, y, item.getWidth(), item.getHeight());
			addDragView(source, dragView);
			this.dragObject.dragView = dragView;
			posX = x;
			posY = y;
			updateDragPosition(posX, posY);
		}
	}

	public boolean isDragging() {
		return dragging;
	}

	private void endDrag() {
		// Guarded so a second call does nothing; dragObject stays, only its copy is removed.
		if (dragging) {
			dragging = false;
			currentTarget = null;
			if (dragObject.dragView != null) {
				// Detaches the copy from its host and clears it, then drops the reference.
				dragObject.dragView.remove();
				dragObject.dragView.clear();
				dragObject.dragView = null;
			}

			for (DragListener listener : dragListeners) {
				listener.onDragEnd();
			}
		}
	}

	private void updateDragPosition(float x, float y) {
		if (dragObject.dragView != null) {
			dragObject.dragView.setPosition(x, y);
			// Targets are found by the copy's centre, not its corner.
			DropTarget target = findTargetAt(x + dragObject.offsetX, y + dragObject.offsetY);
			setCurrentTarget(target);
		}
	}

	/**
	 * On a new target the old one gets onDragExit and the new one onDragEnter; onDragOver fires on
	 * every update, even the first. Going from A to B sends A exit, B enter, B over; null sends
	 * only the exit.
	 */
	private void setCurrentTarget(DropTarget dropTarget) {

		if (dropTarget != null) {
			if (currentTarget != dropTarget) {
				if (currentTarget != null) {
					currentTarget.onDragExit(dragObject);
				}
				dropTarget.onDragEnter(dragObject);
			} 
			dropTarget.onDragOver(dragObject);
		} else if (currentTarget != null) {
			currentTarget.onDragExit(dragObject);
		}
		currentTarget = dropTarget;
	}

	/**
	 * Drops at a centre point; the source is always told the result, with a null actor when no
	 * target exists, and isFlingToDelete is always false.
	 */
	private void dropAt(float x, float y) {

		boolean success = true;
		DropTarget currentDrop = findTargetAt(x, y);
		if (currentDrop != null) {
			// Set before onDragExit, so the target can tell this exit is part of a drop.
			dragObject.dragComplete = true;
			currentDrop.onDragExit(dragObject);
			if (currentDrop.acceptDrop(dragObject)) {
				currentDrop.onDrop(dragObject);
			} else {
				success = false;
			}
		} else {
			success = false;
		}
		
		// The cast needs every DropTarget to be an Actor.
		dragObject.dragSource.onDropCompleted((Actor)currentDrop, dragObject, false, success);
	}

	/**
	 * Scans from the last target to the first and returns the first enabled one whose rectangle
	 * holds the clamped point; otherwise falls back to the first target if enabled, even when the
	 * point is outside it.
	 */
	private DropTarget findTargetAt(float x, float y) {
		Rectangle r = hitRect;
		final ArrayList<DropTarget> dropTargets = this.dropTargets;
		DropTarget target = null;
		for (int i = dropTargets.size() - 1; i >= 0; i--) {
			target = dropTargets.get(i);
			target.fillHitRect(r);
			// 记录的拖拽坐标保持在屏幕内，且离顶部至少半个拖动视图的高度
			float dragX = MathUtils.clamp(x, 0, Gdx.graphics.getWidth());
			// On a 1080x1920 screen with a 200 px copy, y 1900 records dragY 1820 while hitY stays
			// 1900; this line needs a drag copy, which every caller has.
			float dragY = MathUtils.clamp(y, 0, Gdx.graphics.getHeight() - dragObject.dragView.getHeight() / 2);
			dragObject.dragX = dragX;
			dragObject.dragY = dragY;
			if (target.isEnabled()) {
				float hitX = MathUtils.clamp(x, 0, Gdx.graphics.getWidth());
				float hitY = MathUtils.clamp(y, 0, Gdx.graphics.getHeight());
				if (hitX >= r.x && hitX <= r.x + r.width && hitY >= r.y
						&& hitY <= r.y + r.height) {
					return target;
				}
			}
		}

		// Returns null only when the list is empty or its first target is disabled.
		if (dropTargets.size() > 0 && dropTargets.get(0).isEnabled()) {
			return dropTargets.get(0);
		}

		return null;
	}

	public void addDragListener(DragListener listener) {
		// Duplicates are allowed, and a listener added twice is notified twice.
		dragListeners.add(listener);
	}

	public void removeDragListener(DragListener listener) {
		dragListeners.remove(listener);
	}

	public void addDropTarget(DropTarget target) {
		// Duplicates are refused; order of addition sets hit priority in findTargetAt.
		if (!dropTargets.contains(target)) {
			dropTargets.add(target);
		}
	}

	public void removeDropTarget(DropTarget target) {
		if (dropTargets.contains(target)) {
			dropTargets.remove(target);
		}
	}

	private int[] screenPos = new int[2];

	private long lastTouchTime = -1;

	private int[] windowPos = new int[2];

	private Rect visibleRect = new Rect();
}
