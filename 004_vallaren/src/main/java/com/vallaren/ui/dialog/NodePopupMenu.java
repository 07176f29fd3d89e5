/*
 * Builds and shows the context menu for a directory selected in a TreeEditorPanel's tree. Each
 * showAt call clears the menu and creates fresh items bound to the panel's actions. It enables
 * them from the selection's isArchive result, its parent, its depth in the tree, the document
 * manager's current entry and the license manager's event log. It then shows the menu against the
 * panel's tree.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.DirectoryNode;
import com.vallaren.io.fs.ZipStreamResource;
import com.vallaren.io.fs.ZipFileResource;
import com.vallaren.ui.ScreenAwarePopupMenu;
import com.vallaren.ui.StyledMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.tree.TreePath;

class NodePopupMenu extends ScreenAwarePopupMenu {
	private final TreeEditorPanel context;

	/**
	 * Rebuilds the whole menu on every call. targetNodePath is not read: the selection is taken
	 * from the panel, and x and y are the position on the panel's tree.
	 */
	public void showAt(TreePath targetNodePath, int x, int y) {
		StyledMenuItem item;
		JMenuItem item2 = new StyledMenuItem(decode(""), 
								  TreeEditorPanel.getFrame(context).getIconLibrary().getIcon(decode("")), TreeEditorPanel.
									  getAddToTreeViewAction(context));
		JMenuItem item3 = new StyledMenuItem(decode(""), 
								  TreeEditorPanel.getFrame(context).getIconLibrary().getIcon(decode("")), TreeEditorPanel.
									  getFolderInfoAction(context));
		JMenuItem item4 = new StyledMenuItem(decode(""), 
								  TreeEditorPanel.getFrame(context).getIconLibrary().getIcon(decode("")), TreeEditorPanel.getNewFolderAction
										  (context));
		JMenuItem item5 = new StyledMenuItem(decode(""), 
								  TreeEditorPanel.getFrame(context).getIconLibrary().getIcon(decode("")), TreeEditorPanel.getRenameAction
										  (context));
		JMenuItem item6 = new StyledMenuItem(decode(""), 
								  TreeEditorPanel.getFrame(context).getIconLibrary().getIcon(decode("")), TreeEditorPanel.
									  getDeleteFolderAction(context));
		item = new StyledMenuItem(decode(""), 
								  TreeEditorPanel.getFrame(context).getIconLibrary().getIcon(decode("")), TreeEditorPanel.
									  getSaveToFolderAction(context));
		// The cast requires the panel's selected item to be an AbstractDirectory; any other
		// selection throws ClassCastException before anything is shown.
		AbstractDirectory selectedItem = (AbstractDirectory) TreeEditorPanel.getSelectedItem(context);
		// The selection's isArchive result gates the add-to-tree-view and new-folder items, and
		// also whether the save-to-folder item can appear at all.
		boolean writable = selectedItem.isArchive();
		item2.setEnabled(writable);
		item4.setEnabled(writable);
		// The same menu object is reused, so the previous showing's items are cleared first;
		// without this, each call would append another copy.
		this.removeAll();
		this.add(item2);
		this.add(item4);
		this.add(new JSeparator());
		this.add(item5);
		this.add(item6);
		if (writable) {
			DocumentManager manager = TreeEditorPanel.getFrame(context).getDocumentManager();
			int currentIndex = manager.getCurrentIndex();
			// The save-to-folder item is added only when the document manager's current index is
			// not -1 and that entry is not a ConsoleView, because its label is built from the
			// current file's name.
			if ((currentIndex != -1) &&!(manager.getEntryAt(currentIndex) instanceof ConsoleView)) {
				this.add(new JSeparator());
				this.add(item);
				// The label is a fixed prefix, then the current file's name, then a fixed suffix.
				item.setText(new StringBuffer(decode(""))
								.append (manager.getFileAt (manager.getCurrentIndex()).getName())
								.append (decode("")).toString());
			}
		}
		// Rename, delete-folder and folder-info need a parent that is an archive and a selection
		// path with more than two components. For example, a path of root, archive, folder has
		// count 3 and passes, while root, archive has count 2 and fails. getSelectionPath must not
		// be null here.
		boolean flag2 = (selectedItem.getParent() != null) && (selectedItem.getParent().isArchive()) &&
								  (TreeEditorPanel.getTree(context).getSelectionPath().getPathCount() > 2);
		item5.setEnabled(flag2);
		item6.setEnabled(flag2);
		item3.setEnabled(flag2);
		// The items in this block are offered only for a selection with a parent; a parentless
		// directory skips straight to the add-entry item.
		if (selectedItem.getParent() != null) {
			// When the event log allows the selection, it gets a remove-from-tree-view item;
			// otherwise it gets a new-file item in its place.
			if (TreeEditorPanel.getFrame(context).getLicenseManager().getEventLog().isAllowed(selectedItem)) {
				StyledMenuItem item7 = new StyledMenuItem(decode(""), 
								 TreeEditorPanel.getFrame(context).getIconLibrary().getIcon(decode("")), TreeEditorPanel.getRemoveFromTreeViewAction
										 (context));
				if (TreeEditorPanel.getFrame(context).getLicenseManager().getEventLog().isAllowed(selectedItem)) {
					this.add(new JSeparator());
					this.add(item7);
				}
			} else {
				this.add(new JSeparator());
				item = new StyledMenuItem (decode(""), TreeEditorPanel.getFrame(context).getIconLibrary()
																													.getIcon (decode("")),
						TreeEditorPanel.getNewFileAction(context));
				this.add(item);
				// New-file is disabled for ZipFileResource, ZipStreamResource and DirectoryNode
				// selections.
				item.setEnabled(!(selectedItem instanceof ZipFileResource) && !(selectedItem instanceof ZipStreamResource) &&
						!(selectedItem instanceof DirectoryNode));
			}
			this.add(new JSeparator());
			item2 = new StyledMenuItem(decode(""), 
								  TreeEditorPanel.getFrame(context).getIconLibrary().getIcon(decode("")), TreeEditorPanel.getAddPathToTreeViewAction
										  (context));
			// Add-path-to-tree-view needs all of these: the selection is an archive, the event log
			// does not name it, and it is none of the three excluded resource types.
			item2.setEnabled(!TreeEditorPanel.getFrame(context).getLicenseManager().
														 getEventLog().isNamedBy(selectedItem) && !
														   (selectedItem instanceof ZipFileResource) && !
														   (selectedItem instanceof ZipStreamResource) && !
														   (selectedItem instanceof DirectoryNode) && selectedItem.isArchive());
			this.add(item2);
		}
		this.add(new JSeparator());
		item2 = new StyledMenuItem(decode(""), 
								  TreeEditorPanel.getFrame(context).getIconLibrary().getIcon(decode("")), TreeEditorPanel.getAddEntryAction
										  (context));
		// Add-entry follows the document manager's enabled flag and ignores the selection.
		item2.setEnabled(TreeEditorPanel.getFrame(context).getDocumentManager().isEnabled());
		this.add(item2);
		this.add(new JSeparator());
		this.add(item3);
		// Folder-info is always added last and is anchored to the panel's tree at x, y.
		showWithinScreen(TreeEditorPanel.getTree(context), x, y);
	}

	NodePopupMenu(TreeEditorPanel frame) {
		this.context = frame;
	}

	// Reverses the character shift applied to obfuscated string literals.
	private static String decode(String s) {
		char[] s1 = s.toCharArray();
		char[] key = "".toCharArray();
		int n1 = s1.length;
		int n2 = key.length;
		for (int i = 0; i < n1; i++) {
			int modulo = i % n2;
			int newS1 = s1[i] - key[modulo];
			if (newS1 <= 0) {
				newS1 = newS1 + 127;
			}
			s1[i] = (char) newS1;
		}
		return new String(s1);
	}
}
