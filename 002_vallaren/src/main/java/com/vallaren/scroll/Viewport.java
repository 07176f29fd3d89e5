/*
 * Shows a single view component and scrolls it by setting the view's location to the negated view
 * position. At paint time it chooses between plain Swing painting and a ScrollBuffer that caches
 * painted content and shifts it when the view scrolls. One back buffer image, the viewport marked
 * as current and the blit timing statistics are static and shared by every instance.
 * setViewPosition and setViewSize change the view inside RegionRepaintManager painting brackets,
 * then repaint the whole viewport and notify change listeners. The viewMoving flag set by
 * setViewPosition is consumed by the next paint, which then takes the paintView path.
 */
package com.vallaren.scroll;

import com.vallaren.ui.RegionRepaintManager;
import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;

public class Viewport extends JComponent {

 public static final int SCROLL_MODE_SIMPLE = 0;
 public static final int SCROLL_MODE_BLIT = 1;
 public static final int SCROLL_MODE_BACKINGSTORE = 2;
 public static final int SCROLL_MODE_REPAINT = 3;
 public static final int SCROLL_MODE_NONE = 4;
 public static final int SCROLL_MODE_ALT = 5;

 /**
  * This is false whenever the cached painter content cannot be reused, for example after a resize,
  * after a viewport switch or after a jump larger than the viewport.
  */
 protected volatile boolean bufferValid;
 protected static Viewport currentViewport = null;
 private transient ChangeEvent changeEvent;
 private static long blitSamples;
 private static boolean blitEnabled;
 static Class changeListenerClass;
 private static final boolean DEBUG_PAINT = false;
 private static final boolean DEBUG_TIMING = false;
 private Rectangle pendingClip;
 protected boolean viewSizeFixed;
 private long lastBlitTime;
 protected int scrollMode;
 protected boolean viewMoving;
 private static float blitAreaSum;
 private static float blitSpeedEstimate = 10000.0f;
 private static long blitPixelSum;
 private static final boolean DEBUG_BLIT = false;
 /**
  * Holds this viewport's cached painting and its scroll position. paintView compares that position
  * with the current view position.
  */
 protected ScrollBuffer painter = new ScrollBuffer(this);
 private static final int BLIT_TIMEOUT_MS = 250;
 protected static Image backBuffer = null;
 private static int slowBlitCount;
 private static final int MAX_SLOW_BLITS = 3;
 private ComponentListener viewListener;



 static boolean isDebugMode() {
  return false;
 }

 public void addChangeListener(ChangeListener l) {
  super.listenerList.add(
   changeListenerClass != null ? changeListenerClass :
   (changeListenerClass = loadClass(transformChars(""))),l);
 }

 /**
  * Every add call on the viewport is redirected to setView, so it holds at most one child and
  * ignores constraints and index.
  */
 protected void addImpl(Component view, Object constraints, int index) {
  setView(view);
 }

 static void recordBlit(Viewport vp, long time, Rectangle dim) {
  // Speed is area divided by time. The blitAreaSum and blitPixelSum totals accumulate area and
  // time, so their ratio is the average speed.
  long area = dim.width * dim.height;
  float speedTest = area / (float)time;

  blitAreaSum += area;
  blitPixelSum += time;
  blitSamples++;

  if (blitEnabled) {
   if (speedTest < blitSpeedEstimate) {
    slowBlitCount++;

    // The estimate is lowered only after more than MAX_SLOW_BLITS consecutive slow samples, since
    // any fast sample resets the counter. With an estimate of 10000 and an average of 4000,
    // newSpeed is (10000 + 2000) * 0.5, which is 6000, and that replaces the estimate. The shared
    // back buffer is then discarded and recreated at screen size.
    if (slowBlitCount > MAX_SLOW_BLITS) {
     float newSpeed = blitSpeedEstimate + (blitAreaSum / blitPixelSum)*.5f;

     newSpeed *= .5f;

     if (newSpeed < blitSpeedEstimate)
      blitSpeedEstimate = newSpeed;

     blitPixelSum = 0;
     blitAreaSum = 0;
     blitSamples = 0;

     // flush backbuffer
     Viewport.backBuffer.flush();
     Viewport.backBuffer = null;
     vp.ensureBackBuffer(0, 0);
     vp.bufferValid = false;
    }
   } else
    slowBlitCount = 0;
  }
 } // recordBlit

