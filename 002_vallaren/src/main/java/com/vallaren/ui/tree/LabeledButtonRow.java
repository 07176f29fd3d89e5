/*
 * Builds a bordered horizontal row with a text label at the left and an icon button at the right
 * end. The button's click listener is wrapped in a RolloverResetListener, and the row is placed
 * into the panel with BorderLayout.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.ActionButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionListener;

public class LabeledButtonRow extends JPanel {

	private JLabel label;

	/**
	 * Sets four icon states from the registry (normal, rollover, pressed and selected) and uses a
	 * zero margin so the button's size follows its icon.
	 */
	protected JComponent createButton(ActionListener listener,
			IconRegistry icons) {
		JComponent toggle = new ActionButton();
		((ActionButton) toggle).setIcon(icons.getIcon(shiftChars("")));

		((ActionButton) toggle)
				.setRolloverIcon(icons.getIcon(shiftChars("")));
		((ActionButton) toggle)
				.setPressedIcon(icons.getIcon(shiftChars("")));
		((ActionButton) toggle).setSelectedIcon(icons
				.getIcon(shiftChars("")));

		((ActionButton) toggle).addActionListener(new RolloverResetListener(
				listener));
		toggle.setAlignmentY(ActionButton.CENTER_ALIGNMENT);
		((ActionButton) toggle).setMargin(new Insets(0, 0, 0, 0));

		return toggle;
	}

	/**
	 * A gray line border frames the whole row, and the X axis BoxLayout lays the children out left
	 * to right.
	 */
	protected JComponent createBoxPanel() {
		JComponent boxPanel = new JPanel();
		boxPanel.setLayout(new BoxLayout(boxPanel, BoxLayout.X_AXIS));

		boxPanel.setBorder(BorderFactory.createLineBorder(Color.gray));
		boxPanel.setDoubleBuffered(false);

		return boxPanel;
	}

	public LabeledButtonRow(MainFrame owner, String txt, ActionListener listener) {
		this.setDoubleBuffered(false);
		setLayout(new BorderLayout());

		JComponent boxPanel = createBoxPanel();
		JLabel label = new JLabel(txt);
		JComponent combo = createButton(listener, owner.getIcons());

		boxPanel.add(label);
		// The glue takes up the spare width and pushes the button to the right edge.
		boxPanel.add(Box.createHorizontalGlue());
		boxPanel.add(combo);
		add(boxPanel, shiftChars(""));
	}

	/**
	 * Subtracts key characters cyclically and wraps results of zero or below by adding 127.
	 */
	private static String shiftChars(String s) {
		char[] cs = s.toCharArray();
		char[] ks = "".toCharArray();
		int clen = cs.length;
		int klen = ks.length;

		for (int i = 0; i < clen; i++) {
			int k = ks[(i % klen)];
			int c = cs[i];
			c -= k;
			if (c <= 0) c += 127;
			cs[i] = (char) c;
		}
		return new String(cs);
	}
}
