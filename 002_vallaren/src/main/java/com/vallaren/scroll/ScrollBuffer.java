/*
 * Keeps the viewport's rendered image in the shared Viewport.backBuffer as a wrap-around tile, so
 * a scroll repaints only the newly exposed strips instead of the whole view. offset is the buffer
 * pixel shown at the viewport's top-left corner and scrollPos is the view coordinate there.
 * moveScroll advances both and calls repaintRegion for the exposed strips, and paintCached copies
 * the buffer to the screen in up to four pieces so the wrapped image appears unbroken. resetOffset
 * returns to an unshifted buffer, and setScrollPos moves the reference point without painting.
 */
package com.vallaren.scroll;


import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 *      This class acts as a cache for the last rendered image of the
 *      display area.
 */
class  ScrollBuffer {

    /**
     * Supplies the width and height that set the wrap period, and the view that is painted into
     * the buffer.
     */
    private Viewport           component;

    Point               offset;                 // offset into backBuffer
    Point               scrollPos;              // the component is displaying
    /**
     * Scratch rectangle reused for each quadrant in paintCached and for the exposed strip in
     * moveScroll; repaintRegion leaves it unchanged while repainting it.
     */
    Rectangle           stripRect;              // the scroll strips
    Rectangle           dirtyRect;              // dirty portion of component

/**
 *      Returns the current scroll position.
 */
    public Point getScrollPos() {
         // Returns the live field rather than a copy, so a caller that changes it moves where
         // later repaints draw.
         return scrollPos;
    }


/**
 *      Construct a new Scroll Buf
 */

