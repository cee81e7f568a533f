/*
 * Plain Group subtype that holds AppSelectPanel's icon grid.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.Group;

public class ContentGroup extends Group {
}
