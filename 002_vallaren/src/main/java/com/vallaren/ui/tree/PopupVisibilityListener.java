package com.vallaren.ui.tree;

import com.sun.java.swing.event.PopupMenuEvent;
import com.sun.java.swing.event.PopupMenuListener;

final class PopupVisibilityListener implements PopupMenuListener
{
   PopupVisibilityListener(ViewMenu owner)
   {
      this.owner = owner;
   }

   public void popupMenuWillBecomeVisible(PopupMenuEvent event)
   {
      owner.rebuildMenu();
   }

   public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {}
   public void popupMenuCanceled(PopupMenuEvent event) {}

   private final ViewMenu owner;
}
