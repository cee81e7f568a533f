/*
 * Declares a source that hands back its items as an untyped List.
 */
package com.free.launcher3d.view;

import java.util.List;

public interface ItemListProvider {
    List getItems();
}
