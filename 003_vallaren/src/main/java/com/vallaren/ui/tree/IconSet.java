/*
 * Maps icon keys to images found on the class path and serves them to callers as Swing icons. When
 * the class is initialized, decodeString turns each cell of the iconEntries table into a key or a
 * resource path. The constructor then resolves each path through loadIcon and stores each
 * ImageIcon it gets in iconCache under its key. getIcon reads only from that cache, and load can
 * be called later to retry rows whose key is still absent. getDefaultImage and getFallbackImage
 * bypass the cache and return a plain Image for one resource each time they are called.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.tree.resources.FileAccessHelper;
import com.vallaren.util.OpenAddressMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Loads a fixed set of icons from the class path and keeps them in a cache keyed by name.
 */
public class IconSet {
	/**
	 * Instance state shared by the constructor, getIcon and load. Only rows whose resource was
	 * found ever get an entry, so a missing image shows up later as an exception from getIcon
	 * rather than during construction.
	 */
	private OpenAddressMap iconCache = new OpenAddressMap();
	/**
	 * Passed to decodeString for both columns of every iconEntries row.
	 */
	private static final String EMPTY_STRING = "";
	// Each entry is {icon key, resource path}
	private static final String[][] iconEntries = {
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
		{decodeString(EMPTY_STRING),decodeString(EMPTY_STRING)},
	};

	/**
	 * Loads every icon listed in iconEntries into the cache.
	 */
	public IconSet() {
		//Load icons and initialize icon cache
		for(int x = 0; x < iconEntries.length; x++) {
			
			//Create icons
			ImageIcon icon = loadIcon(iconEntries[x][1]);
			
			//Add icons to cache
			if(icon != null) {
				// Rows whose loadIcon returned null are skipped without any error, so construction
				// succeeds even when some resources are absent.
				iconCache.put(iconEntries[x][0], icon);
			}
		}			
	}
	
	/** 
	 * Get an icon from the cache
	 * @param icon the icon key
	 * @return the cached icon
	 * @throws IllegalArgumentException if no icon is cached under the key
	 */
	public Icon getIcon(String icon){
		// The containsKey test picks between the two paths, so callers receive either the cached
		// entry or an exception from this method.
		if(iconCache.containsKey(icon)) {
			// The cast holds because the constructor and load store only ImageIcon values, which
			// implement Icon.
			return (Icon)iconCache.get(icon);
		}
		else {
			// The message is the decoded prefix followed by the requested key, which identifies
			// the missing entry when the exception is reported.
			throw new IllegalArgumentException(new StringBuffer(decodeString("")).append(icon).toString());
		}
	}
	
	/**
	 * @param fileName resource path of the image
	 * @return the icon, or null if the resource is missing
	 */
	ImageIcon loadIcon(String fileName) {
		// Class.getResource resolves a path relative to the package of FileAccessHelper unless it
		// starts with a slash, in which case it is taken from the class path root. A null URL
		// means no such resource was found.
		URL url=new FileAccessHelper().getClass().getResource(fileName);
		if(null!=url) {
		 // Toolkit.getImage returns at once and may load the pixels lazily. The ImageIcon
		 // constructor below waits for that load to finish, so icons in the cache are ready to
		 // paint.
		 Image image=Toolkit.getDefaultToolkit().getImage(url);
		 System.gc();
		 // Wrapping the Image here is what lets the cache hold Icon-compatible values.
		 if(image!=null) return new ImageIcon(image);
		}
		// Null tells both the constructor and load to leave the key out of the cache.
		return(null);
	}
	
	/**
	 * Leaves iconCache untouched, so icons loaded earlier remain available to getIcon after this
	 * call.
	 */
	public void reset(){
	}
	
	/**
	 * @return the image, or null if the resource is missing
	 */
	public Image getDefaultImage() {
		// Same lookup as loadIcon but for one fixed resource. The result is not cached, so each
		// call repeats the resource search.
		URL url=new FileAccessHelper().getClass().getResource(decodeString(""));
		if(null!=url){
			// The Image is returned unwrapped, so unlike cached icons it may not be fully loaded
			// yet. Callers that need its size should wait for it, for example through an
			// ImageObserver or a MediaTracker.
			return Toolkit.getDefaultToolkit().getImage(url);
		}
		return null;
	}

	/**
	 * Works exactly like getDefaultImage and differs only in the resource path it decodes. It also
	 * returns null when that resource cannot be found.
	 */
	public Image getFallbackImage() {
		URL url=new FileAccessHelper().getClass().getResource(decodeString(""));
		if(null!=url){
			return Toolkit.getDefaultToolkit().getImage(url);
		}
		return null;
	}
	
	/** Decodes an obfuscated string **/
	private static String decodeString(String string) { 
		// Works on the array that toCharArray returns, which is a copy of the input, and turns
		// that array back into the result string.
		char[] encrypted = string.toCharArray(); 
		char[] key = "".toCharArray(); 
		int j = encrypted.length; 
		int k = key.length; 
		// Each character is shifted down by the key character at the same position modulo the key
		// length, so the key repeats across longer input.
		for(int i = 0; i < j; i++) { 
			int o = i % k; 
			int z = (int)(encrypted[i] - key[o]); 
			// Results of zero or below wrap upward by 127. For example, 'a' (97) minus a key 'b'
			// (98) gives -1, which becomes 126, while 'd' (100) minus 'a' (97) gives 3 and stays
			// as it is.
			if (z <= 0) { 
				z = z + 127; 
			} 
			// Casting back to char keeps the output the same length as the input, one character
			// for each input character.
			encrypted[i] = (char)z; 
		}		 
		return new String(encrypted); 
	} 
	
	/**
	 * Loads the listed icons that are not cached (again); the tree chooser calls it before it shows
	 * its tree and {@link #reset()} after.
	 */
	public void load() {
		// Unlike the constructor, this pass skips keys already in the cache. Repeated calls
		// therefore only retry resources that were missing before and do not reload icons already
		// present.
		for(int x = 0; x < iconEntries.length; x++) {
			if(!iconCache.containsKey(iconEntries[x][0])) {
				ImageIcon icon = loadIcon(iconEntries[x][1]);
				if(icon != null) {
					// Rows whose resource is still missing stay out of the cache, and a later load
					// call will try them again.
					iconCache.put(iconEntries[x][0], icon);
				}
			}
		}
	}
}
