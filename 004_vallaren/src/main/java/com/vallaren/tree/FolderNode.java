/*
 * Keeps an ordered list of named top-level entries, each shown as a GroupNode when its name
 * resolves to a directory in the owner's database and as a LabelNode otherwise. Callers add,
 * remove, reorder or replace entries by name, and every change is reported to the owning model
 * through its insert and remove events. Before refresh, rename and expand pass their target on to
 * each child, the entries are re-resolved, so a name whose directory appeared or vanished switches
 * kind first.
 */
package com.vallaren.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;

import java.util.Vector;

/**
 * A non-leaf node in a <code>NodeTreeModel</code>.  
 */
public class FolderNode extends AbstractTreeNode {

    /**
     * Holds only LabelNode and GroupNode instances, which nameAt relies on when it casts.
     */
    private Vector children;

    /**
     * Names are unique: if an entry with this name exists, nothing is inserted and no event fires.
     * A null or non-directory resolution gives a LabelNode.
     */
    public void addChild(String name, int index) {
	for (int i = 0; i < children.size(); i++) {
	    if (nameAt(i).equals(name)) return;
	}
	Resource node = owner.getDatabase().resolvePath(name);
	AbstractTreeNode child;
	if ((node == null) || (!node.isDirectory())) {
	    child = new LabelNode(owner, this, name);
	} else child =
	    new GroupNode(owner, this, (AbstractDirectory)node);
	children.insertElementAt(child, index);
	owner.fireNodesInserted(this, new int[] {index}, new Object[] {child});
    }

    /**
     * Re-resolves every entry's name and swaps LabelNode and GroupNode where the directory status
     * no longer matches. An empty name stands for the database root rather than a path. With
     * remove false the swaps fire no events, which suits callers that announce the whole list
     * themselves afterwards.
     */
    private void updateChildren(boolean remove) {
	for (int i = 0; i < children.size(); i++) {
	    boolean labeled = !(children.elementAt(i) instanceof GroupNode);
		Resource node;
		if (nameAt(i).equals("")) node = owner.getDatabase().getRoot();
		else node = owner.getDatabase().resolvePath(nameAt(i));
		boolean label = ((node == null) || (!node.isDirectory()));
		if (labeled != label) {
		    AbstractTreeNode old = (AbstractTreeNode)children.elementAt(i);
		    // The new GroupNode starts unloaded, so any children the replaced node had loaded are
		    // dropped.
		    if (!label) children.setElementAt(new GroupNode(owner, this, (AbstractDirectory)node), i);
		    else children.setElementAt(new LabelNode(owner, this, nameAt(i)), i);
		    // A replacement is announced as a removal followed by an insertion at the same index.
		    if (remove) {
			owner.fireNodesRemoved(this, new int[] {i}, new Object[] {old});
			owner.fireNodesInserted(this, new int[] {i}, new Object[] {children.elementAt(i)});
		    }
		}
	}
    }

    /**
     * Overrides <code>getChild</code> in <code>AbstractTreeNode</code>.  
     */
    public AbstractTreeNode getChild(int index) {
	return (AbstractTreeNode)children.elementAt(index);
    }

    /**
     * Overrides <code>getChildCount</code> in <code>AbstractTreeNode</code>.  
     */
    public int getChildCount() {
	return children.size();
    }

    /**
     * Gives one name per entry in display order, in the form setChildNames accepts back.
     */
    public String[] getChildNames() {
	String[] names = new String[children.size()];
	for (int i = 0; i < children.size(); i++) names[i] = nameAt(i);
	return names;
    }

    /**
     * Overrides <code>indexOf</code> in <code>AbstractTreeNode</code>.  
     */
    public int indexOf(AbstractTreeNode o) {
	return children.indexOf(o);
    }

    /**
     * Matches by the same name nameAt reports; -1 when absent.
     */
    public int indexOfName(String name) {
	for (int i = 0; i < children.size(); i++) {
	    if (nameAt(i).equals(name)) return i;
	}
	return -1;
    }

    /**
     * A GroupNode entry is named by its directory's path, so addChild's duplicate check compares
     * against paths.
     */
    private String nameAt(int index) {
	AbstractTreeNode node = (AbstractTreeNode)children.elementAt(index);
	if (node instanceof LabelNode) {
	    return ((LabelNode)node).getName();
	} else return ((GroupNode)node).getKey().getPath();
    }