 static Class loadClass(String name) {
  try {
   return Class.forName(name);
  } catch(ClassNotFoundException e) {
   // A missing listener class is treated as a fatal linkage error rather than a checked failure.
   throw new NoClassDefFoundError(e.getMessage());
  }
 }

 protected LayoutManager createLayoutManager() {
  return new ScrollLayout();
 }

 protected ResizeListener createViewListener() {
  return new ResizeListener(this);
 }

 /**
  * The back buffer is shared by every viewport, so when a different viewport becomes current, this
  * one's cached content is treated as stale.
  */
 public void markCurrent() {
  if (currentViewport != this) {
   currentViewport = this;
   bufferValid = false;
  }
 }

 /**
  * The buffer is first created at screen size and only ever grows, to the larger of the requested
  * and current size in each dimension. A 1920x1080 buffer asked for 2000x500 becomes 2000x1080.
  */
 protected void ensureBackBuffer(int w, int h) {
  if (backBuffer == null) {
   Dimension d = getToolkit().getScreenSize();
   backBuffer = createImage(d.width,d.height);
  }

  if (backBuffer.getWidth(null) < w || backBuffer.getHeight(null) < h) {
   int maxw = Math.max(w, backBuffer.getWidth(null));
   int maxh = Math.max(h, backBuffer.getHeight(null));
   backBuffer.flush();
   backBuffer = createImage(maxw,maxh);
  }
 }

