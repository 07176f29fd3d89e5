package com.vallaren.ui;

import javax.swing.JMenu;

import java.awt.Font;

/**
 * A menu using a plain 12 point font.
 */

public class StyledMenu
    extends JMenu {

    public StyledMenu(final String label) {
        super(label);
        setFont(new Font(decodeString(""), Font.PLAIN, 12));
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
