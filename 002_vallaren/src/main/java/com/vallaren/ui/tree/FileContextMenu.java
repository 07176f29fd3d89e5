/*
 * Builds and shows the right-click popup for one item inside a tree group, and rebuilds its
 * contents from scratch on every call. Each menu entry wraps an action owned by the TreeFrame,
 * reached through TreeFrame's static accessors. The item's position in its group decides whether
 * the add, paste-folder and refresh entries are enabled, and the imports and dependencies groups
 * lock their leading entries. The entries that are added then depend on whether the group is the
 * library or the sources group.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.ActionMenuItem;
import com.vallaren.scroll.ScreenBoundPopupMenu;
import javax.swing.JSeparator;

class FileContextMenu extends ScreenBoundPopupMenu {
   private TreeFrame owner;

   FileContextMenu(final TreeFrame owner) {
      this.owner = owner;
   }

   public void showForItem(final TreeItemNode item, final int x, final int y) {
      ActionMenuItem addItem = new ActionMenuItem(decode(""), TreeFrame.getAddAction(this.owner));
      ActionMenuItem pasteFolderItem = new ActionMenuItem(decode(""), TreeFrame.getPasteFolderAction(this.owner));
      ActionMenuItem refreshItem = new ActionMenuItem(decode(""), TreeFrame.getRefreshAction(this.owner));
      ActionMenuItem newFileItem = new ActionMenuItem(decode(""), TreeFrame.getNewFileAction(this.owner));
      ActionMenuItem newFolderItem = new ActionMenuItem(decode(""), TreeFrame.getNewFolderAction(this.owner));
      ActionMenuItem cutItem = new ActionMenuItem(decode(""), TreeFrame.getCutAction(this.owner));
      ActionMenuItem copyItem = new ActionMenuItem(decode(""), TreeFrame.getCopyAction(this.owner));
      ActionMenuItem deleteItem = new ActionMenuItem(decode(""), TreeFrame.getDeleteAction(this.owner));
      ActionMenuItem pasteItem = new ActionMenuItem(decode(""), TreeFrame.getPasteAction(this.owner));
      ActionMenuItem collapseItem = new ActionMenuItem(decode(""), TreeFrame.getCollapseAction(this.owner));
      TreeGroupNode group = item.getOwner();
      int position = group.indexOf(item);
      // The first entry cannot use add and the last cannot use paste-folder. For example, in a
      // group of 4 items, position 0 disables add and position 3 disables paste-folder.
      boolean canAdd = position != 0;
      boolean canPasteFolder = position != group.size() - 1;
      boolean canRefresh = true;
      // In the imports and dependencies groups, entries below the owner's count lose refresh, add
      // and paste-folder, and the entry exactly at the count loses only add. For example, with an
      // import count of 2, positions 0 and 1 are locked and position 2 keeps refresh and
      // paste-folder.
      if(group == TreeFrame.getImportsNode(this.owner)) {
         if(position < TreeFrame.getImportCount(this.owner)) {
            canRefresh = false;
            canAdd = false;
            canPasteFolder = false;
         } else if(position == TreeFrame.getImportCount(this.owner)) {
            canAdd = false;
         }
      } else if(group == TreeFrame.getDependenciesNode(this.owner)) {
         if(position < TreeFrame.getDependencyCount(this.owner)) {
            canRefresh = false;
            canAdd = false;
            canPasteFolder = false;
         } else if(position == TreeFrame.getDependencyCount(this.owner)) {
            canAdd = false;
         }
      }

      addItem.setEnabled(canAdd);
      pasteFolderItem.setEnabled(canPasteFolder);
      refreshItem.setEnabled(canRefresh);
      // New-file and new-folder need an enabled item whose resource is both a directory and an
      // archive.
      boolean canCreate = item.isEnabled() && item.getItem().isDirectory() && item.getItem().isArchive();
      newFileItem.setEnabled(canCreate);
      newFolderItem.setEnabled(canCreate);
      // The same menu instance is reused, so earlier entries must be dropped before rebuilding.
      this.removeAll();
      // The library group never shows add or paste-folder, even though their enabled state was
      // computed above.
      if(group != TreeFrame.getLibraryNode(this.owner)) {
         this.add(addItem);
         this.add(pasteFolderItem);
      }

      this.add(refreshItem);
      this.add(new JSeparator());
      this.add(newFileItem);
      this.add(newFolderItem);
      // The collapse entry appears only when a tab is selected (index -1 means none) and that
      // tab's entry is not an OutputBuffer.
      if(canCreate) {
         EditorTabs tabs = TreeFrame.getProject(this.owner).getDocuments();
         int selectedIndex = tabs.getSelectedIndex();
         if(selectedIndex != -1 && !(tabs.getEntryAt(selectedIndex) instanceof OutputBuffer)) {
            this.add(new JSeparator());
            this.add(collapseItem);
            // The label joins a fixed prefix, the selected tab item's name and a fixed suffix.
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
         // These calls set the shared action objects themselves, so the enabled state outlasts
         // this menu and is also overwritten by TreeContextMenu.
         TreeFrame.getCopyAction(this.owner).setEnabled(item.isEnabled());
         TreeFrame.getPasteAction(this.owner).setEnabled(item.isEnabled());
         TreeFrame.getDeleteAction(this.owner).setEnabled(item.isEnabled());
      }

      super.showWithinScreen(TreeFrame.expandRoot(this.owner), x, y);
   }

   // Decodes an obfuscated string literal by subtracting a repeating key.
   private static String decode(final String input) {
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
