/*
 * Shows eight indentation check boxes above a sample code editor and keeps the two in step with
 * the settings store. The constructor builds both sections, colors the editor's eight line kinds
 * from stored colors and styles, and attaches one item listener to every box. loadSettings copies
 * stored Booleans into the boxes and rebuilds the sample; saveSettings writes the box states back
 * as defaults. applyToEditor is the shared step: it reloads the sample text, pushes each box state
 * into the editor's SmartIndentPolicy and reindents every row. The constructor, loadSettings and
 * saveSettings each fetch the store from the main controller.
 */
package com.vallaren.settings.ui;

import com.vallaren.ui.tree.AppContext;
import com.vallaren.ui.ScrollPane;
import com.vallaren.lexer.CodeEditor;
import com.vallaren.lexer.EditorBase;
import com.vallaren.lexer.JavaTokenizer;
import com.vallaren.lexer.LineDocument;
import com.vallaren.lexer.SmartIndentPolicy;
import com.vallaren.lexer.WrappedDocument;
import com.vallaren.editor.view.ContainerLayout;
import com.vallaren.editor.view.Highlight;
import com.vallaren.util.Rectangle2;
import com.vallaren.cache.convert.ConvertingConfig;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.StringReader;

public class ColorOptionsPanel extends JPanel
{
	/**
	 * Call only after the constructor has run, because applyToEditor needs editorPane and
	 * tableHolder. Each stored value must be a Boolean, or the cast throws ClassCastException.
	 */
	public void loadSettings()
	{
		ConvertingConfig cfg = settingsContext.getMainController().getSettingsStore();

		boolean keepBraces =
			((Boolean)cfg.getValue(decodeText("")))
				.booleanValue();

		boolean indentBlocks =
			((Boolean)cfg.getValue(decodeText("")))
				.booleanValue();

		boolean ignoreBlanks =
			((Boolean)cfg.getValue(decodeText("")))
				.booleanValue();

		boolean ignoreComments =
			((Boolean)cfg.getValue(decodeText("")))
				.booleanValue();

		boolean plainMode =
			((Boolean)cfg.getValue(decodeText("")))
				.booleanValue();

		boolean alignBrackets =
			((Boolean)cfg.getValue(decodeText("")))
				.booleanValue();

		boolean indentMore =
			((Boolean)cfg.getValue(decodeText("")))
				.booleanValue();

		boolean autoBracketIndent =
			((Boolean)cfg.getValue(decodeText("")))
				.booleanValue();

		// JCheckBox.setSelected fires an ItemEvent to the shared listener only when a box's state
		// actually changes, so loading values that match the current ones notifies nobody.
		enableBox1.setSelected(keepBraces);
		enableBox2.setSelected(indentBlocks);
		enableBox3.setSelected(ignoreBlanks);
		enableBox4.setSelected(ignoreComments);
		enableBox5.setSelected(plainMode);
		enableBox6.setSelected(alignBrackets);
		enableBox7.setSelected(indentMore);
		enableBox8.setSelected(autoBracketIndent);

		// The direct rebuild here covers the case where no box changed and so no item event fired.
		applyToEditor();
	}

	/**
	 * Builds the layout from top to bottom with one reused GridBagConstraints, so a value set for
	 * the first cell carries into the second unless it is overwritten.
	 */
	public ColorOptionsPanel(AppContext ctx)
	{
		this.settingsContext = ctx;

		GridBagConstraints gbc;
		JPanel panel;

		setLayout(new GridBagLayout());
		gbc = new GridBagConstraints();

		// Each check box sits in its own horizontal Box with trailing glue, which keeps it against
		// the left edge of the vertical column.
		panel = new JPanel();
		{
			panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

			panel.setBorder(
				BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(), decodeText("")));

			enableBox1 = new JCheckBox(decodeText(""));
			Box box = new Box(BoxLayout.X_AXIS);
			box.add(enableBox1);
			box.add(Box.createHorizontalGlue());
			panel.add(box);

			enableBox2 = new JCheckBox(decodeText(""));
			box = new Box(BoxLayout.X_AXIS);
			box.add(enableBox2);
			box.add(Box.createHorizontalGlue());
			panel.add(box);

			enableBox3 = new JCheckBox(decodeText(""));
			box = new Box(BoxLayout.X_AXIS);
			box.add(enableBox3);
			box.add(Box.createHorizontalGlue());
			panel.add(box);

			enableBox4 = new JCheckBox(decodeText(""));
			box = new Box(BoxLayout.X_AXIS);
			box.add(enableBox4);
			box.add(Box.createHorizontalGlue());
			panel.add(box);

			enableBox5 = new JCheckBox(decodeText(""));
			box = new Box(BoxLayout.X_AXIS);
			box.add(enableBox5);
			box.add(Box.createHorizontalGlue());
			panel.add(box);

			enableBox6 = new JCheckBox(decodeText(""));
			box = new Box(BoxLayout.X_AXIS);
			box.add(enableBox6);
			box.add(Box.createHorizontalGlue());
			panel.add(box);

			enableBox7 = new JCheckBox(decodeText(""));
			box = new Box(BoxLayout.X_AXIS);
			box.add(enableBox7);
			box.add(Box.createHorizontalGlue());
			panel.add(box);

			enableBox8 = new JCheckBox(decodeText(""));
			box = new Box(BoxLayout.X_AXIS);
			box.add(enableBox8);
			box.add(Box.createHorizontalGlue());
			panel.add(box);
		}
		// The options column fills cell (0,0) with full horizontal weight and no vertical weight,
		// so any extra height goes to the editor below.
		gbc.gridx = 0;
		gbc.gridy = 0;

