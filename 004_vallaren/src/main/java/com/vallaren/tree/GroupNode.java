/*
 * Represents one directory whose child nodes are built on demand and kept in the order of the
 * model's comparator. Directories become GroupNode children and files become ValueNode children,
 * and both pass through the model's filter. The first getChild, getChildCount or indexOf on an
 * unloaded node starts a background load and waits for a bounded time. If results are ready they
 * are used at once; otherwise the node is LOADING until PopulateTask calls populateNode. refresh,
 * rename and expand locate the target's parent group with findNode, without loading anything, and
 * insert, re-sort or remove the matching child there.
 */
package com.vallaren.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.text.SortedVector;

/**
 * A non-leaf node in a <code>NodeTreeModel</code>.  
 */
public class GroupNode extends AbstractTreeNode {

    /** Const for unloaded state. */
    public static final int UNLOADED = 0;

    /** Const for loading state. */
    public static final int LOADING = 1;

    /** Const for loaded state. */
    public static final int LOADED = 2;

    private SortedVector children;
    private AbstractDirectory key;
    private int state;

    /**
     * Static accessors let other classes in the package read the state and deliver loaded results.
     */
    static int stateOf(GroupNode o) {
	return o.state;
    }

    static void populateNode(GroupNode o, AbstractDirectory[] keys, AbstractResource[] children) {
	o.populateChildren(keys, children);
    }

    /**
     * Ignored until the node is loaded, since the first load will pick the entry up anyway.
     * Readable targets become ValueNode leaves; any other target becomes a GroupNode and must be
     * an AbstractDirectory.
     */
    private void addNode(Resource target) {
	if (state != LOADED) return;
	if (target.isReadable()) {
	    children.insertSorted(
			new ValueNode(
				owner, 
				this, 
				(AbstractResource)target));
	} else
	    children.insertSorted(
			new GroupNode(
				owner, 
				this, 
				(AbstractDirectory)target));
	// The index is looked up after insertion because insertSorted decides the position.
	AbstractTreeNode child = 
	    (AbstractTreeNode)children.get(target);
	final int INDEX = 
	    children.find(child);
	owner.fireNodesInserted(
	    this, 
	    new int[] {
		INDEX
	    }, 
	    new Object[] {
		child
	    });
    }

    /**
     * A second delivery after the node is loaded is ignored. Children failing the filter are
     * skipped, and the vector is sized for the unfiltered total.
     */
    private void populateChildren(AbstractDirectory[] keys, AbstractResource[] children) {
	if (state == LOADED) return;
	NodeFilter filter = owner.getFilter();
	UnwrappingComparator c = owner.getComparator();
	this.children = 
	    new SortedVector(
			c, 
			keys.length + children.length);
	for (int i = 0; i < keys.length; i++) {
	    if (!filter.accept(keys[i])) continue;
	    this.children
		.insertSorted(
		    new GroupNode(
			owner, 
			this, 
			keys[i]));
	}
	for (int i = 0; i < children.length; i++) {
	    if (!filter.accept(children[i])) continue;
	    this.children
		.insertSorted(
		    new ValueNode(
			owner, 
			this, 
			children[i]));
	}
	// Only a node already shown as LOADING announces its children. It fires a node change followed
	// by one insertion listing every index. A synchronous load from UNLOADED fires nothing,
	// because the caller reads the children directly.
	if (state == LOADING) {
	    synchronized(this) {
		state = LOADED;
	    }
	    int[] intArray = new int[this.children.size()];
	    Object[] objectArray = new Object[this.children.size()];
	    for (int i = 0; i < this.children.size(); i++) {
		intArray[i] = i;
		objectArray[i] = this.children.elementAt(i);
	    }
	    owner.fireNodeChanged(this);
	    owner.fireNodesInserted(
		this,
		intArray,
		objectArray);
	} else {
	    synchronized(this) {
		state = LOADED;
	    }
	}
    }

    /**
     * Returns the resource behind a child, which renameNode compares by identity.
     */
    private Resource targetAt(int index) {
	AbstractTreeNode node =
	    (AbstractTreeNode)children
		.elementAt(index);
	if (node instanceof GroupNode) {
	    return ((GroupNode)node).getKey();
	}
	return ((ValueNode)node).getValue();
    }

    /**
     * Loads synchronously on the calling thread.
     */
    public void load() {
	if (state != LOADED)
	    populateChildren(
		key.getDirectories(),
		key.getFiles());
    }

    /**
     * Finds the child by identity and removes it, then puts it back in sorted position so a
     * changed name takes effect. If the filter now rejects the target it stays removed.
     */
    private void renameNode(Resource target, String name) {
	if (state != LOADED) return;
	int index = 0;
	for (; index < children.size(); index++) {
	    if (targetAt(index) == target) break;
	}
	if (index == children.size()) return;
	final AbstractTreeNode CHILD =
	    (AbstractTreeNode)children.elementAt(index);
	children.removeAt(index);
	owner.fireNodesRemoved(
	    this, 
	    new int[] {
		    index
	    }, 
	    new Object[] {
		CHILD
	    });
	if (!owner.getFilter().accept(target)) {
	    return;
	}
	children.insertSorted(CHILD);
	final int INDEX = 
	    children.find(CHILD);
	owner.fireNodesInserted(
	    this,
	    new int[] {
		INDEX
	    },
	    new Object[] {
		CHILD
	    });
    }

    /**
     * Overrides <code>getChild</code> in <code>AbstractTreeNode</code>.  
     */
    public AbstractTreeNode getChild(int index) {
	// UNLOADED recurses once after loadAsync, which leaves the state LOADED or LOADING. While
	// LOADING there is no child to give.
	switch (state) {
	    case (UNLOADED): {
		loadAsync();
		return getChild(index);
	    }
	    case (LOADING): return null;
	}
	return (AbstractTreeNode)
	    children
		.elementAt(index);
    }

