package com.vallaren.ui;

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
import java.awt.Toolkit;
import java.awt.event.ComponentListener;

public class EditorContainer extends JComponent
{

    protected static EditorContainer currentViewport = null;
    protected static Image backingImage = null;
    protected volatile boolean backingStoreValid;
    protected boolean explicitSize;
    protected WrappingPainter blitBuffer;
    protected boolean moving;
    protected int scrollMode;
    private Rectangle dirtyRegion;
    private long lastRepaintTime;


    public EditorContainer(int in_scrollMode)
    {
        blitBuffer = new WrappingPainter(this);
        scrollMode = in_scrollMode;
        setLayout(createLayout());
        setOpaque(true);
    }

    protected void addImpl(Component component, Object constraints, int index)
    {
        setView(component);
    }


    public final Insets getInsets() {
        return new Insets(0,0,0,0);
    }

    public Component getView() {
        return getComponentCount() > 0 ? getComponent(0) : null;
    }

    public Point getViewPosition() {
        Component view = getView();
        if(view != null) {
            Point p = view.getLocation();
            p.x = -p.x;
            p.y = -p.y;
            return p;
        }
        return new Point(0,0);
    }

    public Rectangle getViewRect() {
        return new Rectangle(getViewPosition(), getSize());
    }

    public Dimension getViewPreferredSize() {
        Component component = getView();
        if(component != null) {
            if(explicitSize)
                return component.getSize();
            else
                return component.getPreferredSize();
        }
        return new Dimension(0,0);
    }

    protected LayoutManager createLayout() {
        return new ViewportLayout();
    }

    public boolean isOptimizedDrawingEnabled()
    {
        return false;
    }

    public void paint(Graphics graphics)
    {
        Component mainComponent = getView();
        int width = getWidth();
        int height = getHeight();
        if ((width > 0) && (height > 0))
        {
            if (this.moving) {
                this.moving = false;
                JComponent jComponent = (JComponent) mainComponent;
                if(scrollMode == EditorContainer.DIRECT_MODE)
                {
                    super.paint(graphics);
                }
                else
                {
                    paintViewport(graphics);
                }
            }
            else
            {
                switch (scrollMode) {
                    case BLIT_MODE:   {
                        setCurrentViewport();
                        blitBuffer.paintWrappedClip(graphics.getClipBounds());
                        blitBuffer.paintTiles(graphics);
                        break;
                    }
                    case EditorContainer.SIMPLE_MODE:
                    case EditorContainer.BACKINGSTORE_MODE:
                    case EditorContainer.DIRECT_MODE:
                    {
                        super.paint(graphics);
                        backingStoreValid = false;
                    }
                }
            }
        }
    }

    // Returns how far the view has to move so that a span of the given size at the given offset becomes visible.
    private int computeScrollOffset(int container, int child, int offset) {
        int result = 0;
        if(offset >= 0 && child + offset <= container)
            result = 0;
        else if(offset <= 0 && child + offset >= container)
            result =  0;
        else if(offset > 0 && child <= container)
            result = -offset + container - child;
        else
        if(offset >= 0 && child >= container)
            result = -offset;
        else
        if(offset <= 0 && child <= container)
            result = -offset;
        else
        if(offset < 0 && child >= container)
            result = -offset + container - child;
        return result;
    }

    public void remove(Component c) {
        c.removeComponentListener(resizeListener);
        super.remove(c);
    }

    public void scrollRectToVisible(Rectangle contentRect) {

        if (getView() == null) {
            return;
        }
        Point viewPosition = getViewPosition();
        int dx = 0;
        int dy = 0;
        Rectangle bounds = this.getBounds();
        dx = computeScrollOffset(bounds.width, contentRect.width, contentRect.x);
        dy = computeScrollOffset(bounds.height, contentRect.height, contentRect.y);


        if (dx != 0 || (dy != 0 && viewPosition.x - dx >= 0 && viewPosition.y - dy >= 0)) {
            viewPosition.translate(-dx, -dy);
            this.setViewPosition(viewPosition);
        }

    }

    public void addChangeListener(ChangeListener changeListener)    {
        listenerList.add(listenerClass == null ? (listenerClass = loadClass(decryptString(""))) : listenerClass, changeListener);
    }

    public void removeChangeListener(ChangeListener changeListener)    {
        listenerList.remove(listenerClass == null ? (listenerClass = loadClass(decryptString(""))) : listenerClass, changeListener);
    }

