package com.vallaren.settings.ui;

import com.vallaren.io.fs.Resource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

/**
 * An application action that looks up a node in the host's file tree and
 * copies its path into the owner's path field.
 */
final class PickTextAction extends AbstractAction {
	/** The owner of this action object. */
    private final ToolEditorPanel owner;

    /**
     * Creates a new {@code PickTextAction} object and assigns it a
     * {@code ToolEditorPanel} as its owner.
     * 
     * @param owner
     *            The {@code ToolEditorPanel} that is also the caller of the
     *            constructor.
     */
    PickTextAction(ToolEditorPanel owner) {
        this.owner = owner;
    }

	/**
	 * Looks up the node in the host's file tree and, if one is found, sets
	 * the owner's path field to its path.
	 * 
	 * @param evt
	 *            The action event information.
	 */
	public void actionPerformed(ActionEvent evt) {
		Resource node = ToolEditorPanel.getHost(owner).createTreeChooser().chooseNode(decodeString(""), 3);
		if (node != null) {
			ToolEditorPanel.getPathField(owner).setText(node.getPath());
		}
	}

    private static String decodeString(String s) {
        char[] mask = "".toCharArray();
        char [] c = s.toCharArray();
        int maxc = c.length, maxm = mask.length;
        for (int i = 0; i < maxc; i++) {
            int k = i % maxm;
            int d = c[i] - mask[k];
            if (d <= 0)
                d += 127;
            c[i] = (char) d;
        }
        return new String(c);
    }
}
