/*
 * Lets the user pick a resource from a project snapshot and writes its path into the panel's
 * alternate value field, replacing any text. The picker gets 3 as its second argument, where the
 * append actions pass 1.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class SetPathFieldCAction extends AbstractAction {
    private final EntryListPanel owner;

    public void actionPerformed(ActionEvent event) {
       Resource entry = ProjectLocator.locateProject(EntryListPanel.getOwner(this.owner)).createSnapshot().showPicker(shiftChars(""), 3);
       // A null pick leaves the field as it was.
       if (entry != null) {
          EntryListPanel.getValueFieldAlt(this.owner).setText(entry.getPath());
       }

    }

    SetPathFieldCAction(EntryListPanel p) {
       this.owner = p;
    }

    /**
     * Subtracts from each char the key char at the same position modulo key length, adding 127
     * when the result is zero or less; 'a' (97) minus 'd' (100) gives -3, which becomes 124.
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