    protected void fireStateChanged() {
        Object listeners[] = listenerList.getListenerList();
        for(int i = listeners.length - 2; i >= 0; i -= 2) {
            if(listeners[i] != (listenerClass == null ? (listenerClass = loadClass(decryptString(""))) : listenerClass))
                continue;
            if(changeEvent == null)
                changeEvent = new ChangeEvent(this);
            ((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
        }

    }

    public void setViewSize(Dimension dimension) {
        Component view = getView();
        if(view != null && !dimension.equals(view.getSize())) {
            view.setSize(dimension);
            fireStateChanged();
        }
    }

    public void repaint(long tm, int x, int y, int width, int height) {
        super.repaint(tm, x, y, width, height);
    }

    public void paintViewport(Graphics graphics) {
        int pintVP = 0;
        setCurrentViewport();
        Point viewPosition = getViewPosition();
        int newViewPosition = 0;
        Point relativePosition = blitBuffer.getOrigin();
        if (Math.abs(relativePosition.y - viewPosition.y) >= getHeight() || Math.abs(relativePosition.x - viewPosition.x) >= getWidth())
        {
            backingStoreValid = false;
            newViewPosition = 1;
        }
        if(backingStoreValid)
        {
            blitBuffer.scrollBy(viewPosition.x, viewPosition.y);
            if(dirtyRegion != null)
            {
                dirtyRegion.x -= viewPosition.x;
                dirtyRegion.y -= viewPosition.y;
                Rectangle vpRect = new Rectangle(0, 0, getWidth(), getHeight());
                Rectangle dirtyRect = dirtyRegion.intersection(vpRect);
                blitBuffer.paintWrappedClip(dirtyRect);
                dirtyRegion = null;
            }
            blitBuffer.paintTiles(graphics);
        }
        if(!backingStoreValid) {
            pintVP = 1;
            if(scrollMode == EditorContainer.BACKINGSTORE_MODE) {
                long currentTime = System.currentTimeMillis();
                // Paints directly while the view jumped or repaints follow each other closely.
                if(newViewPosition != 0 || lastRepaintTime + 250L > currentTime) {
                    blitBuffer.setOrigin(viewPosition.x, viewPosition.y);
                    dirtyRegion = null;
                    super.paint(graphics);
                    pintVP = 0;
                    lastRepaintTime = currentTime;
                }
            }
        }
        if(pintVP != 0) {
            blitBuffer.setOrigin(viewPosition.x, viewPosition.y);
            blitBuffer.paintWrappedClip(graphics.getClipBounds());
            backingStoreValid = true;
            dirtyRegion = null;
            blitBuffer.paintTiles(graphics);
        }
    }

    public final void setBorder(Border border) {
        if(border != null)
            throw new IllegalArgumentException(decryptString(""));
        else
            return;
    }

    public void setBounds(int x, int y, int width, int height) {
        Dimension oldSize = getSize();
        if(oldSize.width != width || oldSize.height != height)
        {
            ensureBackingImage(width, height);
            blitBuffer.resetOffset();
            backingStoreValid = false;
        }
        super.setBounds(x, y, width, height);
    }

    protected void ensureBackingImage(int in_width, int in_height) {
        if (backingImage == null)
        {
            Toolkit toolkit = getToolkit();
            Dimension screenDimension = toolkit.getScreenSize();
            backingImage = createImage(screenDimension.width, screenDimension.height);
        }
        int backingWidth = backingImage.getWidth(null);
        int backingHeight = backingImage.getHeight(null);
        if ((backingWidth < in_width) || (backingHeight < in_height)) {
            int newWidth = Math.max(in_width, backingWidth);
            int newHeight = Math.max(in_height, backingHeight);
            backingImage.flush();
            backingImage = createImage(newWidth, newHeight);
        }
    }

    public void setViewPosition(Point newPosition) {
        Component viewComponent = getView();
        if(viewComponent != null) {
            Point oldPosition = new Point(-newPosition.x, -newPosition.y);
            if(!oldPosition.equals(viewComponent.getLocation())) {
                JComponent jComponent = (JComponent) viewComponent;
                moving = true;
                synchronized (this) {
                    ((RegionRepaintManager) RepaintManager.currentManager(this)).registerPainter(jComponent, this);
                    ((RegionRepaintManager) RepaintManager.currentManager(this)).beginPainting(jComponent);
                    ((RegionRepaintManager) RepaintManager.currentManager(this)).beginPainting(this);
                    viewComponent.setLocation(oldPosition);
                    ((RegionRepaintManager) RepaintManager.currentManager(this)).endPainting(jComponent);
                    ((RegionRepaintManager) RepaintManager.currentManager(this)).endPainting(this);
                }
                repaint(0, 0, getWidth(), getHeight());
                boolean viewSizeBigger = false;
                if(oldPosition.x != 0 && oldPosition.y != 0) {
                    Dimension viewSize = getSize();
                    Dimension viewPreferredSize = getView().getPreferredSize();
                    if(-oldPosition.y + viewSize.height > viewPreferredSize.height) {
                        viewPreferredSize.height = -oldPosition.y + viewSize.height;
                        viewSizeBigger = true;
                    }
                    if(-oldPosition.x + viewSize.width > viewPreferredSize.width) {
                        viewPreferredSize.width = -oldPosition.x + viewSize.width;
                        viewSizeBigger = true;
                    }
                    if(viewSizeBigger)
                        setViewExtent(viewPreferredSize);
                }
                fireStateChanged();
            }
        }
    }

    public void setViewExtent(Dimension dimension)    {
        Component component = getView();
        if(component != null && !dimension.equals(component.getSize()))               {
            JComponent jComponent = (JComponent)component;
            explicitSize = true;
            synchronized(this) {
                ((RegionRepaintManager) RepaintManager.currentManager(this)).registerPainter(jComponent, this);
                ((RegionRepaintManager) RepaintManager.currentManager(this)).beginPainting(jComponent);
                ((RegionRepaintManager) RepaintManager.currentManager(this)).beginPainting(this);
                component.setSize(dimension);
                ((RegionRepaintManager) RepaintManager.currentManager(this)).endPainting(jComponent);
                ((RegionRepaintManager) RepaintManager.currentManager(this)).endPainting(this);
            }
            repaint(0, 0, getWidth(), getHeight());
            fireStateChanged();
        }
    }

    public static void setBlitEnabled(boolean b_enable) {
        blitEnabled = b_enable;
    }

    public static boolean isBlitEnabled() {
        return blitEnabled;
    }

    public void repaintRegion(Rectangle rectangle) {
        dirtyRegion = rectangle;
    }

    public void setView(Component component)    {
        for(int i = getComponentCount() - 1; i >= 0; i--)
            remove(getComponent(i));

        explicitSize = false;
        if(component != null)        {
            super.addImpl(component, null, -1);
            resizeListener = createResizeListener();
            component.addComponentListener(resizeListener);
        }
    }

    protected ViewportResizeAdapter createResizeListener() {
        return new ViewportResizeAdapter(this);
    }

    private ComponentListener resizeListener = null;


    public void setCurrentViewport() {
        if(currentViewport != this) {
            currentViewport = this;
            backingStoreValid = false;
        }
    }

    public static final int SIMPLE_MODE = 1;
    public static final int BACKINGSTORE_MODE = 2;
    public static final int BUFFERED_MODE = 3;
    public static final int OFFSCREEN_MODE = 4;
    public static final int DIRECT_MODE = 5;
    public static final int BLIT_MODE = 0;
    private static final int MIN_SLOW_FRAMES = 3;

    private static long totalCost;
    private static float totalRectArea;
    private static float blitThreshold = 10000.0F;
    private static long sampleCount;
    private static boolean blitEnabled;
    private static int slowFrameCount;
    private static final boolean DEBUG_PAINT = false;
    private static final boolean DEBUG_SCROLL = false;
    private static final boolean DEBUG_LOG = false;
    private transient ChangeEvent changeEvent;
    static Class listenerClass;

    private static final int SCROLL_HOLD_MILLIS = 250;

    // Collects blit statistics; after several slow frames the threshold is lowered and the backing image rebuilt.
    static void recordBlitCost(EditorContainer viewport, long extra, Rectangle clipRect)
    {
        long area = clipRect.width * clipRect.height;
        float ratio = (float) area / extra;
        totalRectArea += area;
        totalCost += extra;
        sampleCount++;
        if (blitEnabled) {
            if(ratio < blitThreshold) {
                slowFrameCount++;
                if(slowFrameCount > MIN_SLOW_FRAMES) {
                    float newThreshold = (totalRectArea / totalCost * 0.5F + blitThreshold) * 0.5F;
                    if(newThreshold < blitThreshold)
                        blitThreshold = newThreshold;
                    totalCost = 0L;
                    totalRectArea = 0.0F;
                    sampleCount = 0L;
                    backingImage.flush();
                    backingImage = null;
                    viewport.ensureBackingImage(0, 0);
                    viewport.backingStoreValid = false;
                }
            } else
                slowFrameCount = 0;
        }
    }

    static Class loadClass(String string) {
        try {
            return Class.forName(string);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }


    private static String decryptString(String encryptedString) {
        char[] decChars = encryptedString.toCharArray();
        char[] keChars = "".toCharArray();
        int decLength = decChars.length;
        int keLength = keChars.length;
        for(int i = 0; i < decLength; i++)
        {
            int index = i % keLength;
            int value = decChars[i] - keChars[index];
            if(value <= 0)
                value += 127;
            decChars[i] = (char)value;
        }

        return new String(decChars);
    }

}
