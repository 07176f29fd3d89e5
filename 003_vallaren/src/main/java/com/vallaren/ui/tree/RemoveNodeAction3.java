package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;

/**
 * An action that removes the selected item through the owner's handler
 * registry.
 */
final class RemoveNodeAction3 extends AbstractAction {
	/** The {@code ProjectController} that is the owner of this action. */
    private final ProjectController owner;

	/**
	 * Removes the owner's selected item through its handler registry and then
	 * passes the tree's current selection path back to the owner.
	 * 
	 * @param e
	 *            The action event information.
	 */
	public void actionPerformed(ActionEvent e) {
		AbstractDirectory di = (AbstractDirectory) ProjectController.getSelectedItem(owner);
		ProjectController.getHandlerRegistryOf(owner).removeItem(di);
		TreePath path = ProjectController.getTree(owner).getSelectionPath();
		ProjectController.setSelectionPath(owner, path);
	}
    
    /**
     * Creates a new {@code RemoveNodeAction3} object and assigns it a {@code
     * ProjectController} object as its owner.
     * 
     * @param owner
     *            The {@code ProjectController} that is the owner of this
     *            action.
     */
    RemoveNodeAction3(ProjectController owner) {
        this.owner = owner;
    }
}
