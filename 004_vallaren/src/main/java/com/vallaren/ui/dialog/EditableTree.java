/*
 * Lets the user delete, create and rename entries of a resource database shown as a tree. Every
 * action works on the current selection. applySelection sends a group node to applyFileAction and
 * a value node to applyItemAction, and each asks for confirmation before deleting. addChild and
 * addSibling create a new entry inside the selected directory, then open an editor on its node so
 * it can be named at once. Failures are reported through the context's dialog helper instead of
 * being thrown.
 */
package com.vallaren.ui.dialog;

public class EditableTree extends com.vallaren.tree.DatabaseTree
    {
        /**
         * Deletes a directory only after confirmWithDetail accepts its name; a refusal returns
         * without touching anything. Each of the three caught failure kinds shows the same load
         * notice.
         */
        public void applyFileAction(com.vallaren.io.fs.AbstractDirectory item)
            {
            if(!owner.getDialogHelper().confirmWithDetail(item.getName()))
                return;

            try
                {
                item.delete();
                }
            catch(com.vallaren.io.fs.ResourceException exc)
                {
                owner.getDialogHelper().showLoadNotice();
                }
            catch(com.vallaren.io.fs.InvalidPathException exc)
                     {
                     owner.getDialogHelper().showLoadNotice();
                     }
            catch(java.io.IOException exc)
                {
                owner.getDialogHelper().showLoadNotice();
                }
            }

        /**
         * Same confirm-then-delete flow for a single resource, but only path and I/O failures are
         * caught here.
         */
        public void applyItemAction(com.vallaren.io.fs.AbstractResource item)
            {
            if(!owner.getDialogHelper().confirmWithDetail(item.getName()))
                {
                return;
                }

            try
                {
                item.delete();
                }
            catch(com.vallaren.io.fs.InvalidPathException exc)
                {
                owner.getDialogHelper().showLoadNotice();
                }
            catch(java.io.IOException exc)
                {
                owner.getDialogHelper().showLoadNotice();
                }
            }

        /**
         * Node types other than GroupNode and ValueNode fall through, and nothing happens.
         */
        public void applySelection()
            {
              Object tpc = getSelectionPath().getLastPathComponent();
              if(tpc instanceof com.vallaren.tree.GroupNode)
                {
                applyFileAction(((com.vallaren.tree.GroupNode)tpc).getKey());
                }
              else
                {
                if(tpc instanceof com.vallaren.tree.ValueNode)
                    {
                    applyItemAction(((com.vallaren.tree.ValueNode)tpc).getValue());
                    }
                }
            } 
 
        /**
         * Returns null when nothing is selected or when the selected node is neither a GroupNode
         * nor a ValueNode.
         */
        private com.vallaren.io.fs.Resource getSelectedItem()
            {
            javax.swing.tree.TreePath selectedPath = getSelectionPath();
            if(selectedPath == null) return null;
            Object selectedItem = selectedPath.getLastPathComponent();
            if(selectedItem instanceof com.vallaren.tree.GroupNode)
                {
                return ((com.vallaren.tree.GroupNode)selectedItem).getKey();
                }
                else if(selectedItem instanceof com.vallaren.tree.ValueNode)
                        {
                        return ((com.vallaren.tree.ValueNode)selectedItem).getValue();
                        }
            return null;
            }

        /**
         * Expects a directory group node to be selected, because both the resource and the node
         * are cast without a check. The new folder's node is looked up beneath the selected node,
         * and its path to the root becomes the editing path, so the user types the name straight
         * into the tree.
         */
        public void addChild()
            {
            com.vallaren.io.fs.AbstractDirectory selectionFile = (com.vallaren.io.fs.AbstractDirectory)getSelectedItem();
            com.vallaren.tree.GroupNode selectession = 
                (com.vallaren.tree.GroupNode)getSelectionPath().getLastPathComponent(); 
            try
                {
                com.vallaren.io.fs.AbstractDirectory subFile = createFolder(selectionFile, (decodeString("")));
                com.vallaren.tree.AbstractTreeNode[] selectc = selectession.findNode(subFile, true).getPathToRoot();
                startEditingAtPath(new javax.swing.tree.TreePath(selectc));
                }
            catch(com.vallaren.io.fs.InvalidPathException exc) 
                {
                // A path failure gets the generic load notice.
                owner.getDialogHelper().showLoadNotice();
                }
            catch(java.io.IOException exc)
                {
                // Other I/O failures go to showIoError, which is given the exception itself.
                owner.getDialogHelper().showIoError(exc);
                }
            }

        /**
         * Mirrors addChild but creates a plain resource with createItem inside the selected
         * directory, and reports I/O failures through showIoWarning instead of showIoError.
         */
        public void addSibling()
            {
            com.vallaren.io.fs.AbstractDirectory selectionFile = (com.vallaren.io.fs.AbstractDirectory)getSelectedItem();
            com.vallaren.tree.GroupNode selectedNode = 
              (com.vallaren.tree.GroupNode)getSelectionPath().getLastPathComponent();
            try
                {
                com.vallaren.io.fs.AbstractResource toEdit = createItem(selectionFile, (decodeString("")));
                com.vallaren.tree.AbstractTreeNode[] selecta = selectedNode.findNode(toEdit, true).getPathToRoot();
                startEditingAtPath(new javax.swing.tree.TreePath(selecta));
                }
            catch(com.vallaren.io.fs.InvalidPathException exc)
                {
                owner.getDialogHelper().showLoadNotice();
                }
            catch(java.io.IOException exc)
                {
                owner.getDialogHelper().showIoWarning(exc);
                }
            }
  
        /**
         * The base tree's root node comes from the context's license manager, so the context must
         * already be usable at construction.
         */
        public EditableTree(com.vallaren.ui.dialog.AppContext owner, com.vallaren.io.fs.ResourceManager database)
            {
            super(database, owner.getLicenseManager().getRootNode());
            this.owner = owner;
            }

        /**
         * Opens the in-place editor on the current selection path.
         */
        public void editSelected()
            {
            startEditingAtPath(getSelectionPath());
            }
          
        private com.vallaren.ui.dialog.AppContext owner;
        
        /**
         * Subtracts from each character of sa the key character at the same position modulo the
         * key length, and adds 127 when the difference is zero or below; a difference of -3, for
         * instance, becomes 124. The adjusted characters form the returned string.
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
