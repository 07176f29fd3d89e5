/*
 * Layout manager for one row of the owning color list renderer. The name label sits at the left
 * and the value label at the right, and both take the full row height. It works only with those
 * two labels, so adding or removing components through it does nothing.
 */
package com.vallaren.settings.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

class TwoPaneLayout implements LayoutManager {
  private final ColorListCellRenderer owner;

  public void addLayoutComponent(String name, Component comp) {
  }

  public void layoutContainer(Container parent) {
    Dimension size = parent.getSize();
    Dimension valuePref = ColorListCellRenderer.getValueLabel(this.owner).getPreferredSize();
    Dimension namePref = ColorListCellRenderer.getNameLabel(this.owner).getPreferredSize();
    // If the name alone fills the row, it takes the whole width and the value label shrinks to
    // zero size.
    if (namePref.width >= size.width) {
        ColorListCellRenderer.getNameLabel(this.owner).setBounds(0, 0, size.width, size.height);
        ColorListCellRenderer.getValueLabel(this.owner).setBounds(0, 0, 0, 0);
    } else {
        int sizeToGive = size.width - namePref.width;
        ColorListCellRenderer.getNameLabel(this.owner).setBounds(0, 0, namePref.width, size.height);
        // A value narrower than its preferred width takes all the leftover space. Otherwise it
        // keeps its preferred width flush right, so width 200, name 80 and value 60 place the
        // value at x 140.
        if (sizeToGive < valuePref.width) {
            ColorListCellRenderer.getValueLabel(this.owner).setBounds(namePref.width, 0, size.width - namePref.width, size.height);
        } else {
            ColorListCellRenderer.getValueLabel(this.owner).setBounds(size.width - valuePref.width, 0, valuePref.width,
                    size.height);
        }
    }
  }

  /**
   * Minimum equals preferred, so this layout never reports that it can shrink.
   */
  public Dimension minimumLayoutSize(Container parent) {
      return preferredLayoutSize(parent);
  }

  TwoPaneLayout(ColorListCellRenderer owner) {
    this.owner = owner;
  }

  public Dimension preferredLayoutSize(Container parent) {
    Dimension valuePref = ColorListCellRenderer.getValueLabel(this.owner).getPreferredSize();
    Dimension namePref = ColorListCellRenderer.getNameLabel(this.owner).getPreferredSize();
    // The gap keeps the labels apart at preferred size: widths 80 and 60 give 160.
    int padding = 20;
    int height = Math.max(valuePref.height, namePref.height);
    int width = valuePref.width + namePref.width + padding;

    return new Dimension(width, height);
  }

  public void removeLayoutComponent(Component comp) {
  }
}