		gbc.weightx = 1.0;
		gbc.weighty = 0.0; // - take all available width

		gbc.fill = gbc.BOTH;
		add(panel, gbc);

		panel = new JPanel();
		{
			panel.setBorder(
				BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(), decodeText("")));

			panel.setLayout(new GridLayout(1, 1, 0, 0));

			// The auto-indenter set here must stay a SmartIndentPolicy, because applyToEditor
			// casts it back to that type to set its flags.
			editorPane = new CodeEditor(new WrappedDocument(new JavaTokenizer()));
			editorPane.setAutoIndenter(new SmartIndentPolicy());

			ConvertingConfig cfg = settingsContext.getMainController().getSettingsStore();

			// the style keeps its last value while the defaults are in use
			int style = 0;

			// Line kinds 1 through 8 each pair their own stored Color with the current style
			// value. A stored value of another type makes its cast fail.
			Color color = (Color)cfg.getValue(decodeText(""));
			if (!settingsContext.getMainController().isFontMismatch())
				style = ((Integer)cfg.getValue(decodeText(""))).intValue();
			editorPane.setLineStyle(1, new Highlight(color, style));

			color = (Color)cfg.getValue(decodeText(""));
			if (!settingsContext.getMainController().isFontMismatch())
				style = ((Integer)cfg.getValue(decodeText(""))).intValue();
			editorPane.setLineStyle(2, new Highlight(color, style));

			color = (Color)cfg.getValue(decodeText(""));
			if (!settingsContext.getMainController().isFontMismatch())
				style = ((Integer)cfg.getValue(decodeText(""))).intValue();
			editorPane.setLineStyle(3, new Highlight(color, style));

			color = (Color)cfg.getValue(decodeText(""));
			if (!settingsContext.getMainController().isFontMismatch())
				style = ((Integer)cfg.getValue(decodeText(""))).intValue();
			editorPane.setLineStyle(4, new Highlight(color, style));

			color = (Color)cfg.getValue(decodeText(""));
			if (!settingsContext.getMainController().isFontMismatch())
				style = ((Integer)cfg.getValue(decodeText(""))).intValue();
			editorPane.setLineStyle(5, new Highlight(color, style));

			color = (Color)cfg.getValue(decodeText(""));
			if (!settingsContext.getMainController().isFontMismatch())
				style = ((Integer)cfg.getValue(decodeText(""))).intValue();
			editorPane.setLineStyle(6, new Highlight(color, style));

			color = (Color)cfg.getValue(decodeText(""));
			if (!settingsContext.getMainController().isFontMismatch())
				style = ((Integer)cfg.getValue(decodeText(""))).intValue();
			editorPane.setLineStyle(7, new Highlight(color, style));

			color = (Color)cfg.getValue(decodeText(""));
			if (!settingsContext.getMainController().isFontMismatch())
				style = ((Integer)cfg.getValue(decodeText(""))).intValue();
			editorPane.setLineStyle(8, new Highlight(color, style));

