package com.vallaren.ui.tree;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Check box for one entry of the dialog's item list, labelled with the node's name. Archive nodes
 * start checked and show their path as a tooltip. Other nodes are disabled and unchecked, so only
 * archive nodes can be chosen.
 */
class OptionCheckBox extends JCheckBox {
    private int index;
    private SelectionDialog owner;

    /**
     * Position in the dialog's item list, which lets the dialog map this box back to its entry.
     */
    public int getIndex() {
        return this.index;
    }

    public OptionCheckBox(final SelectionDialog owner, final int index) {
        this.owner = owner;
        this.owner = owner;
        this.index = index;
        this.setText(ViewState.getNode(SelectionDialog.getItemList(owner).stateAt(index)).getName());
        if (ViewState.getNode(SelectionDialog.getItemList(owner).stateAt(index)).isArchive()) {
            this.setToolTipText(ViewState.getNode(SelectionDialog.getItemList(owner).stateAt(index)).getPath());
            this.setSelected(true);
        }
        else {
            this.setEnabled(false);
            this.setSelected(false);
        }
    }
}
