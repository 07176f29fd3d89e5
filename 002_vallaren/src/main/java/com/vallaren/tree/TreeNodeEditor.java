/*
 * Cell editor for a ResourceTree that shows a text field beside the node's icon. Editing starts on
 * a triple click, or on a single left click on the one selected path after a 1200 ms delay.
 * valueChanged stores the path only when exactly one row is selected, and it stops any pending
 * delay. When the delay timer fires, actionPerformed starts editing at the stored path. The panel
 * is built once, and each getTreeCellEditorComponent call refreshes the icon by running the
 * renderer for that cell.
 */
package com.vallaren.tree;

import com.vallaren.scroll.IconLabel;
import com.vallaren.scroll.IconView;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

class TreeNodeEditor extends DefaultCellEditor implements TreeSelectionListener, ActionListener {
    private JPanel panel;
    private IconView expandHandle;
    private IconLabel renderer;

    private TreePath editingPath;
    private ResourceTree tree;

    /**
     * Created on the first qualifying click and set not to repeat. It is stopped by other
     * editability checks and by selection changes, so editing starts only if the user waits after
     * clicking the selected row.
     */
    private Timer clickTimer;

    static ResourceTree getTree(TreeNodeEditor editor) {
        return editor.tree;
    }

    public void actionPerformed(ActionEvent event) {
        // Does nothing if no single path is selected when the timer fires.
        if (editingPath != null)
            tree.startEditingAtPath(editingPath);
    }

    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int rowIndex) {
        tree.getPathForRow(rowIndex);

        TreeCellRenderer renderer = (TreeCellRenderer) this.renderer;
        // The IconLabel given to the constructor must also be a TreeCellRenderer, as NodeRenderer
        // is, or this cast throws ClassCastException. Rendering with hasFocus false computes the
        // icon, and that icon is then copied onto the editor's icon view.
        renderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, rowIndex, false);

        expandHandle.setIcon(((IconLabel) renderer).getIcon());

        // The superclass call loads the value into the text field. The panel holding both the icon
        // and the field is returned instead.
        super.getTreeCellEditorComponent(tree, value, selected, expanded, leaf, rowIndex);

        return panel;
    }

    public boolean isCellEditable(EventObject event) {
        // A null event, such as the one from startEditingAtPath in actionPerformed, always allows
        // editing.
        if (event == null)
            return true;

        if (event instanceof MouseEvent) {
            MouseEvent mouseEvent = (MouseEvent) event;
            TreePath path = tree.getPathForLocation(mouseEvent.getX(), mouseEvent.getY());

            // A triple click starts editing at once, without the delay.
            if (mouseEvent.getClickCount() == 3)
                return true;

            // A single click on the already selected path starts editing after a delay.
            if ((mouseEvent.getClickCount() == 1) && ((mouseEvent.getModifiers() & InputEvent.BUTTON1_MASK) != 0) && (path != null)
                    && (editingPath != null) && path.equals(editingPath)) {
                if (clickTimer == null) {
                    clickTimer = new Timer(1200, this);
                    clickTimer.setRepeats(false);
                }

                clickTimer.start();

                // Returns false so the click itself does not start editing. The timer does it
                // later through actionPerformed.
                return false;
            }
        }

        // Any other event cancels a pending delayed edit. For example, in a double click the first
        // click starts the timer and the second click (count 2) stops it here.
        if (clickTimer != null)
            clickTimer.stop();

        return false;
    }

    public TreeNodeEditor(ResourceTree treeNode, IconLabel renderer) {
        super(new JTextField());

        tree = treeNode;
        this.tree = treeNode;
        this.renderer = renderer;

        // Matching the renderer's font, and its icon-text gap in the strut, lines the edited text
        // up with the rendered row.
        editorComponent.setFont(renderer.getFont());
        editorComponent.setBorder(BorderFactory.createLineBorder(Color.black));
        // Focus goes back to the tree when it leaves the text field.
        editorComponent.setNextFocusableComponent(treeNode);

        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setBackground(tree.getBackground());

        expandHandle = new IconView();
        panel.add(expandHandle);

        panel.add(Box.createHorizontalStrut(renderer.getIconTextGap()));
        panel.add(editorComponent);

        editorComponent.addFocusListener(new StopEditingFocusListener(this));
    }

    public void valueChanged(TreeSelectionEvent event) {
        // With no selected rows or several, editingPath becomes null, which turns off delayed
        // edits and makes a timer firing do nothing.
        if (tree.getSelectionCount() == 1)
            editingPath = tree.getSelectionPath();
        else
            editingPath = null;

        if (clickTimer != null)
            clickTimer.stop();
    }
}
