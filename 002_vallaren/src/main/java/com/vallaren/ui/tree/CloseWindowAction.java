/*
 * Closes the owning window when it allows the current selection, storing the selected item as its
 * result first; otherwise it beeps and stays open. In debug mode it prints trace lines to standard
 * output.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class CloseWindowAction extends AbstractAction {
    private final ApplicationWindow owner;

    public void actionPerformed(ActionEvent event) {
       if (ApplicationWindow.isDebug()) {
          System.out.println(shiftChars(""));
       }

       // The window decides whether the current selection may close it; a refusal only beeps.
       if (ApplicationWindow.isSelectionAllowedFor(owner)) {
          if (ApplicationWindow.isDebug()) {
             System.out.println(shiftChars(""));
          }
       
          // The result is stored before hide, so it is already set when the window goes away.
          ApplicationWindow.setResult(owner, ApplicationWindow.getSelectedItemFor(owner));
          owner.hide();
       } else {
          owner.getToolkit().beep();
       }

    }

    CloseWindowAction(ApplicationWindow aw) {
       this.owner = aw;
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
