package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;
import com.vallaren.format.RuleSet;
import com.vallaren.format.SearchOptions;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

/**
 * Modal dialog that edits one rule of the document's rule set: its title, its
 * profile (maxDepth), the file it runs (separator, picked from the tree through
 * ModeSelectionFilter), the optional second path (footer) and named folder
 * (filePattern), the arguments (rootPath) and the groups it uses (columnIndexes).
 */
class ItemEditDialog extends JDialog {
	private AppContext owner;
	private SearchOptions item;
	private boolean confirmed;
	private int valueKind;

	private JTextField titleField = new JTextField(20);
	private JComboBox profileCombo = new JComboBox();
	private JRadioButton pickedRadio = new JRadioButton("");
	private JRadioButton enabledRadio = new JRadioButton("");
	private JTextField valueField = new JTextField(20);
	private JButton pickValueButton = new JButton("");
	private JCheckBox secondCheckBox = new JCheckBox("");
	private JTextField secondField = new JTextField(20);
	private JButton pickSecondButton = new JButton("");
	private JCheckBox checkedCheckBox = new JCheckBox("");
	private JTextField checkedValueField = new JTextField(20);
	private JButton pickExtraButton = new JButton("");
	private JTextField argumentsField = new JTextField(20);
	private LabeledCheckBox[] groupBoxes;

	static AppContext getOwnerFrame(ItemEditDialog dialog) {
		return dialog.owner;
	}

	static void setConfirmed(ItemEditDialog dialog, boolean confirmed) {
		dialog.confirmed = confirmed;
	}

	static JRadioButton getEnabledRadio(ItemEditDialog dialog) {
		return dialog.enabledRadio;
	}

	static JTextField getValueField(ItemEditDialog dialog) {
		return dialog.valueField;
	}

	static JCheckBox getSecondCheckBox(ItemEditDialog dialog) {
		return dialog.secondCheckBox;
	}

	static JTextField getSecondField(ItemEditDialog dialog) {
		return dialog.secondField;
	}

	static JButton getPickSecondButton(ItemEditDialog dialog) {
		return dialog.pickSecondButton;
	}

	static JCheckBox getCheckedCheckBox(ItemEditDialog dialog) {
		return dialog.checkedCheckBox;
	}

	static JTextField getCheckedValueField(ItemEditDialog dialog) {
		return dialog.checkedValueField;
	}

	static JButton getPickExtraButton(ItemEditDialog dialog) {
		return dialog.pickExtraButton;
	}

	static void invokePickValue(ItemEditDialog dialog) {
		Resource node = dialog.owner.createTreeActions().chooseItemWithFilter("", new ModeSelectionFilter(dialog));
		if (node != null) {
			dialog.valueField.setText(node.getPath());
			// As FileTreeHandler.setValue: a type 5 file runs in mode 1, every other file in mode 0.
			dialog.valueKind = ((AbstractResource) node).getResourceType() == 5 ? 1 : 0;
		}
	}

	static void invokePickSecond(ItemEditDialog dialog) {
		Resource node = dialog.owner.createTreeActions().chooseItem("", 1);
		if (node != null) {
			dialog.secondField.setText(node.getPath());
		}
	}

	static void invokePickExtra(ItemEditDialog dialog) {
		Resource node = dialog.owner.createTreeActions().chooseItem("", 1);
		if (node != null) {
			dialog.checkedValueField.setText(node.getPath());
		}
	}

	public ItemEditDialog(AppContext owner) {
		super(owner, "", true);
		this.owner = owner;
		RuleSet rules = owner.getLicenseManager().getSettings().getSettings();
		for (int i = 0; i < rules.itemCount(); i++) {
			profileCombo.addItem(rules.getItem(i).pattern);
		}
		groupBoxes = new LabeledCheckBox[rules.groupCount()];
		for (int i = 0; i < groupBoxes.length; i++) {
			groupBoxes[i] = new LabeledCheckBox(this, rules.getGroup(i).prefix, i);
		}
		ButtonGroup modeGroup = new ButtonGroup();
		modeGroup.add(pickedRadio);
		modeGroup.add(enabledRadio);

		JPanel form = new JPanel(new GridBagLayout());
		form.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		int row = 0;
		addRow(form, row++, new JLabel(""), titleField, null);
		addRow(form, row++, new JLabel(""), profileCombo, null);
		addRow(form, row++, pickedRadio, null, null);
		addRow(form, row++, enabledRadio, valueField, pickValueButton);
		addRow(form, row++, new JLabel(""), argumentsField, null);
		addRow(form, row++, secondCheckBox, secondField, pickSecondButton);
		addRow(form, row++, checkedCheckBox, checkedValueField, pickExtraButton);
		for (int i = 0; i < groupBoxes.length; i++) {
			addRow(form, row++, groupBoxes[i], null, null);
		}

		JPanel actionPanel = new JPanel();
		actionPanel.setLayout(new BoxLayout(actionPanel, BoxLayout.X_AXIS));
		actionPanel.add(Box.createHorizontalGlue());
		JButton applyCloseButton = new JButton("");
		JButton applyButton = new JButton("");
		JButton closeButton = new JButton("");
		actionPanel.add(applyCloseButton);
		actionPanel.add(Box.createHorizontalStrut(5));
		actionPanel.add(applyButton);
		actionPanel.add(Box.createHorizontalStrut(5));
		actionPanel.add(closeButton);
		actionPanel.add(Box.createHorizontalGlue());
		actionPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		getContentPane().add(form, BorderLayout.CENTER);
		getContentPane().add(actionPanel, BorderLayout.SOUTH);

		applyCloseButton.addActionListener(new CloseAfterActionListener(this));
		applyButton.addActionListener(new ApplyOnActionListener(this));
		closeButton.addActionListener(new ConfirmAndCloseListener(this));
		pickValueButton.addActionListener(new InvokeThreeListener(this));
		pickSecondButton.addActionListener(new InvokeTwoListener(this));
		pickExtraButton.addActionListener(new InvokeOneListener(this));
		enabledRadio.addItemListener(new EnableTextFieldListener(this));
		secondCheckBox.addItemListener(new EnableSecondaryTextListener(this));
		checkedCheckBox.addItemListener(new EnableTextOnSelectListener(this));
	}

