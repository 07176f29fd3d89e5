/*
 * When the tree selection changes, finds the selected grid element and selects its text range in
 * the panel's formatter. A wrapper is first unwrapped to its group, and then the data model
 * locates that element's segment. The formatter's anchor goes at the segment's start, and its drag
 * point and cursor go one row past the segment's end.
 */
package com.vallaren.ui.tree;

import com.vallaren.grid.Named;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.rangemap.LineSegment;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

class TreeSelectionHandler implements TreeSelectionListener {
    private TreeModelPanel owner;
    
	public void valueChanged(TreeSelectionEvent event){
        TreePath path = TreeModelPanel.getTree(owner).getSelectionPath();
        if(path != null){
            Object obj = path.getLastPathComponent();
            if(obj instanceof TreeNodeWrapper){
                obj = TreeNodeWrapper.getNode((TreeNodeWrapper)obj);
            }
            if((obj instanceof Named) && TreeModelPanel.getFormatter(owner) != null){
                LineSegment range;
                try{
                    range = TreeModelPanel.getDataModel(owner).locate((Named)obj);
                }catch(IntegrityException e){
                    return;
                }
                // Row and column are passed as Y then X. The end row gets +1, so a segment ending
                // on row 4 puts the drag point and cursor on row 5 at the end column.
                TreeModelPanel.getFormatter(owner).setAnchor(range.getY1(), range.getX1());
                TreeModelPanel.getFormatter(owner).setDragPoint(range.getY2() + 1, range.getX2());
                TreeModelPanel.getFormatter(owner).moveCursor(range.getY2() + 1, range.getX2());
                TreeModelPanel.getFormatter(owner).setSelectionActive(true);
            }
        }
	}
    

	TreeSelectionHandler(TreeModelPanel parent){
        owner = parent;
	}
}
