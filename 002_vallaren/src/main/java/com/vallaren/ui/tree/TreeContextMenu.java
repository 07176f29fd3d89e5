/*
 * Builds and shows the popup for a tree path. The path's group, item and last node drive which
 * entries are enabled and which are added. Creation entries depend on the last node's resource
 * being an archive, and expand and move-up depend on its parent being one. For the sources group
 * it also adds cut, copy, delete and paste, and sets the shared actions' enabled state from the
 * item.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.ActionMenuItem;
import com.vallaren.scroll.ScreenBoundPopupMenu;
import com.vallaren.tree.LazyNode;
import javax.swing.JSeparator;
import javax.swing.tree.TreePath;

class TreeContextMenu extends ScreenBoundPopupMenu {
   private TreeFrame owner;

   TreeContextMenu(final TreeFrame owner) {
      this.owner = owner;
   }

   public void showForPath(final TreePath path, final int x, final int y) {
      ActionMenuItem newFileItem = new ActionMenuItem(decode(""), TreeFrame.getNewFileAction(this.owner));
      ActionMenuItem newFolderItem = new ActionMenuItem(decode(""), TreeFrame.getNewFolderAction(this.owner));
      ActionMenuItem expandItem = new ActionMenuItem(decode(""), TreeFrame.getExpandAction(this.owner));
      ActionMenuItem moveUpItem = new ActionMenuItem(decode(""), TreeFrame.getMoveUpAction(this.owner));
      ActionMenuItem cutItem = new ActionMenuItem(decode(""), TreeFrame.getCutAction(this.owner));
      ActionMenuItem copyItem = new ActionMenuItem(decode(""), TreeFrame.getCopyAction(this.owner));
      ActionMenuItem deleteItem = new ActionMenuItem(decode(""), TreeFrame.getDeleteAction(this.owner));
      ActionMenuItem pasteItem = new ActionMenuItem(decode(""), TreeFrame.getPasteAction(this.owner));
      ActionMenuItem collapseItem = new ActionMenuItem(decode(""), TreeFrame.getCollapseAction(this.owner));
      // The path must have at least three components: component 1 is taken as the group and
      // component 2 as the item, and other types fail these casts.
      TreeGroupNode group = (TreeGroupNode)path.getPathComponent(1);
      TreeItemNode item = (TreeItemNode)path.getPathComponent(2);
      LazyNode node = (LazyNode)path.getLastPathComponent();
      // Only an archive resource allows new files and folders under the clicked node.
      boolean editable = node.getResource().isArchive();
      newFileItem.setEnabled(editable);
      newFolderItem.setEnabled(editable);
      // The instance is reused, so it is cleared before the entries are added again in a fixed
      // order.
      this.removeAll();
      this.add(newFileItem);
      this.add(newFolderItem);
      this.add(new JSeparator());
      this.add(expandItem);
      this.add(moveUpItem);
      // As in FileContextMenu, collapse appears only when a tab is selected and that tab's entry
      // is not an OutputBuffer.
      if(editable) {
         EditorTabs tabs = TreeFrame.getProject(this.owner).getDocuments();
         int selectedIndex = tabs.getSelectedIndex();
         if(selectedIndex != -1 && !(tabs.getEntryAt(selectedIndex) instanceof OutputBuffer)) {
            this.add(new JSeparator());
            this.add(collapseItem);
            collapseItem.setText((new StringBuffer(decode(""))).append(tabs.getItem(tabs.getSelectedIndex()).getName()).append(decode("")).toString());
         }
      }

      if(group == TreeFrame.getSourcesNode(this.owner)) {
         this.add(new JSeparator());
         this.add(cutItem);
         this.add(copyItem);
         this.add(new JSeparator());
         this.add(deleteItem);
         this.add(pasteItem);
         // These calls change the shared actions, not just this menu's items, so FileContextMenu
         // and other users see the same state.
         TreeFrame.getCopyAction(this.owner).setEnabled(item.isEnabled());
         TreeFrame.getPasteAction(this.owner).setEnabled(item.isEnabled());
         TreeFrame.getDeleteAction(this.owner).setEnabled(item.isEnabled());
      }

      // A resource with no parent, or whose parent is not an archive, disables both expand and
      // move-up.
      boolean parentEditable = node.getResource().getParent() != null && node.getResource().getParent().isArchive();
      expandItem.setEnabled(parentEditable);
      moveUpItem.setEnabled(parentEditable);
      this.showWithinScreen(TreeFrame.expandRoot(this.owner), x, y);
   }

   // Decodes an obfuscated string literal by subtracting a repeating key.
   private static String decode(final String input) {
      // The key repeats through i % keyLength.
      char[] chars = input.toCharArray();
      char[] key = "".toCharArray();
      int length = chars.length;
      int keyLength = key.length;

      for(int i = 0; i < length; ++i) {
         int value = chars[i] - key[i % keyLength];
         if(value <= 0) {
            value += 127;
         }

         chars[i] = (char)value;
      }

      return new String(chars);
   }
}
