/*
 * Preferences panel that keeps a color and a two-bit flag value for each of eight modes named in a
 * combo box, and previews them in a code editor whose sample text is tokenized by JavaLexer3.
 * updateMode loads all sixteen values from the settings store. It then calls onModeChanged to push
 * the selected mode's pair into the check boxes and color chooser, and onColorChanged to paint the
 * preview. initColorSection copies the widgets back into the selected mode's fields, and
 * updateColor writes every pair to the store with setDefault. The fields hold every mode's values
 * between these calls, while the widgets show only the selected mode.
 */
package com.vallaren.settings.ui;

import com.vallaren.cache.convert.ConvertingConfig;
import com.vallaren.editor.view.Highlight;
import com.vallaren.lexer.CodeEditor;
import com.vallaren.lexer.JavaLexer3;
import com.vallaren.lexer.WrappedDocument;
import com.vallaren.ui.tree.AppContext;
import javax.swing.JComboBox;

import java.awt.Color;
import java.io.IOException;
import java.io.StringReader;

public class EightStateColorSettings extends BasePreferencesPanel {
	
	/**
	 * Each Color field and the int declared after it form one mode's pair, and the int packs the
	 * two check boxes as the values 2 and 1. eighthColor/eighthFlags and
	 * eighthColorSlot/eighthFlagsSlot are two separate pairs, previewed at indices 7 and 8.
	 */
	private Color eighthColor;
	private int eighthFlags;
	private Color secondColor;
	private int secondFlags;
	private Color sixthColor;
	private int sixthFlags;
	private Color fourthColor;
	private int fourthFlags;
	private Color firstColor;
	private int firstFlags;
	private Color eighthColorSlot;
	private int eighthFlagsSlot;
	private Color fifthColor;
	private int fifthFlags;
	private Color thirdColor;
	private int thirdFlags;

	/**
	 * onModeChanged and initColorSection compare the selected item against decoded labels like
	 * these, so a label changed here must change in their branches too.
	 */
	protected void initModeCombo() {
		modeCombo = new JComboBox(new String[] { 
				decodeText(""), 
				decodeText(""),
				decodeText(""),
				decodeText(""),
				decodeText(""),
				decodeText(""),
				decodeText(""),
				decodeText("") 
				});
		modeCombo.setSelectedItem(decodeText(""));
	}

	protected void initOptionGroup() {
		try {
			optionGroup = new CodeEditor(
					new WrappedDocument(new StringReader(
							decodeText("")),
							new JavaLexer3()));
		} catch (IOException e) {
		}
	}

	/**
	 * Reverse of onModeChanged: reads the two check boxes and the chooser color into the pair of
	 * the selected mode. If the label matches no branch, no field changes.
	 */
	protected void initColorSection() {
		String selectedItem = (String) modeCombo.getSelectedItem();
		// Bit 2 mirrors the second check box, bit 1 the first one.
		int flags;
		if (secondCheckBox.isSelected() && firstCheckBox.isSelected()) {
			flags = 3;
		} else if (secondCheckBox.isSelected() && !firstCheckBox.isSelected()) {
			flags = 2;
		} else if (!secondCheckBox.isSelected() && firstCheckBox.isSelected()) {
			flags = 1;
		} else {
			flags = 0;
		}
		// The branch order here and in onModeChanged must stay aligned so that a label reads and
		// writes the same pair. For example, both boxes selected stores 3 into that mode's flags.
		if (selectedItem.equals(decodeText(""))) {
			firstFlags = flags;
		}else if (selectedItem.equals(decodeText(""))) {
			secondFlags = flags;
		}else if (selectedItem.equals(decodeText(""))) {
			sixthFlags = flags;
		}else if (selectedItem.equals(decodeText(""))) {
			fourthFlags = flags;
		}else if (selectedItem.equals(decodeText(""))) {
			fifthFlags = flags;
		}else if (selectedItem.equals(decodeText(""))) {
			thirdFlags = flags;
		}else if (selectedItem.equals(decodeText(""))) {
			eighthFlags = flags;
		}else if (selectedItem.equals(decodeText(""))) {
			eighthFlagsSlot = flags;
		}
		if (selectedItem.equals(decodeText(""))) {
			firstColor = colorChooser.getColor();
		}else if (selectedItem.equals(decodeText(""))) {
			secondColor = colorChooser.getColor();
		}else if (selectedItem.equals(decodeText(""))) {
			sixthColor = colorChooser.getColor();
		}else if (selectedItem.equals(decodeText(""))) {
			fourthColor = colorChooser.getColor();
		}else if (selectedItem.equals(decodeText(""))) {
			fifthColor = colorChooser.getColor();
		}else if (selectedItem.equals(decodeText(""))) {
			thirdColor = colorChooser.getColor();
		}else if (selectedItem.equals(decodeText(""))) {
			eighthColor = colorChooser.getColor();
		}else if (selectedItem.equals(decodeText(""))) {
			eighthColorSlot = colorChooser.getColor();
		}
	}

