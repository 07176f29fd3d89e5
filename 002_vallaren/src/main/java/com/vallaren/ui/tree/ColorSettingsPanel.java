/*
 * Lets the user choose a color and a bold/italic style for each of eight syntax-highlighting
 * categories and shows the result in a read-only preview editor. Every category keeps its own
 * Color field and int style field. loadSettings fills these fields from the application's
 * TypedProperties, and saveSettings writes them back. The combo box picks which category the color
 * chooser and the two check boxes are showing. storeCurrentStyle copies the controls into that
 * category's fields, refreshFields copies the fields back into the controls, and applyToEditor
 * pushes all eight pairs into the preview.
 */
package com.vallaren.ui.tree;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JColorChooser;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.IOException;
import java.io.StringReader;

import com.vallaren.color.TypedProperties;
import com.vallaren.editor.action.EditorPane;
import com.vallaren.editor.action.HighlightedDocument;
import com.vallaren.editor.action.JavaTokenizer;
import com.vallaren.editor.view.ColorRun;

/**
 * Holds one Color/int pair for each category, plus the Swing controls that edit whichever pair is
 * selected.
 */
class ColorSettingsPanel extends JPanel {
	private JCheckBox italicBox;
	private JColorChooser colorChooser;
	private JComboBox styleCombo;
	/**
	 * Each style int combines 2 for bold and 1 for italic, so 3 means both and 0 means plain.
	 */
	private Color typeColor;
	private int typeFlags;
	/**
	 * Read-only preview that applyToEditor restyles. It stays null if the preview text could not
	 * be read.
	 */
	private EditorPane editor;
	private JCheckBox boldBox;
	private Color identifierColor;
	private int identifierFlags;
	private Color commentColor;
	private int commentFlags;
	private Color numberColor;
	private int numberFlags;
	private Color operatorColor;
	private int operatorFlags;
	private Color keywordColor;
	private int keywordFlags;
	private Color stringColor;
	private int stringFlags;
	/**
	 * Passed to ProjectLocator.locateProject on every load and save to reach the application's
	 * TypedProperties.
	 */
	private ProjectLocator settings;
	private Color symbolColor;
	private int symbolFlags;

	/**
	 * Package-level hook that lets other classes in this package run the private loadSettings.
	 */
	static void loadSettingsFrom(ColorSettingsPanel panel) {
		panel.loadSettings();
	}

	/**
	 * Package-level hook for the private saveSettings.
	 */
	static void saveSettingsTo(ColorSettingsPanel panel) {
		panel.saveSettings();
	}

	/**
	 * Stores the chooser's color and the font style for the selected item
	 */
	void storeCurrentStyle() {
		// The cast holds because the constructor fills the combo box only with Strings.
		String item = (String) this.styleCombo.getSelectedItem();
		// For example, bold checked and italic unchecked gives fs = 2, and both checked gives 3.
		int fs = 0;
		//bit 2 is bold, bit 1 is italic
		if (this.boldBox.isSelected() && this.italicBox.isSelected()) {
			fs = 3;
		} else if (this.boldBox.isSelected() && !this.italicBox.isSelected()) {
			fs = 2;
		} else if (!this.boldBox.isSelected() && this.italicBox.isSelected()) {
			fs = 1;
		} else {
			fs = 0;
		}
		//save the fontstyle
		if (item.equals(decodeString(""))) {
			this.keywordFlags = fs;
		} else if (item.equals(decodeString(""))) {
			this.commentFlags = fs;
		} else if (item.equals(decodeString(""))) {
			this.numberFlags = fs;
		} else if (item.equals(decodeString(""))) {
			this.operatorFlags = fs;
		} else if (item.equals(decodeString(""))) {
			this.stringFlags = fs;
		} else if (item.equals(decodeString(""))) {
			this.symbolFlags = fs;
		} else if (item.equals(decodeString(""))) {
			this.identifierFlags = fs;
		} else if (item.equals(decodeString(""))) {
			this.typeFlags = fs;
		}
		//save the color chooser's color
		if (item.equals(decodeString(""))) {
			this.keywordColor = this.colorChooser.getColor();
		} else if (item.equals(decodeString(""))) {
			this.commentColor = this.colorChooser.getColor();
		} else if (item.equals(decodeString(""))) {
			this.numberColor = this.colorChooser.getColor();
		} else if (item.equals(decodeString(""))) {
			this.operatorColor = this.colorChooser.getColor();
		} else if (item.equals(decodeString(""))) {
			this.stringColor = this.colorChooser.getColor();
		} else if (item.equals(decodeString(""))) {
			this.symbolColor = this.colorChooser.getColor();
		} else if (item.equals(decodeString(""))) {
			this.identifierColor = this.colorChooser.getColor();
		} else if (item.equals(decodeString(""))) {
			this.typeColor = this.colorChooser.getColor();
		}
		// In verbose mode, traces the item, its color and its style number to standard output.
		if (ProjectLocator.isVerbose()) {
			System.out.println(new StringBuffer(decodeString("")).append(item).append("").append(this.colorChooser.getColor()).append("").append(fs).toString());
		}
	}

