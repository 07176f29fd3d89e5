/*
 * Toolbar toggle button that never takes keyboard focus and draws its bevel border only when
 * needed. Every model it is given gets a ButtonBorderUpdater. updateUI turns border painting on
 * for a selected button when the installed UI is of the class loaded through ToolPanel.
 */
package com.vallaren.ui.dialog;

    class ToolbarToggleButton extends javax.swing.JToggleButton
        {
        /**
         * Kept out of focus traversal so that tabbing skips toolbar buttons.
         */
        public boolean isFocusTraversable()
            {
            return false;
            }
        
        public ToolbarToggleButton(javax.swing.Icon icon)
            {
            setBorderPainted(false);
            setRolloverEnabled(true);
            setRequestFocusEnabled(false);
            setIcon(icon);
            // Border layers from outside in: 2 pixels top and bottom and 1 at the sides, then the
            // bevel, then 2 top and bottom and 3 at the sides around the icon.
            setBorder(javax.swing.BorderFactory.createCompoundBorder(
                javax.swing.BorderFactory.createEmptyBorder(2, 1, 2, 1),
                javax.swing.BorderFactory.createCompoundBorder(
                    new com.vallaren.ui.BevelBorder(0, java.awt.Color.white, java.awt.Color.darkGray), javax.swing.BorderFactory.createEmptyBorder(2, 3, 2, 3))));
            }

            /**
             * Same setup, but the given model replaces the default one, so it also receives a
             * ButtonBorderUpdater through setModel.
             */
            public ToolbarToggleButton(javax.swing.Icon icon, javax.swing.ButtonModel model)
            {
            setBorderPainted(false);
            setRolloverEnabled(true);
            setRequestFocusEnabled(false);
            setIcon(icon);
            setModel(model);
            setBorder(javax.swing.BorderFactory.createCompoundBorder(
                javax.swing.BorderFactory.createEmptyBorder(2, 1, 2, 1),
                javax.swing.BorderFactory.createCompoundBorder(
                    new com.vallaren.ui.BevelBorder(0, java.awt.Color.white, java.awt.Color.darkGray), javax.swing.BorderFactory.createEmptyBorder(2, 3, 2, 3))));
            }

        /**
         * Overridden so that every model gets a change listener, including the one JToggleButton
         * creates in its own constructor. A null model is accepted and gets no listener.
         */
        public void setModel(javax.swing.ButtonModel newModel)
            {
            super.setModel(newModel);
            if(newModel != null)
                {
                newModel.addChangeListener(
                    new ButtonBorderUpdater(this));
                }
            }

        /**
         * This only ever switches border painting on, never off; otherwise it stays as earlier
         * calls left it.
         */
        public void updateUI()
            {
            super.updateUI();
            if(getUI().getClass() == com.vallaren.ui.dialog.ToolPanel.loadClass(com.vallaren.ui.dialog.ToolbarToggleButton.decodeString("")) &&
                getModel().isSelected())
                setBorderPainted(true);
            }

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
