/*
 * Turns resource errors reported through ErrorHandler into modal error dialogs, each parented on
 * the component from TreeFrame.getProject. onError chooses one of three messages by exception
 * type, and each message is built from the node name and the failing location, with its fixed text
 * passed through unscramble.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.ResourceNotFoundException;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.Resource;
import com.vallaren.tree.ErrorHandler;
import javax.swing.JOptionPane;

/**
 * Shows an error dialog.
 * 
 */
public class ErrorReporter implements ErrorHandler
{
	private TreeFrame workspace;
	public ErrorReporter(TreeFrame workspace)
	{
		this.workspace = workspace;
	}
	public void onError(Resource treenode, String location, Exception err)
	{
		// InvalidPathException is tested before ResourceNotFoundException, and any other exception
		// falls through to the generic branch.
		if (err instanceof InvalidPathException)
		{
			JOptionPane.showMessageDialog(TreeFrame.getProject(workspace), 
				unscramble("") + treenode.getName() + unscramble("") + location + 
				unscramble(""), 
				unscramble(""), JOptionPane.ERROR_MESSAGE);
		}
		else if (err instanceof ResourceNotFoundException)
		{
			JOptionPane.showMessageDialog(TreeFrame.getProject(workspace), 
				unscramble("") + treenode.getName() + unscramble("") + location + 
				unscramble(""), 
				unscramble(""), JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			JOptionPane.showMessageDialog(TreeFrame.getProject(workspace), 
				unscramble("") + treenode.getName() + unscramble("") + location + "", 
				unscramble(""), JOptionPane.ERROR_MESSAGE);
		}
	}
  /**
   * Walks the input, subtracting the matching key character while cycling through the key, and
   * adds 127 whenever the difference is zero or negative.
   */
  private static String unscramble(String encoded)
  {
    char[] out = encoded.toCharArray();
    char[] key = "".toCharArray();
    for (int i = 0, len = out.length, keyLen = key.length; i < len; ++i)
    {
      int codePoint = out[i] - key[i % keyLen];
      if (codePoint <= 0)    {        codePoint += 127;    }    
      out[i] = (char) codePoint;
    }
    return new String(out);
  }
}
