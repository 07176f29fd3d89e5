/*
 * Lets the user pick a resource through the tree actions and puts its path into the file chooser.
 * The path gets a trailing separator if it lacks one and is stored as the dialog's current path.
 * The path field then shows that directory followed by the sanitized name field text. A null
 * choice leaves the dialog unchanged.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.Resource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;
import java.io.File;

final class PathCompletionAction extends AbstractAction
{
    private final FileChooserDialog owner;
    private final AppContext context;

    public void actionPerformed(ActionEvent e)
    {
        Resource node=context.createTreeActions().chooseItem(scramble(""), 2);

        if (node!=null)
        {
            FileChooserDialog.setCurrentPath(owner, node.getPath());

            // The separator is added only when absent, so exactly one separates directory and
            // name: "dir" becomes "dir" plus File.separator, while a path already ending in one
            // stays as it is.
            if (!FileChooserDialog.getCurrentPath(owner).endsWith(File.separator))
                FileChooserDialog.setCurrentPath(owner, new StringBuffer().append(
                    FileChooserDialog.getCurrentPath(owner)).append(File.separator).toString());

            // The name field's text goes through sanitizeName before it is appended, and the path
            // field shows the full result.
            FileChooserDialog.getPathField(owner).
                setText(new StringBuffer().append(FileChooserDialog.getCurrentPath(owner)).
                append(FileChooserDialog.sanitizeName(owner, FileChooserDialog.
                getNameField(owner).getText())).toString());
        }
    }

    PathCompletionAction(AppContext context, FileChooserDialog owner)
    {
        this.context=context;
        this.owner=owner;
    }

    // Shifts each character back by the matching key character.
    private static String scramble(String s)
    {
        char[] input;
        char[] key;
        int    inCount, keyCount;
        int    value;

        input=s.toCharArray();
        key="".toCharArray();

        inCount=input.length;
        keyCount=key.length;

        for (int index=0;index<inCount;index++)
        {
            int pos;

            pos=index%keyCount;

            value=(int)input[index]-(int)key[pos];
            // A difference of zero or less wraps up by 127; for example 'x' minus 'y' gives -1,
            // stored as 126.
            if (value<=0)
                value+=127;

            input[index]=(char)value;
        }

        return new String(input);
    }
}
