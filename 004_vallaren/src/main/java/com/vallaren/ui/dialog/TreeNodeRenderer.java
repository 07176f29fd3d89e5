package com.vallaren.ui.dialog;

import com.vallaren.o3.debugger.RemoteFile;
import com.vallaren.ui.IconLabel;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.tree.TreeCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

class TreeNodeRenderer extends IconLabel implements TreeCellRenderer {

    private final TreeBrowserPanel owner;

    public TreeNodeRenderer(final TreeBrowserPanel owner) {
        super();
        this.owner = owner;
        super.setClipLeft(false);

    }

    public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {

        final String text;
        final Icon icon;

        final IconLibrary il = TreeBrowserPanel.getContext(this.owner).getIconLibrary();

        if (value instanceof NamedGroupNode) {

            final ModelNode mn = (ModelNode) value;

            if (value == TreeBrowserPanel.getRoot(this.owner)) {

                text = decodeString("");


                icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));
            } else {

                text = ((NamedGroupNode) value).name;

                if (expanded) {
                    icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));
                } else {
                    icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));
                }


            }

            if (mn.isDirty()) {
                super.setFont(new Font(decodeString("\r\u0007efI|7f "), Font.BOLD, 12));
            } else {
                super.setFont(new Font(decodeString("\r\u0007efI|7f "), Font.PLAIN, 12));
            }

        } else if (value instanceof GroupNode) {
            text = decodeString("");
            icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));
            super.setFont(new Font(decodeString("\r\u0007efI|7f "), Font.PLAIN, 12));

        } else if (value instanceof ListNode) {

            final ListNode node = (ListNode) value;

            text = node.descriptor.getName();

            if (node.isDirty()) {
                super.setFont(new Font(decodeString("\r\u0007efI|7f "), Font.BOLD, 12));
            } else {
                super.setFont(new Font(decodeString("\r\u0007efI|7f "), Font.PLAIN, 12));
            }

            if (node.isReady() && !TreeBrowserPanel.getLoadTimers(this.owner).containsKey(node)) {
                icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));
            } else if (node.descriptor.equals(TreeBrowserPanel.getPendingResult(this.owner))) {
                icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));
            } else {
                icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));
            }

        } else if (value instanceof ObjectNode) {

            final RemoteFile rf = ((ObjectNode) value).data;

            final String className = rf.getMetadata().getMethodName();

            super.setFont(new Font(decodeString("\r\u0007efI|7f "), Font.PLAIN, 12));

            if (className.endsWith(decodeString(""))) {
                icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));

                text = new StringBuffer(String.valueOf(rf.getMetadata().getRecord())).append("").toString();
            } else if (className.endsWith(decodeString(""))) {
                icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));

                text = new StringBuffer(String.valueOf(rf.getMetadata().getRecord())).append("").toString();
            } else {
                icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));

                text = new StringBuffer(String.valueOf(rf.getMetadata().getRecord())).append('.').append(className).append("").toString();
            }

        } else if (value instanceof ClassNode) {

            final ClassNode node = (ClassNode) value;

            text = node.shortName;

            if (node.isReady() && !(TreeBrowserPanel.getLoadTimers(this.owner).get(node) instanceof Timer)) {
                icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));
            } else {
                icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));
            }

            if (node.isDirty()) {
                super.setFont(new Font(decodeString("\r\u0007efI|7f "), Font.BOLD, 12));
            } else {
                super.setFont(new Font(decodeString("\r\u0007efI|7f "), Font.PLAIN, 12));
            }


        } else if (value instanceof ObjectNode) {

            super.setFont(new Font(decodeString("\r\u0007efI|7f "), Font.PLAIN, 12));

            final RemoteFile rf = ((ObjectNode) value).data;

            text = new StringBuffer(String.valueOf(rf.getMetadata().getRecord())).append('.').append(rf.getMetadata().getMethodName()).toString();

            icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));

        } else if (value instanceof LeafNode) {

            super.setFont(new Font(decodeString("\r\u0007efI|7f "), Font.PLAIN, 12));

            final LeafNode vn = (LeafNode) value;

            text = new StringBuffer(String.valueOf(vn.name)).append(decodeString("")).append(vn.value).toString();

            if (vn.isReady() && !(TreeBrowserPanel.getLoadTimers(this.owner).get(vn) instanceof Timer)) {
                icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));
            } else if (vn.getParent() instanceof ListValueNode) {
                icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));
            } else if (vn.getParent() instanceof ArrayValueNode) {
                icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));
            } else if (vn.getParent() instanceof ClassNode) {
                icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));
            } else if (vn.getParent() instanceof ObjectNode) {
                icon = TreeBrowserPanel.getContext(this.owner).getIconLibrary().getIcon(decodeString(""));
            } else {
                icon = null;
            }

            if (vn.isDirty()) {
                super.setFont(new Font(decodeString("\r\u0007efI|7f "), Font.BOLD, 12));
            } else {
                super.setFont(new Font(decodeString("\r\u0007efI|7f "), Font.PLAIN, 12));
            }

        } else {
            text = decodeString("");
            icon = null;
        }

        super.setIconText(icon, text);

        if (sel) {

            super.setPaintBackground(true);

            super.setForeground(Color.white);

            if (hasFocus) {
                super.setBackground(Color.blue.darker());
            } else {
                super.setBackground(Color.gray);
            }

        } else {

            super.setPaintBackground(false);

            super.setForeground(Color.black);
            super.setBackground(Color.white);

        }

        return this;

    }

    private static String decodeString(final String in) {

        final char[] str = in.toCharArray();
        final char[] key = "".toCharArray();

        final int iMax = str.length;
        final int jMax = key.length;

        int code;

        for (int i = 0, j; i < iMax; i++) {

            j = i % jMax;
            code = str[i] - key[j];

            if (code <= 0) {
                code += 127;
            }

            str[i] = (char) code;

        }

        return new String(str);

    }

}
