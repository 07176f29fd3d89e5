/*
 * Builds a Swing settings panel that edits eleven colors, three numeric sizes, five show/hide
 * flags, a button order and an alignment, all kept in the TypedSettings store reached through the
 * AppContext. loadSettings copies stored values into Color fields and widgets, and saveSettings
 * writes them back as overrides. One JColorChooser edits one color at a time, picked by a combo
 * box. showSelectedColor copies the picked field into the chooser and storeChosenColor copies the
 * chooser back into that field. Listeners that receive this panel are attached to the combo box
 * and the chooser at the end of construction.
 */
package com.vallaren.settings.ui;

import com.vallaren.ui.dialog.AppContext;
import com.vallaren.ui.DigitsDocument;
import com.vallaren.lexer.EditorComponent;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JColorChooser;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

/**
 * Keeps the colors in plain fields between load and save, so editing a color changes only this
 * panel's copy until saveSettings runs.
 */
public class ColorSettingsPanel extends JPanel {

	/**
	 * Source of the settings store; both loadSettings and saveSettings fetch it again from here on
	 * each call.
	 */
	private AppContext settings;
	private JCheckBox showSeconds;
	private JCheckBox showMinutes;

	/**
	 * Working copies of the editable colors, one per combo entry; each is filled by loadSettings,
	 * replaced by storeChosenColor and written out by saveSettings.
	 */
	private Color sideRailColor;
	private Color topBarColor;
	private Color onSurfaceColor;
	private Color listHighlightColor;
	private Color bookmarkColor;
	private Color gutterColor;
	private Color interactiveColor;	
	
	/**
	 * Shared editor for whichever color the combo box names; it holds no per-entry state of its
	 * own.
	 */
	protected JColorChooser colorChooser;

	/**
	 * Its selected item is the String that both storeChosenColor and showSelectedColor compare
	 * against decoded labels to pick a field.
	 */
	protected JComboBox colorSelector;
	private JCheckBox showDates;
	private JCheckBox showWeekdays;
	protected EditorComponent colorPreview;
	private Color searchGlowColor;
	private Color modifiedLineColor;
	private JTextField widthField;
	private JTextField heightField;

	private JRadioButton alignRight;

	private JRadioButton alignLeft;
	private JRadioButton alignCenter;
	
