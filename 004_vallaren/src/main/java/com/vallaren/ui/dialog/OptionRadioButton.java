/*
 * Radio button holding an integer value, read through the static getValue accessor, beside the
 * file chooser dialog that owns it.
 */
package com.vallaren.ui.dialog;

class OptionRadioButton extends javax.swing.JRadioButton
    {
    static int getValue(OptionRadioButton instance)
        {
        return instance.value;
        }
    
    public OptionRadioButton(FileChooserDialog owner, String description, int value)
        {
        super(description);
        this.owner = owner;
        this.value = value;
        }
    
    private int value;
    private final FileChooserDialog owner;
    }
