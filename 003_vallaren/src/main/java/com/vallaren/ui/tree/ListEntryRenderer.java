package com.vallaren.ui.tree;

class ListEntryRenderer extends com.vallaren.ui.IconLabel implements javax.swing.ListCellRenderer
{
    private final com.vallaren.ui.tree.ComboController owner;

    /**
     * Return properly configured text label for the cell.
     *
     * @param list List object.
     * @param value Data value.
     * @param index Index.
     * @param is_selected Is item selected.
     * @param cell_has_focus Cell has focus.
     */
    public java.awt.Component getListCellRendererComponent (javax.swing.JList list, Object value, int index, boolean is_selected, boolean cell_has_focus)
    {
        setIconText (null, (java.lang.String)value);

        if (is_selected)
        {
            setForeground (java.awt.Color.white);
            setBackground (java.awt.Color.blue.darker ());
            setPaintBackground (true);
        }
        else
        {
            setForeground (java.awt.Color.black);
            setBackground (java.awt.Color.white);
            setPaintBackground (false);
        }

        return this;
    }

    /**
     * Decodes a string by shifting each character down by the matching
     * key character, wrapping at 127.
     *
     * @param s the String.
     */
    private static java.lang.String shiftChars (java.lang.String s)
    {
        char[] c = s.toCharArray();
        char[] key = "".toCharArray();
        int n = c.length;
        int kn = key.length;
        int k;

        for (int i = 0; i < n; i++)
        {
            k = i % kn;
            int t = c[i] - key[k];
            if (t <= 0) t += 0x7F;
            c[i] = (char)t;
        }
        return new java.lang.String (c);
    }

    /**
     * Constructor.
     *
     * @param owner ComboController I'm rendering for.
     */
    public ListEntryRenderer (com.vallaren.ui.tree.ComboController owner)
    {
        super (new java.awt.Font (shiftChars (""), 0, 12), 0);

        this.owner = owner;
    }
}
