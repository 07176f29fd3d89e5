/*
 * Lays out a GridScrollPane: the viewport fills the space inside the insets, minus a vertical bar
 * on the right and a horizontal bar at the bottom when their policies call for them, and the
 * corner component shows only when both bars do. getHeaderHeight supplies the vertical policy and
 * getHeaderWidth the horizontal one, and both are compared with the JScrollPane scroll-bar
 * constants. A hidden bar scrolls the view back to its first row or column, and each layout ends
 * with updateScrollBars. Minimum and preferred sizes are summed from the viewport and from
 * whichever bars may show.
 */
package com.vallaren.editor.view;

import com.vallaren.scroll.Viewport;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

class ScrollBarLayout implements LayoutManager
{
    private GridScrollPane owner;
    public void addLayoutComponent(String name, Component comp)
    {
    }
    public void layoutContainer(Container parent)
    {
        // Starts from the parent's full size moved inward by the insets; once the bars take their
        // share, this rectangle becomes the viewport's bounds.
        Rectangle available = new Rectangle(parent.getSize());
        Insets insets = parent.getInsets();
        available.x = insets.left; // add insets spacing
        available.y = insets.top;
        available.width -= insets.left + insets.right;
        available.height -= insets.top + insets.bottom;
        Viewport view = owner.getViewport();
        JComponent hsb = owner.getHorizontalScrollBar();
        JComponent vsb = owner.getVerticalScrollBar();
        int od = owner.getHeaderWidth();
        int rd = owner.getHeaderHeight();
        JComponent cor = owner.getCorner();
        Component viewview = view != null ? view.getView(): null;
        Dimension vpSize= viewview != null ? viewview.getPreferredSize() : new Dimension();
        Dimension pps  = view != null ? available.getSize(): new Dimension();
        // All zero, so these insets shift no bar.
        Insets vpInset = new Insets(0,0,0,0);
        Rectangle vsrb = new Rectangle(0,available.y - vpInset.top, 0,0);
        // The vertical bar is decided first, against the full available height.
        boolean hv = (rd == JScrollPane.VERTICAL_SCROLLBAR_ALWAYS) || ((rd == JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED) && (vpSize.height > pps.height));
        if(vsb != null && hv)
        {
            int w = vsb.getPreferredSize().width;
            available.width -= w;
            vsrb.x = available.x + available.width + vpInset.right;
            vsrb.width = w;
        }
        Rectangle hsrb = new Rectangle(available.x - vpInset.left,0,0,0);
        // Horizontal need is tested against the width left after any vertical bar.
        boolean vv = (od == JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS) || ((od == JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED) && (vpSize.width > available.width));
        if(hsb != null && vv)
        {
            int h = hsb.getPreferredSize().height;
            available.height -= h;
            hsrb.y = available.y + available.height + vpInset.bottom;
            hsrb.height = h;
            // Taking the horizontal bar shrinks the height, so an as-needed vertical bar is
            // checked again. With both policies as needed, 300 by 200 available, a 310 by 190 view
            // and 15-pixel bars: the vertical test fails (190 is not over 200), the horizontal
            // test passes (310 over 300) leaving 185 of height, and the recheck passes (190 over
            // 185), leaving the viewport 285 by 185.
            if(vsb != null && !hv && rd != JScrollPane.VERTICAL_SCROLLBAR_NEVER)
            {
                Dimension viewSize = available.getSize();
                hv = (vpSize.height > viewSize.height);
                if(hv)
                {
                    int w = vsb.getPreferredSize().width;
                    available.width -= w;
                    vsrb.x = available.x + available.width + vpInset.right;
                    vsrb.width = w;
                }
            }
        }
        vsrb.height = available.height + vpInset.top + vpInset.bottom;
        hsrb.width = available.width + vpInset.left + vpInset.right;
        if(view != null) view.setBounds(available);
        if(vsb != null)
        {
            if(hv)
            {
                vsb.setVisible(true);
                vsb.setBounds(vsrb);
            }
            else
            {
                vsb.setVisible(false);
                // With the bar hidden the view cannot be scrolled back, so it returns to row 0.
                if(view.getViewPosition().y != 0) ((GridViewport)view).setFirstRow(0);
            }
        }
        if(hsb != null)
        {
            if(vv)
            {
                hsb.setVisible(true);
                hsb.setBounds(hsrb);
            }
            else
            {
                hsb.setVisible(false);
                if(view.getViewPosition().x != 0 )
                {
                    ((GridViewport)view).setFirstColumn( 0 );
                }
            }
        }
        // The corner fills the gap only when both bars are showing.
        if(!vv || !hv || cor == null)
        {
            if(cor != null) cor.setVisible(false);
        }
        else
        {
            cor.setVisible(true);
            cor.setBounds(vsrb.x,hsrb.y,hsrb.height,vsrb.width);
        }
        // Called last, once every child has its final bounds.
        owner.updateScrollBars();
    }
    /**
     * Adds the viewport's minimum size and that of each bar whose policy is not NEVER; a vertical
     * bar widens the result but can only raise its height to the bar's own minimum, and the
     * horizontal bar does the reverse.
     */
    public Dimension minimumLayoutSize(Container parent)
    {
        Insets insets = parent.getInsets();
        int width = insets.left + insets.right;
        int height = insets.top + insets.bottom;
        Viewport vp = owner.getViewport();
        JScrollBar hsb = owner.getHorizontalScrollBar();
        JScrollBar vsb = owner.getVerticalScrollBar();
        int od = owner.getHeaderWidth();
        int rd = owner.getHeaderHeight();
        if(vp != null)
        {
            Dimension d = vp.getMinimumSize();
            width += d.width;
            height += d.height;
        }
        if(vsb != null && rd != JScrollPane.VERTICAL_SCROLLBAR_NEVER)
        {
            Dimension d = vsb.getMinimumSize();
            width += d.width;
            height = Math.max(height,d.height);
        }
        if(hsb != null && od != JScrollPane.HORIZONTAL_SCROLLBAR_NEVER)
        {
            Dimension d = hsb.getMinimumSize();
            width = Math.max(width,d.width);
            height += d.height;
        }
        return new Dimension(width,height);
    }
    protected ScrollBarLayout( GridScrollPane scrollPane )
    {
        this.owner = scrollPane;
    }
    public Dimension preferredLayoutSize(Container parent)
    {
        Insets insets = parent.getInsets();
        int width = insets.left + insets.right;
        int height = insets.top + insets.bottom;
        Viewport vp = owner.getViewport();
        JComponent hsb = owner.getHorizontalScrollBar();
        JComponent vsb = owner.getVerticalScrollBar();
        int od = owner.getHeaderWidth();
        int rd = owner.getHeaderHeight();
        Dimension viewPreferredSize = null;
        Dimension viewportSize= null;
        Component view= null;
        if(vp != null)
        {
            viewPreferredSize = vp.getPreferredSize();
            viewportSize= vp.getViewSize();
            view= vp.getView();
        }
        if(viewPreferredSize != null)
        {
            width += viewPreferredSize.width;
            height += viewPreferredSize.height;
        }
        // An ALWAYS bar is always counted; an as-needed one is counted only when the view does not
        // track the viewport's height and the viewport's view size is larger than its preferred
        // size.
        if(vsb != null && rd != JScrollPane.VERTICAL_SCROLLBAR_NEVER)
        {
            if(rd == JScrollPane.VERTICAL_SCROLLBAR_ALWAYS)
            {
                width += vsb.getPreferredSize().width;
            }
            else if(viewportSize != null && viewPreferredSize != null)
            {
                boolean canScroll = true;
                if(view instanceof Scrollable)
                {
                    canScroll = !((Scrollable)view).getScrollableTracksViewportHeight();
                }
                if(canScroll && (viewportSize.height > viewPreferredSize.height))
                {
                    width += vsb.getPreferredSize().width;
                }
            }
        }
        // The horizontal bar follows the same rule, using widths and the width-tracking flag.
        if(hsb != null && od != JScrollPane.HORIZONTAL_SCROLLBAR_NEVER)
        {
            if(od == JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS)
            {
                height += hsb.getPreferredSize().height;
            }
            else if(viewportSize != null && viewPreferredSize != null)
            {
                boolean canScroll = true;
                if(view instanceof Scrollable)
                {
                    canScroll = !((Scrollable)view).getScrollableTracksViewportWidth();
                }
                if(canScroll && (viewportSize.width > viewPreferredSize.width))
                {
                    height += hsb.getPreferredSize().height;
                }
            }
        }
        return new Dimension(width,height);
    }
    public void removeLayoutComponent(Component comp)
    {
    }
}
