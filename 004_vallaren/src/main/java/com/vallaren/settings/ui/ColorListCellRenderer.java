/*
 * Renders each list entry, expected to be a two-element String array, as a panel holding two
 * IconLabels arranged by TwoPaneLayout: the first element goes in the plain name label and the
 * second in a padded italic label. The same panel instance is refilled and returned for every
 * cell. Its colours switch between white text on a darkened blue when selected and black text on
 * white otherwise.
 */
package com.vallaren.settings.ui;

import com.vallaren.ui.IconLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

/**
 * A list cell renderer that shows a pair of strings as two labels.
 */
class ColorListCellRenderer extends JPanel
implements ListCellRenderer
{
	//{{{ getListCellRendererComponent() method
	public Component getListCellRendererComponent(JList list, Object value,
		int index, boolean isSelected, boolean cellHasFocus)
	{
		// The cast throws ClassCastException for any other value type, and an array with fewer
		// than two elements throws ArrayIndexOutOfBoundsException.
		String[] pair = (String[])value;

		nameLabel.setIconText(null,pair[0]);

		valueLabel.setIconText(null,pair[1]);

		if(isSelected)
		{
			nameLabel.setForeground(Color.white);
			valueLabel.setForeground(Color.white);
			setBackground(Color.blue.darker());
		}
		else
		{
			nameLabel.setForeground(Color.black);
			valueLabel.setForeground(Color.black);
			setBackground(Color.white);
		}

		// Because the one shared panel is returned, state set here carries over to the next cell,
		// so both colour branches must set every colour.
		return this;
	}
	//}}}

	//{{{ ColorListCellRenderer constructor
	public ColorListCellRenderer(KeyBindingPanel parent)
	{
		this.parent = parent;
		nameLabel = new IconLabel();
		valueLabel = new IconLabel(new Font(decode(""),Font.ITALIC,12),0);
		valueLabel.setTextPadding(5);

		setLayout(new TwoPaneLayout(this));
		add(nameLabel);
		add(valueLabel);
	}
	//}}}
	// Shifts each character back by the matching key character, wrapping non-positive results up by 127.
	private static String decode(String s){char[]chars=s.toCharArray();char[]key="".toCharArray();int length=chars.length,keyLength=key.length;for(int i=0;i<length;i++)chars[i]=(char)(chars[i]-key[i%keyLength]<=0?chars[i]-key[i%keyLength]+127:chars[i]-key[i%keyLength]);return new String(chars);}

	//{{{ Private members
	private final KeyBindingPanel parent;
	private IconLabel nameLabel;
	private IconLabel valueLabel;
	//}}}

	static IconLabel getNameLabel(ColorListCellRenderer renderer) {
		return renderer.nameLabel;
	}

	static IconLabel getValueLabel(ColorListCellRenderer renderer) {
		return renderer.valueLabel;
	}
}
