/*
 * Moves the editor's cursor to the source range of the tree node the user selects.
 */
package com.vallaren.ui.dialog;

import com.vallaren.frame.Anchor;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.text.NodeInfo;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

class SelectionHandler implements TreeSelectionListener {
   
   SelectionHandler(ObjectTreePanel owner) {
      this.owner = owner;
   }
   
   public void valueChanged(TreeSelectionEvent event) {
      TreePath path = owner.getTree().getSelectionPath();
      // Nothing happens when the selection is cleared or the tree lacks focus, so selection
      // changes made while focus is elsewhere leave the editor alone.
      if (path == null)
         return;
      if (! owner.getTree().hasFocus()) 
         return;
      Object obj = path.getLastPathComponent();
      // A wrapper is replaced by the group node it holds, so groups can be looked up as anchors
      // too.
      if (obj instanceof TreeNodeWrapper) 
         obj = ((TreeNodeWrapper) obj).node;
      if ((obj instanceof Anchor) && (ObjectTreePanel.getCursor(owner) != null)) {
	 NodeInfo info;
	 try {
	    info = owner.getDataSource().rangeOf((Anchor) obj);
	 } catch (IntegrityException ex) {
	    // An anchor whose range cannot be resolved is ignored, and the cursor stays where it was.
	    return;
	 }
	 // The cursor's grandparent must be a DetailPanel, or the cast throws. The panel scrolls to
	 // the start column, and the anchor, cursor and caret are set. The line passed to the cursor
	 // and caret is the range's line plus one.
	 DetailPanel p = (DetailPanel) ObjectTreePanel.getCursor(owner).getParent().getParent();
	 p.scrollToLine(info.getStartColumn());
	 ObjectTreePanel.getCursor(owner).setAnchor(info.getStart(), info.getEnd());
	 ObjectTreePanel.getCursor(owner).setCursor2(info.getLine() + 1, info.getStartColumn());
	 ObjectTreePanel.getCursor(owner).setCaretPosition(info.getLine() + 1, info.getStartColumn());
	 ObjectTreePanel.getCursor(owner).setSelectionActive(true);
      }
   }

   private final ObjectTreePanel owner;

}
