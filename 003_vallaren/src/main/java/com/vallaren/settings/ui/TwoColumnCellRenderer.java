/*
 * Renders a list entry, a two-element String array, as two labels: the first is anchored left in
 * the default font, the second is anchored right in italics with padding. One panel is reused for
 * every cell, so each call rewrites both texts and sets selected cells to white on blue and all
 * others to black on white.
 */
package com.vallaren.settings.ui;

import com.vallaren.ui.IconLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

class TwoColumnCellRenderer extends JPanel implements ListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// The value must be a String array with at least two entries. Another type throws
		// ClassCastException and a shorter array throws ArrayIndexOutOfBoundsException.
		String[] stuff = (String[])value;
		
		leftLabel.setIconText(null, stuff[0]);
		rightLabel.setIconText(null, stuff[1]);
		
		if (isSelected)
		{
			leftLabel.setForeground(Color.white);
			rightLabel.setForeground(Color.white);
			setBackground(Color.blue);
		}
		else
		{
			leftLabel.setForeground(Color.black);
			rightLabel.setForeground(Color.black);
			setBackground(Color.white);
		}
		
		return this;
	}
	
	public TwoColumnCellRenderer(ShortcutPanel parent)
	{
		this.parent = parent;
		
		leftLabel = new IconLabel();
		rightLabel = new IconLabel(new Font(decodeText(""), Font.ITALIC, 12), 0);
		rightLabel.setTextPadding(5);
		
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		
		gbc.gridy = 0;
		
		gbc.gridx = 0;
		gbc.weighty = 1.0;
		gbc.weightx = 1.0;
		// Both columns get weightx 1.0, so they split the extra width, and the WEST and EAST
		// anchors push the two texts to opposite edges.
		gbc.anchor = GridBagConstraints.WEST;
		
		add(leftLabel, gbc);
		
		gbc.gridx = 1;
		gbc.anchor = GridBagConstraints.EAST;
		
		add(rightLabel, gbc);
	}

	/**
	 * Uses the same shift as the panel's decoder: the key character at i modulo the key length is
	 * subtracted, and any result of zero or less gains 127.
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
	
	private IconLabel leftLabel;
	private IconLabel rightLabel;
	
	private final ShortcutPanel parent;
}
