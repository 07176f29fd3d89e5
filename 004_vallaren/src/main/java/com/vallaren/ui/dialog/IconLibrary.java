/*
 * Builds a keyed cache of Swing icons whose image bytes are read through the LicenseManager's
 * findEntry lookup, and hands them out by key. The constructor walks ICON_ENTRIES, loads each path
 * through loadImageIcon and loadImage, and stores only the icons that loaded. reload can later
 * fill in the keys that are still missing. Every key, path, path prefix and error text passes
 * through decodeString, which shifts characters against a fixed key. getDefaultImage and
 * getPlaceholderImage read a fresh image on each call instead of using the cache.
 */
package com.vallaren.ui.dialog;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.StreamUtils;
import com.vallaren.launcher.LicenseManager;
import com.vallaren.checksum.OpenHashTable;

public class IconLibrary {
	/**
	 * Only used as the lookup for resource entries in loadImage. It must be non-null before any
	 * icon is loaded, because the constructor loads straight away.
	 */
	private LicenseManager resources;
	
	private final static String EMPTY = "";
    /**
     * Maps each key from ICON_ENTRIES[i][0] to its ImageIcon. Keys whose image failed to load are
     * simply absent, which is what both getIcon and reload test for.
     */
    private OpenHashTable icons;

	private static final boolean debug = false;
	
	/**
	 * Loads every icon eagerly. ICON_ENTRIES is a static field, so it is already built by class
	 * initialisation before this runs.
	 */
	public IconLibrary(LicenseManager resources) {
		this.resources = resources;
		icons = new OpenHashTable();
		for (int i = 0; i < ICON_ENTRIES.length; i++) {
			// Column 1 of a row is the image path; a missing or unreadable image gives null here
			// rather than an exception.
			ImageIcon icon = loadImageIcon(ICON_ENTRIES[i][1]);
			if (icon != null) {
				// Skipping failed entries keeps the table free of nulls, so a later containsKey
				// check means the icon really loaded.
				icons.put(ICON_ENTRIES[i][0], icon);
			}
		}
	}	
	
	/**
	 * Returns null if the image can't be loaded.
	 */
	private ImageIcon loadImageIcon(String path) {
		// The decoded prefix is put in front of every table path, so rows in ICON_ENTRIES hold
		// paths relative to it. ImageIcon's constructor waits for the Toolkit image to finish
		// loading, so the icon is usable once returned.
		Image image = loadImage(decodeString("") + path);
		if (image != null) {
			return new ImageIcon(image);	
		}
		return null;
	}
	
	/**
	 * Not cached: each call runs findEntry and reads the bytes again, and it returns null when the
	 * entry is missing or the read fails.
	 */
	public Image getDefaultImage() {
		return loadImage(decodeString(""));
	}

	/**
	 * Same behaviour as getDefaultImage, including the null result when the image cannot be read,
	 * but for a separately named entry.
	 */
	public Image getPlaceholderImage() {
		return loadImage(decodeString(""));
	}
	

	/**
	 * Throws instead of returning null, so callers get an icon only for keys whose image loaded in
	 * the constructor or a later reload.
	 */
	public Icon getIcon(String key) {
		if (icons.containsKey(key)) {
			return (Icon) icons.get(key);
		}
		// The message is the decoded text followed by the requested key, which shows which lookup
		// failed.
		throw new IllegalArgumentException(decodeString("") + key);
	}

    /**
     * Returns null in exactly two cases: findEntry finds nothing, or reading the stream throws
     * IOException. Otherwise the Toolkit image made from the bytes is returned directly.
     */
    private Image loadImage(String entry) {
        AbstractResource file = resources.findEntry(entry);
        if (file != null) {
            try {
                // The entry is read fully into memory first, so createImage gets one complete byte
                // array instead of a live stream.
                InputStream in = file.openInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                StreamUtils.copy(in, out);
                in.close();
                out.close();
                // createImage(byte[]) returns at once and decodes lazily; the ImageIcon wrapping
                // in loadImageIcon is what waits for the pixels.
                return Toolkit.getDefaultToolkit().createImage(out.toByteArray());
            } catch (IOException e) {
                // fall through
            }
        }
        // Reached both when the entry is absent and after a swallowed IOException, so callers
        // cannot tell the two apart.
        return null;
    }    
	
	
	/**
	 * The body is empty. Streams are already closed inside loadImage, and the icon table is left
	 * as it is.
	 */
	public void release() {
	}	

	/*
	 * Pairs of icon key and image path.
	 */
	private static final String[][] ICON_ENTRIES = new String[][] {
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
		new String[] { decodeString(""), 		decodeString("") },
	};
	
    /**
     * Decodes the encoded string by subtracting the key characters.
     * 
     * @param string The string to decode
     * @return The decoded string
     */
    private static String decodeString(String string) {
        // toCharArray gives a fresh array, so the caller's string is untouched while characters
        // are rewritten in place.
        char[] s1 = string.toCharArray();
        // The key characters are subtracted from the input characters position by position.
        char[] s2 = "".toCharArray();
        
        int length1 = s1.length, length2 = s2.length;
        for (int i = 0; i < length1; i++) {
            // Wraps the key, so the key repeats along inputs longer than itself. For example, with
            // a three-character key, input position 4 uses key position 1.
            int index = i % length2;
            int value = s1[i] - s2[index];
            // Keeps results positive by wrapping them into the 127-value range. For example, an
            // input char of 10 minus a key char of 20 gives -10, and adding 127 makes it 117. A
            // difference of exactly 0 becomes 127.
            if (value <= 0) {
                value += 127;
            }
            s1[i] = (char) value;
        }
        
        // The output always has the same length as the input, because only character values
        // change.
        return new String(s1);
    }	

	/**
	 * Retries only the rows whose key is not yet in the table, so icons that already loaded are
	 * kept and not read again. This lets images that were missing at construction appear once
	 * findEntry can resolve them.
	 */
	public void reload() {
		for (int i = 0; i < ICON_ENTRIES.length; i++) {
			// Because failed loads are never stored, an absent key here means the earlier attempt
			// returned null.
			if (!icons.containsKey(ICON_ENTRIES[i][0])) {
				ImageIcon icon = loadImageIcon(ICON_ENTRIES[i][1]);
				if (icon != null) {
					// A row that fails again stays absent, so getIcon keeps throwing for that key
					// until a later reload succeeds.
					icons.put(ICON_ENTRIES[i][0], icon);
				}
			}
		}
	}
}