	/**
	 * Loads every color and flag from the settings store before refreshing, so onModeChanged and
	 * onColorChanged show stored values rather than whatever the fields held before.
	 */
	public void updateMode() {
		ConvertingConfig config = context.getMainController().getSettingsStore();
		firstColor = (Color) config
				.getValue(decodeText(""));
		secondColor = (Color) config
				.getValue(decodeText(""));
		thirdColor = (Color) config
				.getValue(decodeText(""));
		sixthColor = (Color) config
				.getValue(decodeText(""));
		fifthColor = (Color) config
				.getValue(decodeText(""));
		fourthColor = (Color) config
				.getValue(decodeText(""));
		eighthColor = (Color) config
				.getValue(decodeText(""));
		eighthColorSlot = (Color) config
				.getValue(decodeText(""));
		// Flags come back as Integer objects and are unboxed here; updateColor stores them boxed
		// the same way.
		firstFlags = 
				((Integer)config.getValue(decodeText("")))
				.intValue();
		secondFlags = 
				((Integer)config.getValue(decodeText("")))
				.intValue();
		thirdFlags = 
				((Integer)config.getValue(decodeText("")))
				.intValue();
		sixthFlags = 
				((Integer)config.getValue(decodeText("")))
				.intValue();
		fifthFlags = 
				((Integer)config.getValue(decodeText("")))
				.intValue();
		fourthFlags = 
				((Integer)config.getValue(decodeText("")))
				.intValue();
		eighthFlags = 
				((Integer)config.getValue(decodeText("")))
				.intValue();
		eighthFlagsSlot = 
				((Integer)config.getValue(decodeText("")))
				.intValue();
		onModeChanged();
		onColorChanged();
	}
	
	/**
	 * Passes the context on to BasePreferencesPanel; the inherited context field is what
	 * updateMode and updateColor use to reach the settings store.
	 */
	public EightStateColorSettings(AppContext context) {
		super(context);
	}

	/**
	 * Counterpart of updateMode that writes all eight pairs with setDefault. It stores only the
	 * fields, so widget edits reach the store once initColorSection has copied them in.
	 */
	public void updateColor() {
		ConvertingConfig config = context.getMainController().getSettingsStore();
		config.setDefault(decodeText(""), firstColor);
		config.setDefault(decodeText(""), secondColor);
		config.setDefault(decodeText(""), fifthColor);
		config.setDefault(decodeText(""), fourthColor);
		config.setDefault(decodeText(""), sixthColor);
		config.setDefault(decodeText(""), thirdColor);
		config.setDefault(decodeText(""), eighthColor);
		config.setDefault(decodeText(""), eighthColorSlot);
		config.setDefault(decodeText(""), new Integer(firstFlags));
		config.setDefault(decodeText(""), new Integer(secondFlags));
		config.setDefault(decodeText(""), new Integer(fifthFlags));
		config.setDefault(decodeText(""), new Integer(fourthFlags));
		config.setDefault(decodeText(""), new Integer(sixthFlags));
		config.setDefault(decodeText(""), new Integer(thirdFlags));
		config.setDefault(decodeText(""), new Integer(eighthFlags));
		config.setDefault(decodeText(""), new Integer(eighthFlagsSlot));
	}

