/*
 * Keeps a toolbar toggle button's border in step with its model, building a new border on every
 * change event. Whether the border is painted follows rollover. The exception is a selected button
 * whose UI delegate is exactly the look-and-feel class cached in ToolPanel: its border is always
 * painted. The bevel type depends on whether the button is selected or pressed.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.BevelBorder;
import javax.swing.BorderFactory;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.Color;

final class ButtonBorderUpdater implements ChangeListener {
   
   ButtonBorderUpdater(ToolbarToggleButton owner) {
      this.owner = owner;
   }
   
   public void stateChanged(ChangeEvent event) {
      // The class is loaded once through ToolPanel.loadClass and kept in the shared static
      // ToolPanel.lookAndFeelClass, so later events reuse it instead of loading it again.
      if (! (owner.getUI() != null
             && owner.getUI().getClass() == (ToolPanel.lookAndFeelClass != null ? ToolPanel.lookAndFeelClass : (ToolPanel.lookAndFeelClass = ToolPanel.loadClass(decodeString("")))) && owner.getModel().isSelected()))
         owner.setBorderPainted(owner.getModel().isRollover());
      if ((owner.getUI() != null)
          && (owner.getUI().getClass() == (ToolPanel.lookAndFeelClass != null ? ToolPanel.lookAndFeelClass : (ToolPanel.lookAndFeelClass = ToolPanel.loadClass(decodeString("")))))
          && owner.getModel().isSelected())
          owner.setBorderPainted(true);
      // Both branches wrap the bevel in a 2,1,2,1 outer empty border and a 2,3,2,3 inner one. Only
      // the bevel type argument, 1 here and 0 below, changes between them, so the button's size
      // stays the same.
      if (owner.getModel().isSelected() || owner.getModel().isPressed()) {
         owner.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 1, 2, 1), BorderFactory.createCompoundBorder(new BevelBorder(1, Color.white, Color.darkGray), BorderFactory.createEmptyBorder(2, 3, 2, 3))));
      } else {
	 owner.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 1, 2, 1), BorderFactory.createCompoundBorder(new BevelBorder(0, Color.white, Color.darkGray), BorderFactory.createEmptyBorder(2, 3, 2, 3))));
      }
   }
   
   private final ToolbarToggleButton owner;
   
   /**
    * Subtracts from each character the key character at the same position modulo the key length,
    * and adds 127 when the result is zero or less; for example 5 minus 10 gives -5, stored as 122.
    */
   private static String decodeString(String encoded) {
    	  char[] toRet = encoded.toCharArray();
    	  char []key = "".toCharArray();
    	  int n = toRet.length;
    	  int m = key.length;
    	  for (int i=0; i < n; i++) {
    	    int keyIdx = (i % m);
    	    int code= toRet[i] - key[keyIdx];
    	    	if (code <= 0) {
    	    	  code = 127 + code;
    	    	}
    	    	toRet[i] = (char)(code);
    	  }
    	  return new String(toRet);
   }
}
