/*
 * Swing action that asks the owning entry panel's tree chooser for one item and adds its path to
 * the source path field. A null result leaves the field unchanged.
 */
package com.vallaren.settings.ui;

import com.vallaren.io.fs.Resource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;
import java.io.File;

final class BrowseAppendFirstAction extends AbstractAction {
  private final  EntryEditorPanel owner;

  public void actionPerformed(ActionEvent e) {
    Resource targetNode = EntryEditorPanel.getOwner(this.owner).createTreeActions().chooseItem("", 1);
    if (targetNode != null) {
      if ("".equals(EntryEditorPanel.getSourcePathField(this.owner).getText())) {
          EntryEditorPanel.getSourcePathField(this.owner).setText(targetNode.getPath());
      }
      else {
          // A non-empty field keeps its text and gets the platform path separator plus the new
          // path. For example, "a.jar" plus "b.jar" gives "a.jar:b.jar" where the separator is
          // ':'.
          EntryEditorPanel.getSourcePathField(this.owner).setText(new StringBuffer()
                  .append(EntryEditorPanel.getSourcePathField(this.owner).getText()).append(File.pathSeparator)
                  .append(targetNode.getPath()).toString());
      }
    }
  }
  
  BrowseAppendFirstAction(EntryEditorPanel owner) {
    this.owner = owner;
  }

}
