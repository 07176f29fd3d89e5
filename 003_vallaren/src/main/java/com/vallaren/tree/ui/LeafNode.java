package com.vallaren.tree.ui;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.ChangeListener;
import com.vallaren.io.fs.Resource;
import com.vallaren.util.ObjectComparator;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import java.util.Vector;

/**
 * Tree model of a folder of the file system: its root is a {@link FolderNode}
 * for the folder. It follows the resource manager's changes (files and
 * folders created, deleted or renamed) and tells its listeners. Subclasses
 * may override {@link #accept(Resource)} to show only some nodes.
 */
public class LeafNode implements TreeModel, ChangeListener
{
	/** Folders before files, then by name. */
	static final ObjectComparator ORDER = new WrappedNodeComparator(new TypeOrderComparator(true, false));

	private final FolderNode root;
	private final Vector listeners = new Vector();
	private final Vector errorListeners = new Vector();

	public LeafNode(AbstractDirectory directory)
	{
		root = new FolderNode(this, directory);
		directory.getTree().addObserver(this);
	}

	/** Whether the node is shown; all are, unless a subclass says otherwise. */
	public boolean accept(Resource node)
	{
		return true;
	}

	public Object getRoot()
	{
		return root;
	}

	public Object getChild(Object parent, int index)
	{
		return FolderNode.getChildren((FolderNode) parent).elementAt(index);
	}

	public int getChildCount(Object parent)
	{
		if (!(parent instanceof FolderNode))
			return 0;
		return FolderNode.getChildren((FolderNode) parent).size();
	}

	public boolean isLeaf(Object node)
	{
		return !(node instanceof FolderNode);
	}

	public int getIndexOfChild(Object parent, Object child)
	{
		if (!(parent instanceof FolderNode))
			return -1;
		return ((FolderNode) parent).getIndexOfChild(child);
	}

	/** Renames the node's resource; failures go to the error listeners. */
	public void valueForPathChanged(TreePath path, Object newValue)
	{
		Object last = path.getLastPathComponent();
		Resource node = (last instanceof FolderNode) ? ((FolderNode) last).getDocument() : (Resource) last;
		String name = (String) newValue;
		if (name.equals(node.getName()))
			return;
		try
		{
			node.open(name);
		}
		catch (Exception e)
		{
			fireError(node, name, e);
		}
	}

	public void addTreeModelListener(TreeModelListener l)
	{
		listeners.addElement(l);
	}

	public void removeTreeModelListener(TreeModelListener l)
	{
		listeners.removeElement(l);
	}

	public void addErrorListener(ErrorListener l)
	{
		errorListeners.addElement(l);
	}

	public void setErrorReporter(ErrorListener l)
	{
		errorListeners.removeAllElements();
		errorListeners.addElement(l);
	}

	void fireError(Resource node, String detail, Exception e)
	{
		for (int i = 0; i < errorListeners.size(); i++)
			((ErrorListener) errorListeners.elementAt(i)).reportError(node, detail, e);
	}

	/** Stops following the file system. */
	public void dispose()
	{
		root.getDocument().getTree().removeObserver(this);
	}

	/**
	 * The path from the root to the node (its <code>FolderNode</code> for a
	 * folder), or <code>null</code> when the node is not under the root.
	 */
	public Object[] getPathTo(Resource node)
	{
		AbstractDirectory top = root.getDocument();
		if (node != top && !top.isPrefixOf(node))
			return null;
		Vector path = new Vector();
		FolderNode current = root;
		path.addElement(current);
		AbstractDirectory[] ancestors = node.getAncestors();
		int start = 0;
		while (start < ancestors.length && ancestors[start] != top)
			start++;
		for (int i = start + 1; i <= ancestors.length; i++)
		{
			Resource step = (i < ancestors.length) ? (Resource) ancestors[i] : node;
			if (step == top)
				continue;
			int index = current.getIndexOfChild(step);
			if (index < 0)
				return null;
			Object child = FolderNode.getChildren(current).elementAt(index);
			path.addElement(child);
			if (!(child instanceof FolderNode))
				break;
			current = (FolderNode) child;
		}
		Object[] result = new Object[path.size()];
		path.copyInto(result);
		return result;
	}

	public void fireNodesChanged(Object[] path, int[] indices, Object[] nodes)
	{
		TreeModelEvent event = new TreeModelEvent(this, path, indices, nodes);
		for (int i = 0; i < listeners.size(); i++)
			((TreeModelListener) listeners.elementAt(i)).treeNodesChanged(event);
	}

	public void fireNodesInserted(Object[] path, int[] indices, Object[] nodes)
	{
		TreeModelEvent event = new TreeModelEvent(this, path, indices, nodes);
		for (int i = 0; i < listeners.size(); i++)
			((TreeModelListener) listeners.elementAt(i)).treeNodesInserted(event);
	}

	public void fireNodesRemoved(Object[] path, int[] indices, Object[] nodes)
	{
		TreeModelEvent event = new TreeModelEvent(this, path, indices, nodes);
		for (int i = 0; i < listeners.size(); i++)
			((TreeModelListener) listeners.elementAt(i)).treeNodesRemoved(event);
	}

	/* Resource manager events: a node was created (flag), deleted (state) or renamed. */

	public void onFlagChanged(Resource node, boolean created)
	{
		Object[] parentPath = loadedParentPath(node);
		if (parentPath != null && accept(node))
			SwingUtilities.invokeLater(new InsertNodeTask(node, (FolderNode) parentPath[parentPath.length - 1], parentPath, this));
	}

	public void onStateChanged(Resource node, boolean deleted)
	{
		Object[] parentPath = loadedParentPath(node);
		if (parentPath != null)
		{
			FolderNode parent = (FolderNode) parentPath[parentPath.length - 1];
			int index = parent.getIndexOfChild(node);
			if (index >= 0)
				SwingUtilities.invokeLater(new RemoveNodeTask((Resource) childOrNode(parent, index), parent, parentPath, this));
		}
	}

	public void onNameChanged(Resource node, String oldName)
	{
		Object[] path = getPathTo(node);
		if (path != null && path.length > 1)
		{
			Object[] parentPath = new Object[path.length - 1];
			System.arraycopy(path, 0, parentPath, 0, parentPath.length);
			FolderNode parent = (FolderNode) parentPath[parentPath.length - 1];
			fireNodesChanged(parentPath, new int[] { parent.getIndexOfChild(node) }, new Object[] { path[path.length - 1] });
		}
	}

	public void onParentChanged(Resource node, AbstractDirectory oldParent)
	{
	}

	private Object childOrNode(FolderNode parent, int index)
	{
		Object child = FolderNode.getChildren(parent).elementAt(index);
		return (child instanceof FolderNode) ? ((FolderNode) child).getDocument() : child;
	}

	/** Path to the node's parent folder if that folder's children are already read, else null. */
	private Object[] loadedParentPath(Resource node)
	{
		AbstractDirectory parent = node.getParent();
		if (parent == null)
			return null;
		return getPathTo(parent);
	}

}
