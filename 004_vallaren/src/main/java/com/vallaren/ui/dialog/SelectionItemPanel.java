/*
 * Check box whose label, tooltip and enabled state come from the item at its index in the owning
 * dialog's controller. Enabled items start checked and get a tooltip; disabled items start
 * unchecked and greyed out, with no tooltip.
 */
package com.vallaren.ui.dialog;

import javax.swing.JCheckBox;

class SelectionItemPanel extends JCheckBox {
  private int index;
  private final SelectionDialog owner;
  public int getIndex() {
    return index;
  }
  /** 
   * Check box for an item in a <code>SelectionDialog</code> instance.
   */  
  public SelectionItemPanel(SelectionDialog owner, int index) {
    this.owner = owner;
    this.index = index;
    setText(SelectionDialog.getController(owner).getItem(index).getLabel());
    if (SelectionDialog.getController(owner).getItem(index).isEnabled()) {
      setToolTipText(SelectionDialog.getController(owner).getItem(index).getTooltip());
      setSelected(true);
    }  
    else {
      setEnabled(false);
      setSelected(false);
    }
  }
}
