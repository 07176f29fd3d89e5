/*
 * Reads a class resource of newline-separated class names and builds a table that maps each name
 * to its loaded Class. The resource is read one byte at a time, and each byte becomes one
 * character, so only single-byte text comes through intact. Names that fail to load are skipped.
 * An IOException during reading returns an empty table, because classes are loaded only after the
 * whole resource has been read.
 */
package com.vallaren.app;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ClassTableLoader
{
    private static final String EMPTY_TEXT = ""; //$NON-NLS-1$
    
    public Hashtable loadClassRegistry()
    {
        Hashtable result = new Hashtable();
        
        try
        {
            InputStream in = getClass().getResourceAsStream(unscramble(EMPTY_TEXT));
            
            // A missing resource gives an empty table rather than an error.
            if (in == null) {
                return result;
            }
            
            Vector entries = new Vector();
            
            int b = in.read();
            
            while (b != -1)
            {
                StringBuffer entryText = new StringBuffer();
                
                // Collects one line; the byte that ends it (newline or end of stream) is not
                // appended.
                while (b != 0x0A && b != -1)
                {
                    entryText.append((char) b);
                    b = in.read();
                }
                
                // Steps past the newline. At end of stream read returns -1 again and the outer
                // loop ends, so a trailing newline adds no entry, but two newlines in a row add an
                // empty one.
                b = in.read();
                
                String entryString = entryText.toString();
                
                if (entryString != null) {
                    entries.addElement(entryString);
                }
            }
            
            in.close();
            
            Enumeration e = entries.elements();
            
            while (e.hasMoreElements())
            {
                Class cl = null;
                
                try
                {
                    String className = (String) e.nextElement();
                    
                    // Class.forName also initializes the class, so static initializers of every
                    // listed class run here; an empty or unknown name falls into the catch and is
                    // skipped.
                    cl = Class.forName(className);
                    
                    if (cl != null) {
                        result.put(className, cl);
                    }
                }
                catch (ClassNotFoundException cnfe) {}
            }
        }
        catch (IOException ioe) {}
        
        return result;
    }
    
    // Reverses the character shift applied to string constants.
    private static String unscramble(String s)
    {
        final char[] text = s.toCharArray();
        final char[] key  = "".toCharArray();
        
        int textLength = text.length;
        int keyLength  = key.length;
        
        for (int i = 0; i < textLength; i++)
        {
            // Key characters are reused in a cycle: position i subtracts key[i % keyLength].
            int k = i % keyLength;
            int ch = (int) text[i] - (int) key[k];
            
            // A result at or below zero wraps by adding 127. For example, 'A' (65) minus 'B' (66)
            // gives -1, which is stored as 126.
            if (ch <= 0) {
                ch = ch + 0xFF - 128;
            }
            
            text[i] = (char) ch;
        }
        
        return new String(text);
    }
}
