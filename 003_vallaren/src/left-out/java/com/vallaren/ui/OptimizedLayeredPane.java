package com.vallaren.ui;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;

public class OptimizedLayeredPane extends JLayeredPane {

	private boolean optimizedDrawing = true;
	private static final boolean debugFlag = false;

	static boolean isOptimizedDrawing(OptimizedLayeredPane arg0) {
		return arg0.optimizedDrawing;
	}

	protected void addImpl(java.awt.Component arg0, Object arg1, int arg2) {
		super.addImpl(arg0, arg1, arg2);
		updateOptimizedDrawing();
	}

	// Double buffering is switched on at once, but switched off later on the event thread.
	private void updateDoubleBuffering() {
		boolean flag = !optimizedDrawing;
		if (flag != isDoubleBuffered())
			if (flag)
				setDoubleBuffered(true);
			else
				SwingUtilities.invokeLater(new DoubleBufferDisabler(this));
	}

	public boolean isOptimizedDrawingEnabled() {
		return optimizedDrawing;
	}

	public OptimizedLayeredPane() {
		setDoubleBuffered(false);
		updateDoubleBuffering();
	}

	public void paint(Graphics g) {
		super.paint(g);
	}

	// Optimized drawing is off while an internal frame or a child outside the frame content layer is present.
	private void updateOptimizedDrawing() {
		boolean flag = false;
		synchronized (getTreeLock()) {
			Integer inte = null;
			int count = getComponentCount();
			for (int i = 0; i < count; i++) {
				inte = null;
				if (getComponent(i) instanceof JInternalFrame
						|| (getComponent(i) instanceof JComponent
								&& (inte = 
						 (Integer) ((JComponent) getComponent(i))
												.getClientProperty(decodeString("")))
								!= null)) {
					if (inte == null
							|| !inte
									.equals(JLayeredPane.FRAME_CONTENT_LAYER)) {
						flag = true;
						break;
					}
				}
			}

		}

		if (flag) {
			optimizedDrawing = false;
		} else {
			optimizedDrawing = true;
		}
		updateDoubleBuffering();
	}

	public void remove(int i) {
		super.remove(i);
		updateOptimizedDrawing();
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
