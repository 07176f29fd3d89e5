/*
 * Lets the user pick a resource from a project snapshot and appends its path to the panel's
 * source-paths field. The new path is joined to any existing text with the platform path
 * separator, and the picker is given 1 as its second argument.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;
import java.io.File;

final class AppendPathFieldAction extends AbstractAction {
    private final EntryListPanel owner;

    public void actionPerformed(ActionEvent event) {
       Resource entry = ProjectLocator.locateProject(EntryListPanel.getOwner(this.owner)).createSnapshot().showPicker(shiftChars(""), 1);
       // A null pick leaves the field as it was.
       if (entry != null) {
          // An empty field takes the path alone, so no leading separator is written; otherwise on
          // Windows "a" plus "b" becomes "a;b".
          if ("".equals(EntryListPanel.getSourcePathsField(this.owner).getText())) {
             EntryListPanel.getSourcePathsField(this.owner).setText(entry.getPath());
          } else {
             EntryListPanel.getSourcePathsField(this.owner).setText(EntryListPanel.getSourcePathsField(this.owner).getText() + File.pathSeparator + entry.getPath());
          }
       }

    }

    AppendPathFieldAction(EntryListPanel p) {
       this.owner = p;
    }

    /**
     * Subtracts from each char the key char at the same position modulo key length, adding 127
     * when the result is zero or less; 'd' (100) minus 'a' (97) gives 3.
     */
    private static String shiftChars(String text) {
       char[] sourceArray = text.toCharArray();
       char[] keyArray = "".toCharArray();
       int sourceLen = sourceArray.length;
       int keyLen = keyArray.length;
    
       for (int i = 0; i < sourceLen; i++) {
          int index = i % keyLen;
          int shifted = sourceArray[i] - keyArray[index];
          if (shifted <= 0) {
             shifted += 127;
          }
          sourceArray[i] = (char) shifted;
       }
       return new String(sourceArray);
    }
 }