	/**
	 * Loads the stored values into this panel
	 */
	private void loadSettings() {
		// Reads every color with a cast to Color and every style with a cast to Integer. A missing
		// style value makes intValue throw NullPointerException, and a value of the wrong type
		// throws ClassCastException.
		TypedProperties properties = ProjectLocator.locateProject(this.settings).getApp().getSettings();
		this.keywordColor = (Color) properties.getValue(decodeString(""));
		this.commentColor = (Color) properties.getValue(decodeString(""));
		this.symbolColor = (Color) properties.getValue(decodeString(""));
		this.numberColor = (Color) properties.getValue(decodeString(""));
		this.stringColor = (Color) properties.getValue(decodeString(""));
		this.operatorColor = (Color) properties.getValue(decodeString(""));
		this.identifierColor = (Color) properties.getValue(decodeString(""));
		this.typeColor = (Color) properties.getValue(decodeString(""));
		this.keywordFlags = ((Integer) properties.getValue(decodeString(""))).intValue();
		this.commentFlags = ((Integer) properties.getValue(decodeString(""))).intValue();
		this.symbolFlags = ((Integer) properties.getValue(decodeString(""))).intValue();
		this.numberFlags = ((Integer) properties.getValue(decodeString(""))).intValue();
		this.stringFlags = ((Integer) properties.getValue(decodeString(""))).intValue();
		this.operatorFlags = ((Integer) properties.getValue(decodeString(""))).intValue();
		this.identifierFlags = ((Integer) properties.getValue(decodeString(""))).intValue();
		this.typeFlags = ((Integer) properties.getValue(decodeString(""))).intValue();
		// The fields must be filled before these calls. refreshFields puts the selected category
		// into the controls, then applyToEditor restyles the preview with all eight pairs.
		this.refreshFields();
		this.applyToEditor();
	}