 protected void fireStateChanged() {
  Object[] listeners = listenerList.getListenerList();

  // The listener list stores pairs of class and listener, so the loop steps backwards by two. One
  // ChangeEvent is created lazily and reused for every notification.
  for (int i = listeners.length - 2; i >= 0; i -= 2) {
   if (listeners[i] == (changeListenerClass != null ? changeListenerClass :
    (changeListenerClass = loadClass(transformChars("")))))
    {
    if (changeEvent == null)
     changeEvent = new ChangeEvent(this);
    ((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
   }
  }
 }

 /**
  * This returns the viewport's own size, which is the visible extent, not the view's size.
  */
 public Dimension getViewSize() {
  return getSize();
 }

 public final Insets getInsets() {
  return new Insets(0,0, 0,0);
 }

 public Component getView() {
  if (getComponentCount() > 0)
   return getComponent(0);
  else
   return null;
 }


 /***
  * @see JComponent#paint
  */
 public void paint(Graphics g) {
  // Nothing is painted while the viewport has no area.
  Component view = getView();
  int mc = getWidth(), mh = getHeight();
  if (mc <= 0 || mh <= 0)
   return;

  // After setViewPosition, one paint is taken over: ALT mode paints normally, and every other mode
  // goes through paintView.
  if (viewMoving) {
   viewMoving = false;
   JComponent jc = (JComponent)view;

   if (scrollMode == SCROLL_MODE_ALT) {
    super.paint(g);
    return;
   }

   paintView(g);
   return;
  }

  // In this switch only SIMPLE paints through the cached painter. BLIT, BACKINGSTORE and ALT paint
  // directly and mark the cache stale, and the remaining modes draw nothing here.
  switch(scrollMode) {
   case SCROLL_MODE_SIMPLE:
    markCurrent();
    painter.repaintRegion(g.getClipBounds());
    painter.paintCached(g);
    break;
   case SCROLL_MODE_BLIT:
   case SCROLL_MODE_BACKINGSTORE:
   case SCROLL_MODE_ALT:
    super.paint(g);
    bufferValid = false;
    break;
  }
 }

 // offset that would bring a span of the given length and position into view
 private int computeScrollDelta(int size, int vis, int viewSize) {
  // size is the viewport's extent, vis is the span's length and viewSize is the span's start,
  // relative to the viewport. The result is 0 when the span already lies inside. With size 100,
  // start 80 and length 50 it returns -80 + 100 - 50, which is -30, and the caller then advances
  // the view position by 30.
  if (viewSize >= 0 && vis + viewSize <= size)
   return 0;
  else if (viewSize <= 0 && vis + viewSize >= size)
   return 0;
  else if (viewSize > 0 && vis <= size)
   return -viewSize + size - vis;
  else if (viewSize >= 0 && vis >= size)
   return -viewSize;
  else if (viewSize <= 0 && vis <= size)
   return -viewSize;
  else if (viewSize < 0 && vis >= size)
   return -viewSize + size - vis;
  return 0;
 }

 public void remove(Component c) {
  // The resize listener that setView attached is detached before the component leaves.
  c.removeComponentListener(viewListener);
  super.remove(c);
 }

 public void removeChangeListener(ChangeListener l) {
  super.listenerList.remove(changeListenerClass != null ? changeListenerClass :
   (changeListenerClass = loadClass(transformChars(""))),l);
 }

 public void repaint(long tm, int x, int y, int w, int h) {
  super.repaint(tm,x,y, w,h);
 }

 public void scrollRectToVisible(Rectangle rect) {
  if (getView() == null)
   return;

  Point vp = getViewPosition();
  int dx = 0, dy =0;
  Rectangle db = getBounds();

  // rect is in viewport coordinates, so the deltas are relative to the currently visible area.
  dx = computeScrollDelta(db.width, rect.width, rect.x);
  dy = computeScrollDelta(db.height, rect.height, rect.y);

  if (dx != 0 || dy != 0 && vp.x - dx >= 0 && vp.y - dy >= 0)
   setViewPosition(new Point(vp.x - dx, vp.y - dy));
 }

 public void paintView(Graphics g) {
  markCurrent();
  Point pos = getViewPosition();
  boolean forceFull = false;
  Point d = painter.getScrollPos();

  // see if fast paint not possible

  if (Math.abs(d.y - pos.y) >= getHeight() ||
    Math.abs(d.x - pos.x) >= getWidth()) {
   bufferValid = false;
   forceFull = true;
  } else if (bufferValid) {
   // The cached pixels are shifted to the new position. A region recorded by setDirtyRegion is
   // then converted from view coordinates into viewport coordinates and clipped to the viewport
   // before it is repainted.
   painter.moveScroll(pos.x,pos.y);

   if (pendingClip != null) {
    pendingClip.x -= pos.x;
    pendingClip.y -= pos.y;
    painter.repaintRegion(pendingClip.intersection(
     new Rectangle(0,0, getWidth(), getHeight())));
    pendingClip = null;
   }

   painter.paintCached(g);
  }

  // buffer invalid, repaint in full

  if (!bufferValid) {
   boolean pendingPaint = true;

   if (scrollMode == SCROLL_MODE_BACKINGSTORE) {
    long curTime = System.currentTimeMillis();

    // In BACKINGSTORE mode, a forced repaint or a repaint within BLIT_TIMEOUT_MS of the last
    // direct paint is painted straight through Swing, and the buffer stays invalid.
    if (forceFull || lastBlitTime + BLIT_TIMEOUT_MS > curTime) {
     painter.setScrollPos(pos.x,pos.y);
     pendingClip = null;
     super.paint(g);
     pendingPaint = false;
     lastBlitTime = curTime;
    }
   }

   if (pendingPaint) {
    // The cache is rebuilt for the current clip at the current position and marked valid, so the
    // next small scroll can reuse it.
    painter.setScrollPos(pos.x,pos.y);
    painter.repaintRegion(g.getClipBounds());
    bufferValid = true;
    pendingClip = null;
    painter.paintCached(g);
   }
  }
 } // paintView

 public final void setBorder(Border b) {
  // A non-null border is rejected, which keeps the insets at zero as getInsets reports. A null
  // border is accepted and ignored.
  if (b != null)
   throw new IllegalArgumentException(transformChars(""));
 }

 public void setBounds(int x,int y, int w,int h) {
  Dimension c = getSize();

  // On a real size change the shared buffer is grown first and the cache is reset before Swing
  // applies the new bounds.
  if (c.width != w || c.height != h) {
   ensureBackBuffer(w,h);
   painter.resetOffset();
   bufferValid = false;
  }
  super.setBounds(x,y, w,h);
 }

 public static void setBlitEnabled(boolean enable) {
  blitEnabled = enable;
 }

 public void setExtentSize(Dimension dimension) {
  // Listeners are notified only when the extent actually changes.
  if (!dimension.equals(getViewSize())) {
   setSize(dimension);
   fireStateChanged();
  }
 }

 public boolean isOptimizedDrawingEnabled() {
  // Returning false tells Swing that children may overlap, so repaints are routed through this
  // component.
  return false;
 }

 public void setView(Component view) {
  // Any previous view is removed, which also detaches its resize listener. The size lock is also
  // cleared, so the new view's preferred size applies.
  for(int n = getComponentCount() - 1; n >= 0; n--)
   remove(getComponent(n));

  viewSizeFixed = false;

  if (view != null) {
   super.addImpl(view,null,-1);
   viewListener = createViewListener();
   view.addComponentListener(viewListener);
  }
 }

 public static boolean isBlitEnabled() {
  return blitEnabled;
 }

 /***
  * Scrolls the view so that the given position appears at the top-left
  * corner of the viewport.
  */
 public void setViewPosition(Point pos) {

  Component view = getView();

  if (view == null)
   return;

  // The view is placed at the negated position, so position (30, 50) puts the view at (-30, -50).
  // An unchanged position returns early and fires no event.
  pos = new Point(-pos.x,-pos.y);

  if (pos.equals(view.getLocation()))
   return;

  JComponent jc = (JComponent)view;

  viewMoving = true;
  // The move is bracketed by RegionRepaintManager calls on both the view and this viewport.
  synchronized(this) {
   ((RegionRepaintManager) RepaintManager.currentManager(this)).beginPainting(jc);
   ((RegionRepaintManager) RepaintManager.currentManager(this)).markCompletelyClean(jc);
   ((RegionRepaintManager) RepaintManager.currentManager(this)).beginPainting(this);
   view.setLocation(pos);
   ((RegionRepaintManager) RepaintManager.currentManager(this)).endPainting(jc);
   ((RegionRepaintManager) RepaintManager.currentManager(this)).endPainting(this);
  }

  repaint(0,0, getWidth(),getHeight());

  // When both coordinates are non-zero, the view is grown so that it reaches the viewport's far
  // edges. With a height of 400, a position of 300 and a preferred height of 600, 700 exceeds 600,
  // so the height becomes 700.
  if (pos.x != 0 && pos.y != 0) {
   Dimension vs = getViewSize();
   Dimension e = getView().getPreferredSize();
   boolean dim = false;

   if (-pos.y + vs.height > e.height) {
    e.height += (vs.height - pos.y - e.height);
    dim = true;
   }
   if (-pos.x + vs.width > e.width) {
    e.width += (vs.width -pos.x - e.width);
    dim = true;
   }

   if (dim)
    setViewSize(e);
  }

  fireStateChanged();
 }

 /***
  * Sets the size of the view.
  */
 public void setViewSize(Dimension newSize) {
  Component view = getView();

  if (view == null || newSize.equals(view.getSize()))
   return;

  JComponent jc = (JComponent)view;
  // Once set, getViewPreferredSize reports the view's actual size instead of its preferred size,
  // until setView clears the flag.
  viewSizeFixed = true;

  synchronized(this) {
   ((RegionRepaintManager) RepaintManager.currentManager(this)).beginPainting(jc);
   ((RegionRepaintManager) RepaintManager.currentManager(this)).markCompletelyClean(jc);
   ((RegionRepaintManager) RepaintManager.currentManager(this)).beginPainting(this);
   view.setSize(newSize);
   ((RegionRepaintManager) RepaintManager.currentManager(this)).endPainting(jc);
   ((RegionRepaintManager) RepaintManager.currentManager(this)).endPainting(this);
  }

  repaint(0,0,getWidth(),getHeight());

  fireStateChanged();
 }

 public Dimension getViewPreferredSize() {
  Component c = getView();
  if (c == null)
   return new Dimension(0,0);

  if (viewSizeFixed)
   return c.getSize();
  else
   return c.getPreferredSize();
 }

 public Point getViewPosition() {
  Component view = getView();
  Point p;

  if (view != null) {
   p = view.getLocation();
   p.x = -p.x;
   p.y = -p.y;
  } else
   p = new Point(0,0);
  return p;
 }

 /**
  * The mode is fixed at construction. There is no setter in this class.
  */
 public Viewport(int smode) {
  scrollMode = smode;
  setLayout(createLayoutManager());
  setOpaque(true);
 }

 public Rectangle getViewRect() {
  return new Rectangle(getViewPosition(),getViewSize());
 }

 void setDirtyRegion(Rectangle r) {
  // The rectangle is in view coordinates and is used once, by the next paintView that reuses a
  // valid buffer.
  pendingClip = r;
 }

 /**
  * Same character transformation as in ScrollPane: each character has the cycling key character
  * subtracted from it, and results of zero or less are raised by 127.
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

} // Viewport
