package com.vallaren.ui.tree;

import com.vallaren.tree.ui.ErrorListener;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.ResourceNotFoundException;

import javax.swing.JOptionPane;

public class ErrorReporter3 implements ErrorListener {
	private final TreeChooserDialog owner;
	
	public void reportError(Resource filenode, String s, Exception exception) {
		if (exception instanceof InvalidPathException) {
			JOptionPane.showMessageDialog(TreeChooserDialog.getOwner(owner), (new StringBuffer(ErrorReporter3.decodeString(""))).append(filenode.getName()).append(ErrorReporter3.decodeString("")).append(s).append(ErrorReporter3.decodeString("")).toString(), ErrorReporter3.decodeString(""), JOptionPane.ERROR_MESSAGE);
		} else
		if (exception instanceof ResourceNotFoundException) {
			JOptionPane.showMessageDialog(TreeChooserDialog.getOwner(owner), (new StringBuffer(ErrorReporter3.decodeString(""))).append(filenode.getName()).append(ErrorReporter3.decodeString("")).append(s).append(ErrorReporter3.decodeString("")).toString(), ErrorReporter3.decodeString(""), JOptionPane.ERROR_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(TreeChooserDialog.getOwner(owner), (new StringBuffer(ErrorReporter3.decodeString(""))).append(filenode.getName()).append(ErrorReporter3.decodeString("")).append(s).append("").toString(), ErrorReporter3.decodeString(""), JOptionPane.ERROR_MESSAGE);
		}
	}

	public ErrorReporter3(TreeChooserDialog treechooserdialog) {
		owner = treechooserdialog;
	}

	private static String decodeString(String key) {
		char[] inputBytes = key.toCharArray();
		char[] keyBytes = "".toCharArray();
		
		int inputSize = inputBytes.length;
		int keySize = keyBytes.length;
		
		for (int i = 0; i < inputSize; i++) {
			int keyIdx = i % keySize;
			int asciiVal = inputBytes[i] - keyBytes[keyIdx];
			
			if (asciiVal <= 0) {
				asciiVal = 0x7f + asciiVal;
			}
			
			inputBytes[i] = (char) asciiVal;
		}
		
		return new String(inputBytes);
	}
}