	/**
	 * Constructs a new panel for the given settings dialog
	 */
	public ColorSettingsPanel(ProjectLocator settings) {
		super();
		this.settings = settings; //holds the settings
		this.settings = settings;
		//set up the panel
		GridBagLayout layout = new GridBagLayout();
		this.setLayout(layout);

		//create constraints
		final GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;

		//combo box
		this.styleCombo = new JComboBox(new String[]{
					decodeString(""),
					decodeString(""),
					decodeString(""),
					decodeString(""),
					decodeString(""),
					decodeString(""),
					decodeString(""),
					decodeString(""),});
		// Chooses which category the controls show first.
		this.styleCombo.setSelectedItem(decodeString(""));
		//add the combobox
		this.add(this.styleCombo, c);

		//font style check boxes in panel with border
		JPanel fontPanel = new JPanel();
		fontPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeString("")));
		//add the boxes
		fontPanel.setLayout(new GridLayout(1, 2, 0, 0));
		fontPanel.add(this.italicBox = new JCheckBox(decodeString("")));
		fontPanel.add(this.boldBox = new JCheckBox(decodeString("")));
		//set the view only property
		if (ProjectLocator.locateProject(this.settings).getApp().isFontAnomaly()) {
			this.italicBox.setEnabled(false);
			this.boldBox.setEnabled(false);
		}
		c.gridy = 1;
		this.add(fontPanel, c);

		//color chooser in panel with border
		this.colorChooser = new JColorChooser();
		JPanel colorPanel = new JPanel();
		colorPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeString("")));
		colorPanel.setLayout(new GridBagLayout());
		GridBagConstraints colorConstraints = new GridBagConstraints();
		colorConstraints.gridy = 0;
		colorConstraints.gridx = 0;
		colorConstraints.fill = GridBagConstraints.BOTH;
		colorConstraints.weighty = 1;
		colorConstraints.weightx = 1;
		colorPanel.add(this.colorChooser, colorConstraints);
		// A weighty of 0 keeps the chooser row at its preferred height, so the preview row
		// (weighty 1 below) takes any extra vertical space.
		c.gridy = 2;
		c.weighty = 0;
		c.fill = GridBagConstraints.BOTH;
		this.add(colorPanel, c);

		//preview in a panel with a border
		JPanel previewPanel = new JPanel();
		previewPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeString("")));
		previewPanel.setLayout(new GridLayout(1, 1, 0, 0));
		try {
			// The preview document is built from sample text read through a JavaTokenizer, and the
			// editor is made read-only so the sample cannot be edited.
			this.editor = new EditorPane(new HighlightedDocument(
					new StringReader(decodeString("")),
					new JavaTokenizer()));
			this.editor.setEditable(false);
			previewPanel.add(this.editor);
		} catch (IOException e) {
		}
		c.gridy = 3;
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		this.add(previewPanel, c);

		//handle user input events
		this.styleCombo.addItemListener(new RefreshOnItemChange(this));
		this.colorChooser.addPropertyChangeListener(new RefreshOnPropertyChange(this));
		this.boldBox.addChangeListener(new RefreshOnChange(this));
		this.italicBox.addChangeListener(new RefreshOnStateChange(this));

	}

	/**
	 * Saves the values back to the properties
	 */
	private void saveSettings() {
		// Writes all eight colors and all eight style ints. The order differs from loadSettings,
		// but each key is written exactly once.
		TypedProperties properties = ProjectLocator.locateProject(this.settings).getApp().getSettings();
		properties.setValue(decodeString(""), this.keywordColor);
		properties.setValue(decodeString(""), this.commentColor);
		properties.setValue(decodeString(""), this.stringColor);
		properties.setValue(decodeString(""), this.operatorColor);
		properties.setValue(decodeString(""), this.numberColor);
		properties.setValue(decodeString(""), this.symbolColor);
		properties.setValue(decodeString(""), this.typeColor);
		properties.setValue(decodeString(""), this.identifierColor);
		// Styles are stored boxed as Integer, which is the type loadSettings casts back to.
		properties.setValue(decodeString(""), new Integer(this.keywordFlags));
		properties.setValue(decodeString(""), new Integer(this.commentFlags));
		properties.setValue(decodeString(""), new Integer(this.stringFlags));
		properties.setValue(decodeString(""), new Integer(this.operatorFlags));
		properties.setValue(decodeString(""), new Integer(this.numberFlags));
		properties.setValue(decodeString(""), new Integer(this.symbolFlags));
		properties.setValue(decodeString(""), new Integer(this.typeFlags));
		properties.setValue(decodeString(""), new Integer(this.identifierFlags));
	}

	/**
	 * Refreshes the fields of this panel with the selected item
	 */
	void refreshFields() {
		//set current color and style based on item selected in combobox
		String item = (String) this.styleCombo.getSelectedItem();
		// Starts from the keyword color, so an item that matches no label shows that color.
		Color color = this.keywordColor;
		if (item.equals(decodeString(""))) {
			color = this.keywordColor;
		} else if (item.equals(decodeString(""))) {
			color = this.commentColor;
		} else if (item.equals(decodeString(""))) {
			color = this.numberColor;
		} else if (item.equals(decodeString(""))) {
			color = this.operatorColor;
		} else if (item.equals(decodeString(""))) {
			color = this.stringColor;
		} else if (item.equals(decodeString(""))) {
			color = this.symbolColor;
		} else if (item.equals(decodeString(""))) {
			color = this.identifierColor;
		} else if (item.equals(decodeString(""))) {
			color = this.typeColor;
		}
		// Likewise an unmatched item gets style 0, which clears both check boxes.
		int fontStyle = 0;
		if (item.equals(decodeString(""))) {
			fontStyle = this.keywordFlags;
		} else if (item.equals(decodeString(""))) {
			fontStyle = this.commentFlags;
		} else if (item.equals(decodeString(""))) {
			fontStyle = this.numberFlags;
		} else if (item.equals(decodeString(""))) {
			fontStyle = this.operatorFlags;
		} else if (item.equals(decodeString(""))) {
			fontStyle = this.stringFlags;
		} else if (item.equals(decodeString(""))) {
			fontStyle = this.symbolFlags;
		} else if (item.equals(decodeString(""))) {
			fontStyle = this.identifierFlags;
		} else if (item.equals(decodeString(""))) {
			fontStyle = this.typeFlags;
		}
		//set the bold and italic boxes
		if ((fontStyle & 2) != 0) {
			this.boldBox.setSelected(true);
		} else {
			this.boldBox.setSelected(false);
		}
		if ((fontStyle & 1) != 0) {
			this.italicBox.setSelected(true);
		} else {
			this.italicBox.setSelected(false);
		}
		//set the colorChooser's color
		this.colorChooser.setColor(color);
		if (ProjectLocator.isVerbose()) {
			System.out.println(new StringBuffer(decodeString("")).append(item).append("").append(this.colorChooser.getColor()).append("").append(fontStyle).toString());
		}

	}

	/**
	 * Wraps each category's color and style in a ColorRun and assigns it to the numbered style
	 * slot paired with it here. Each slot is set once, so the order of the calls does not matter.
	 */
	void applyToEditor() {
		this.editor.setStyle(1, new ColorRun(this.keywordColor, this.keywordFlags));
		this.editor.setStyle(5, new ColorRun(this.stringColor, this.stringFlags));
		this.editor.setStyle(2, new ColorRun(this.commentColor, this.commentFlags));
		this.editor.setStyle(6, new ColorRun(this.numberColor, this.numberFlags));
		this.editor.setStyle(4, new ColorRun(this.operatorColor, this.operatorFlags));
		this.editor.setStyle(8, new ColorRun(this.identifierColor, this.identifierFlags));
		this.editor.setStyle(7, new ColorRun(this.typeColor, this.typeFlags));
		this.editor.setStyle(3, new ColorRun(this.symbolColor, this.symbolFlags));
	}

	/**
	 * Walks the input and subtracts from each char the key char at the same position modulo the
	 * key length. Results of zero or below are raised by 127, and the shifted chars are returned
	 * as a new String.
	 */
	private static String decodeString(String data) {
		char[] array = data.toCharArray();
		char[] key = "".toCharArray();
		int n = array.length;
		int m = key.length;

		for (int i = 0; i < n; i++) {
			// Cycles through the key, so a key shorter than the data is reused from its start.
			int y = i % m;

			int x = ((int) array[i]) - ((int) key[y]);

			// For example, 'A' (65) minus a key char of 70 gives -5, and adding 127 makes it 122.
			if (x <= 0) {
				x += 127;
			}

			array[i] = (char) (x);
		}

		return new String(array);
	}

}
