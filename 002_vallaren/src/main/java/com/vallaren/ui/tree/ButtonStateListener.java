/*
 * Keeps a FlatToggleButton's border in step with its model. The border follows rollover, except
 * when the button is selected and its UI delegate is of one lazily loaded class, in which case the
 * border is always painted.
 */
package com.vallaren.ui.tree;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ButtonStateListener implements ChangeListener
{
   ButtonStateListener(FlatToggleButton owner)
   {
      this.owner = owner;
   }

   public void stateChanged(ChangeEvent event)
   {
      // the UI class is resolved lazily and cached in MainFrame
      if(owner.getUI() == null ||
         owner.getUI().getClass() != (MainFrame.uiClass != null?
            MainFrame.uiClass :
            (MainFrame.uiClass = MainFrame.loadClass(decode("")))) ||
         !owner.getModel().isSelected())
      {
         // Reached when the UI is absent, is of another class, or the button is unselected, so the
         // border shows only while the pointer is over the button.
         owner.setBorderPainted(owner.getModel().isRollover());
      }

      // This test is the exact opposite of the first one, so exactly one branch runs on each
      // change event.
      if(owner.getUI() != null &&
         owner.getUI().getClass() == (MainFrame.uiClass != null?
            MainFrame.uiClass :
            (MainFrame.uiClass = MainFrame.loadClass(decode("")))) &&
         owner.getModel().isSelected())
      {
         owner.setBorderPainted(true);
      }
   }

   // Shifts each character down by the matching key character, wrapping
   // non-positive results up by 127.
   private static String decode(String s)
   {
      char chars[] = s.toCharArray();
      char key[] = "".toCharArray();
      int length = chars.length;
      int keyLength = key.length;

      for(int i = 0; i < length; ++i)
      {
         int keyIndex = i % keyLength;
         int value = chars[i] - key[keyIndex];

         if(value <= 0)
         {
            value += 127;
         }

         chars[i] = (char) value;
      }

      return new String(chars);
   }

   private final FlatToggleButton owner;
}
