/*
 * Rebuilds the view menu's items each time its popup is about to appear, so the entries match
 * current state; hiding and cancelling are ignored.
 */
package com.vallaren.ui.tree;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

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