	/**
	 * Shows the selected mode's pair by sending its color to the chooser and its flags to the two
	 * check boxes. If no branch matches the label, it falls back to firstColor and flags 0, which
	 * clears both boxes.
	 */
	protected void onModeChanged() {
		String selectedItem = (String) modeCombo.getSelectedItem();
		Color color = firstColor;
		if (selectedItem.equals(decodeText(""))) {
			color = firstColor;
		}else if (selectedItem.equals(decodeText(""))) {
			color = secondColor;
		}else if (selectedItem.equals(decodeText(""))) {
			color = sixthColor;
		}else if (selectedItem.equals(decodeText(""))) {
			color = fourthColor;
		}else if (selectedItem.equals(decodeText(""))) {
			color = fifthColor;
		}else if (selectedItem.equals(decodeText(""))) {
			color = thirdColor;
		}else if (selectedItem.equals(decodeText(""))) {
			color = eighthColor;
		}else if (selectedItem.equals(decodeText(""))) {
			color = eighthColorSlot;
		}
		int flags = 0;
		if (selectedItem.equals(decodeText(""))) {
			flags = firstFlags;
		}else if (selectedItem.equals(decodeText(""))) {
			flags = secondFlags;
		}else if (selectedItem.equals(decodeText(""))) {
			flags = sixthFlags;
		}else if (selectedItem.equals(decodeText(""))) {
			flags = fourthFlags;
		}else if (selectedItem.equals(decodeText(""))) {
			flags = fifthFlags;
		}else if (selectedItem.equals(decodeText(""))) {
			flags = thirdFlags;
		}else if (selectedItem.equals(decodeText(""))) {
			flags = eighthFlags;
		}else if (selectedItem.equals(decodeText(""))) {
			flags = eighthFlagsSlot;
		}
		// Decodes the bits that initColorSection builds: flags 3 selects both boxes, 2 only the
		// second, 1 only the first. Bits above these are ignored.
		if ((flags & 2) != 0) {
			secondCheckBox.setSelected(true);
		} else {
			secondCheckBox.setSelected(false);
		}
		if ((flags & 1) != 0) {
			firstCheckBox.setSelected(true);
		} else {
			firstCheckBox.setSelected(false);
		}
		colorChooser.setColor(color);
	}

	/**
	 * Gives each preview index from 1 to 8 a Highlight built from one pair. The mapping is fixed
	 * here and does not follow the combo order: index 5 uses the fifth pair, 7 eighthColor and 8
	 * eighthColorSlot.
	 */
	protected void onColorChanged() {
		optionGroup.setLineStyle(
				1,
				new Highlight(firstColor, firstFlags));
		optionGroup.setLineStyle(
				5,
				new Highlight(fifthColor, fifthFlags));
		optionGroup.setLineStyle(
				2,
				new Highlight(secondColor, secondFlags));
		optionGroup.setLineStyle(
				6,
				new Highlight(sixthColor, sixthFlags));
		optionGroup.setLineStyle(
				4,
				new Highlight(fourthColor, fourthFlags));
		optionGroup.setLineStyle(
				7,
				new Highlight(eighthColor, eighthFlags));
		optionGroup.setLineStyle(
				8,
				new Highlight(eighthColorSlot, eighthFlagsSlot));
		optionGroup.setLineStyle(
				3,
				new Highlight(thirdColor, thirdFlags));
	}

	// Reverses the per-character shift applied to the embedded strings.
	private static String decodeText(String text) {
		char[] crypted = text.toCharArray();
		char[] key = "".toCharArray();
		int l1 = crypted.length;
		int l2 = key.length;
		// Subtracts from each character the key character at the same position modulo the key
		// length, and adds 127 when the result is zero or less. So 'c' (99) minus 'a' (97) gives
		// 2, while 'a' minus 'c' gives -2 and then 125.
		for (int i = 0; i < l1; i++) {
			int j = i % l2;
			int aux = (((int) crypted[i]) - key[j]);
			if (aux <= 0) {
				aux += 127;
			}
			crypted[i] = (char) aux;
		}
		return new String(crypted);
	}
}
