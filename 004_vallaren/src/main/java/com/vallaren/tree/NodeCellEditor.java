/*
 * Lets a NodeTree entry be edited in place through a text field shown beside the entry's icon.
 * getTreeCellEditorComponent runs the tree's renderer to copy the current icon into the panel.
 * isCellEditable lets editing start at once on a triple click or a programmatic request. A single
 * left click on the already selected entry arms a one-shot timer, whose expiry reaches
 * actionPerformed and starts editing. Selection changes, tracked by valueChanged, cancel any
 * pending timer.
 */
package com.vallaren.tree;

import com.vallaren.ui.IconLabel;
import com.vallaren.ui.IconPanel;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

/**
 * An editor for <code>NodeTree</code>.  
 */
class NodeCellEditor 
    extends DefaultCellEditor
    implements TreeSelectionListener, ActionListener {

    private JPanel panel;
    private IconPanel toggle;
    private IconLabel renderer;
    /**
     * Set only while exactly one path is selected; null otherwise.
     */
    private TreePath selectedPath;
    private        final NodeTree tree;
    private Timer clickTimer;

    static NodeTree getTree(NodeCellEditor o) {
	return o.tree;
    }

    /**
     * Invoked when the <code>Timer</code> has expired.
     */
    public void actionPerformed(ActionEvent event) {
	// Starts editing at the path selected when the timer expired; with no single selection nothing
	// happens.
	if (selectedPath != null) {
	    tree.startEditingAtPath(selectedPath);
	}
    }

    /**
     * Overrides <code>getTreeCellEditorComponent</code> in 
     * <code>DefaultCellEditor</code>.
     */
    public Component getTreeCellEditorComponent(JTree tree,
						Object value,
						boolean selected,
						boolean expanded,
						boolean leaf,
						int row) {
	tree.getPathForRow(row);
	// The renderer is run only for its icon, so the editor's icon matches the rendered cell.
	TreeCellRenderer r = (TreeCellRenderer)renderer;
	r.getTreeCellRendererComponent(tree, value, selected, 
					    expanded, leaf, row, false);
	toggle.setIcon(((IconLabel)r).getIcon());
	super.getTreeCellEditorComponent(tree, value, selected, 
					 expanded, leaf, row);
	// The panel, not the bare text field, is what the tree shows while editing.
	return panel;
    }

    /**
     * Returns <code>true</code> if <code>event</code> is <code>null</code> 
     * or a triple click.  A single left click on the selected item starts a 
     * timer that begins editing later.  Otherwise returns <code>false</code>.  
     * <p>Overrides <code>isCellEditable</code> in <code>DefaultCellEditor</code>.  
     */
    public boolean isCellEditable(EventObject event) {
	// A null event means editing was requested from code, for example by actionPerformed, so it is
	// always allowed.
	if (event == null) return true;
	if (event instanceof MouseEvent) {
	    MouseEvent mouseEvent = (MouseEvent)event;
	    TreePath path = tree.getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
	    if (mouseEvent.getClickCount() == 3) return true;
	    // The click counts only if it lands on the one selected path. This leaves the first click
	    // on a new entry to plain selection.
	    if ((mouseEvent.getClickCount() == 1) && ((mouseEvent.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
		&& (path != null) && (selectedPath != null)
		&& (path.equals(selectedPath))) {
		if (clickTimer == null) {
		    // The timer is created once and reused; 1200 ms after the click it fires once and
		    // calls actionPerformed.
		    clickTimer = new Timer(1200, this);
		    clickTimer.setRepeats(false);
		}
		clickTimer.start();
		return false;
	    }
	}
	// Any other event cancels a pending delayed edit.
	if (clickTimer != null) clickTimer.stop();
	return false;
    }

    public NodeCellEditor(NodeTree t, IconLabel r) {
	super(new JTextField());
	tree = t;
	renderer = r;
	// The text field uses the renderer's font, and the strut of the renderer's icon-text gap keeps
	// the text aligned with rendered cells.
	editorComponent.setFont(renderer.getFont());
	((JTextField)editorComponent).setBorder(BorderFactory.createLineBorder(Color.black));
	((JTextField)editorComponent).setNextFocusableComponent(t);
	panel = new JPanel();
	panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
	panel.setBackground(t.getBackground());
	toggle = new IconPanel();
	panel.add(toggle);
	int gap = renderer.getIconTextGap();
	panel.add(Box.createHorizontalStrut(gap));
	panel.add(editorComponent);
	editorComponent.addFocusListener(new EditorFocusListener(this));
    }

    /**
     * Implements <code>valueChanged</code> in <code>TreeSelectionListener</code>.  
     */
    public void valueChanged(TreeSelectionEvent event) {
	if (tree.getSelectionCount() == 1) {
	    selectedPath = tree.getSelectionPath();
	} else selectedPath = null;
	// A selection change cancels a pending edit, so the timer never starts editing on an entry
	// other than the one clicked.
	if (clickTimer != null) clickTimer.stop();
    }
}
