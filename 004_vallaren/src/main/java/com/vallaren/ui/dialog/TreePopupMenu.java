/*
 * Builds and shows the context menu for a ContextPanel's tree. A click on empty tree space gets a
 * new item and an item bound to an action looked up in the context's action registry. Otherwise
 * the menu depends on the selected node. LabelNodes and direct children of the panel's node model
 * get reorder and remove items. GroupNodes get add, cut, rename, delete, expand, open and
 * properties items. ValueNodes get edit, rename, delete, duplicate, paste and copy items. Enabling
 * follows the archive state of the node's resource and its parent, and the document manager.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;
import com.vallaren.ui.ScreenAwarePopupMenu;
import com.vallaren.ui.StyledMenuItem;
import com.vallaren.tree.AbstractTreeNode;
import com.vallaren.tree.GroupNode;
import com.vallaren.tree.LabelNode;
import com.vallaren.tree.ValueNode;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

class TreePopupMenu extends ScreenAwarePopupMenu {
	private final ContextPanel context;

	/**
	 * emptyPartOfTree selects the short menu for a click outside any node. Otherwise the tree must
	 * have a selection path, since its last component is read.
	 */
	public void showAt(int x, int y, boolean emptyPartOfTree) {
		if (emptyPartOfTree) {
			this.add(new StyledMenuItem(decode(""), ContextPanel.getNewAction(context)));
			this.add(new StyledMenuItem (decode(""), ContextPanel.getContext(context).getActionRegistry().getAction(decode(""))));
		} else {
			// The last path component is cast to AbstractTreeNode, so every node in this tree must
			// be one.
			AbstractTreeNode node = (AbstractTreeNode) ContextPanel.getTree(context).getSelectionPath()
																		.getLastPathComponent();
			// Reordering and removal apply to LabelNodes and to any node placed directly under the
			// node model, whatever its kind.
			if (node instanceof LabelNode || node.getParent() == ContextPanel.getNodeModel(context)) {
				JMenuItem item3 = new StyledMenuItem (decode(""), ContextPanel.getContext(context)
																							  .getIconLibrary()
																							  .getIcon (decode("")),
						ContextPanel.getCollapseAction(context));
				JMenuItem item4 = new StyledMenuItem (decode(""), ContextPanel.getContext(context)
																								 .getIconLibrary()
																								 .getIcon (decode("")),
						ContextPanel.getMoveDownAction(context));
				StyledMenuItem item5 = new StyledMenuItem (decode(""), ContextPanel.getContext(context)
																								  .getIconLibrary()
																								  .getIcon (decode("")),
						ContextPanel.getRemoveAction(context));
				// The collapse item is disabled for the node model's first child, at index 0.
				item3.setEnabled(ContextPanel.getNodeModel(context).indexOf(node) != 0);
				// Move-down is disabled for the last child. With 3 children, a node at index 2
				// equals 3 - 1 and is disabled, while index 1 stays enabled.
				item4.setEnabled((ContextPanel.getNodeModel(context).indexOf(node) != ContextPanel.getNodeModel(context).getChildCount() -
						1));
				this.add(item3);
				this.add(item4);
				this.add(item5);
				// A LabelNode gets no trailing separator; other nodes get one ahead of the
				// GroupNode or ValueNode items.
				if (!(node instanceof LabelNode)) {
					this.add(new JSeparator());
				}
			}
			if (node instanceof GroupNode) {
					JMenuItem item = new StyledMenuItem(decode(""),
								ContextPanel.getContext(context).getIconLibrary().getIcon(decode("")), ContextPanel.getAddAction(context));
					JMenuItem item2 = new StyledMenuItem(decode(""), 
								ContextPanel.getContext(context).getIconLibrary().getIcon(decode("")), ContextPanel.getCutAction(context));
					JMenuItem item3 = new StyledMenuItem (decode(""), ContextPanel.getContext(context)
																								  .getIconLibrary().getIcon (decode("")), ContextPanel.getRenameAction
							(context));
					JMenuItem item4 = new StyledMenuItem (decode(""), ContextPanel.getContext(context)
																								  .getIconLibrary().getIcon (decode("")), ContextPanel.getDeleteAction
							(context));
					JMenuItem item5 = new StyledMenuItem(decode(""), 
								ContextPanel.getContext(context).getIconLibrary().getIcon(decode("")), ContextPanel.getOpenAction(context));
					// Add and cut depend on the group's key resource being an archive. Rename and
					// delete depend on the key's parent being an archive, and a null parent
					// disables them.
					boolean flag = ((GroupNode) node).getKey().isArchive();
					Resource node2 = ((GroupNode) node).getKey().getParent();
					boolean flag2 = (node2 != null) && node2.isArchive();
					item.setEnabled(flag);
					item2.setEnabled(flag);
					// Rename is also refused for groups placed directly under the node model.
					item3.setEnabled(flag2 && (node.getParent() != ContextPanel.getNodeModel(context)));
					item4.setEnabled(flag2);
					// Open, like expand below, follows the document manager's enabled flag.
					item5.setEnabled(ContextPanel.getContext(context).getDocumentManager().isEnabled());
					this.add(item);
					this.add(item2);
					this.add(new JSeparator());
					this.add(item3);
					this.add(item4);
					this.add(new JSeparator());
					StyledMenuItem item9 = new StyledMenuItem (decode(""), ContextPanel.getContext(context)
																								   .getIconLibrary()
																								   .getIcon (decode("")),
							ContextPanel.getExpandAction(context));
					item9.setEnabled(ContextPanel.getContext(context).getDocumentManager().isEnabled());
					this.add(item9);
					DocumentManager documentManager = ContextPanel.getContext(context).getDocumentManager();
					int currentIndex = documentManager.getCurrentIndex();
					// The refresh item appears only when there is a current document (index not
					// -1) that is not a ConsoleView. Its label puts that document's file name
					// between a fixed prefix and suffix.
					if ((currentIndex != -1) &&!(documentManager.getEntryAt(currentIndex) instanceof ConsoleView)) {
						this.add(new JSeparator());
						this.add(new StyledMenuItem (new StringBuffer(decode(""))
														.append (documentManager.getFileAt
													(documentManager.getCurrentIndex()).getName())
														.append (decode("")).	toString(),
								ContextPanel.getContext(context).getIconLibrary().getIcon (decode("")),
								ContextPanel.getRefreshAction(context)));
					}
					this.add(new JSeparator());
					this.add(item5);
					this.add(new JSeparator());
					this.add(new StyledMenuItem(decode(""), 
									ContextPanel.getContext(context).getIconLibrary().getIcon(decode("")), ContextPanel.getPropertiesAction
							(context)));
			} else if (node instanceof ValueNode) {
					// Edit and copy stay enabled for every value; only rename and delete depend on
					// the value's parent.
					AbstractResource value = ((ValueNode) node).getValue();
					StyledMenuItem item6 = new StyledMenuItem (decode(""), ContextPanel.getContext(context)
																							.getIconLibrary()
																							.getIcon (decode("")),
							ContextPanel.getEditAction(context));
					StyledMenuItem item7 = new StyledMenuItem (decode(""), ContextPanel.getContext(context)
																							.getIconLibrary()
																							.getIcon (decode("")),
							ContextPanel.getCopyAction(context));
					JMenuItem item8 = new StyledMenuItem (decode(""), ContextPanel.getContext(context)
																						  .getIconLibrary().getIcon(decode("")), 
								ContextPanel.getRenameAction(context));
					JMenuItem item9 = new StyledMenuItem(decode(""), 
								ContextPanel.getContext(context).getIconLibrary().getIcon(decode("")), ContextPanel.getDeleteAction(context));
					JMenuItem item10 = new StyledMenuItem(decode(""), 
								ContextPanel.getContext(context).getIconLibrary().getIcon(decode("")), ContextPanel.getPasteAction(context));
					Resource node2 = value.getParent();
					// A value whose parent is null or not an archive cannot be renamed or deleted.
					boolean flag = node2 != null && node2.isArchive();
					item8.setEnabled(flag);
					item9.setEnabled(flag);
					this.add(item6);
					this.add(new JSeparator());
					this.add(item8);
					this.add(item9);
					this.add(new JSeparator());
					JMenuItem item11 = new StyledMenuItem(decode(""), 
								ContextPanel.getContext(context).getIconLibrary().getIcon(decode("")), ContextPanel.getDuplicateAction(context));
					this.add(item11);
					// Duplicate follows the document manager's enabled flag.
					item11.setEnabled(ContextPanel.getContext(context).getDocumentManager().isEnabled());
					// Paste is offered only for resource types 1, 5 and 6. For type 1 it is
					// disabled when the event log's hasOwnName is true; types 5 and 6 leave it
					// enabled.
					switch (value.getResourceType()) {
						case 1:
							this.add(new JSeparator());
							this.add(item10);
							if (ContextPanel.getContext(context).getLicenseManager().getEventLog().hasOwnName()) {
								item10.setEnabled(false);
							}
							break;

						case 5:
							this.add(new JSeparator());
							this.add(item10);
							break;

						case 6:
							this.add(new JSeparator());
							this.add(item10);
							break;
					}
					this.add(new JSeparator());
					this.add(item7);
				}
		}
		// Every branch ends here, anchored to the panel's tree at x, y, including a selected node
		// that is neither a GroupNode nor a ValueNode.
		super.showWithinScreen(ContextPanel.getTree(context), x, y);
	}

	/**
	 * The host supplies the tree, node model, actions and application context through
	 * ContextPanel's static accessors.
	 */
	TreePopupMenu(ContextPanel host) {
		this.context = host;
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