			// tableHolder is kept so that applyToEditor can cast it to ScrollPane and reach the
			// horizontal scroll of its viewport.
			panel.add(tableHolder = new EditorBase(editorPane));
		}
		// gridx 0 and weightx 1.0 carry over from the first cell, so only the row and the vertical
		// weight change.
		gbc.gridy = 1;
		gbc.weighty = 1.0; // - take all available height

		gbc.fill = gbc.BOTH;
		// With a zero preferred size the editor section asks for no space of its own, so
		// GridBagLayout sizes it only from the leftover height that weighty 1.0 gives it.
		panel.setPreferredSize(new Dimension(0, 0));
		add(panel, gbc);

		// A single listener instance, built with this panel, serves all eight boxes.
		ItemListener l = new ManagerItemListener(this);

		enableBox1.addItemListener(l);
		enableBox2.addItemListener(l);
		enableBox3.addItemListener(l);
		enableBox4.addItemListener(l);
		enableBox5.addItemListener(l);
		enableBox6.addItemListener(l);
		enableBox7.addItemListener(l);
		enableBox8.addItemListener(l);
	}

	/**
	 * Writes the eight box states through setDefault as Boolean objects, box 1 first. Neither the
	 * boxes nor the sample change here.
	 */
	public void saveSettings()
	{
		ConvertingConfig cfg = settingsContext.getMainController().getSettingsStore();

		boolean keepBraces = enableBox1.isSelected();
		boolean indentBlocks = enableBox2.isSelected();
		boolean ignoreBlanks = enableBox3.isSelected();
		boolean ignoreComments = enableBox4.isSelected();
		boolean plainMode = enableBox5.isSelected();
		boolean alignBrackets = enableBox6.isSelected();
		boolean indentMore = enableBox7.isSelected();
		boolean autoBracketIndent = enableBox8.isSelected();

		cfg.setDefault(decodeText(""), new Boolean(keepBraces));
		cfg.setDefault(decodeText(""), new Boolean(indentBlocks));
		cfg.setDefault(decodeText(""), new Boolean(ignoreBlanks));
		cfg.setDefault(decodeText(""), new Boolean(ignoreComments));
		cfg.setDefault(decodeText(""), new Boolean(plainMode));
		cfg.setDefault(decodeText(""), new Boolean(alignBrackets));
		cfg.setDefault(decodeText(""), new Boolean(indentMore));
		cfg.setDefault(decodeText(""), new Boolean(autoBracketIndent));
	}

	/**
	 * The horizontal scroll is read before the text is replaced and written back last, after
	 * reindenting, so the sideways position is kept across the rebuild.
	 */
	private void applyToEditor()
	{
		LineDocument buf = editorPane.getBuffer();
		int col = ((ContainerLayout)(((ScrollPane)tableHolder)).getViewport()).getScrollX();
		// The range runs from row 0, column 0 to the last column of the last row. With 3 rows and
		// a last row of 10 characters it is Rectangle2(0, 0, 2, 9).
		buf.replaceRange(new Rectangle2(0, 0, buf.getRowCount() - 1, buf.getRowLength(buf.getRowCount() - 1) - 1), editorPane);

		// Any IOException from readFrom is caught and dropped, and reindenting still runs on
		// whatever the buffer holds.
		try
		{
			buf.readFrom(0, 0, new StringReader(sampleText), editorPane);
		}
		catch (IOException ioe)
		{
		}

		// force pretty print to happen

		SmartIndentPolicy indent = (SmartIndentPolicy)editorPane.getAutoIndenter();

		boolean keepBraces = enableBox1.isSelected();
		boolean indentBlocks = enableBox2.isSelected();
		boolean ignoreBlanks = enableBox3.isSelected();
		boolean ignoreComments = enableBox4.isSelected();
		boolean plainMode = enableBox5.isSelected();
		boolean alignBrackets = enableBox6.isSelected();
		boolean indentMore = enableBox7.isSelected();
		boolean autoBracketIndent = enableBox8.isSelected();

		// In box order the boxes set keepBraces, indentBlocks, indentEmptyLines, ignoreComments,
		// plainMode, indentNestedParens, indentMultiStatement and indentSingleStatement. The local
		// names for boxes 3, 6, 7 and 8 differ from the fields they set.
		indent.keepBraces = keepBraces;
		indent.indentBlocks = indentBlocks;
		indent.indentEmptyLines = ignoreBlanks;
		indent.ignoreComments = ignoreComments;
		indent.plainMode = plainMode;
		indent.indentNestedParens = alignBrackets;
		indent.indentMultiStatement = indentMore;
		indent.indentSingleStatement = autoBracketIndent;

		// Reindents rows 0 through getRowCount() - 1, so the whole sample reflects all eight flags
		// at once.
		editorPane.getAutoIndenter().updateIndent(editorPane, 0, buf.getRowCount() - 1);
		((ContainerLayout)(((ScrollPane)tableHolder)).getViewport()).setScrollX(col);
	}

	/**
	 * Package-level static entry that lets other classes in this package run the private
	 * applyToEditor on a given panel.
	 */
	static void applySettings(ColorOptionsPanel manager)
	{
		manager.applyToEditor();
	}


	/**
	 * From each character it subtracts the key character at position i modulo the key length, and
	 * adds 127 to any result of zero or less. For example 'a' (97) minus 'd' (100) gives -3, which
	 * is stored as 124.
	 */
	private static String decodeText(String text)
	{
		char chars[] = text.toCharArray();
		char key[] = "".toCharArray();
		
		for (int i = 0, len = chars.length, keyLen = key.length; i < len; i++)
		{
			int c = chars[i] - key[i % keyLen];

			if (c <= 0)
			{
				c += 127;
			}
			
			chars[i] = (char)c;
		}
		return(new String(chars));
	}

	/**
	 * Field initializers run before the constructor body, so the sample text is set before any
	 * method can read it.
	 */
	private String sampleText =
		decodeText("");

	private AppContext settingsContext;
	private EditorBase tableHolder;
	private CodeEditor editorPane;

	/**
	 * Every method reads or writes boxes 1 to 8 in this order, and applyToEditor maps them in this
	 * order to the indenter flags.
	 */
	private JCheckBox enableBox1;
	private JCheckBox enableBox2;
	private JCheckBox enableBox3;
	private JCheckBox enableBox4;
	private JCheckBox enableBox5;
	private JCheckBox enableBox6;
	private JCheckBox enableBox7;
	private JCheckBox enableBox8;
}