	private JCheckBox showTitle;
	private Color gitAddedColor;
	private Color gitModifiedColor;
	private JTextField marginField;
	private JRadioButton orderRightToLeft;
	private JRadioButton orderLeftToRight;
	/**
	 * Must run before showSelectedColor or storeChosenColor is used, because both cast and compare
	 * the combo box's selected item.
	 */
	protected void initColorSelector() {
		// Eleven entries, one per Color field, in the order the combo box lists them.
		final String[] opts = {
			decodeString(""),
			decodeString(""),
			decodeString(""),
			decodeString(""),
			decodeString(""),
			decodeString(""),
			decodeString(""),
			decodeString(""),
			decodeString(""),
			decodeString(""),
			decodeString("")
		};

		colorSelector = new JComboBox(opts);
		// Sets the first selection before any listener is attached, so no listener sees this
		// change.
		colorSelector.setSelectedItem(decodeString(""));
		
	}
	/**
	 * Walks the labels in order and writes the chooser's color into the field of the first label
	 * equal to the selection; if none matches, no field changes.
	 */
	protected void storeChosenColor() {
		String selected = (String) colorSelector.getSelectedItem();
		// equals is called on the selection, so a null selected item would throw
		// NullPointerException here.
		if (selected.equals(decodeString(""))) {
			sideRailColor = colorChooser.getColor();
		} else if (selected.equals(decodeString(""))) {
			gitAddedColor = colorChooser.getColor();
		} else if (selected.equals(decodeString(""))) {
			topBarColor = colorChooser.getColor();
		} else if (selected.equals(decodeString(""))) {
			gitModifiedColor = colorChooser.getColor();
		} else if (selected.equals(decodeString(""))) {
			interactiveColor = colorChooser.getColor();
		} else if (selected.equals(decodeString(""))) {
			onSurfaceColor = colorChooser.getColor();
		}  else if (selected.equals(decodeString(""))) {
			searchGlowColor = colorChooser.getColor();
		} else if (selected.equals(decodeString(""))) {
			modifiedLineColor = colorChooser.getColor();
		} else if (selected.equals(decodeString(""))) {
			gutterColor = colorChooser.getColor();
		} else if (selected.equals(decodeString(""))) {
			listHighlightColor = colorChooser.getColor();
		} else if (selected.equals(decodeString(""))) {
			bookmarkColor = colorChooser.getColor();
		}
	}
	/**
	 * Expects every key read here to hold a non-null value of the cast type; a missing value makes
	 * toString or unboxing throw NullPointerException, and a value of another type throws
	 * ClassCastException.
	 */
	public void loadSettings() {
		// The store is fetched again on each call rather than kept in a field.
		com.vallaren.convert.color.TypedSettings settingsStorage = settings.getLicenseManager().getSettings();
		
		// Overwrites all eleven working colors, discarding any chooser edits not yet saved.
		sideRailColor = (Color) settingsStorage.getValue(decodeString(""));
		gitAddedColor = (Color) settingsStorage.getValue(decodeString(""));
		gitModifiedColor = (Color) settingsStorage.getValue(decodeString(""));
		topBarColor = (Color) settingsStorage.getValue(decodeString(""));
		interactiveColor = (Color) settingsStorage.getValue(decodeString(""));
		onSurfaceColor = (Color) settingsStorage.getValue(decodeString(""));
		searchGlowColor = (Color) settingsStorage.getValue(decodeString(""));
		modifiedLineColor = (Color) settingsStorage.getValue(decodeString(""));
		gutterColor = (Color) settingsStorage.getValue(decodeString(""));
		listHighlightColor = (Color) settingsStorage.getValue(decodeString(""));
		bookmarkColor = (Color) settingsStorage.getValue(decodeString(""));
		
		
		// Runs after the colors are loaded so the chooser shows the loaded value for the entry the
		// combo box currently names.
		showSelectedColor();
		
		// Integers are turned into decimal text because the fields hold text; saveSettings parses
		// that text back.
		Integer width = (Integer) settingsStorage.getValue(decodeString(""));
		String widthStr = width.toString();
		widthField.setText(widthStr);

		Integer margin = (Integer) settingsStorage.getValue(decodeString(""));
		String marginStr = margin.toString();
		marginField.setText(marginStr);		
		
		Integer height = (Integer) settingsStorage.getValue(decodeString(""));
		String heightStr = height.toString();
		heightField.setText(heightStr);
		
		// Boolean values are unboxed and set on the check boxes one by one.
		boolean title = ((Boolean) settingsStorage.getValue(decodeString(""))).booleanValue();
		showTitle.setSelected(title);

		
		boolean showWeek = ((Boolean) settingsStorage.getValue(decodeString(""))).booleanValue();
		showWeekdays.setSelected(showWeek);

		boolean showDay = ((Boolean) settingsStorage.getValue(decodeString(""))).booleanValue();
		showDates.setSelected(showDay);

		boolean showM = ((Boolean) settingsStorage.getValue(decodeString(""))).booleanValue();
		showMinutes.setSelected(showM);

		boolean showS = ((Boolean) settingsStorage.getValue(decodeString(""))).booleanValue();
		showSeconds.setSelected(showS);
		
		// Only 1 selects right-to-left; any other stored value, such as 0 or 7, selects
		// left-to-right, and saveSettings then writes 0 for it.
		int buttonOrder = ((Integer) settingsStorage.getValue(decodeString(""))).intValue();
		switch (buttonOrder) {
			case 1:
				orderRightToLeft.setSelected(true);		
				break;

			default:
				orderLeftToRight.setSelected(true);
		}

		// 0 selects left and 1 center; any other value selects right, so a stored 5 comes back out
		// of saveSettings as 2.
		int widgetLayout = ((Integer) settingsStorage.getValue(decodeString(""))).intValue();
		switch (widgetLayout) {
			case 0:
				alignLeft.setSelected(true);		
				break;

			case 1:
				alignCenter.setSelected(true);		
				break;

			default:
				alignRight.setSelected(true);
		}
	}

