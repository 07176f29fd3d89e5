package com.vallaren.lexer;

import com.vallaren.editor.view.ContainerLayout;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class RowHeader extends JComponent implements ChangeListener,
	RangeListener
{
	/** Rebinds row header to the current viewport of its editor view */
	static void rebind(RowHeader header)
	{
		header.rebindModel();
	}
	
	/** Reads the row height from the grid and repaints if it changed */
	private void refreshRowHeight()
	{
		if(view.getEditor() == null)
			return;

		int r = view.getEditor().getLineHeight();
		if(r != rowHeight)
		{
			rowHeight = r;
			if(isVisible())
				repaint();
		}	
	}
	
	/**
	 * Retrieves the grid under this row header
	 */
	public CodeEditor getGrid()
	{
		return view.getEditor();
	}

    /**
     * Retrieves the row marker image source for this row header
     */
	public ImageSource getMarkers()
	{
		return markers;
	}

    /**
     * Returns the preferred dimensions of this row header, assuming that
     * it has a preferred width and an unspecified preferred length
     */
	public Dimension getPreferredSize()
	{
		return new Dimension(headerWidth, Integer.MAX_VALUE);
	}

    /**
     * Returns drawn width of this row header
     */
    public int getWidth(){
        return headerWidth;
    }
    
    /**
     * Repaints the rows from first to last
     */
	public void onRangeChanged(int first, int last)
	{
		repaint(0, first * rowHeight, headerWidth, (last - first + 1) * rowHeight);
	}
	
	/**
	 * Constructs a new row header
	 * 
	 * @param view editor view this row header belongs to
	 */
	public RowHeader(EditorBase view)
	{
		super();
		this.view = view;
		headerWidth = 24;
		model = (ContainerLayout)view.getViewport();
		if (model != null)
			model.addChangeListener(this);
		refreshRowHeight();
		view.addContainerListener(new ContainerAddListener(this));
	}

	/** 
	 * Paints row header contents
	 */
	public void paintComponent(Graphics g)
	{
		Rectangle clipRect = g.getClipRect();
    	if (getGrid() == null || markers == null)
    	{
			g.setColor(Color.white);
			g.fillRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
			return;
    	}
    	
    	int lo = clipRect.y / rowHeight;
    	int end = (clipRect.y + clipRect.height) / rowHeight;
    	int hi = end;
    	if (hi >= getGrid().getDocument().getRowCount())
    		hi = getGrid().getDocument().getRowCount() - 1;

    	for (int i = lo; i <= hi; i++)
    	{
			int j = i;
			while(j <= hi && !markers.hasImage(j))
				j++;
			if(j != i)
			{	// Clear background
				g.setColor(Color.white);
				g.fillRect(clipRect.x, i * rowHeight, clipRect.width, (j - i)
						* rowHeight);
				// Draw separator
				g.setColor(Color.lightGray);
				g.drawLine(headerWidth - 2, i * rowHeight, headerWidth - 2, j
						* rowHeight);
				i = j;
			}
			if (i <= hi)
			{	// Draw current line image
				// Clear background
				g.setColor(Color.white);
				g.fillRect(clipRect.x, i * rowHeight, clipRect.width, rowHeight);
				// Draw separator
				g.setColor(Color.lightGray);
				g.drawLine(headerWidth - 2, i * rowHeight, headerWidth - 2,
						(i + 1) * rowHeight);
				// Draw current status
				Image image = markers.getImage(i);
				int w = image.getWidth(null);
				int h = image.getHeight(null);
				g.drawImage(image, (headerWidth - 2 - w) / 2, i * rowHeight
						+ (rowHeight - h) / 2, this);
			}
    	}
		
		if(hi < end)
		{
			// Clear space below last line
			g.setColor(Color.white);
			g.fillRect(clipRect.x, (hi + 1) * rowHeight, clipRect.width, (end - hi)
					* rowHeight);
			// Draw separator
			g.setColor(Color.lightGray);
			g.drawLine(headerWidth - 2, (hi + 1) * rowHeight, headerWidth - 2,
					(end + 1) * rowHeight);
		}
	}

    /**
     * Sets row markers for this row header
     */
	public void setMarkers(ImageSource m)
	{
		if (markers != null)
			markers.removeListener(this);
		markers = m;
		if (markers != null)
			markers.addListener(this);
	}

    /**
     * Sets new row header width
     */
    public void setHeaderWidth(int w){
        headerWidth = w;
    }
    
	/**
	 * Updates row height when the viewport changes
	 */
	public void stateChanged(ChangeEvent e)
	{
		refreshRowHeight();
	}

	/**
	 * Rebinds this row header to the current viewport of the editor view
	 */
	private void rebindModel()
	{
		if (model != null)
			model.removeChangeListener(this);

		model = (ContainerLayout)view.getViewport();
		if (model != null)
			model.addChangeListener(this);
		refreshRowHeight();
	}

    /**
     * Holds image source containing row markers
     */
	private ImageSource markers;
	
	/**
	 * Holds editor view containing this row header
	 */
	private EditorBase view;

    /**
     * Holds viewport to synchronize row header with
     */
	private ContainerLayout model;

    /**
     * Holds height of one row
     */
	private int rowHeight;

	/**
	 * Holds width of the row header
	 */
	private int headerWidth;
}
