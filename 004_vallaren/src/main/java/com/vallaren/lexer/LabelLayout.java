package com.vallaren.lexer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Lays out a ValueLabelPanel: its label at its preferred width on the left, the value panel
 * in the rest of the width; both take the full height.
 */
class LabelLayout implements LayoutManager
{
    private final ValueLabelPanel owner;

    LabelLayout(ValueLabelPanel owner)
    {
        this.owner = owner;
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    public void layoutContainer(Container parent)
    {
        Dimension size = parent.getSize();
        int labelWidth = Math.min(ValueLabelPanel.getLabel(owner).getPreferredSize().width, size.width);
        ValueLabelPanel.getLabel(owner).setBounds(0, 0, labelWidth, size.height);
        ValueLabelPanel.getValuePanel(owner).setBounds(labelWidth, 0, size.width - labelWidth, size.height);
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        Dimension label = ValueLabelPanel.getLabel(owner).getPreferredSize();
        Dimension value = ValueLabelPanel.getValuePanel(owner).getPreferredSize();
        return new Dimension(label.width + value.width, Math.max(label.height, value.height));
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        return preferredLayoutSize(parent);
    }
}