	/**
	 * Builds every widget but loads no values; fields stay empty and no radio button is selected
	 * until loadSettings runs.
	 */
	public ColorSettingsPanel(AppContext settings) {

		this.settings = settings;

		// LAYOUT
		GridBagLayout gridBag = new GridBagLayout();
		this.setLayout(gridBag);

		GridBagConstraints constraints = new GridBagConstraints();

		// first row: three numeric fields
		int row = 0;
		int column = 0;

		constraints.gridx = column;
		constraints.gridy = row;
		// The first row spans both columns with full horizontal weight, while the second row
		// splits its width between two 0.5-weight cells.
		constraints.weightx = 1.0;
		constraints.gridwidth = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		JPanel widthPanel = new JPanel();
		widthPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeString("")));
		
		// One row of three equal cells with a 3-pixel horizontal gap, one cell per numeric field.
		widthPanel.setLayout(new GridLayout(1, 3, 3, 0));
		
		Box brandingBox = new Box(BoxLayout.X_AXIS);
		brandingBox.add(new JLabel(decodeString("")));

		widthField = new JTextField(new DigitsDocument(), "", 4);
		// Capping the maximum size at the preferred size keeps BoxLayout from stretching the
		// field; the glue added after it takes the spare width.
		widthField.setMaximumSize(widthField.getPreferredSize());
		widthField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		brandingBox.add(widthField);

		brandingBox.add(Box.createHorizontalGlue());
		widthPanel.add(brandingBox);

		Box marginBox = new Box(BoxLayout.X_AXIS);
		marginBox.add(new JLabel(decodeString("")));
		
		marginField = new JTextField(new DigitsDocument(), "", 4);
		marginField.setMaximumSize(marginField.getPreferredSize());
		marginField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		marginBox.add(marginField);

		marginBox.add(Box.createHorizontalGlue());
		widthPanel.add(marginBox);
		
		Box rowsBox = new Box(BoxLayout.X_AXIS);
		rowsBox.add(new JLabel(decodeString("")));
		
		heightField = new JTextField(new DigitsDocument(), "", 4);
		heightField.setMaximumSize(heightField.getPreferredSize());
		heightField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		rowsBox.add(heightField);

		rowsBox.add(Box.createHorizontalGlue());
		widthPanel.add(rowsBox);

		this.add(widthPanel, constraints);

		// check boxes and order options
		row = 1;
		column = 0;

		constraints.gridx = column;
		constraints.gridy = row;
		// The same constraints object is reused for every component, so each block resets gridx,
		// gridy, weightx, gridwidth and fill before adding.
		constraints.weightx = 0.5;
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		JPanel bottomWhatPanel = new JPanel();
		bottomWhatPanel.setLayout(new BoxLayout(bottomWhatPanel, BoxLayout.Y_AXIS));
		bottomWhatPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeString("")));

		showTitle = new JCheckBox(decodeString(""));
		Box showTitleBox = new Box(BoxLayout.X_AXIS);
		showTitleBox.add(showTitle);
		showTitleBox.add(Box.createHorizontalGlue());
		
		showWeekdays = new JCheckBox(decodeString(""));
		Box weekdaysBox = new Box(BoxLayout.X_AXIS);
		weekdaysBox.add(showWeekdays);
		weekdaysBox.add(Box.createHorizontalGlue());

		showDates = new JCheckBox(decodeString(""));
		Box datesBox = new Box(BoxLayout.X_AXIS);
		datesBox.add(showDates);
		datesBox.add(Box.createHorizontalGlue());

		showMinutes = new JCheckBox(decodeString(""));
		Box minutesBox = new Box(BoxLayout.X_AXIS);
		minutesBox.add(showMinutes);
		minutesBox.add(Box.createHorizontalGlue());

		showSeconds = new JCheckBox(decodeString(""));
		Box secondsBox = new Box(BoxLayout.X_AXIS);
		secondsBox.add(showSeconds);
		secondsBox.add(Box.createHorizontalGlue());

		orderLeftToRight = new JRadioButton(decodeString(""));
		Box lrBox = new Box(BoxLayout.X_AXIS);
		lrBox.add(orderLeftToRight);
		lrBox.add(Box.createHorizontalGlue());

		orderRightToLeft = new JRadioButton(decodeString(""));
		Box rlBox = new Box(BoxLayout.X_AXIS);
		rlBox.add(orderRightToLeft);
		rlBox.add(Box.createHorizontalGlue());
		
		// The group lets only one order button be selected at a time; until loadSettings selects
		// one, neither is.
		ButtonGroup bottomWhatBG = new ButtonGroup();
		bottomWhatBG.add(orderLeftToRight);
		bottomWhatBG.add(orderRightToLeft);

		bottomWhatPanel.add(showTitleBox);
		bottomWhatPanel.add(weekdaysBox);
		bottomWhatPanel.add(datesBox);
		bottomWhatPanel.add(minutesBox);
		bottomWhatPanel.add(secondsBox);
		bottomWhatPanel.add(lrBox);
		bottomWhatPanel.add(rlBox);
		this.add(bottomWhatPanel, constraints);

		// alignment options
		row = 1;
		column = 1;

		constraints.gridx = column;
		constraints.gridy = row;
		constraints.weightx = 0.5;
		constraints.gridwidth = 1;
		// BOTH lets this panel fill the full height of row 1, matching the taller check-box panel
		// beside it.
		constraints.fill = GridBagConstraints.BOTH;

		JPanel alignButtonsPanel = new JPanel();
		ButtonGroup alignmentBG = new ButtonGroup();
		alignButtonsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeString("")));

		alignButtonsPanel.setLayout(new BoxLayout(alignButtonsPanel, BoxLayout.Y_AXIS));

		alignLeft = new JRadioButton(decodeString(""));
		alignmentBG.add(alignLeft);
		Box horBox = new Box(BoxLayout.X_AXIS);
		horBox.add(alignLeft);
		horBox.add(Box.createHorizontalGlue());
		
		alignCenter = new JRadioButton(decodeString(""));
		alignmentBG.add(alignCenter);
		Box vertBox = new Box(BoxLayout.X_AXIS);
		vertBox.add(alignCenter);
		vertBox.add(Box.createHorizontalGlue());
		
		alignRight = new JRadioButton(decodeString(""));
		alignmentBG.add(alignRight);
		Box contrastBox = new Box(BoxLayout.X_AXIS);
		contrastBox.add(alignRight);
		contrastBox.add(Box.createHorizontalGlue());

		alignButtonsPanel.add(horBox);
		alignButtonsPanel.add(vertBox);
		alignButtonsPanel.add(contrastBox);
		// Vertical glue pushes the three buttons to the top when the cell is taller than they are.
		alignButtonsPanel.add(Box.createVerticalGlue());

		this.add(alignButtonsPanel, constraints);

		// Edit Panel
		JPanel editPanel = new JPanel();
		editPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeString("")));
		editPanel.setLayout(new GridBagLayout());

		// expand when the dialog's size increases
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.gridx = 0;
		// No component takes row 2, so GridBagLayout gives it no height and the edit panel sits
		// right under row 1.
		constraints.gridy = 3;
		constraints.weightx = 1.0;
		// Only this component gets vertical weight, so all extra height from resizing the dialog
		// goes to the color editor.
		constraints.weighty = 1.0;
		constraints.gridwidth = 2;
		constraints.fill = GridBagConstraints.BOTH;
		this.add(editPanel, constraints);

		// Add UI elements to the edit panel
		GridBagConstraints insideEditBoxConstraints = new GridBagConstraints();

		// colorSelector
		insideEditBoxConstraints.gridx = 0;
		insideEditBoxConstraints.gridy = 0;
		insideEditBoxConstraints.weightx = 1.0;
		insideEditBoxConstraints.fill = GridBagConstraints.HORIZONTAL;

		// Creates the combo box before it is added; colorSelector is null until this call.
		initColorSelector();
		editPanel.add(colorSelector, insideEditBoxConstraints);

		colorChooser = new JColorChooser();
		insideEditBoxConstraints.gridy = 1;
		insideEditBoxConstraints.weighty = 1.0;
		insideEditBoxConstraints.fill = GridBagConstraints.BOTH;

		editPanel.add(colorChooser, insideEditBoxConstraints);
		
		// Attached last, after both components exist, so the selection made in initColorSelector
		// fires no listener.
		colorSelector.addItemListener(new ToggleRefreshListener(this));
		colorChooser.addPropertyChangeListener(new PropertyRefreshListener(this));
	}
	/**
	 * Writes every value as an override, whether or not it changed; the colors are written as
	 * held, so unedited ones keep their loaded value.
	 */
	public void saveSettings() {
		com.vallaren.convert.color.TypedSettings settingsStorage = settings.getLicenseManager().getSettings();

		// store colors
		settingsStorage.setOverride(decodeString(""), sideRailColor);
		settingsStorage.setOverride(decodeString(""), gitAddedColor);
		settingsStorage.setOverride(decodeString(""), gitModifiedColor);
		settingsStorage.setOverride(decodeString(""), topBarColor);
		settingsStorage.setOverride(decodeString(""), interactiveColor);
		settingsStorage.setOverride(decodeString(""), onSurfaceColor);
		settingsStorage.setOverride(decodeString(""), searchGlowColor);
		settingsStorage.setOverride(decodeString(""), modifiedLineColor);
		settingsStorage.setOverride(decodeString(""), gutterColor);
		settingsStorage.setOverride(decodeString(""), listHighlightColor);
		settingsStorage.setOverride(decodeString(""), bookmarkColor);

		// Each check box state is boxed as a Boolean, the type loadSettings casts back.
		boolean toggleTitle = showTitle.isSelected();
		settingsStorage.setOverride(decodeString(""), new Boolean(toggleTitle));
		
		boolean showWeek = showWeekdays.isSelected();
		settingsStorage.setOverride(decodeString(""), new Boolean(showWeek));

		boolean showDay = showDates.isSelected();
		settingsStorage.setOverride(decodeString(""), new Boolean(showDay));

		boolean showM = showMinutes.isSelected();
		settingsStorage.setOverride(decodeString(""), new Boolean(showM));

		boolean showS = showSeconds.isSelected();
		settingsStorage.setOverride(decodeString(""), new Boolean(showS));
		
		// Writes 0 or 1, the values loadSettings maps back; if neither button is selected, 1 is
		// written.
		if (orderLeftToRight.isSelected()) {
			settingsStorage.setOverride(decodeString(""), new Integer(0));
		} else {
			settingsStorage.setOverride(decodeString(""), new Integer(1));
		}
		
		// Writes 0, 1 or 2 to match the cases in loadSettings; if no button is selected, the else
		// branch writes 2.
		if (alignLeft.isSelected()) {
			settingsStorage.setOverride(decodeString(""), new Integer(0));
		} else if (alignCenter.isSelected()) {
			settingsStorage.setOverride(decodeString(""), new Integer(1));
		} else {
			settingsStorage.setOverride(decodeString(""), new Integer(2));
		}
		
		// Text that does not parse as an int, such as an empty field or a number above
		// Integer.MAX_VALUE like 3000000000, throws NumberFormatException, and that setting keeps
		// its earlier stored value.
		try {
			int width = Integer.parseInt(widthField.getText());
			settingsStorage.setOverride(decodeString(""), new Integer(width));
		} catch (NumberFormatException nfe) {
			// not a valid width
		}

		try {
			int margin = Integer.parseInt(marginField.getText());
			settingsStorage.setOverride(decodeString(""), new Integer(margin));
		} catch (NumberFormatException nfe) {
			// not a valid margin
		}
			
		try {
			int height = Integer.parseInt(heightField.getText());
			settingsStorage.setOverride(decodeString(""), new Integer(height));
		} catch (NumberFormatException nfe) {
			// not a valid height
		}
	}
	/**
	 * Picks the Color field for the selected label, using the same first-match order of
	 * comparisons as storeChosenColor.
	 */
	protected void showSelectedColor() {
		String selected = (String) colorSelector.getSelectedItem();
		// The initial value is the fallback: a selection matching no label shows sideRailColor.
		Color currentColor = sideRailColor;
		if (selected.equals(decodeString(""))) {
			currentColor = sideRailColor;
		} else if (selected.equals(decodeString(""))) {
			currentColor = gitAddedColor;
		} else if (selected.equals(decodeString(""))) {
			currentColor = topBarColor;
		} else if (selected.equals(decodeString(""))) {
			currentColor = gitModifiedColor;
		} else if (selected.equals(decodeString(""))) {
			currentColor = interactiveColor;
		} else if (selected.equals(decodeString(""))) {
			currentColor = onSurfaceColor;
		} else if (selected.equals(decodeString(""))) {
			currentColor = searchGlowColor;
		} else if (selected.equals(decodeString(""))) {
			currentColor = modifiedLineColor;
		} else if (selected.equals(decodeString(""))) {
			currentColor = gutterColor;
		} else if (selected.equals(decodeString(""))) {
			currentColor = listHighlightColor;
		} else if (selected.equals(decodeString(""))) {
			currentColor = bookmarkColor;
		} 
		// Sets the chooser's color, which a property change listener on the chooser can observe.
		colorChooser.setColor(currentColor);
	}
	/**
	 * Maps each character by subtracting the key character at the same position modulo the key
	 * length, and returns a new String of the results.
	 */
	private static String decodeString(String obfuscated) {
		char[] inputChars = obfuscated.toCharArray();
		char[] keyChars = "".toCharArray();
		int outputLength = inputChars.length;
		int keyLength = keyChars.length;
		
		for (int i = 0; i < outputLength; i++) {
			// Taking i modulo keyLength repeats the key across longer input, but keyLength must be
			// nonzero whenever the input is non-empty, or the modulo throws ArithmeticException.
			int keyPosition = i % keyLength;
			int charValue = inputChars[i] - keyChars[keyPosition];
			
			// Results at or below zero wrap up by 127: a char of 40 minus a key char of 90 gives
			// -50, which becomes 77, and an exact 0 becomes 127.
			if (charValue <= 0) {
				charValue += 127;
			}
			
			inputChars[i] = (char) charValue;
		}
		// The char array is a fresh copy from toCharArray, so overwriting it in place leaves the
		// argument String unchanged.
		return new String(inputChars);
	}
}
