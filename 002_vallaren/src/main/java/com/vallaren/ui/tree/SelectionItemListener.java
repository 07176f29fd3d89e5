/*
 * When an indexed radio item becomes selected, it selects the row with the item's index in the
 * main frame's settings and refreshes the view toggle's columns; deselect events are ignored.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SelectionItemListener implements ItemListener
{
   public void itemStateChanged(ItemEvent event)
   {
      IndexedRadioMenuItem item = (IndexedRadioMenuItem) event.getSource();

      if(item.isSelected())
      {
         MainFrame.getContext(ViewMenu.ownerOf(owner)).
            getSettings().selectRow(item.getIndex());

         MainFrame.getViewToggle(ViewMenu.ownerOf(owner)).refreshColumns();
      }
   }

   SelectionItemListener(ViewMenu owner)
   {
      this.owner = owner;
   }

   private ViewMenu owner;
}
