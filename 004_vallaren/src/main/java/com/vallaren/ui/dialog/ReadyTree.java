/*
 * Editable tree that calls its TreeEditorPanel's refreshState before each UI update and initSync
 * after it. Both are skipped during construction, while ready is false and the panel field is
 * still unset.
 */
package com.vallaren.ui.dialog;

class ReadyTree extends com.vallaren.ui.dialog.EditableTree
    {
    public void updateUI()
        {
        if(ready)
            {
            owner2.refreshState();
            super.updateUI();
            owner2.initSync();
            }
        else
            super.updateUI();
        }
    
    public ReadyTree(TreeEditorPanel methodOwner, 
        com.vallaren.ui.dialog.AppContext owner, com.vallaren.io.fs.ResourceManager database)
        {
        super(owner, database);
        owner2 = methodOwner;
        ready = false;
        setRootVisible(false);
        ready = true;
        }
    
    private boolean ready;
    private final TreeEditorPanel owner2;
    }
