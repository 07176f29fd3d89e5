/*
 * Lays out nothing: preferred and minimum sizes both equal the container's current size, and
 * children are never moved or resized, so they keep whatever bounds were set on them directly.
 */
package com.vallaren.ui.tree;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

// Layout that reports the container's current size and leaves children untouched
public class FullSizeLayout
  implements LayoutManager
{
    private final AboutDialog3 owner;

    public void addLayoutComponent(String name, Component component)
    {
    }

    public void layoutContainer(Container container) {
    }

    public Dimension minimumLayoutSize(Container container) {
        return preferredLayoutSize(container);
    }

    public FullSizeLayout(AboutDialog3 owner) {
        this.owner = owner;
    }

    /**
     * A container that has not been sized yet reports 0x0 here, and minimumLayoutSize returns the
     * same value.
     */
    public Dimension preferredLayoutSize(Container container) {
        return container.getSize();
    }

    public void removeLayoutComponent(Component component) {
    }
}
