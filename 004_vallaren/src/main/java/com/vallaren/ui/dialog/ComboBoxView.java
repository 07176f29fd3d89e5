/*
 * Combo box for a ComboEditorPanel that focus traversal skips, and that queues a refresh of its
 * owner on the event dispatch thread after each look-and-feel update.
 */
package com.vallaren.ui.dialog;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

final class ComboBoxView extends JComboBox {
  private final ComboEditorPanel owner;
  public boolean isFocusTraversable() {
    return false;
  }
  /** 
   * Combo box for an <code>ComboEditorPanel</code> instance.
   */  
  ComboBoxView(ComboEditorPanel owner, ComboBoxModel model) {
    super(model);
    this.owner = owner;
  }
  public void updateUI() {
    super.updateUI();
    SwingUtilities.invokeLater(new DeferredRefreshTask(owner));
  }
}
