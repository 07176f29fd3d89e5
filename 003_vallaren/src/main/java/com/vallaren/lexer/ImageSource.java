package com.vallaren.lexer;

import java.awt.Image;

/** Interface provides per-line images and notifies listeners of the line
    ranges whose images change. */
public interface ImageSource {
    /**
     * Listeners learn of line ranges whose images changed.
     */
    void addListener(RangeListener l);
    Image getImage(int row);
    boolean hasImage(int row);
    void removeListener(RangeListener l);
}
