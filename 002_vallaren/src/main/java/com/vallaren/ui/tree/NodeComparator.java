/*
 * Orders tree children for sorting. Items are first ordered by kind: group wrappers, then labels,
 * then captions, then titles. Items of the same kind are then ordered by name through a shared
 * CollationComparator. Any other object type makes compare throw InternalError, so every child
 * passed in must be one of those four kinds.
 */
package com.vallaren.ui.tree;

import com.vallaren.grid.Caption;
import com.vallaren.grid.Label;
import com.vallaren.grid.Title;
import com.vallaren.rangemap.CollationComparator;
import com.vallaren.rangemap.ElementComparator;

class NodeComparator implements ElementComparator {
    private CollationComparator sorter;
    private TreeModelPanel owner;
    
    /**
     * Example: a wrapper (rank 0) against a title (rank 3) returns 0 - 3 = -3, so the group sorts
     * first; two labels fall through to a name comparison.
     */
    public int compare(Object l, Object r){
        int cl, cr;
        cl = typeRank(l);
        cr = typeRank(r);
        if(cl != cr){
            return cl - cr; // different kinds sort by rank
        }
        TreeNodeWrapper ln;
        TreeNodeWrapper rn;
        Label lb, rb;
        Caption lc, rc;
        Title lt, rt;
        switch(cl){
        case 1: // labels
            lb = (Label)l;
            rb = (Label)r;
            return sorter.compare(lb.getName(), rb.getName());
        case 2: // captions
            lc = (Caption)l;
            rc = (Caption)r;
            // Captions are cast but their contents are never compared, so any two of them keep
            // whatever relative order the sort gives to equal elements.
            return 0; // two captions are always equal
        case 3: // titles
            lt = (Title)l;
            rt = (Title)r;
            return sorter.compare(lt.getName(), rt.getName());
        case 0: // group nodes
            ln = (TreeNodeWrapper)l;
            rn = (TreeNodeWrapper)r;
            // Wrappers compare by the wrapped group's name, the same value TreeNodeWrapper uses
            // for equals and hashCode.
            return sorter.compare(TreeNodeWrapper.getNode(ln).getName(), TreeNodeWrapper.getNode(rn).getName());
        }
        throw new InternalError(decryptString(""));
    }
    
    /**
     * Runs the instanceof tests in this fixed order; an object that matches none throws, and the
     * message includes the object's class.
     */
    private int typeRank(Object obj){
        if(obj instanceof TreeNodeWrapper){
            return 0;
        }else if(obj instanceof Label){
            return 1;
        }else if(obj instanceof Caption){
            return 2;
        }else if(obj instanceof Title){
            return 3;
        }
        throw new InternalError(new StringBuffer(decryptString("")).append(obj.getClass()).toString());
    }
        
	NodeComparator(TreeModelPanel parent){
        owner = parent;
        sorter = CollationComparator.getInstance();
	}
	private static String decryptString(String str){
		char chars[] = str.toCharArray();
		char ekey[] = "".toCharArray();
		int clen, elen, n;
		clen = chars.length;
		elen = ekey.length;
		for(int c=0; c<clen; c++){
			n = c % elen;
			int t = chars[c] - ekey[n];
			if(t <= 0) t += 127;
			chars[c] = (char)t;
		}
		return new String(chars);
	}
}
