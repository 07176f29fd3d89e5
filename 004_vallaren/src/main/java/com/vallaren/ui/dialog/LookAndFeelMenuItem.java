/*
 * Radio menu item for one look and feel. It is enabled only when its class can be instantiated and
 * reports itself supported on the running platform.
 */
package com.vallaren.ui.dialog;

class LookAndFeelMenuItem extends com.vallaren.ui.StyledRadioMenuItem
    {
    LookAndFeelMenuItem(com.vallaren.ui.dialog.ThemeMenu owner, String displayName, String className)
        {
        // The label is the display name followed by a suffix from decodeString.
        super(displayName + (decodeString("")));
        this.owner = owner;
        this.displayName = displayName;
        this.className = className;
        boolean avail = false;
        try
            {
            // Any failure leaves avail false and the item disabled, whether the class is missing,
            // fails to instantiate or is not a LookAndFeel.
            javax.swing.LookAndFeel lnf = (javax.swing.LookAndFeel)Class.forName(className).newInstance();
            avail = lnf.isSupportedLookAndFeel();
            }
        catch(Exception exc)
            {
            }
        
        setEnabled(avail);
        }
        
    String displayName, className;

    private final com.vallaren.ui.dialog.ThemeMenu owner;
    
        private static String decodeString(String sa)
            {
            char[] ca = sa.toCharArray();
            char[] key = "".toCharArray();
            int sl = ca.length;
            int kl = key.length;
            int cc;
            for(int si = 0; si < sl; si++)
                {
                cc = (ca[si] - key[si % kl]);
                if(cc <= 0)
                    cc += 127;
                ca[si] = (char)cc;
                }
            return new String(ca);
            }
            
    }
