package com.vallaren.ui.tree;

import javax.swing.JCheckBox;

/**
 * A check box that displays the label of a specific option and is enabled and
 * selected only if that option is available.
 */
class OptionCheckBox3 extends JCheckBox {
    /** The {@code ChoiceDialog} that is the owner of this object. */
    private final ChoiceDialog owner;
    /** The index of this {@code OptionCheckBox3} object. */
    private int index;

    /**
     * Returns the logical index of this option.
     * 
     * @return This object's index.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Creates a new {@code OptionCheckBox3} object and assigns it an associated
     * {@code ChoiceDialog} object.
     * 
     * @param owner
     *            The specified {@code ChoiceDialog} object, usually the caller
     *            of the method that creates this object.
     * @param index
     *            The logical index of the underlying entry.
     */
    public OptionCheckBox3(ChoiceDialog owner, int index) {
        this.owner = owner;
        this.index = index;
        setText(SessionState.getSelectedNode(ChoiceDialog.getHost(owner).getTab(index)).getName());
        if (SessionState.getSelectedNode(ChoiceDialog.getHost(owner).getTab(index)).isWritable()) {
            setToolTipText(SessionState.getSelectedNode(ChoiceDialog.getHost(owner).getTab(index)).
                    getPath());
            setSelected(true);
        } else {
            setEnabled(false);
            setSelected(false);
        }
    }
}
