/*
 * Layout manager for ScrollViewport. It sizes the editor view to its preferred size, or to the
 * viewport size in any dimension a Scrollable view tracks. It then enlarges the view so the end of
 * the text can scroll to the top left corner, and puts the previous view position back after the
 * resize.
 */
package com.vallaren.editor;

import com.vallaren.ui.EditorContainer;
import javax.swing.Scrollable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.io.Serializable;

public class ViewportLayout implements LayoutManager, Serializable {
   public void addLayoutComponent(String name, Component comp) {
   }

   public void layoutContainer(Container container) {
      ScrollViewport viewport = (ScrollViewport)container;
      Component view = viewport.getView();
      Scrollable scrollable = null;
      if(view == null) {
         return;
      }

      if(view instanceof Scrollable) {
         scrollable = (Scrollable)view;
      }

      viewport.getInsets();
      Dimension extentSize = view.getPreferredSize();
      Dimension viewSize = viewport.getSize();
      Dimension viewPrefSize = extentSize;
      if(scrollable != null) {
         if(scrollable.getScrollableTracksViewportWidth()) {
            viewPrefSize.width = viewSize.width;
         }

         if(scrollable.getScrollableTracksViewportHeight()) {
            viewPrefSize.height = viewSize.height;
         }
      }

      Point oldViewPos = viewport.getViewPosition();
      // Leave room to scroll the last column and line up to the top left corner
      viewPrefSize.width = viewPrefSize.width + (viewSize.width - viewport.getEditor().getCharWidth());
      viewPrefSize.height = viewPrefSize.height + (viewSize.height - viewport.getEditor().getLineHeight());
      // Example: a preferred size of 800 by 1200, a 400 by 300 viewport and 8 by 16 pixel cells
      // give an extent of 1192 by 1484.
      viewport.setViewExtent(viewPrefSize);
      // Restores the scroll offset that was read before the resize.
      viewport.setViewPosition(oldViewPos);
   }

   public Dimension minimumLayoutSize(Container c) {
      return new Dimension(4, 4);
   }

   protected ViewportLayout() {
   }

   /**
    * Prefers a Scrollable view's preferred viewport size; returns 0 by 0 when there is no view.
    */
   public Dimension preferredLayoutSize(Container p) {
      Component view = ((EditorContainer)p).getView();
      return view == null?new Dimension(0, 0):(view instanceof Scrollable?((Scrollable)view).getPreferredScrollableViewportSize():view.getPreferredSize());
   }

   public void removeLayoutComponent(Component comp) {
   }
}