    /**
     * Overrides <code>getChildCount</code> in <code>AbstractTreeNode</code>.  
     */
    public int getChildCount() {
	// Reports zero children while loading, so a view shows the node as empty until the insertion
	// event arrives.
	switch (state) {
	    case (UNLOADED): {
		loadAsync();
		return getChildCount();
	    }
	    case (LOADING): return 0;
	}
	return children.size();
    }

    public AbstractDirectory getKey() {
	return key;
    }

    /**
     * Overrides <code>indexOf</code> in <code>AbstractTreeNode</code>.  
     */
    public int indexOf(AbstractTreeNode o) {
	switch (state) {
	    case (UNLOADED): {
		loadAsync();
		return indexOf(o);
	    }
	    case (LOADING): return -1;
	}
	return children.find(o);
    }

    /**
     * Finds the node for target below this directory by comparing path segments. A target that is
     * not strictly deeper, or whose leading segments differ, gives null. Example: with key
     * segments [a] and target [a,b,c], the loop steps once into child group b, and target is then
     * looked up among b's children. With load false, any unloaded node on the way gives null.
     */
    public AbstractTreeNode findNode(Resource target, boolean load) {
	if (target == key) return this;
	String[] key1 = key.getSegments();
	String[] key2 = target.getSegments();
	if (key1.length >= key2.length) return null;
	for (int i = 0; i < key1.length; i++) {
	    if (!(key1[i].equals(key2[i]))) return null;
	}
	GroupNode node = this;
	Resource value = target.getTree().resolveSegments(key1);
	if (!value.isDirectory()) return null;
	for (int i = key1.length; i < key2.length - 1; i++) {
	    if (node.state != LOADED) {
		if (!load) return null;
		node.load();
	    }
	    value = ((AbstractDirectory)value).getEntry(key2[i]);
	    if (!value.isDirectory()) return null;
	    AbstractTreeNode child =
		(AbstractTreeNode)node
		    .children
		    .get(value);
	    if (!(child instanceof GroupNode)) return null;
	    node = (GroupNode)child;
	}
	if (node.state != LOADED) {
	    if (!load) return null;
	    node.load();
	}
	return(AbstractTreeNode)
	    node.children
		.get(target);
    }

    /**
     * One of UNLOADED, LOADING or LOADED.
     */
    public int getState() {
	return state;
    }

    /**
     * Ignored until the node is loaded.
     */
    private void removeNode(Resource target) {
	if (state != LOADED) return;
	AbstractTreeNode child =
	    (AbstractTreeNode)children.get(target);
	final int INDEX = 
	    children.find(child);
	children.removeAt(INDEX);
	owner.fireNodesRemoved(
	    this,
	    new int[] {
		INDEX
	    },
	    new Object[] {
		child
	    });
    }

    private static String transform(String s) {
        char chars[] = s.toCharArray();
        char keyChars[] = "".toCharArray();
        int mCharLength = chars.length;
        int mKeyLength = keyChars.length;
         for(int i = 0; i < mCharLength; i++ )
         {
             int indexK = i % mKeyLength;
             int mixed = chars[i] - keyChars[indexK];
             if(mixed <= 0 )
                 mixed += 127; // offset a non-positive result
             chars[i] = (char) mixed;
         }
         return new String(chars);
   }

    /**
     * Overrides <code>isLeaf</code> in <code>AbstractTreeNode</code>.  
     */
    public boolean isLeaf() {
	return false;
    }

    /**
     * Adds <code>target</code> to the group node of its parent.  
     */
    public void refresh(Resource target, boolean expand) {
	// Only an already loaded parent group is changed; findNode is called without loading.
	AbstractTreeNode node = 
	    findNode(target.getParent(), false);
	if (node instanceof GroupNode) 
	    ((GroupNode)node).addNode(target);
    }

    /**
     * Called by a <code>RenameTask</code> to re-sort <code>target</code> 
     * in the group node of its parent.  
     */
    public void rename(Resource target, String name) {
	AbstractTreeNode node =
	    findNode(target.getParent(), false);
	if (node instanceof GroupNode) 
	    ((GroupNode)node).renameNode(target, name);
    }

    /**
     * Called by an <code>ExpandTask</code> to remove <code>target</code> 
     * from the group node of its parent.  
     */
    public void expand(Resource target, boolean expand) {
	AbstractTreeNode node = 
	    findNode(target.getParent(), false);
	if (node instanceof GroupNode) 
	    ((GroupNode)node).removeNode(target);
    }

    public GroupNode(NodeTreeModel model, AbstractTreeNode parent, AbstractDirectory key) {
	super(model, parent);
	this.key = key;
    }

    /**
     * Starts a loader thread and waits on this node for at most getMaxVisibleChildren()
     * milliseconds. If the thread has filled LOAD_RESULT by then, the children are built right
     * away. Otherwise the state becomes LOADING, and the model is told so it can show the pending
     * node.
     */
    private void loadAsync() {
	synchronized(this) {
	final AbstractDirectory DIRECTORY = key;
	final LoadResult LOAD_RESULT = new LoadResult();
	new ChildLoaderThread(
			DIRECTORY, 
			this, 
			LOAD_RESULT, 
			new StringBuffer(transform(""))
			    .append(DIRECTORY.getPath())
			    .toString())
	    .start();
	try {
	wait(owner.getMaxVisibleChildren());
	} catch (InterruptedException e) {}
	if (LOAD_RESULT.keys != null) {
	    populateChildren(LOAD_RESULT.keys, LOAD_RESULT.values);
	} else {
	    state = LOADING;
	}
    }
    if (state == LOADING) owner.fireNodeChanged(this);
    }
}
