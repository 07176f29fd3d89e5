package com.vallaren.ui.tree;

import com.vallaren.grid.Setting;
import javax.swing.JList;

/**
 * Extended JList with automatic visibility for selected items.
 */
final class SelectableList extends JList {

  SelectableList(Setting[] items) {
    super(items);
  }

  /**
   * Overrides setSelectedIndex to add the behavior that
   * the item will become visible when selected.
   */
  public void setSelectedIndex(int index) {
    super.setSelectedIndex(index);
    ensureIndexIsVisible(index);
  }
}
