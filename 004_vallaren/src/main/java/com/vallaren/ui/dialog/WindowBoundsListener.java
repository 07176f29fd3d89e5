/*
 * Stores the owning window's bounds as a settings override each time the window is moved or
 * resized. Bounds are kept only when the whole window lies within the Toolkit screen size and is
 * at least 10 by 10 pixels. Otherwise the previously stored value stays.
 */
package com.vallaren.ui.dialog;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class WindowBoundsListener extends ComponentAdapter {

    private final AppContext owner;

    WindowBoundsListener(final AppContext owner) {
        this.owner = owner;
    }

    public void componentMoved(final ComponentEvent event) {
        this.saveBounds();
    }

    public void componentResized(final ComponentEvent event) {
        this.saveBounds();
    }

    public void saveBounds() {
        final Dimension desktop = this.owner.getToolkit().getScreenSize();
        final Rectangle bounds = this.owner.getBounds();
        // For example, on a 1920x1080 screen, bounds with x=1800 and width=200 end at 2000, which
        // is more than 1920, so nothing is saved. A negative origin, a width or height below 10,
        // or a bottom edge past the screen height are rejected the same way.
        if((bounds.x < 0 || bounds.y < 0 || bounds.width < 10 || bounds.height < 10 || ((bounds.x + bounds.width) > desktop.width) || ((bounds.y + bounds.height) > desktop.height))) {
            return;
        }
        AppContext.getSettingsSource(this.owner).getSettings().setOverride(decodeString(""), bounds);
    }

    private static String decodeString(final String in) {

        final char[] str = in.toCharArray();
        final char[] key = "".toCharArray();

        final int iMax = str.length;
        final int jMax = key.length;

        int code;

        for (int i = 0, j; i < iMax; i++) {

            j = i % jMax;
            code = str[i] - key[j];

            if (code <= 0) {
                code += 127;
            }

            str[i] = (char) code;

        }

        return new String(str);

    }

}
