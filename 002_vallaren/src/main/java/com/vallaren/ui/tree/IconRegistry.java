/*
 * Loads a fixed table of icons from classpath resources into a lookup map when the registry is
 * built, then hands them out by key, and also fetches two standalone images on demand. Keys and
 * resource paths are held as encoded strings that decodeString turns back into text during class
 * initialisation, so the table is ready before the constructor walks it. Resources are resolved
 * through the Placeholder class. An entry whose resource cannot be found is dropped silently, but
 * asking getIcon for a key that is not in the map throws.
 */
package com.vallaren.ui.tree;

import com.vallaren.format.base.Placeholder;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import java.awt.Image;
import java.net.URL;
import java.util.Hashtable;

public class IconRegistry {
    
    
    /**
     * Maps decoded icon keys to loaded ImageIcon values. Only the constructor fills it. Hashtable
     * rejects null values, so every stored icon is non-null.
     */
    private Hashtable icons = new Hashtable();


    public IconRegistry() {
        // Each row of iconEntries holds the key in column 0 and the resource path in column 1. If
        // two rows share a key, put lets the later row replace the earlier one.
        for (int iconIndex = 0; iconIndex < iconEntries.length; iconIndex++) {
            ImageIcon icon = loadIcon(iconEntries[iconIndex][1]);
            // Rows whose resource is missing are left out of the map, so a later getIcon call for
            // that key throws instead of returning null.
            if (icon != null) {
                icons.put(iconEntries[iconIndex][0], icon);
            }
        }
    }

    
    private ImageIcon loadIcon(String res) {
        // Class.getResource resolves a relative name against the Placeholder class's package and a
        // name starting with '/' against the classpath root. It returns null when nothing is
        // found.
        URL url = new Placeholder().getClass().getResource(res);
        ImageIcon icon = null;
        if (url != null) {
            // The Toolkit can load images asynchronously, but the ImageIcon built below waits for
            // loading through its MediaTracker. A constructed icon is therefore ready to paint.
            Image image = java.awt.Toolkit.getDefaultToolkit().getImage(url);
            System.gc();
            if (image != null) {
                icon = new ImageIcon(image);
            }
        }
        // Returns null when the resource URL is missing, and the constructor treats that as
        // skipping the row.
        return icon;
    }


    /**
     * Builds a new Image from its resource on every call, with no caching. Returns null when the
     * resource is absent.
     */
    public Image getFrameImage() {
        URL url = new Placeholder().getClass().getResource(decodeString(""));
        if (url != null) {
            return java.awt.Toolkit.getDefaultToolkit().getImage(url);
        } else {
            return null;
        }
    }


    /**
     * Returns the icon registered under id. An id that has no map entry, whether unknown or whose
     * resource failed to load, raises IllegalArgumentException with the id appended to the
     * message.
     */
    public Icon getIcon(String id) {
        Icon icon = null;
        if (icons.containsKey(id)) {
            icon = (Icon) icons.get(id);
        } else {
            // A StringBuffer joins a decoded message prefix with the requested id, so the failing
            // key shows in the exception text.
            throw new IllegalArgumentException(new StringBuffer(decodeString("")).append(id).toString());
        }
        return icon;
    }


    /**
     * Works like getFrameImage but with its own encoded resource name. It also looks the resource
     * up again on every call and returns null when it is missing.
     */
    public Image getLogoImage() {
        URL url = new Placeholder().getClass().getResource(decodeString(""));
        if (url != null) {
            return java.awt.Toolkit.getDefaultToolkit().getImage(url);
        } else {
            return null;
        }
    }

    
    public void placeholder() {
        
    }


    /**
     * Supplies the key characters that decodeString subtracts from the source, cycling through
     * them by position. As a compile-time constant it is available when the static iconEntries
     * initializer runs.
     */
    private final static String EMPTY = "";
    
    /**
     * Decodes a string protected by polyalphabetic substitution
     * ciphering.
     *
     * @param source the string to decode.
     * @return a decoded string.
     */
    private static String decodeString(String source) {
        // toCharArray gives a fresh array, so each character can be overwritten in place and
        // turned into the result string.
        char[] sourceArray = source.toCharArray();
        char[] keyArray = EMPTY.toCharArray();
        int sourceLength = sourceArray.length;
        int keyLength = keyArray.length;
        for (int i = 0; i < sourceLength; i++) {
            // The key index wraps around, so a key shorter than the source repeats. For example,
            // with a 3-character key, source position 4 uses key character 1.
            int k = i % keyLength;
            // Subtracting the key character shifts each source character down. For instance, a
            // source character of 100 with a key character of 49 gives 51.
            int intValue = sourceArray[i] - keyArray[k];
            // Results of zero or below wrap back into the 7-bit range by adding 127. For example,
            // a source character of 10 with a key character of 20 gives -10, which becomes 117.
            if (intValue <= 0) {
                intValue = intValue + 127;
            }
            // Narrowing the int back to a char is lossless here, because after wrapping the value
            // lies in 1..126 whenever both inputs are 7-bit characters.
            sourceArray[i] = (char) intValue;
        }
        return new String(sourceArray);
    }


    // Pairs of icon key and resource path.
    private final static String[][] iconEntries = {
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")},
        {decodeString(""), decodeString("")}
    };

}
