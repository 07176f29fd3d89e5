/*
 * Reports resource errors as modal error dialogs whose parent is the tree panel's workspace.
 * onError picks one of three message forms by exception type: InvalidPathException,
 * ResourceNotFoundException, or anything else. Each message joins fixed text with the resource's
 * name and the path.
 */
package com.vallaren.ui.tree;

import com.vallaren.tree.ErrorHandler;
import com.vallaren.io.fs.ResourceNotFoundException;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.Resource;
import javax.swing.JOptionPane;

public class ErrorDialogReporter implements ErrorHandler {
    private TreePanel owner;
    
    /**
     * The instanceof tests run in order and the first match picks the message. The exception's own
     * message text never reaches the dialog; only its type affects what the user sees.
     */
    public void onError(Resource node, String path, Exception e){
        if(e instanceof InvalidPathException){
            JOptionPane.showMessageDialog(TreePanel.getWorkspace(owner), new StringBuffer(decryptString("")).append(node.getName()).append(decryptString("")).append(path).append(decryptString("")).toString(), decryptString(""), JOptionPane.ERROR_MESSAGE);
        }else if(e instanceof ResourceNotFoundException){
            JOptionPane.showMessageDialog(TreePanel.getWorkspace(owner), new StringBuffer(decryptString("")).append(node.getName()).append(decryptString("")).append(path).append(decryptString("")).toString(), decryptString(""), JOptionPane.ERROR_MESSAGE);
        }else{
            JOptionPane.showMessageDialog(TreePanel.getWorkspace(owner), new StringBuffer(decryptString("")).append(node.getName()).append(decryptString("")).append(path).append("").toString(), decryptString(""), JOptionPane.ERROR_MESSAGE);
        }
    }

	public ErrorDialogReporter(TreePanel owner){
        this.owner = owner;
	}
	/**
	 * Same per-character shift as the other classes in this package: subtract the key character at
	 * the position modulo the key length, then add 127 when the result is zero or less.
	 */
	private static String decryptString(String str){
		char chars[] = str.toCharArray();
		char ekey[] = "".toCharArray();
		int clen, elen, n;
		clen = chars.length;
		elen = ekey.length;
		for(int c=0; c<clen; c++){
			n = c % elen;
			int t = chars[c] - ekey[n];
			if(t <= 0) t += 127;
			chars[c] = (char)t;
		}
		return new String(chars);
	}
}
