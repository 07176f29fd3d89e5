package com.vallaren.ui;

import javax.swing.JScrollBar;
import javax.swing.Scrollable;

public class ViewportScrollBar
    extends JScrollBar {
    private final ScrollPane scrollpane;

    public int getBlockIncrement(final int direction) {
        final EditorContainer viewport = scrollpane.getViewport();
        // default to the super if the viewport hasn't been defined
        if (viewport == null)
            return super.getBlockIncrement(direction);
        // if the scrollable is implemented then we return as directed
        if (viewport.getView() instanceof Scrollable) {
            return((Scrollable)viewport.getView()).getScrollableBlockIncrement(
                viewport.getViewRect(),
                this.getOrientation(),
                direction);
        } else {
            // if no scrollable just revert to page scrolling
            if (this.getOrientation() == VERTICAL)
                return viewport.getSize().height;
            else
                return viewport.getSize().width;
        }
    }

    public int getUnitIncrement(final int direction) {
        final EditorContainer viewport = scrollpane.getViewport();
        // if the viewport or view isn't defined (or we don't implement scrollable)
        // then return the super's functionality
        if (viewport == null || !(viewport.getView() instanceof Scrollable))
            return super.getUnitIncrement(direction);
        // return as directed by scrollable
        return((Scrollable)viewport.getView()).getScrollableUnitIncrement(
            viewport.getViewRect(),
            this.getOrientation(),
            direction);
    }

    public ViewportScrollBar(final ScrollPane scrollpane, final int orientation) {
        super(orientation);
        this.scrollpane = scrollpane;
        putClientProperty(decodeString(""), new Boolean(false));
    }

    // Shifts each character back by the matching key character, wrapping at 127
    private static String decodeString(String encoded)  {
      char[] chars = encoded.toCharArray();
      char[] key = "".toCharArray();
      for(int n = 0,len = chars.length,len2=key.length; n < len; n++) {
       int value = chars[n]-key[n%len2];
       if(value<=0) value += 127;
       chars[n] = (char)value;
      }
      return new String(chars);
    }

}