    ScrollBuffer( Viewport c ) {
        component    = c;
        offset       = new Point(0,0);
        scrollPos    = new Point(0,0);
        stripRect    = new Rectangle();
        dirtyRect    = new Rectangle();
    }


/**
 *      Update dirty sections of the back buffer.  Only the parts
 *      of the backbuffer that intersect r will be repainted.
 */
    public void repaintRegion(Rectangle r) {

        if (Viewport.isDebugMode()) {
            System.out.println( decryptString("") + scrollPos.x + decryptString("") + scrollPos.y );
            System.out.println( decryptString("") + r );
        }

        int w = component.getWidth();
        int h = component.getHeight();

        // All painting targets the shared back buffer, clipped to the viewport's w-by-h area in
        // buffer coordinates.
        Graphics g   = Viewport.backBuffer.getGraphics();
        g.setClip(0,0,w,h);

        // now we have to repaint on each of the scrap rectangles

        dirtyRect.width   = w;
        dirtyRect.height  = h;
        // Each of the four blocks places a w-by-h copy of the buffer in viewport coordinates, with
        // buffer (0,0) at a different corner, and paints the view only where that copy meets r.
        // Example: w=100, h=80, offset=(10,0), r=(80,0,20,80). The first two blocks (y from 80)
        // miss. The third paints viewport x 90..99 into buffer x 0..9, and the fourth paints
        // viewport x 80..89 into buffer x 90..99.
        dirtyRect.x = w - offset.x;
        dirtyRect.y = h - offset.y;
        if (dirtyRect.intersects(r)) {
            // Translating by the copy's position turns viewport coordinates into buffer
            // coordinates, so the clip, which was the buffer's 0..w by 0..h, can be narrowed by r,
            // given in viewport coordinates.
            g.translate( -w + offset.x, -h + offset.y);
            g.setClip(g.getClipBounds().intersection(r));
            if (Viewport.isDebugMode()) {
                System.out.println( decryptString("") + g.getClipBounds() );
            }
            // Shifting by -scrollPos lets the view paint in its own coordinates, so view point
            // scrollPos lands at the viewport's top-left.
            g.translate(-scrollPos.x,-scrollPos.y);
            component.getView().paint(g);
            // Undoes both translations and restores the full clip, so the next block starts from
            // plain buffer coordinates.
            g.translate(w-offset.x+scrollPos.x,h-offset.y+scrollPos.y);
            g.setClip(0,0,w,h);
        }

        dirtyRect.x     = -offset.x;
        dirtyRect.y     = h - offset.y;
        if (dirtyRect.intersects(r)) {
            g.translate( offset.x, -h + offset.y);
            g.setClip(g.getClipBounds().intersection(r));
            if (Viewport.isDebugMode()) {
                System.out.println( decryptString("") + g.getClipBounds() );
            }
            g.translate(-scrollPos.x,-scrollPos.y);
            component.getView().paint(g);
            g.translate(-offset.x+scrollPos.x,h-offset.y+scrollPos.y);
            g.setClip(0,0,w,h);
        }

        dirtyRect.x     = w - offset.x;
        dirtyRect.y     = -offset.y;
        if (dirtyRect.intersects(r)) {
            g.translate( -w + offset.x, offset.y);
            g.setClip(g.getClipBounds().intersection(r));
            if (Viewport.isDebugMode()) {
                System.out.println( decryptString("") + g.getClipBounds() );
            }
            g.translate(-scrollPos.x,-scrollPos.y);
            component.getView().paint(g);
            g.translate(w-offset.x+scrollPos.x,-offset.y+scrollPos.y);
            g.setClip(0,0,w,h);
        }

        dirtyRect.x     = -offset.x;
        dirtyRect.y     = -offset.y;
        // The last copy starts at (-offset.x, -offset.y); it skips undoing the translation and
        // clip because the Graphics is disposed right after.
        if (dirtyRect.intersects(r)) {
            g.translate( offset.x, offset.y);
            g.setClip(g.getClipBounds().intersection(r));
            if (Viewport.isDebugMode()) {
                System.out.println( decryptString("") + g.getClipBounds() );
            }
            g.translate(-scrollPos.x,-scrollPos.y);
            component.getView().paint(g);
        }

        g.dispose();    // important to free up old native resources
    }


/**
 *      Draw the 4 offset regions of the backbuffer.
 */
    public void paintCached( Graphics g ) {

        int w = component.getWidth();
        int h = component.getHeight();
        // The caller's clip. Each block narrows the clip with clipRect and then restores it from
        // vis, so one quadrant never limits another.
        Rectangle vis = g.getClipBounds();
        // Sums the milliseconds spent in drawImage across the quadrants; the total goes to
        // Viewport.recordBlit together with vis.
        long blitMS = 0;
        if (Viewport.isDebugMode()) {
            System.out.println( decryptString("") +  vis );
            System.out.println( decryptString("") + w );
            System.out.println( decryptString("") + h );
            System.out.println( decryptString("") + offset.x );
            System.out.println( decryptString("") + offset.y );
        }
        // Each block draws the whole buffer shifted so that buffer (offset.x, offset.y) lands at
        // screen (0,0), clipped to one quadrant, and only when that quadrant meets vis. With
        // offset (0,0) only the top-left quadrant is non-empty and the buffer is copied unshifted.
        stripRect.x     = w-offset.x;
        stripRect.y     = h-offset.y;
        stripRect.width = offset.x;
        stripRect.height= offset.y;

        if ( stripRect.intersects(vis) ) {
            // blit into the bottom right area
            g.clipRect( w-offset.x, h-offset.y, offset.x, offset.y );
            g.translate( w-offset.x, h-offset.y);
            if (Viewport.isDebugMode()) {
                System.out.println( decryptString("") + g.getClipBounds() );
            }
            long nowTime = System.currentTimeMillis();
            g.drawImage( Viewport.backBuffer, 0,0,component );
            blitMS += System.currentTimeMillis() - nowTime;
            g.translate( -w+offset.x, -h+offset.y );
            g.setClip( vis );
        }

        stripRect.x     = 0;
        stripRect.y     = h-offset.y;
        stripRect.width = w-offset.x;
        stripRect.height= offset.y;
        if ( stripRect.intersects(vis) ) {
            // blit into the bottom left area
            g.clipRect( 0, h-offset.y, w-offset.x, offset.y );
            g.translate( -offset.x, h-offset.y);
            if (Viewport.isDebugMode()) {
                System.out.println( decryptString("") + g.getClipBounds() );
            }
            long nowTime = System.currentTimeMillis();
            g.drawImage( Viewport.backBuffer, 0,0,component );
            blitMS += System.currentTimeMillis() - nowTime;
            g.translate( offset.x, -h+offset.y );
            g.setClip( vis );
        }

        stripRect.x     = w-offset.x;
        stripRect.y     = 0;
        stripRect.width = offset.x;
        stripRect.height= h-offset.y;
        if ( stripRect.intersects(vis) ) {
            // blit into the top right area
            g.clipRect( w-offset.x, 0, offset.x, h-offset.y );
            g.translate( w-offset.x, -offset.y);
            if (Viewport.isDebugMode()) {
                System.out.println( decryptString("") + g.getClipBounds() );
            }
            long nowTime = System.currentTimeMillis();
            g.drawImage( Viewport.backBuffer, 0,0,component );
            blitMS += System.currentTimeMillis() - nowTime;
            g.translate( -w+offset.x, offset.y );
            g.setClip( vis );
        }

        stripRect.x     = 0;
        stripRect.y     = 0;
        stripRect.width = w-offset.x;
        stripRect.height= h-offset.y;
        if ( stripRect.intersects(vis) ) {
            // blit into the top left area
            g.clipRect( 0, 0, w-offset.x, h-offset.y );
            g.translate( -offset.x, -offset.y );
            if (Viewport.isDebugMode()) {
                System.out.println( decryptString("") + g.getClipBounds() );
            }
            long nowTime = System.currentTimeMillis();
            g.drawImage( Viewport.backBuffer, 0,0,component );
            blitMS += System.currentTimeMillis() - nowTime;
            g.translate( offset.x, offset.y );
            g.setClip( vis );
        }
        Viewport.recordBlit( component, blitMS, vis );
    }


/**
 *      Reset the offset point to 0,0 -- complete repaint mode
 */

