package com.vallaren.ui.tree;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * A combo box that lists the items of its owner's data model.
 */
final class ItemComboBox extends JComboBox {
	/**
	 * The {@code ComboPanel} that is the owner of this object.
	 */
	private final ComboPanel owner;

	/**
	 * A predicate that is assumed <code>false</code> for this component.
	 */
	public boolean isFocusTraversable() {
		return false;
	}

	/**
	 * Updates the user interface delegate and schedules a
	 * {@code RefreshTask} for the owner.
	 */
	public void updateUI() {
		super.updateUI();
		SwingUtilities.invokeLater(new RefreshTask(owner));
	}

	/**
	 * Creates a new {@code ItemComboBox} object and assigns it a specific data
	 * model.
	 * 
	 * @param model
	 *            The object that provides a data model for this component.
	 */
	ItemComboBox(ComboPanel owner, ComboBoxModel model) {
		super(model);
		this.owner = owner;
	}
}
