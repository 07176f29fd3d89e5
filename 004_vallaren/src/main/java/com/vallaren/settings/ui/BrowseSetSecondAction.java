/*
 * Swing action that asks the owning panel's tree chooser for an item, passing 3 as the set-path
 * action does, and replaces the version field's whole text with its path.
 */
package com.vallaren.settings.ui;

import com.vallaren.io.fs.Resource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class BrowseSetSecondAction extends AbstractAction {
  private final  EntryEditorPanel owner;

  public void actionPerformed(ActionEvent e) {
    Resource targetNode = EntryEditorPanel.getOwner(this.owner).createTreeActions().chooseItem("", 3);
    // Nothing is written when the chooser returns null.
    if (targetNode != null)
      EntryEditorPanel.getVersionField(this.owner).setText(targetNode.getPath());
  }

  BrowseSetSecondAction(EntryEditorPanel owner) {
    this.owner = owner;
  }
}
