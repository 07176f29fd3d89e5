/*
 * Builds and shows the context menu for a single resource selected in a TreeEditorPanel's tree.
 * Each showAt call clears the menu and adds open, rename and delete-file items. For some resource
 * types it adds an open-entry item, and it always ends with a file-info item. Rename and delete
 * are enabled only when the resource's parent is an archive.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.ui.ScreenAwarePopupMenu;
import com.vallaren.ui.StyledMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.tree.TreePath;

class ProjectPopupMenu extends ScreenAwarePopupMenu {
	private final TreeEditorPanel context;

	/**
	 * targetNodePath is not read; the selection comes from the panel.
	 */
	public void showAt(TreePath targetNodePath, int x, int y) {
		StyledMenuItem item;
		JMenuItem item2;
		StyledMenuItem item4 = new StyledMenuItem(decode(""),
								  TreeEditorPanel.getFrame(context).getIconLibrary().getIcon(decode("")), TreeEditorPanel.getOpenAction(context));
		StyledMenuItem item5 = new StyledMenuItem(decode(""),
								  TreeEditorPanel.getFrame(context).getIconLibrary().getIcon(decode("")), TreeEditorPanel.getFileInfoAction(context));
		JMenuItem item6 = new StyledMenuItem(decode(""),
								  TreeEditorPanel.getFrame(context).getIconLibrary().getIcon(decode("")), TreeEditorPanel.getRenameAction
										  (context));
		item = new StyledMenuItem(decode(""),
								  TreeEditorPanel.getFrame(context).getIconLibrary().getIcon(decode("")), TreeEditorPanel.getDeleteFileAction
										  (context));
		item2 = new StyledMenuItem(decode(""),
								  TreeEditorPanel.getFrame(context).getIconLibrary().getIcon(decode("")), TreeEditorPanel.getOpenEntryAction(context));
		// The cast requires the selection to be an AbstractResource; any other selection throws
		// ClassCastException.
		AbstractResource selectedItem = (AbstractResource) TreeEditorPanel.getSelectedItem(context);
		// Clears the previous showing's items, since the same menu object is reused.
		this.removeAll();
		this.add(item4);
		this.add(new JSeparator());
		this.add(item6);
		this.add(item);
		// Only resource types 1, 5 and 6 get the open-entry item. Type 1 enables it when the event
		// log finds a node for the resource, type 6 when it finds a child, and type 5 always.
		// Other types add nothing here.
		switch (selectedItem.getResourceType()) {
			case 1:
				this.add(new JSeparator());
				this.add(item2);
				item2.setEnabled(TreeEditorPanel.getFrame(context).getLicenseManager().getEventLog().findNode
						(selectedItem) != null);
				break;

			case 5:
				this.add(new JSeparator());
				this.add(item2);
				item2.setEnabled(true);
				break;

			case 6:
				this.add(new JSeparator());
				this.add(item2);
				item2.setEnabled (TreeEditorPanel.getFrame (context).getLicenseManager().getEventLog().findChild
													(selectedItem) != null);
				break;
		}
		// getParent must not return null here, or this line throws NullPointerException.
		boolean writable = selectedItem.getParent().isArchive();
		item6.setEnabled(writable);
		item.setEnabled(writable);
		this.add(new JSeparator());
		this.add(item5);
		showWithinScreen(TreeEditorPanel.getTree(context), x, y);
	}

	ProjectPopupMenu(TreeEditorPanel frame) {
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
