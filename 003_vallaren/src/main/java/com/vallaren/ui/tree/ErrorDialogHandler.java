/*
 * Shows a modal Swing error dialog for each resource error reported to it, parented to the
 * component that ProjectController.getOwner returns for the owner. The exception's type only picks
 * which set of fixed texts is used: InvalidPathException first, then ResourceNotFoundException,
 * then any other exception. In every branch the message joins those texts with the resource's name
 * and the detail string, and the exception's own message is not shown.
 */
package com.vallaren.ui.tree;

import com.vallaren.tree.ui.ErrorListener;
import com.vallaren.io.fs.ResourceNotFoundException;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.InvalidPathException;

public class ErrorDialogHandler
  implements ErrorListener
{
    private final ProjectController owner;

    public ErrorDialogHandler(ProjectController owner)
    {
        this.owner = owner; }

    public void reportError(Resource node, String detail, Exception error) {
        // The types are tested in this order, and node must be non-null because every branch reads
        // its name.
        if ((error instanceof InvalidPathException))
            javax.swing.JOptionPane.showMessageDialog(ProjectController.getOwner(this.owner), new StringBuffer(decodeString("")).append(node.getName()).append(decodeString("")).append(detail).append(decodeString("")).toString(), decodeString(""), javax.swing.JOptionPane.ERROR_MESSAGE);
        else if ((error instanceof ResourceNotFoundException))
            javax.swing.JOptionPane.showMessageDialog(ProjectController.getOwner(this.owner), new StringBuffer(decodeString("")).append(node.getName()).append(decodeString("")).append(detail).append(decodeString("")).toString(), decodeString(""), javax.swing.JOptionPane.ERROR_MESSAGE);
        else
            javax.swing.JOptionPane.showMessageDialog(ProjectController.getOwner(this.owner), new StringBuffer(decodeString("")).append(node.getName()).append(decodeString("")).append(detail).append("").toString(), decodeString(""), javax.swing.JOptionPane.ERROR_MESSAGE);
    }

    // Shifts each character back by the matching key character, wrapping into range
    private static String decodeString(String encoded) {
        // The characters are converted in a copied array and a new String is built from it, so the
        // argument is left untouched; an empty input skips the loop and yields an empty string.
        char[] chars = encoded.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int index = 0; index < length; index++) {
            int keyIndex = index % keyLength;
            int value = chars[index] - key[keyIndex];
            // A difference at or below zero is raised by 127, so each result stays a positive
            // char; for example, 3 - 10 = -7 becomes 120.
            if (value <= 0)
                value += 127;
            chars[index] = (char)value;
        }

        return new String(chars);
    }
}
