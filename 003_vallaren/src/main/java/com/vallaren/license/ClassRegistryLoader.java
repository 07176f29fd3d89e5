/*
 * Builds a map from class name to loaded Class by reading a resource of newline-separated class
 * names, one byte per char, and calling Class.forName on each. Names that fail to load are left
 * out of the map. A missing resource or a read error gives an empty map.
 */
package com.vallaren.license;

import com.vallaren.util.OpenAddressMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public class ClassRegistryLoader
{
    public OpenAddressMap loadRegistry()
    {
        OpenAddressMap classRegistry = new OpenAddressMap();
        try
        {
            InputStream in = this.getClass().getResourceAsStream(decodeString(""));
            if (in == null)
            {
                return (classRegistry);
            }
            Vector classes = new Vector();
            int inByte = in.read();
            while (inByte != -1)
            {
                StringBuffer line = new StringBuffer();
                while (inByte != '\n' && inByte != -1)
                {
                    line.append((char) inByte);
                    inByte = in.read();
                }
                // Consumes the newline that ended the line, or reads -1 again at end of stream so
                // the outer loop stops.
                inByte = in.read();
                String lineStr = line.toString();
                if (lineStr != null)
                {
                    classes.addElement(lineStr);
                }
            }
            in.close();
    
            Enumeration classesEnum = classes.elements();
            while (classesEnum.hasMoreElements() == true)
            {
                try
                {
                    String className = (String) classesEnum.nextElement();
                    // Class.forName also initializes each class it loads.
                    Class  theClass  = Class.forName(className);
                    if (theClass != null)
                    {
                        classRegistry.put(className, theClass);
                    }
                }
                catch (ClassNotFoundException ex)
                {
                    // Classes that cannot be found are skipped.
                }
            }
        }
        catch (IOException ex)
        {
            // All reads finish before any class is put into the map, so this path always returns
            // an empty map.
            return (classRegistry);
        }
        return (classRegistry);
    }

    // Code obfuscation.
    private static String decodeString(String encoded)
    {
        // Maps each char by subtracting the key char at the same position, cycling through the key
        // by index modulo its length, and adds 127 to any result of zero or below. Example: 'A'
        // (65) minus key 'C' (67) is -2, which becomes 125.
        char encodedStringChars[] = encoded.toCharArray();
        char encodingChars[]      = "".toCharArray();
        int  encodedStringLength  = encodedStringChars.length;
        int  encodingCharsLength  = encodingChars.length;
        for (int i = 0; i < encodedStringLength; i++) 
        {
            int keyIndex = i % encodingCharsLength;
            int difference = (encodedStringChars[i] - encodingChars[keyIndex]);
            if (difference <= 0) difference += 127;
            encodedStringChars[i] = (char) difference;
        }
        return (new String(encodedStringChars));
  }

}
