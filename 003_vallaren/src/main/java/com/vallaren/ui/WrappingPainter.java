/*
 * Paints an EditorContainer's view through the shared backing image, which is used as a wraparound
 * buffer the size of the host. offset marks where the host's top-left corner falls inside the
 * image. scrollBy moves origin and offset and repaints only the newly exposed strips into the
 * image. paintTiles then copies the image to the screen as four tiles that undo the wrap.
 */
package com.vallaren.ui;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

class WrappingPainter {

    /**
     * These are reused scratch rectangles. tileBounds is passed into paintWrappedClip as its
     * region, which is why that method works only on tileRect.
     */
    Rectangle tileBounds;
    Rectangle tileRect;
    Point offset;
    private final EditorContainer host;
    Point origin;

    /**
     * Repaints region r, given in host coordinates, into the backing image. Each of the four
     * wrapped placements of the host area is tried in turn. For each one that meets r, the
     * graphics are translated so host points land at their wrapped image spot, clipped to r, and
     * shifted by -origin before the view paints.
     */
    public void paintWrappedClip(Rectangle r) {
        int width = host.getWidth();
        int height = host.getHeight();
        Graphics g = EditorContainer.backingImage.getGraphics();
        g.setClip(0, 0, width, height);

        //now paint it
        tileRect.width = width;
        tileRect.height = height;

        //lower right
        tileRect.x = width - offset.x;
        tileRect.y = height - offset.y;
        if(tileRect.intersects(r)) {
            g.translate(-width + offset.x, -height + offset.y);
            g.setClip(g.getClipBounds().intersection(r));
            g.translate(-origin.x, -origin.y);
            host.getView().paint(g);
            // Undoes both of this tile's translations so the next tile starts from image
            // coordinates again.
            g.translate(width - offset.x + origin.x, height - offset.y + origin.y);
            g.setClip(0, 0, width, height);
        }

        //lower left
        tileRect.x = -offset.x;
        tileRect.y = height - offset.y;
        if(tileRect.intersects(r)) {
            g.translate(offset.x, -height + offset.y);
            g.setClip(g.getClipBounds().intersection(r));
            g.translate(-origin.x, -origin.y);
            host.getView().paint(g);
            g.translate(-offset.x + origin.x, height - offset.y + origin.y);
            g.setClip(0, 0, width, height);
        }

        //upper right
        tileRect.x = width - offset.x;
        tileRect.y = -offset.y;
        if(tileRect.intersects(r)) {
            g.translate(-width + offset.x, offset.y);
            g.setClip(g.getClipBounds().intersection(r));
            g.translate(-origin.x, -origin.y);
            host.getView().paint(g);
            g.translate(width - offset.x + origin.x, -offset.y + origin.y);
            g.setClip(0, 0, width, height);
        }

        //upper left
        tileRect.x = -offset.x;
        tileRect.y = -offset.y;
        if(tileRect.intersects(r)) {
            g.translate(offset.x, offset.y);
            g.setClip(g.getClipBounds().intersection(r));
            g.translate(-origin.x, -origin.y);
            host.getView().paint(g);
        }

        // The last tile's translations are left in place because the graphics object is discarded
        // here.
        g.dispose();
    }

    public Point getOrigin() {
        return origin;
    }


    WrappingPainter(EditorContainer host) {
        this.host = host;
        offset = new Point(0, 0);
        origin = new Point(0, 0);
        tileBounds = new Rectangle();
        tileRect = new Rectangle();
    }


