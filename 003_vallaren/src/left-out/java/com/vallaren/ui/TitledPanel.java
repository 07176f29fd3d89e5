/*
 * Abstract panel showing a bordered title label above one optional content component, laid out by
 * a SplitLayout bound to this panel. The constructor adds the label and then calls the subclass's
 * updateLayout; setContent and setTitle swap the children or the text and then revalidate and
 * repaint.
 */
package com.vallaren.ui;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.Color;
import java.awt.Font;

public abstract class TitledPanel extends JPanel {
	
	/**
	 * As a validate root, a revalidate inside this panel lays it out again without invalidating
	 * its ancestors.
	 */
	public boolean isValidateRoot() {
		return true;
	}

	static int gap = 5;

	JComponent content = null;
	JLabel titleLabel;

	protected TitledPanel() {
		setLayout(new SplitLayout(this));
		setOpaque(true);
		setBorder(BorderFactory.createEmptyBorder(2,0,0,0));
		
		titleLabel = new JLabel();
		titleLabel.setFont(new Font(decodeString(""),Font.PLAIN,12));
		
		titleLabel.setBorder(BorderFactory.createCompoundBorder(new RaisedLoweredBorder(1,Color.white,Color.darkGray),BorderFactory.createEmptyBorder(0,2,0,0)));
		
		this.add(titleLabel);
		// The subclass override runs here, before the subclass's own field initializers have run.
		updateLayout();
	}
	
	public abstract void updateLayout();
	
	public void setContent(JComponent content){
		// Compared by reference: passing the current content does nothing, and null removes the
		// content and leaves only the title.
		if(content != this.content){
			if(this.content != null)
				remove(this.content);
			if(content != null)
				add(content);
			this.content = content;
			revalidate();
			repaint();
		}
	}
	
	public void setTitle(String title){
		if(!titleLabel.getText().equals(title)){
			titleLabel.setText(title);
			titleLabel.invalidate();
			revalidate();
			repaint();
		}
	}
	
	// Shifts each character back by the matching key character, wrapping into the 1..127 range.
	private static String decodeString(String str){
		char[] src = str.toCharArray();
		char[] enc = "".toCharArray();
		
		int a = src.length;
		int b = enc.length;
		
		for(int i = 0;i<a;i++){
			int dec = src[i]-enc[i%b];
			if (dec <= 0) {
				dec+=127;
			}
			src[i]=(char)dec;
		}
		
		return new String(src);
		
	}

}
