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
         MainFrame.appOf(ViewMenu.getFrame(owner)).
            getActions().select(item.getIndex());

         MainFrame.getMainFrame(ViewMenu.getFrame(owner)).refresh();
      }
   }

   SelectionItemListener(ViewMenu owner)
   {
      this.owner = owner;
   }

   private ViewMenu owner;
}
