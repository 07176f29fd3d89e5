package com.vallaren.ui.dialog;

    class ToolbarToggleButton extends com.sun.java.swing.JToggleButton
        {
        public boolean isFocusTraversable()
            {
            return false;
            }
        
        public ToolbarToggleButton(com.sun.java.swing.Icon icon)
            {
            setBorderPainted(false);
            setRolloverEnabled(true);
            setRequestFocusEnabled(false);
            setIcon(icon);
            setBorder(com.sun.java.swing.BorderFactory.createCompoundBorder(
                com.sun.java.swing.BorderFactory.createEmptyBorder(2, 1, 2, 1),
                com.sun.java.swing.BorderFactory.createCompoundBorder(
                    new com.vallaren.ui.BevelBorder(0, java.awt.Color.white, java.awt.Color.darkGray), com.sun.java.swing.BorderFactory.createEmptyBorder(2, 3, 2, 3))));
            }

            public ToolbarToggleButton(com.sun.java.swing.Icon icon, com.sun.java.swing.ButtonModel model)
            {
            setBorderPainted(false);
            setRolloverEnabled(true);
            setRequestFocusEnabled(false);
            setIcon(icon);
            setModel(model);
            setBorder(com.sun.java.swing.BorderFactory.createCompoundBorder(
                com.sun.java.swing.BorderFactory.createEmptyBorder(2, 1, 2, 1),
                com.sun.java.swing.BorderFactory.createCompoundBorder(
                    new com.vallaren.ui.BevelBorder(0, java.awt.Color.white, java.awt.Color.darkGray), com.sun.java.swing.BorderFactory.createEmptyBorder(2, 3, 2, 3))));
            }

        public void setModel(com.sun.java.swing.ButtonModel newModel)
            {
            super.setModel(newModel);
            if(newModel != null)
                {
                newModel.addChangeListener(
                    new ModelChangeListener(this));
                }
            }

        public void updateUI()
            {
            super.updateUI();
            if(getUI().getClass() == com.vallaren.ui.dialog.LookAndFeelCache.uiClass(com.vallaren.ui.dialog.ToolbarToggleButton.decodeString("")) &&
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
