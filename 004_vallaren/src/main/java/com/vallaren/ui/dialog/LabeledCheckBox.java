package com.vallaren.ui.dialog;

import javax.swing.JCheckBox;

class LabeledCheckBox extends JCheckBox {
  public int index;
  private final ItemEditDialog owner;
  /** 
   * Check box for an item in an <code>ItemEditDialog</code> instance.
   */  
  public LabeledCheckBox(ItemEditDialog owner, String label, int index) {
    super(label);
    this.owner = owner;
    this.index = index;
  }
}
