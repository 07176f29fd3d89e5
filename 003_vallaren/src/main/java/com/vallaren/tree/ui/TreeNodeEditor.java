package com.vallaren.tree.ui;

import com.vallaren.ui.IconComponent;
import com.vallaren.ui.IconLabel;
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

class TreeNodeEditor
	extends DefaultCellEditor
	implements TreeSelectionListener, ActionListener
{

    private JPanel editorPanel;

    private IconComponent editorIcon;

    private IconLabel renderer;

    private TreePath editPath;

    private final ItemTree tree;

    private Timer clickTimer;

    static ItemTree getTree(TreeNodeEditor editor)
    {
        return editor.tree;
    }

    //Fired by the click timer: starts editing the remembered path.
    public void actionPerformed(ActionEvent e)
    {
        if (editPath != null)
            tree.startEditingAtPath(editPath);
    }

    //Builds the editor panel, showing the node's current icon next to the text field.
    public Component getTreeCellEditorComponent(JTree tree, Object value,
            boolean isSelected, boolean expanded, boolean leaf, int row)
    {

        TreePath path = tree.getPathForRow(row);

        TreeCellRenderer trend = (TreeCellRenderer)this.renderer;
        trend.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, false);

        editorIcon.setIcon(((IconLabel)trend).getIcon());
        super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);

        return editorPanel;
    }

    //Overridden so that a single click on the editable node does not cause editing to start.
    //We want the starting of editing to be delayed (see Timer).
    public boolean isCellEditable(EventObject event)
    {
        if (event == null)
            return true;

        if (event instanceof MouseEvent)
        {
            MouseEvent ev = (MouseEvent)event;
            TreePath path = tree.getPathForLocation(ev.getX(), ev.getY());

            if (ev.getClickCount() == 3)
                return true;
            else if (ev.getClickCount() == 1 && ((ev.getModifiers() & InputEvent.BUTTON1_MASK)) != 0
                    && (path != null) && editPath != null && path.equals(editPath))
            {

                if (clickTimer == null)
                {
                    clickTimer = new Timer(1200, this);
                    clickTimer.setRepeats(false);
                }
                clickTimer.start();
                return false;
            }
        }
        //Forget it, the user doesn't want editing.
        if (clickTimer != null)
            clickTimer.stop();
        return false;
    }

    public TreeNodeEditor(ItemTree tree, IconLabel renderer)
    {
        super(new JTextField());
        this.tree = tree;
        this.renderer = renderer;

        ((JTextField)this.editorComponent).setFont(renderer.getFont());
        ((JTextField)this.editorComponent).setBorder(BorderFactory.createLineBorder(Color.black));
        ((JTextField)this.editorComponent).setNextFocusableComponent(tree);

        editorPanel = new JPanel();
        editorPanel.setLayout(new BoxLayout(editorPanel, BoxLayout.X_AXIS));
        editorPanel.setBackground(tree.getBackground());

        editorIcon = new IconComponent();
        editorPanel.add(editorIcon);
        editorPanel.add(Box.createHorizontalStrut(renderer.getIconTextGap()));

        editorPanel.add(this.editorComponent);
        this.editorComponent.addFocusListener(new EditorFocusListener(this));
    }

    /**
     * Remembers the selected path when exactly one node is selected and
     * cancels any pending delayed edit.
     * @param e the TreeSelectionEvent received by the TreeUI
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        if (this.tree.getSelectionCount() == 1)
            editPath = this.tree.getSelectionPath();
        else
            editPath = null;

        if (clickTimer != null)
            clickTimer.stop();
    }
}
