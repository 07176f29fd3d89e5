/*
 * Sets up a node renderer with every icon it needs. Each icon is fetched from the application's
 * icon library by a name produced by decodeString. All the work happens in the constructor: it
 * sets the column icon, eight numbered icons, a prefix and an error icon. It also sets selected
 * and unselected icons for folders, leaves and items. Subclasses inherit these settings and reach
 * the context through the protected owner field.
 */
package com.vallaren.ui.dialog;

import javax.swing.Icon;

public class IconTreeCellRenderer extends com.vallaren.tree.NodeCellRenderer
    {
    
    /**
     * The base renderer is built from the license manager's registry. Owner is assigned before any
     * icon lookup, so subclasses and later calls can rely on it.
     */
    public IconTreeCellRenderer(AppContext owner)
        {
        super(owner.getLicenseManager().getRegistry());
        this.owner = owner;
        IconLibrary icons = owner.getIconLibrary();
        
        setColumnIcon(icons.getIcon(
        
                        (decodeString(""))
                                ));
        
        // Each key from 1 to 8 receives exactly one icon in this sequence of putIcon calls.
        putIcon(6 ,icons.getIcon(
        
                        (decodeString(""))
                                ));
        putIcon(1  ,icons.getIcon(
        
                        (decodeString(""))
                                ));

        
        putIcon(5 , icons.getIcon(
        
                        (decodeString(""))
                                ));
        putIcon(8 , icons.getIcon(
        
                        (decodeString(""))
                                ));

        putIcon(4  ,icons.getIcon(
        
                        (decodeString(""))
                            ));
        putIcon(7  ,icons.getIcon(
        
                        (decodeString(""))
                            ));
        putIcon(3  ,icons.getIcon(
        
                        (decodeString(""))
                            ));
        putIcon(2  ,icons.getIcon(
        
                        (decodeString(""))
                            ));
        setPrefix(decodeString(""));


        setErrorIcon(icons.getIcon(
        
                        (decodeString("")))
                            );
        
        Icon selFolder = icons.getIcon(
        
                        (decodeString(""))
                                );
        Icon folder = icons.getIcon(
        
                        (decodeString(""))
                                );
        
        Icon selLeaf = icons.getIcon(
        
                        (decodeString(""))
                                );
        Icon leaf = icons.getIcon(
               
                                (decodeString(""))
                        );
        Icon selItem = icons.getIcon(
        
                            (decodeString(""))
                            );
        Icon item = icons.getIcon(

                            (decodeString(""))
                                );
        // The six state icons are fetched first and assigned afterwards. They form one selected
        // and one unselected icon each for folders, leaves and items.
        setSelectedFolderIcon(selFolder);
        setFolderIcon(folder);
        setSelectedLeafIcon(selLeaf);
        setLeafIcon(leaf);
        setSelectedItemIcon(selItem);
        setItemIcon(item);
    }
        
        
    
    protected AppContext owner;
    
        /**
         * Shifts each character down by the key character at its position modulo the key length,
         * and wraps results of zero or below by adding 127.
         */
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
