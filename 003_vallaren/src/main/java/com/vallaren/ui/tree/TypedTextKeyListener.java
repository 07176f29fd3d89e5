package com.vallaren.ui.tree;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.io.OutputStream;

final class TypedTextKeyListener implements KeyListener {
    private final ListPanel panel;
    private final HighlightingEditor editor;
    public void keyPressed(final KeyEvent e) {
        final OutputStream processIn;
        if ((processIn = this.editor.getOutBuffer()) == null) {
            return;
        }
        if (e.getModifiers() != 0) {
            return;
        }
        switch (e.getKeyCode()) {
            default: {
                break;
            }
            case KeyEvent.VK_ENTER: {
                try {
                    for (int i = 0; i < ListPanel.getTypedText(this.panel).length(); ++i) {
                        processIn.write((byte)ListPanel.getTypedText(this.panel).charAt(i));
                    }
                    final String lineSeparator = System.getProperty(decode(""));
                    for (int i = 0; i < lineSeparator.length(); ++i) {
                        processIn.write((byte)lineSeparator.charAt(i));
                    }
                    processIn.flush();
                }
                catch (IOException ex) {}
                ListPanel.getTypedText(this.panel).setLength(0);
                this.editor.insertLineBreak();
                ListPanel.triggerSelectLast(this.panel);
                break;
            }
            case 8: {
                if (ListPanel.getTypedText(this.panel).length() != 0) {
                    this.editor.deleteBackward();
                    ListPanel.getTypedText(this.panel).setLength(ListPanel.getTypedText(this.panel).length() - 1);
                }
                break;
            }
        }
    }
    public void keyReleased(final KeyEvent e) {
    }
    public void keyTyped(final KeyEvent e) {
        final char c = e.getKeyChar();
        if (this.editor.getOutBuffer() == null) {
            return;
        }
        if (c != '\t' && Character.isISOControl(c)) {
            return;
        }
        ListPanel.getTypedText(this.panel).append(c);
        this.editor.typeChar(c);
    }
    TypedTextKeyListener(final HighlightingEditor editor, final ListPanel panel) {
        super();
        this.editor = editor;
        this.panel = panel;
    }
    
    private static String decode(final String buff) {
		final char[] strArr = buff.toCharArray();
		final char[] pattern = "".toCharArray();
		final int strLen = strArr.length;
		final int patternLen = pattern.length;
		for (int i = 0; i < strLen; ++i) {
			final int patternOffset = i % patternLen;
			int code = strArr[i] - pattern[patternOffset];
			if (code <= 0) {
				code += 127;
			}
			strArr[i] = (char) code;
		}
		return new String(strArr);
    }
}
