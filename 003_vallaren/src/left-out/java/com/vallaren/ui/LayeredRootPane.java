/*
 * Root pane whose layered pane is an OptimizedLayeredPane, so that pane's rules for optimized
 * drawing and double buffering apply to every layer of the window.
 */
package com.vallaren.ui;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;

public class LayeredRootPane extends JRootPane {
	
	/**
	 * JRootPane calls this factory while it builds its parts; the name set here derives from this
	 * root pane's own name.
	 */
	protected JLayeredPane createLayeredPane() {
		JLayeredPane lp = new OptimizedLayeredPane();
		lp.setName(new StringBuffer(String.valueOf(getName())).append(decodeString("")).toString());
		return lp;
	}

	// Shifts each character back by the matching key character, wrapping into the 1..127 range.
	private static String decodeString(String str){
		char[] src = str.toCharArray();
		char[] enc = "".toCharArray();
		
		int a = src.length;
		int b = enc.length;
		
		for(int i = 0;i<a;i++){
			int dec = src[i]-enc[i%b];
			if (dec <= 0) {
				dec+=127;
			}
			src[i]=(char)dec;
		}
		
		return new String(src);
		
	}
}
