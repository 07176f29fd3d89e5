/*
 * A one-pixel, two-color border: the top and left edges are drawn in one color and the bottom and
 * right edges in the other. The shared lowered and raised instances are built once in the static
 * block.
 */
package com.vallaren.ui;

import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

public class BevelBorder extends AbstractBorder {

    private Color shadowColor;
    private Color highlightColor;
    public static final int RAISED = 1;
    private static final Border raisedBorder;
    private int style;
    public static final int LOWERED = 0;
    private static final Border loweredBorder;

    static {
        loweredBorder = new BevelBorder(0);
        raisedBorder = new BevelBorder(1);
    }

    /**
     * Only 1 selects the raised instance; any other value returns the lowered one.
     */
    public static Border getBorder(int i) {
        if (i == 1) {
            return raisedBorder;
        } else {
            return loweredBorder;
        }
    }

    public Insets getBorderInsets(Component component) {
        return new Insets(1, 1, 1, 1);
    }

    BevelBorder(int i) {
        this(i, Color.lightGray, Color.gray);
        style = i;
    }

    public BevelBorder(int i, Color color, Color color1) {
        style = i;
        highlightColor = color;
        shadowColor = color1;
    }

    /**
     * For style 1 the top and left lines use the shadow color and the bottom and right lines the
     * highlight; other styles swap them. At x 0, y 0, width 10 and height 5, the edges end at x 9
     * and y 4.
     */
    public void paintBorder(Component component, Graphics g, int i, int j, int k, int l) {
        g.setColor(style != 1 ? highlightColor : shadowColor);
        g.drawLine(i, j, i + k - 1, j);
        g.drawLine(i, j, i, j + l - 1);
        g.setColor(style != 1 ? shadowColor : highlightColor);
        g.drawLine(i, j + l - 1, i + k - 1, j + l - 1);
        g.drawLine(i + k - 1, j, i + k - 1, j + l - 1);
    }
}