	private void addRow(JPanel form, int row, java.awt.Component first, java.awt.Component second, java.awt.Component third) {
		GridBagConstraints ct = new GridBagConstraints();
		ct.insets = new Insets(2, 2, 2, 2);
		ct.anchor = GridBagConstraints.WEST;
		ct.gridy = row;
		ct.gridx = 0;
		form.add(first, ct);
		if (second != null) {
			ct.gridx = 1;
			ct.weightx = 1;
			ct.fill = GridBagConstraints.HORIZONTAL;
			form.add(second, ct);
		}
		if (third != null) {
			ct.gridx = 2;
			ct.weightx = 0;
			ct.fill = GridBagConstraints.NONE;
			form.add(third, ct);
		}
	}

	/**
	 * Shows the dialog for the given rule and returns once it is closed.
	 *
	 * @return true when the dialog was left with its close button
	 */
	public boolean edit(SearchOptions item) {
		this.item = item;
		confirmed = false;
		loadFromItem();
		pack();
		Dimension screen = getToolkit().getScreenSize();
		Dimension size = getPreferredSize();
		setBounds((screen.width - size.width) / 2, (screen.height - size.height) / 2, size.width, size.height);
		show();
		return confirmed;
	}

	private void loadFromItem() {
		titleField.setText(item.title);
		if (item.maxDepth < profileCombo.getItemCount()) {
			profileCombo.setSelectedIndex(item.maxDepth);
		}
		valueKind = item.contextLines;
		enabledRadio.setSelected(!"".equals(item.separator));
		pickedRadio.setSelected("".equals(item.separator));
		valueField.setText(item.separator);
		valueField.setEnabled(enabledRadio.isSelected());
		argumentsField.setText(item.rootPath);
		secondCheckBox.setSelected(!"".equals(item.footer));
		secondField.setText(item.footer);
		secondField.setEnabled(secondCheckBox.isSelected());
		pickSecondButton.setEnabled(secondCheckBox.isSelected());
		checkedCheckBox.setSelected(!"".equals(item.filePattern));
		checkedValueField.setText(item.filePattern);
		checkedValueField.setEnabled(checkedCheckBox.isSelected());
		pickExtraButton.setEnabled(checkedCheckBox.isSelected());
		for (int i = 0; i < groupBoxes.length; i++) {
			groupBoxes[i].setSelected(false);
		}
		for (int i = 0; i < item.columnIndexes.length; i++) {
			if (item.columnIndexes[i] < groupBoxes.length) {
				groupBoxes[item.columnIndexes[i]].setSelected(true);
			}
		}
	}

	/**
	 * Writes the dialog's fields back into the rule.
	 */
	public void saveToItem() {
		item.title = titleField.getText();
		if (profileCombo.getSelectedIndex() != -1) {
			item.maxDepth = profileCombo.getSelectedIndex();
		}
		item.contextLines = valueKind;
		item.separator = enabledRadio.isSelected() ? valueField.getText() : "";
		item.rootPath = argumentsField.getText();
		item.footer = secondCheckBox.isSelected() ? secondField.getText() : "";
		item.filePattern = checkedCheckBox.isSelected() ? checkedValueField.getText() : "";
		Vector indexes = new Vector();
		for (int i = 0; i < groupBoxes.length; i++) {
			if (groupBoxes[i].isSelected()) {
				indexes.addElement(new Integer(groupBoxes[i].index));
			}
		}
		item.columnIndexes = new int[indexes.size()];
		for (int i = 0; i < item.columnIndexes.length; i++) {
			item.columnIndexes[i] = ((Integer) indexes.elementAt(i)).intValue();
		}
	}
}
