/*
 * Wraps a grid Group for display and takes a snapshot of its children when constructed. Nested
 * groups become wrappers, built recursively. Other children are kept, except Labels, which are
 * kept only while the owning panel is active. When sorting is on, the snapshot is sorted with the
 * panel's comparator, so changes to the group afterwards need a new wrapper.
 */
package com.vallaren.ui.tree;

import com.vallaren.grid.Group;
import com.vallaren.grid.Label;
import com.vallaren.grid.Named;
import com.vallaren.rangemap.Sorter;

import java.util.Vector;

class TreeNodeWrapper {
    private Group node;
    private Object children[];
    private TreeModelPanel owner;

    static Object[] getChildren(TreeNodeWrapper outer){
        return outer.children;
    }
    
    static Group getNode(TreeNodeWrapper outer){
        return outer.node;
    }

    /**
     * Identity rests on the group name alone, so wrappers around different groups with the same
     * name are equal and have the same hash.
     */
    public boolean equals(Object obj){
        if(obj instanceof TreeNodeWrapper){
            if(node.getName().equals(((TreeNodeWrapper)obj).node.getName())){
                return true;
            }
        }
        return false;
    }
    
    public int hashCode(){
        return node.getName().hashCode();
    }
    
	public TreeNodeWrapper(TreeModelPanel parent, Group node){
        owner = parent;
        this.node = node;
        Vector vec = new Vector();
        Named n;
        Group g;
        for(int c=0; c<node.childCount(); c++){
            n = node.getChild(c);
            if(n instanceof Group){
                g = (Group)n;
                vec.addElement(new TreeNodeWrapper(parent, g));
            }else if(TreeModelPanel.isActive(parent) || !(n instanceof Label)){
                vec.addElement(n);
            }
        }
        children = new Object[vec.size()];
        vec.copyInto(children);
        if(TreeModelPanel.isSorted(parent)){
            Sorter.sort(children, TreeModelPanel.getComparator(parent));
        }
	}
}
