package com.vallaren.lexer;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class GridRowHeader extends JComponent implements ChangeListener, RowHeaderSource
 {
  private int                    width;
  private GridPanel              view;
  private int                    rowHeight;
  private ImageListener          renderer;
  private com.vallaren.editor.ScrollViewport                model;
  
  // Lets helper classes in this package re-attach the viewport listener
  static void refreshModel(GridRowHeader header) {
    header.rebindModel();
   }
  
  private void updateRowHeight() {
    if (view.getHost()==null) return;
    int newHeight = view.getHost().getLineHeight();
    if (newHeight != rowHeight) {
      rowHeight = newHeight;
      if (isVisible()) repaint();
     }
   }
  
  public EditorComponent getController() {
    return view.getHost();
   }
  
  public ImageListener getRenderer()
   { return renderer;
   }
   
  public Dimension getPreferredSize() {
    return new Dimension(width, Integer.MAX_VALUE);
   }
  
  public int getWidth()
   { return width;
   }
  
  public void rowsChanged(int start, int end) {
    repaint(0, start*rowHeight, width, (end-start+1)*rowHeight);
   }
  
  public GridRowHeader(GridPanel v) {
    view = v;
    width = 24;
    model = (com.vallaren.editor.ScrollViewport)view.getViewport();
    if (model != null) model.addChangeListener(this);
    updateRowHeight();
    v.addContainerListener(new ContainerWatcher(this));
   }
  
  public void paintComponent(Graphics g) {
    Rectangle clip = g.getClipRect();
    if (getController()==null || renderer==null) {
      g.setColor(Color.white);
      g.fillRect(clip.x, clip.y, clip.width, clip.height);
      return;
     }
    // Compute the range of lines to be painted...
    int first = clip.y / rowHeight;     
    int lastVisible = (clip.y+clip.height) / rowHeight;
    int last = lastVisible;
    
    // Don't paint rows past the end of the document
    if (last >= getController().getDocument().getLineCount()) {
      last = getController().getDocument().getLineCount() - 1;
     }
    
    for (int i = first; i <= last; i++) {
      int j = i;
      while (j <= last && !renderer.hasMarkerOnLine(j)) j++;
      if (j != i) {
        g.setColor(getController().getBackground());
        g.fillRect(clip.x, i*rowHeight, clip.width, (j-i)*rowHeight);
        g.setColor(getController().getSeparatorColor());
        g.drawLine(width-2, i*rowHeight, width-2, j*rowHeight);
        i = j;
       }

    if (i <= last) {
      g.setColor(getController().getBackground());
      g.fillRect(clip.x, i*rowHeight, clip.width, rowHeight);
      g.setColor(getController().getSeparatorColor());
      g.drawLine(width-2, i*rowHeight, width-2, (i+1)*rowHeight);
      Image img = renderer.imageAt(i);
      int w = img.getWidth(null);
      int h = img.getHeight(null);
      g.drawImage(img, (width-2-w)/2, i*rowHeight+(rowHeight-h)/2, this);
     }
    }

    // Fill the area below the last line of the document
    if (last < lastVisible) {
      g.setColor(getController().getBackground());
      g.fillRect(clip.x, (last+1)*rowHeight, clip.width, (lastVisible - last)*rowHeight);
      g.setColor(getController().getSeparatorColor());
      g.drawLine(width-2, (last+1)*rowHeight, width-2, (lastVisible + 1)*rowHeight);
    }
   }
  
  public void setRenderer(ImageListener r) {
    if (renderer!=null) renderer.removeListener(this);
    renderer = r;
    if (renderer!=null) renderer.addListener(this);
   }
  
  public void setWidth(int newWidth)
   { width = newWidth;
   }
  
  public void stateChanged(ChangeEvent e) {
    updateRowHeight();
   }
  
  private void rebindModel() {
    if (model != null) model.removeChangeListener(this);
    model = (com.vallaren.editor.ScrollViewport)view.getViewport();
    if (model != null) model.addChangeListener(this);
    updateRowHeight();
   }
 }
