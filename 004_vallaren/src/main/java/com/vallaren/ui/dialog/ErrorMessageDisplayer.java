package com.vallaren.ui.dialog;

import com.vallaren.tree.LoadErrorListener;
import com.vallaren.io.fs.ResourceNotFoundException;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.Resource;
import javax.swing.JOptionPane;

/**
 * This is a class that provides the string messages to be displayed for different error
 * conditions.
 *
 * @see ItemChooserDialog
 */

public class ErrorMessageDisplayer implements LoadErrorListener {

	/**
	 * The top level dialog to present the error message
	 */

	private final ItemChooserDialog owner;

	/**
	 * Constructor
	 */

	public ErrorMessageDisplayer(ItemChooserDialog owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Shows an error message for the node and path, depending on the kind of exception.
	 *
	 * @param    node the in-memory node for this entry
	 * @param    path the path of the entry
	 * @param    exception the actual error
	 */

	public void onError(Resource node, String path, Exception exception) {
		if (exception instanceof InvalidPathException) {
			JOptionPane.showMessageDialog (ItemChooserDialog.getOwner(owner),
			                               new StringBuffer(decrypt("")).append (node.getName ())
			                               .append(decrypt(""))
			                               .append(path)
			                               .append(decrypt("")).toString (),
			                               decrypt(""), JOptionPane.ERROR_MESSAGE);
		} else if (exception instanceof ResourceNotFoundException) {
			JOptionPane.showMessageDialog (ItemChooserDialog.getOwner(owner),
			                               new StringBuffer(decrypt("")).append (node.getName ())
			                               .append(decrypt(""))
			                               .append(path)
			                               .append(decrypt("")).toString (),
			                               decrypt(""), JOptionPane.ERROR_MESSAGE);
		} else {
			JOptionPane.showMessageDialog (ItemChooserDialog.getOwner(owner),
			                               new StringBuffer(decrypt("")).append (node.getName ())
			                               .append(decrypt(""))
			                               .append(path)
			                               .append("").toString (),
			                               decrypt(""), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Decodes an obfuscated string.
	 *
	 * @param    text the data to be decrypted.
	 * @return   the decrypted data.
	 */

	private static String decrypt(String text) {
		char[] buffer = text.toCharArray();
		char[] NEXTGEN = "".toCharArray();
		int dataLength = buffer.length;
		int keyLength = NEXTGEN.length;
		for (int n = 0; n < dataLength; n++) {
			int z = n % keyLength;
			int a = buffer[n] - NEXTGEN[z];
			if (a <= 0) {
				a += 0x7F;
			}
			buffer[n] = (char) a;
		}
		return new String(buffer);
	}
}