    /**
     * Copies the backing image to g as up to four tiles, skipping any tile outside the clip.
     * Example: with width 100 and offset.x 30, host columns 0–69 show image columns 30–99, and
     * columns 70–99 show image columns 0–29.
     */
    public void paintTiles(Graphics g) {
        int width = host.getWidth();
        int height = host.getHeight();
        Rectangle clip = g.getClipBounds();
        // Only the time spent inside drawImage is summed, then reported with the clip to
        // EditorContainer.recordBlitCost.
        long blitTime = 0;

        tileBounds.x = width - offset.x;
        tileBounds.y = height - offset.y;
        tileBounds.width = offset.x;
        tileBounds.height = offset.y;
        if(tileBounds.intersects(clip)) {
            //lower right
            g.clipRect(width - offset.x, height - offset.y, offset.x, offset.y);
            g.translate(width - offset.x, height - offset.y);
            long start = System.currentTimeMillis();
            g.drawImage(EditorContainer.backingImage, 0, 0, host);
            blitTime += System.currentTimeMillis() - start;
            g.translate(-width + offset.x, -height + offset.y);
            g.setClip(clip);
        }

        tileBounds.x = 0;
        tileBounds.y = height - offset.y;
        tileBounds.width = width - offset.x;
        tileBounds.height = offset.y;
        if(tileBounds.intersects(clip)) {
            //lower left
            g.clipRect(0, height - offset.y, width - offset.x, offset.y);
            g.translate(-offset.x, height - offset.y);
            long start = System.currentTimeMillis();
            g.drawImage(EditorContainer.backingImage, 0, 0, host);
            blitTime += System.currentTimeMillis() - start;
            g.translate(offset.x, -height + offset.y);
            g.setClip(clip);
        }

        tileBounds.x = width - offset.x;
        tileBounds.y = 0;
        tileBounds.width = offset.x;
        tileBounds.height = height - offset.y;
        if(tileBounds.intersects(clip)) {
            //upper right
            g.clipRect(width - offset.x, 0, offset.x, height - offset.y);
            g.translate(width - offset.x, -offset.y);
            long start = System.currentTimeMillis();
            g.drawImage(EditorContainer.backingImage, 0, 0, host);
            blitTime += System.currentTimeMillis() - start;
            g.translate(-width + offset.x, offset.y);
            g.setClip(clip);
        }

        tileBounds.x = 0;
        tileBounds.y = 0;
        tileBounds.width = width - offset.x;
        tileBounds.height = height - offset.y;
        if(tileBounds.intersects(clip)) {
            //upper left
            g.clipRect(0, 0, width - offset.x, height - offset.y);
            g.translate(-offset.x, -offset.y);
            long start = System.currentTimeMillis();
            g.drawImage(EditorContainer.backingImage, 0, 0, host);
            blitTime += System.currentTimeMillis() - start;
            g.translate(offset.x, offset.y);
            g.setClip(clip);
        }

        EditorContainer.recordBlitCost(host, blitTime, clip);
    }


    /**
     * Zeroes the offset without repainting the backing image.
     */
    public void resetOffset() {
        offset.x = offset.y = 0;
    }


    /**
     * x and y are the new origin, not a delta, and the offset advances by the difference modulo
     * the host size. Example: width 100, offset.x 90, and origin moving from 0 to 25 gives
     * (90+25+100)%100 = 15. Adding the width keeps the sum non-negative for backward scrolls up to
     * one host width.
     */
    public void scrollBy(int x, int y) {
        int width = host.getWidth();
        int xscroll = x - origin.x;
        int xoffset = (offset.x + xscroll + width) % width;

        int height = host.getHeight();
        int yscroll = y - origin.y;
        int yoffset = (offset.y + yscroll + height) % height;

        offset.x = xoffset;
        offset.y = yoffset;

        origin.x = x;
        origin.y = y;

        //update the back buffer
        if(xscroll < 0) {
            // A left scroll exposes the host's left edge, -xscroll wide, and a right scroll
            // exposes its right edge, xscroll wide. Vertical scrolls do the same with the top and
            // bottom strips, so a diagonal scroll repaints two strips.
            tileBounds.x = 0;
            tileBounds.y = 0;
            tileBounds.width = -xscroll;
            tileBounds.height = height;

            paintWrappedClip(tileBounds);
        } else if(xscroll > 0) {
            tileBounds.x = width - xscroll;
            tileBounds.y = 0;
            tileBounds.width = xscroll;
            tileBounds.height = height;

            paintWrappedClip(tileBounds);
        }

        if(yscroll < 0) {
            tileBounds.x = 0;
            tileBounds.y = 0;
            tileBounds.width = width;
            tileBounds.height = -yscroll;

            paintWrappedClip(tileBounds);
        } else if(yscroll > 0) {
            tileBounds.x = 0;
            tileBounds.y = height - yscroll;
            tileBounds.width = width;
            tileBounds.height = yscroll;

            paintWrappedClip(tileBounds);
        }
    }


    /**
     * Moves the origin without changing the offset or repainting the image, unlike scrollBy.
     */
    public void setOrigin(int x, int y) {
        origin.x = x;
        origin.y = y;
    }

}
