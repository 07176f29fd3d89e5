/*
 * Builds a scrollable area from a Viewport that holds one view, a vertical and a horizontal
 * ViewportScrollBar, and a corner panel, all laid out by a ScrollPaneLayout. Change listeners are
 * registered on both scroll bar models and on the viewport. updateScrollBars copies the viewport's
 * extent, the view's preferred size and the view position into the bars. Header height and width
 * are stored here for the layout, and the pane is invalidated when either changes. In the
 * constructor the viewport is installed before the scroll bars exist.
 */
package com.vallaren.scroll;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;

public class ScrollPane extends JComponent implements ScrollPaneConstants {

 protected JComponent corner;
 protected JScrollBar horizontalScrollBar;
 protected int headerWidth;
 protected ChangeListener horizontalListener;
 protected JScrollBar verticalScrollBar;
 protected int headerHeight;
 protected Viewport viewport;
 protected ChangeListener viewportListener;
 /**
  * This is set by a field initializer, so it exists before any constructor body runs, unlike the
  * horizontal and viewport listeners. A subclass override of createVerticalListener therefore runs
  * before the subclass's own fields are initialized.
  */
 protected ChangeListener verticalListener = createVerticalListener();

 public ScrollPane(int defaultHeaderHeight, int defaultHeaderWidth) {
  this(null, defaultHeaderHeight, defaultHeaderWidth);
 }

 protected JComponent createCorner() {
  return new BackgroundPanel();
 }

 public JScrollBar createHorizontalScrollBar() {
  return new ViewportScrollBar(this,JScrollBar.HORIZONTAL);
 }

 protected ChangeListener createHorizontalListener() {
  return new HorizontalScrollListener(this);
 }

 protected LayoutManager createLayout() {
  return new ScrollPaneLayout(this);
 }

 public JScrollBar createVerticalScrollBar() {
  return new ViewportScrollBar(this,JScrollBar.VERTICAL);
 }

 protected Viewport createViewport() {
  return new Viewport(Viewport.SCROLL_MODE_SIMPLE);
 }

 protected ChangeListener createViewportListener() {
  return new ScrollRefreshListener(this);
 }

 protected ChangeListener createVerticalListener() {
  return new VerticalScrollListener(this);
 }

 public JComponent getCorner() {
  return corner;
 }

 public JScrollBar getHorizontalScrollBar() {
  return horizontalScrollBar;
 }

 public int getHeaderWidth() {
  return headerWidth;
 }

 public JScrollBar getVerticalScrollBar() {
  return verticalScrollBar;
 }

 public int getHeaderHeight() {
  return headerHeight;
 }

 public Viewport getViewport() {
  return viewport;
 }

 /**
  * Returns true only when the view is an opaque JComponent at least as wide and as tall as the
  * viewport, so it covers the viewport completely. In every other case, including no viewport or
  * no view, it returns false.
  */
 public boolean isOpaque() {
  Viewport v;
  Component c;

  if ((v = getViewport()) != null &&
    ((c = v.getView()) != null) &&
     c instanceof JComponent &&
     ((JComponent)c).isOpaque() &&
     ((JComponent)c).getWidth() >= v.getWidth() &&
     ((JComponent)c).getHeight() >= v.getHeight())
   return true;

  return false;
 }

 /**
  * Returning true makes revalidate requests from descendants stop at this pane, so layout is
  * redone from here downwards.
  */
 public boolean isValidateRoot() {
  return true;
 }


 public ScrollPane() {
  this(null,20,30);
 }

 public ScrollPane(Component component,
                   int defaultHeaderHeight,
                   int defaultHeaderWidth) {

  // These listeners must exist before setViewport runs, because setViewport registers
  // viewportListener on the new viewport.
  horizontalListener = createHorizontalListener();
  viewportListener = createViewportListener();

  setBorder(BorderFactory.createLineBorder(Color.gray));

  // The scroll bars are still null at this point, so the updateScrollBars call inside setViewport
  // skips both of them. The bars are created just below.
  setViewport(createViewport());
  setViewportView(component);
  setHeaderHeight(defaultHeaderHeight);
  setHeaderWidth(defaultHeaderWidth);
  horizontalScrollBar = createHorizontalScrollBar();
  verticalScrollBar = createVerticalScrollBar();
  corner = createCorner();
  horizontalScrollBar.setDoubleBuffered(true);
  verticalScrollBar.setDoubleBuffered(true);
  setLayout(createLayout());

  // Each bar's model gets its own listener, so changes made by dragging either bar reach the pane.
  verticalScrollBar.getModel().addChangeListener(verticalListener);
  horizontalScrollBar.getModel().addChangeListener(horizontalListener);

  add(verticalScrollBar,transformChars(""));
  add(horizontalScrollBar,transformChars(""));
  add(corner);
 } // ScrollPane

