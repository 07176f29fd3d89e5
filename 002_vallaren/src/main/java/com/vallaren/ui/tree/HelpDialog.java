/*
 * Builds a modal AWT dialog that shows a classpath text resource in a read-only, word-wrapped text
 * area above a row of two buttons. The constructor loads the text and lays out both rows, reusing
 * one GridBagConstraints object. show() then sizes the dialog to three fifths of the screen in
 * each direction and centres it before displaying it. The first button is wired to
 * DialogCloseListener, the second to ExitListener, and a WindowBeepAdapter receives the window
 * events.
 */
package com.vallaren.ui.tree;

import com.vallaren.cache.StreamUtils;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class HelpDialog extends Dialog {
	public HelpDialog(MainFrame owner) {
		super(owner);
		setTitle(decode(""));
		setModal(true);

		// Resizing is disabled only when the application reports no platform match.
		if (!owner.getApp().isPlatformMatch()) {
			setResizable(false);
		}

		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		String text = "";

		// If opening or reading the resource throws an IOException, it is swallowed and the text
		// area is left empty.
		try {
			InputStreamReader reader = new InputStreamReader(getClass().getResource(decode("")).openStream());
			StringWriter writer = new StringWriter();
			StreamUtils.copyChars(reader, writer);
			text = writer.toString();
		}
		catch (IOException ignore) {}

		JTextArea textArea = new JTextArea();
		textArea.setEditable(false);
		textArea.setText(text);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setFont(new Font(decode(""), Font.PLAIN, 14));
		textScroll = new JScrollPane(textArea);
		// Row 0 takes all extra space in both directions, so the text area grows with the dialog.
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1;
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		add(textScroll, c);
		Container buttonPanel = new JPanel();
		okButton = new JButton(decode(""));
		buttonPanel.add(okButton);
		cancelButton = new JButton(decode(""));
		buttonPanel.add(cancelButton, c);
		// The shared constraints are reset for row 1. A weighty of 0 keeps the button row at its
		// preferred height while it still stretches horizontally.
		c.gridx = 0;
		c.gridy = 1;
		c.weightx = 1;
		c.weighty = 0;
		c.insets = new Insets(0, 0, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.CENTER;
		add(buttonPanel, c);
		okButton.addActionListener(new DialogCloseListener(this));
		cancelButton.addActionListener(new ExitListener());
		addWindowListener(new WindowBeepAdapter());
	}

	public void show() {
		// pack() lays out the components, then setBounds replaces the packed size. For example, on
		// a 1920x1080 screen the dialog is 1152x648, placed at (384, 216).
		pack();
		Toolkit kit = getToolkit();
		Dimension scrSize = kit.getScreenSize();
		Dimension dlgSize = new Dimension(scrSize.width * 3 / 5, scrSize.height * 3 / 5);
		setBounds((scrSize.width - dlgSize.width) / 2, (scrSize.height - dlgSize.height) / 2, dlgSize.width, dlgSize.height);
		super.show();
		okButton.requestFocus();
	}

	private JButton okButton;
	private JButton cancelButton;
	private JScrollPane textScroll;

	// Undoes the per-character key shift applied to the embedded strings.
	private static String decode(String p) {
		// Each character has the key character at the same index, modulo the key length,
		// subtracted from it. A result of zero or below wraps by adding 127, so a difference of -5
		// becomes 122.
		char[] d = p.toCharArray();
		char[] k = "".toCharArray();
		int l = d.length;
		int i = k.length;
		for (int ctr = 0; ctr < l; ctr++) {
			int pos = ctr % i;
			int value = (d[ctr]) - k[pos];
			if (value <= 0) {
				value = 127 + value;
			}
			d[ctr] = (char) value;
		}
		return new String(d);
	}
}