    /**
     * Overrides <code>isLeaf</code> in <code>AbstractTreeNode</code>.  
     */
    public boolean isLeaf() {
	return false;
    }

    /**
     * Swaps the node with its next sibling. It does nothing for an absent node or the last one.
     * The move is reported as a removal at the old index and an insertion one place later.
     */
    public void moveDown(AbstractTreeNode node) {
	int index = children.indexOf(node);
	if ((index == -1) || (index == children.size() - 1)) return;
	children.setElementAt(children.elementAt(index + 1), index);
	children.setElementAt(node, index + 1);
	owner.fireNodesRemoved(this, new int[] {index}, new Object[] {node});
	owner.fireNodesInserted(this, new int[] {index + 1}, new Object[] {node});
    }

    /**
     * Mirror of moveDown; it does nothing for an absent node or the first one.
     */
    public void moveUp(AbstractTreeNode node) {
	int index = children.indexOf(node);
	if ((index == -1) || (index == 0)) return;
	children.setElementAt(children.elementAt(index - 1), index);
	children.setElementAt(node, index - 1);
	owner.fireNodesRemoved(this, new int[] {index}, new Object[] {node});
	owner.fireNodesInserted(this, new int[] {index - 1}, new Object[] {node});
    }

    /**
     * Updates the children and passes <code>target</code> on to each child.  
     */
    public void refresh(Resource target, boolean expand) {
	updateChildren(true);
	for (int i = 0; i < children.size(); i++)
	    ((AbstractTreeNode)children.elementAt(i)).refresh(target, expand);
    }

    /**
     * Updates the children and passes the rename on to each child.  
     */
    public void rename(Resource target, String name) {
	updateChildren(true);
	for (int i = 0; i < children.size(); i++)
	    ((AbstractTreeNode)children.elementAt(i)).rename(target, name);
    }

    /**
     * Updates the children and passes <code>target</code> on to each child.  
     */
    public void expand(Resource target, boolean expand) {
	updateChildren(true);
	for (int i = 0; i < children.size(); i++)
	    ((AbstractTreeNode)children.elementAt(i)).expand(target, expand);
    }

    public FolderNode(NodeTreeModel model, AbstractTreeNode parent) {
	super(model, parent);
	children = new Vector();
    }

    /**
     * Silently ignores a node that is not a child.
     */
    public void removeChild(AbstractTreeNode node) {
	int index = children.indexOf(node);
	if (index == -1) return;
	removeChildAt(index);
    }

    public void removeChildAt(int index) {
	AbstractTreeNode child = getChild(index);
	children.removeElementAt(index);
	owner.fireNodesRemoved(this, new int[] {index}, new Object[] {child});
    }

    /**
     * Replaces all entries. The old ones go in a single removal event listing every index. Then
     * each name is added as a LabelNode and upgraded by updateChildren(false) without per-entry
     * events, and a single insertion event lists the final nodes. An empty array just clears the
     * list.
     */
    public void setChildNames(String[] names) {
	if (children.size() != 0) {
	    int[] intArray = new int[children.size()];
	    Object[] objectArray = new Object[children.size()];
	    for (int i = 0; i < children.size(); i++) {
		intArray[i] = i;
		objectArray[i] = children.elementAt(i);
	    }
	    children.removeAllElements();
	    owner.fireNodesRemoved(this, intArray, objectArray);
	}
	if (names.length != 0) {
		for (int i = 0; i < names.length; i++)
		    children.addElement(new LabelNode(owner, this, names[i]));
		updateChildren(false);
	    int[] intArray = new int[children.size()];
	    Object[] objectArray = new Object[children.size()];
	    for (int i = 0; i < children.size(); i++) {
		intArray[i] = i;
		objectArray[i] = children.elementAt(i);
	    }
	    owner.fireNodesInserted(this, intArray, objectArray);
	}
    }


    /**
     * Appends each directory by path at the end. Paths already present are skipped by addChild, so
     * duplicates in the array add only once.
     */
    public void addChildren(AbstractDirectory[] folders) { for (int i = 0; i < folders.length; i++) addChild(folders[i].getPath(), getChildCount()); }
}