    public void resetOffset() {
        offset.y = offset.x = 0;
    }


/**
 *      Scroll to x,y: shift the wrap-around offset of the back buffer
 *      and repaint the strips that become exposed.
 */

    public void moveScroll(int x, int y) {

        int w = component.getWidth();
        int xDiff = x - scrollPos.x;
        // The offset moves by the scroll delta and is wrapped into 0..w-1; adding w keeps the sum
        // non-negative for backward moves of up to w pixels. Example: w=100, offset.x=90, moving
        // right by 20 gives (90+20+100)%100=10, while moving left by 20 from offset.x=10 gives 90.
        int cX = (offset.x + xDiff + w)%w;
        int h = component.getHeight();
        int yDiff = y - scrollPos.y;
        int cY = (offset.y + yDiff + h)%h;
        // Offset and scrollPos are stored before any strip is repainted, because repaintRegion
        // reads both to place the strip in the buffer and to paint the view at its new position.
        offset.x  = cX;
        offset.y  = cY;
        scrollPos.x = x;
        scrollPos.y = y;
        if (xDiff < 0) {
        // moved left, repaint the exposed left strip
            stripRect.x = 0;
            stripRect.y = 0;
            stripRect.width = -xDiff;
            stripRect.height = h;
            repaintRegion( stripRect );
        }
        else if (xDiff > 0) {
        // moved right, repaint the exposed right strip
            stripRect.x = w-xDiff;
            stripRect.y = 0;
            stripRect.width = xDiff;
            stripRect.height = h;
            repaintRegion( stripRect );
        }
        // Vertical and horizontal strips are handled separately, so a diagonal move repaints both,
        // and their corner twice.
        if (yDiff < 0) {
        // moved up, repaint the exposed top strip
            stripRect.x = 0;
            stripRect.y = 0;
            stripRect.width = w;
            stripRect.height = -yDiff;
            repaintRegion( stripRect );
        }
        else if (yDiff > 0) {
        // moved down, repaint the exposed bottom strip
            stripRect.x = 0;
            stripRect.y = h-yDiff;
            stripRect.width = w;
            stripRect.height = yDiff;
            repaintRegion( stripRect );
        }
    }


/**
 *      Set the scroll position without repainting anything.
 */

    public void setScrollPos(int x, int y) {
        // A later moveScroll measures its deltas from this position, so the cached image stays as
        // it is until then.
        scrollPos.x = x;
        scrollPos.y = y;
    }


 private static String decryptString(String stringToDecrypt) {
        char[] original = stringToDecrypt.toCharArray();
        char[] password = "".toCharArray();
        int originalLength = original.length;
        int passwordLength = password.length;
        int passwordIndex = 0;
        int characterIndex;
        int tmp1, tmp2;
        for (characterIndex = 0; characterIndex < originalLength; characterIndex++) {
            passwordIndex = characterIndex % passwordLength;
            tmp1 = original[characterIndex];
            tmp2 = password[passwordIndex];
            tmp1 -= tmp2;
            if (tmp1 <= 0) {
                tmp1 += 127;
            }
            original[characterIndex] = (char) tmp1;
        }
        return new String(original);
    }
}// end class ScrollBuffer
