package com.vallaren.ui.tree;

import com.vallaren.tree.ui.FolderNode;
import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;

@SuppressWarnings("serial")
final class OpenNodeAction3 extends AbstractAction{
	public void actionPerformed(ActionEvent e)
	{
		TreePath leaf=ProjectTreePanel.getTree(treeView).getSelectionPath();
		Object node=leaf.getLastPathComponent();
		if(node instanceof EntryNode){
			EntryNode entryNode=(EntryNode)node;
			final String local_id=entryNode.getName();
			String file_id=entryNode.getName();
			ProjectTreePanel.getOwner(treeView).getSessionController().saveAs(file_id,local_id,true,true);
		}
		else{
			// the owning entry sits at depth 2 of the selection path
			EntryNode entryNode=(EntryNode)leaf.getPathComponent(2);
			FolderNode folderNode=(FolderNode)node;
			final String local_id=folderNode.getDocument().getName();
			String file_id=entryNode.getName();
			ProjectTreePanel.getOwner(treeView).getSessionController().saveAs(file_id,local_id,true,true);
		}
	}
	OpenNodeAction3(ProjectTreePanel treeView)
	{
		super();
		this.treeView=treeView;
	}
	private final ProjectTreePanel treeView;
	
}