 public ScrollPane(Component component) {
  this(component,20,30);
 }

 public void repaint(long tm, int x,int y, int w,int h) {
  super.repaint(tm,x,y,w,h);
 }

 public void setHeaderWidth(int headerWidth) {
  // The pane is invalidated only when the value actually changes, so setting the same width again
  // causes no new layout.
  if (headerWidth != getHeaderWidth()) {
   this.headerWidth = headerWidth;
   invalidate();
  }
 }

 public void setHeaderHeight(int headerHeight) {
  if (headerHeight != getHeaderHeight()) {
   this.headerHeight = headerHeight;
   invalidate();
  }
 }

 public void setViewport(Viewport viewport) {
  Viewport oldViewport = getViewport();

  // Installing the viewport that is already current does nothing, so the listener is not
  // registered twice.
  if (viewport != oldViewport) {
   if (oldViewport != null) {
    oldViewport.removeChangeListener(viewportListener);
    remove(oldViewport);
   }

   if (viewport != null) {
    // Negative view positions are clamped to zero before the viewport is added, so the view never
    // starts left of or above its origin.
    Point pos = viewport.getViewPosition();
    pos.x = Math.max(pos.x, 0);
    pos.y = Math.max(pos.y, 0);
    viewport.setViewPosition(pos);
    add(viewport,transformChars(""));
    updateScrollBars();
    viewport.addChangeListener(viewportListener);
   }

   this.viewport = viewport;
   invalidate();
  }
 }

 public void setViewportView(Component component) {

  Viewport vp = getViewport();

  // A viewport is created on demand when none is installed. Viewport.setView then replaces any
  // view it already holds.
  if (vp == null) {
   setViewport(createViewport());
   vp = getViewport();
  }

  vp.setView(component);
 }

 protected void updateScrollBars() {
  Viewport viewport = getViewport();
  JScrollBar vertical = getVerticalScrollBar();
  JScrollBar horizontal = getHorizontalScrollBar();

  if (viewport != null) {

   Dimension e = viewport.getViewSize();
   Dimension ve = viewport.getViewPreferredSize();
   Point pos = viewport.getViewPosition();

   if (vertical != null) {
    int cy = e.height;
    int hy = ve.height;
    // The value is the view position clamped to the range from 0 to preferred size minus extent.
    // With an extent of 100, a preferred height of 300 and a pos.y of 250, the value is min(250,
    // 200), which is 200, and the bar gets value 200, extent 100, minimum 0 and maximum 300. If
    // the view is shorter than the extent, the value is 0.
    vertical.setValues(Math.max(0, Math.min(pos.y, hy - cy)),cy, 0,hy);
   }

   if (horizontal != null) {
    int cx = e.width;
    int hx = ve.width;
    horizontal.setValues(Math.max(0, Math.min(pos.x, hx - cx)), cx, 0, hx);
   }
  }
 }

 /**
  * For each character, the key character at index i modulo the key length is subtracted from it.
  * Any result of zero or less is raised by adding 127.
  */
 private static String transformChars(String obfuscated) {
  char[] obfArray = obfuscated.toCharArray();
  char[] keyArray = "".toCharArray();
  int obfLength = obfArray.length;
  int keyLength = keyArray.length;

  for(int i = 0; i < obfLength; i++) {
   int keyIndex = i % keyLength;
   int charValue = obfArray[i] - keyArray[keyIndex];
   if (charValue <= 0) {
    charValue += 127;
   }
   obfArray[i] = (char)charValue;
  }
  return new String(obfArray);
 } // transformChars

} // ScrollPane
