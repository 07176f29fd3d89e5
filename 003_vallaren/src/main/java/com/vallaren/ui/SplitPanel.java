/*
 * Shows either one of two components alone or both of them inside an internal JSplitPane,
 * according to a mode of 0, 1 or 2. Every mode change goes through applyMode, which detaches both
 * components, removes all children, then adds either the chosen component or the split pane.
 * Because the panel has no usable size until it is painted, the divider is placed lazily in paint,
 * from either a remembered location or the width or height times dividerRatio. The divider
 * location is saved whenever the panel leaves split mode or updateUI runs, so returning to split
 * mode restores it.
 */
package com.vallaren.ui;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import java.awt.BorderLayout;
import java.awt.Graphics;

public class SplitPanel extends JComponent {
    private static final boolean DEBUG = false;
    private JComponent firstComponent;
    private JComponent secondComponent;
    private JSplitPane splitPane;
    /**
     * Starts at 0, which is FIRST_ONLY_MODE, so the split pane is not shown until split mode is
     * requested.
     */
    private int mode;
    private double dividerRatio;
    public static final int FIRST_ONLY_MODE = 0;
    public static final int SPLIT_MODE = 2;
    public static final int SECOND_ONLY_MODE = 1;
    private boolean needsDividerInit;
    /**
     * A value of -1 means no location is remembered yet, so paint falls back to the ratio.
     */
    private int pendingDividerLocation = -1;

    public int getDividerLocation() {
        return splitPane.getDividerLocation();
    }

    public int getMode() {
        return mode;
    }

    public SplitPanel() {
        this(0.5D);
    }

    public SplitPanel(double dividerRatio) {
        this.dividerRatio = dividerRatio;
        setLayout(new BorderLayout());
        splitPane = new JSplitPane();
    }

    /**
     * Runs once after each switch into split mode, or after updateUI while in split mode. With no
     * remembered location, a horizontal split in an 800-pixel-wide panel with ratio 0.5 puts the
     * divider at 400.
     */
    public void paint(Graphics graphics) {
        if ((mode == SPLIT_MODE) && (needsDividerInit)) {
            needsDividerInit = false;
            if (pendingDividerLocation == -1) {
                if (splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
                    pendingDividerLocation = (int) (getWidth() * dividerRatio);
                } else {
                    pendingDividerLocation = (int) (getHeight() * dividerRatio);
                }
            }
            splitPane.setDividerLocation(pendingDividerLocation);
        }
        super.paint(graphics);
    }

    /**
     * Stores one less than the requested location and applies it at once; passing 200 remembers
     * and sets 199.
     */
    public void setDividerLocation(int location) {
        splitPane.setDividerLocation(pendingDividerLocation = location-1);
    }

    /**
     * In first-only mode the visible child is swapped immediately, and in split mode the component
     * becomes the split pane's left side. In second-only mode the component is only stored, and it
     * is shown at the next switch to a mode that uses it.
     */
    public void setFirstComponent(JComponent firstComponent)
    {
        if (this.firstComponent != firstComponent) {
            switch (mode) {
                case FIRST_ONLY_MODE:
                    if (this.firstComponent != null) {
                        remove(this.firstComponent);
                    }
                    add(firstComponent, decryptString(""));
                    repaint();
                    break;

                case SPLIT_MODE:
                    splitPane.setLeftComponent(firstComponent);
                    break;
                default:
                    break;
            }
            this.firstComponent = firstComponent;
        }
    }

    public void setOrientation(int orientation) {
        splitPane.setOrientation(orientation);
    }

    /**
     * Same pattern as setFirstComponent: a direct swap in second-only mode, the right side in
     * split mode, and storage only in first-only mode.
     */
    public void setSecondComponent(JComponent secondComponent)
    {
        if (this.secondComponent != secondComponent)
        {
            switch (mode) {
                case SECOND_ONLY_MODE:
                    if (this.secondComponent != null) {
                        remove(this.secondComponent);
                    }
                    add(secondComponent, decryptString(""));
                    repaint();
                    break;

                case SPLIT_MODE:
                    splitPane.setRightComponent(secondComponent);
            }
            this.secondComponent = secondComponent;
        }
    }

    public void setMode(int mode) {
        // Accepts only 0, 1 and 2 and throws IllegalArgumentException for anything else; the
        // public shortcut methods call applyMode directly.
        if ((mode < 0) || (mode > SPLIT_MODE)) {
            throw new IllegalArgumentException(decryptString(""));
        }
        applyMode(mode);
    }

    private void applyMode(int newMode) {
        if (this.mode != newMode) {
            // Captures the divider position before the split pane is detached, so a later return
            // to split mode restores it in paint.
            if (this.mode == SPLIT_MODE) {
                pendingDividerLocation = splitPane.getDividerLocation();
            }
            // The components are taken out of the split pane first, because a Swing component has
            // only one parent and may next be added straight to this panel.
            if (firstComponent != null) {
                splitPane.remove(firstComponent);
            }
            if (secondComponent != null) {
                splitPane.remove(secondComponent);
            }
            removeAll();
            switch (newMode) {
                case FIRST_ONLY_MODE:
                    if (firstComponent != null) {
                        add(firstComponent, decryptString(""));
                    }
                    break;

                case SECOND_ONLY_MODE:
                    if (secondComponent != null) {
                        add(secondComponent, decryptString(""));
                    }
                    break;

                case SPLIT_MODE:
                    splitPane.setLeftComponent(firstComponent);
                    splitPane.setRightComponent(secondComponent);
                    add(splitPane, decryptString(""));

                    // Divider placement is deferred to paint, since the panel's size may not be
                    // final yet; the fall-through to default only breaks.
                    needsDividerInit = true;
                default:
                    break;

            }
            invalidate();
            validate();
            repaint();
            // mode is assigned last, after the layout pass, so the check at the top compares
            // against the previous mode throughout.
            this.mode = newMode;
        }
    }

    public void setSplit() {
        applyMode(SPLIT_MODE);
    }

    /**
     * Components that are not currently in the child tree would miss a look-and-feel change, so
     * the hidden component and the detached split pane are updated explicitly. In split mode all
     * of them are in the tree, and only the divider is marked for re-placement at the next paint.
     */
    public void updateUI() {
        super.updateUI();
        switch (mode) {
            case FIRST_ONLY_MODE:
                if (secondComponent != null) {
                    SwingUtilities.updateComponentTreeUI(secondComponent);
                }
                SwingUtilities.updateComponentTreeUI(splitPane);
                break;

            case SECOND_ONLY_MODE:
                if (firstComponent != null) {
                    SwingUtilities.updateComponentTreeUI(firstComponent);
                }
                SwingUtilities.updateComponentTreeUI(splitPane);
                break;

            case SPLIT_MODE:
                needsDividerInit = true;
            default:
                break;
        }
        pendingDividerLocation = splitPane.getDividerLocation();
    }

    public void setFirstOnly() {
        applyMode(FIRST_ONLY_MODE);
    }

    public void setSecondOnly() {
        applyMode(SECOND_ONLY_MODE);
    }

    private static String decryptString(String encryptedString) {
        char[] decChars = encryptedString.toCharArray();
        char[] keChars = "".toCharArray();
        int decLength = decChars.length;
        int keLength = keChars.length;

        for(int i=0;i<decLength;i++) {
            int index = i%keLength;
            int value = decChars[i]-keChars[index];
            if (value <= 0) {
                value+= 127;
            }
            decChars[i] = (char) value;
        }
        return (new String(decChars));
    }
}
