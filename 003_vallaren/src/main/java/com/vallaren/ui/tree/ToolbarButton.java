package com.vallaren.ui.tree;

import com.vallaren.ui.ActionButton;
import javax.swing.Action;
import javax.swing.SwingConstants;

/**
 * An {@code ActionButton} with its text centered below its icon, which starts
 * out disabled.
 */
class ToolbarButton extends ActionButton {
	/** The {@code AppContext} object that is the owner of this button. */
	private final AppContext owner;

	/**
	 * Creates a new {@link ToolbarButton} object, registers it with the
	 * owner's registry and assigns it the icons derived from the given icon
	 * name.
	 * 
	 * @param owner
	 *            The {@code AppContext} that is the owner of this button.
	 * @param alias
	 *            The name under which this button is registered.
	 * @param iname
	 *            The name of the icon associated with this button.
	 */
	public ToolbarButton(AppContext owner, String alias, String iname) {
		super(alias);
		this.owner = owner;
		iname = new StringBuffer().append(decodeString("")).append(iname).toString();
		setHorizontalTextPosition(SwingConstants.CENTER);
		setVerticalTextPosition(SwingConstants.BOTTOM);
		AppContext.getRegistry(owner).put(alias, this);
		setIcon(AppContext.iconSetOf(owner).getIcon(new StringBuffer().append(iname).append(decodeString("")).toString()));
		setSelectedIcon(AppContext.iconSetOf(owner).getIcon(iname));
		setPressedIcon(AppContext.iconSetOf(owner).getIcon(iname));
		setRolloverIcon(AppContext.iconSetOf(owner).getIcon(iname));
		setDisabledIcon(AppContext.iconSetOf(owner).getIcon(new StringBuffer().append(iname).append(decodeString("")).toString()));
		setEnabled(false);
	}

	/**
	 * Creates a new {@link ToolbarButton} object and associates it with the
	 * given action.
	 * 
	 * @param action
	 *            {@code Action} to be invoked when the button is pressed.
	 */
	public ToolbarButton(AppContext owner, String keyword, String iname, Action action) {
		this(owner, keyword, iname);
		setAction(action);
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
