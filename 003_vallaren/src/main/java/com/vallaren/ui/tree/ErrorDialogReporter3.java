package com.vallaren.ui.tree;

import javax.swing.JOptionPane;

public class ErrorDialogReporter3
		implements com.vallaren.tree.ui.ErrorListener {
	private final ProjectTreePanel owner;

	@Override
	public void reportError(com.vallaren.io.fs.Resource node, String operation, Exception ex) {
		if (ex instanceof com.vallaren.io.fs.InvalidPathException) {
			JOptionPane.showMessageDialog(ProjectTreePanel.getOwner(this.owner), new StringBuffer().append(ErrorDialogReporter3.decodeText("")).append(node.getName()).append(ErrorDialogReporter3.decodeText("")).append(operation).append(ErrorDialogReporter3.decodeText("")).toString(), ErrorDialogReporter3.decodeText(""), JOptionPane.ERROR_MESSAGE);
		} else if (ex instanceof com.vallaren.io.fs.ResourceNotFoundException) {
			JOptionPane.showMessageDialog(ProjectTreePanel.getOwner(this.owner), new StringBuffer().append(ErrorDialogReporter3.decodeText("")).append(node.getName()).append(ErrorDialogReporter3.decodeText("")).append(operation).append(ErrorDialogReporter3.decodeText("")).toString(), ErrorDialogReporter3.decodeText(""), JOptionPane.ERROR_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(ProjectTreePanel.getOwner(this.owner), new StringBuffer().append(ErrorDialogReporter3.decodeText("")).append(node.getName()).append(ErrorDialogReporter3.decodeText("")).append(operation).append("").toString(), ErrorDialogReporter3.decodeText(""), JOptionPane.ERROR_MESSAGE);
		}
	}

	public ErrorDialogReporter3(ProjectTreePanel owner) {
		this.owner = owner;
	}

	private static String decodeText(String plain) {
		char[] payload = plain.toCharArray();
		char[] key = "".toCharArray();
		int limit = payload.length;
		int kLimit = key.length;
		for (int i = 0; i < limit; ++i) {
			int shift = payload[i] - key[i % kLimit];
			if (shift <= 0) {
				shift += 127;
			}
			payload[i] = (char) shift;
		}
		return new String(payload);
	}
}
