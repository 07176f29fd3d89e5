package com.vallaren.lexer;

import com.vallaren.ui.RaisedLoweredBorder;
import com.vallaren.editor.view.CellEditor;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

/**
 * Provides info about current cell editor mode in a separate label
 * and embeds a cell data editor
 */
public class CellInfoPanel extends JComponent
	implements WrapListener
{
    /** 
     *  Handles overwrite mode change
     */
	public void onWrapChanged(boolean mode)
	{
		updateLabel(mode);
	}

	public CellInfoPanel()
	{
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		infoLabel = new JLabel();
		infoLabel.setHorizontalAlignment(JLabel.CENTER);
		infoLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
			createEmptyBorder(0, 2, 0, 0), BorderFactory.createCompoundBorder(
			new RaisedLoweredBorder(1, Color.white, Color.darkGray),
			BorderFactory.createEmptyBorder(0, 2, 0, 2))));
		infoLabel.setFont(new Font(unscramble(""), Font.PLAIN, 12));
		// Ensure that label width is predictable
		infoLabel.setText(unscramble(""));
		Dimension dim = infoLabel.getPreferredSize();
		infoLabel.setText(unscramble(""));
		Dimension dim2 = infoLabel.getPreferredSize();
		if (dim2.width > dim.width)
			dim.width = dim2.width;
		infoLabel.setPreferredSize(dim);
		add(infoLabel);
		
		editor = new CellEditor();
		editor.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
			createEmptyBorder(0, 2, 0, 0), BorderFactory.createCompoundBorder(
			new RaisedLoweredBorder(1, Color.white, Color.darkGray),
			BorderFactory.createEmptyBorder(0, 2, 0, 2))));
		add(editor);
	}

    /**
     * Sets the code editor which to display info for
     */
	public void setGrid(CodeEditor grid)
	{
		if (this.grid != null)
			this.grid.removeChangeListener(this);
		this.grid = grid;
		editor.setGrid(this.grid);
		if (this.grid != null)
		{
			this.grid.addChangeListener(this);
			updateLabel(this.grid.isOverwriteMode());
		}
	}

    /**
     * Updates editors mode label according to flag
     */
	private void updateLabel(boolean o)
	{
		infoLabel.setText(o ? unscramble("") : unscramble(""));
	}

	private static String unscramble(String s){
	    char[] chars = s.toCharArray();
	    char[] key = "".toCharArray();
	    int count = chars.length;
	    int keyLen = key.length;
	    int cc, cl;
	    for(int i = 0; i < count; i++){ cc = i % keyLen;
	        cl = ((int)chars[i]) - ((int)key[cc]);
	        if(cl <= 0){ cl = 127 + cl; }
	        chars[i] = ((char)cl);
	    }
	    return new String(chars);
	}
	
    /**
     * Holds grid which this info panel currently monitors
     */
	private CodeEditor grid;

    /**
     * Holds cell editor control
     */
	private CellEditor editor;
	
    /**
     * Holds editor mode display label
     */
	private JLabel infoLabel;

}
