/*
 * When a mode radio item is chosen, it passes either a new JavaTokenizer or null to setEditor for
 * the selected entry's index, which turns highlighting on or off.
 */
package com.vallaren.ui.tree;

import javax.swing.JRadioButtonMenuItem;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class RadioItemListener implements ItemListener
{
   public void itemStateChanged(ItemEvent event)
   {
      JRadioButtonMenuItem item = (JRadioButtonMenuItem) event.getSource();

      // Deselect events fail the first test. The item whose text matches the decoded label asks
      // for no highlighter, so the call runs only when that request differs from the current
      // state: the matching item clears a highlighter that is present, and any other item installs
      // a JavaTokenizer when there is none.
      if(item.isSelected() &&
         item.getText().equals(decode("")) !=
         (ViewModeMenu.getSelection(owner).getHighlighter() == null))
      {
         ViewModeMenu.getContext(owner).setEditor(ViewModeMenu.getContext(owner).
            indexOfEntry(ViewModeMenu.getSelection(owner)),
            ViewModeMenu.getSelection(owner).getHighlighter() == null?
               new com.vallaren.editor.action.JavaTokenizer() :
               null);
      }
   }

   RadioItemListener(ViewModeMenu owner)
   {
      this.owner = owner;
   }

   // Shifts each character down by the matching key character, wrapping
   // non-positive results up by 127.
   private static String decode(String s)
   {
      char chars[] = s.toCharArray();
      char key[]   = "".toCharArray();
      int  length    = chars.length;
      int  keyLength = key.length;

      for(int i = 0; i < length; ++i)
      {
         int keyIndex = i % keyLength;
         int value    = chars[i] - key[keyIndex];

         if(value <= 0)
         {
            value += 127;
         }

         chars[i] = (char) value;
      }

      return new String(chars);
   }

   private ViewModeMenu owner;
}
