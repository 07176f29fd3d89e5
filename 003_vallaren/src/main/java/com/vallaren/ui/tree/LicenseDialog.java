/*
 * Shows a modal dialog with a short heading, a scrolling text area filled from a class-path
 * resource, and two buttons. The OK button goes to HideComponentListener3 with this dialog, the
 * cancel button to ExitActionListener, and window events to BeepOnCloseWindowAdapter. A single
 * GridBagConstraints is reused for the three rows, so each block resets the fields its row depends
 * on.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.IoUtils;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class LicenseDialog extends JDialog {
	private JButton okButton;
	private JButton cancelButton;
	private JScrollPane textScroll;

	public LicenseDialog(AppContext controller) {
		super(controller);
		setTitle(unscramble(""));
		setModal(true);
		getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		JTextArea summary = new JTextArea(unscramble(""));
		summary.setEditable(false);
		// Non-opaque so the heading area takes the dialog background rather than a text-area fill.
		summary.setOpaque(false);
		summary.setFont(new Font(unscramble(""), Font.PLAIN, 14));
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(summary, gridBagConstraints);

		String s = "";
		try {
			// Reads the whole resource into a string through IoUtils.copy; only IOException is
			// caught here, and in that case s keeps its empty starting value.
			InputStreamReader in = new InputStreamReader(getClass().getResource(unscramble("")).openStream());
			StringWriter out = new StringWriter();
			IoUtils.copy(in, out);
			s = out.toString();
		}
		catch(IOException e) {
			// the text area stays empty
		}

		JTextArea content = new JTextArea();
		content.setEditable(false);
		content.setText(s);
		// Wraps at word boundaries so long lines fit the available width and only vertical
		// scrolling is needed.
		content.setLineWrap(true);
		content.setWrapStyleWord(true);
		content.setFont(new Font(unscramble(""), Font.PLAIN, 14));
		textScroll = new JScrollPane(content);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 1;
		// weighty 1 with fill BOTH gives this row all the extra height, while the heading and
		// button rows keep weighty 0.
		gridBagConstraints.weighty = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(textScroll, gridBagConstraints);

		JPanel buttonsPanel = new JPanel();
		okButton = new JButton(unscramble(""));
		buttonsPanel.add(okButton);
		cancelButton = new JButton(unscramble(""));
		buttonsPanel.add(cancelButton, gridBagConstraints);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		getContentPane().add(buttonsPanel, gridBagConstraints);
		okButton.addActionListener(new HideComponentListener3(this));
		cancelButton.addActionListener(new ExitActionListener());
		addWindowListener(new BeepOnCloseWindowAdapter());
	}

	public void show() {
		pack();
		Dimension screenSize = getToolkit().getScreenSize();
		// Replaces the packed size with two fifths of the screen width and three fifths of its
		// height, centred; a 1920 by 1080 screen gives 768 by 648 placed at (576, 216).
		Dimension elementSize = new Dimension(2 * screenSize.width / 5, 3 * screenSize.height / 5);
		setBounds((screenSize.width - elementSize.width) / 2, (screenSize.height - elementSize.height) / 2, elementSize.width, elementSize.height);
		super.show();
	}

	// Decodes a string by subtracting a repeating key from each character.
	private static String unscramble(String text) {
		char[] letters = text.toCharArray();
		char[] shift = "".toCharArray();
		int len = letters.length;
		int shiftLen = shift.length;
		for(int i = 0; i < len; i++) {
			int s = i % shiftLen;
			int l = letters[i] - shift[s];
			if(l <= 0) l += 127;
			letters[i] = (char) l;
		}
		return new String(letters);
	}
}
