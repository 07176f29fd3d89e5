/*
 * Supplies a root pane whose layered pane is an OptimizedLayeredPane instead of the default. That
 * pane reports optimized drawing and switches off double buffering only while it holds no internal
 * frames and no component on a layer other than the frame content layer.
 */
package com.vallaren.ui;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;

public class LayeredRootPane
    extends JRootPane {
    /**
     * JRootPane calls this factory while building itself, so the layered pane is in place before
     * any content or glass pane is added.
     */
    protected JLayeredPane createLayeredPane() {
        final OptimizedLayeredPane p = new OptimizedLayeredPane();
        // The name is built from the root pane's name at the moment of creation; renaming the root
        // pane later does not rename the layered pane.
        p.setName(this.getName() + decodeString(""));
        return p;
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
