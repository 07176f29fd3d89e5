package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.ui.IconComponent;
import com.vallaren.ui.IconLabel;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

class ListItemRenderer3 extends JPanel implements ListCellRenderer
{
    private IconLabel textLabel;
    private IconComponent statusIcon;
    private final ComboPanel peer;

    @Override
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean hasFocus)
    {
        IconSet hub = ComboPanel.getHost(peer).getIconSet();
        Icon iconElement = null;

        if ( value instanceof AbstractResource )
        {
            AbstractResource entry = (AbstractResource) value;

            switch ( entry.getResourceType() )
            {
                case 4:
                    iconElement = hub.getIcon(
                            decode(""));

                    break;
                case 5:
                    iconElement = hub.getIcon(
                            decode(""));

                    break;
                case 6:
                    iconElement = hub.getIcon(
                            decode(""));

                    break;
                case 7:
                    iconElement = hub.getIcon(
                            decode(""));

                    break;
                case 8:
                    iconElement = hub.getIcon(
                            decode(""));

                    break;
                default:
                    iconElement = hub.getIcon(
                            decode(""));

                    break;
            }
            String label = entry.getName();

            if ( !entry.isDirectory() )
            {
                label += decode("");
            }

            if ( ((EditorTextArea) entry.getContentAccessor()).isModified() )
            {
                label += "";
            }
            int tabId = peer.getDataModel().indexOfDocument(entry);
            switch ( peer.getDataModel().getTabState(tabId) )
            {
                case 1:
                    statusIcon.setIcon(hub.getIcon(
                            decode("")));

                    break;
                case 2:
                    statusIcon.setIcon(hub.getIcon(
                            decode("")));

                    break;
                case 3:
                    statusIcon.setIcon(hub.getIcon(
                            decode("")));

                    break;
                default:
                    statusIcon.setIcon(null);

                    break;
            }
            textLabel.setIconText(iconElement, label);
        }
        else
        {
            iconElement = hub.getIcon(decode(
                    ""));

            switch ( ComboPanel.getHost(peer)
                    .getSessionController().getState())
            {
                case 0:
                    textLabel.setIconText(iconElement,
                            decode(""));

                    break;
                case 1:
                    textLabel.setIconText(iconElement,
                            decode(""));

                    break;
                case 2:
                    textLabel.setIconText(iconElement,
                            decode(""));

                    break;
                case 3:
                    textLabel.setIconText(iconElement,
                            decode(""));

                    break;
                default:
                    break;
            }
            statusIcon.setIcon(null);
        }

        if ( isSelected )
        {
            setForeground(Color.white);
            setBackground(Color.blue);
            textLabel.setPaintBackground(true);
        }
        else
        {
            setForeground(Color.black);
            setBackground(Color.white);
            textLabel.setPaintBackground(false);
        }

        if ( index == -1 && ComboPanel.isHighlighted(peer) )
        {
            textLabel.setFont(new Font(decode(
                    ""),
                    Font.BOLD, 12));
        }
        else
        {
            textLabel.setFont(new Font(decode(
                    ""),
                    Font.PLAIN, 12));
        }

        return this;
    }

    public ListItemRenderer3(ComboPanel k)
    {
        peer = k;

        textLabel = new IconLabel();
        textLabel.setClipLeft(true);
        statusIcon = new IconComponent();
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(textLabel);
        add(Box.createHorizontalGlue());
        add(statusIcon);
        add(Box.createHorizontalStrut(30));
    }

    @Override
    public void paint(Graphics g)
    {
        validate();
        super.paint(g);
    }

    // Shifts each character back by the matching key character, wrapping at 127.
    private static String decode(String u)
    {
        char[] password = u.toCharArray();
        char[] encryptionKey = "".toCharArray();
        int keyLength = password.length;
        int encryptionKeyLength = encryptionKey.length;

        for ( int i = 0; i < keyLength; i++ )
        {
            int j = i % encryptionKeyLength;
            int c = password[i] - encryptionKey[j];

            if ( c <= 0 )
            {
                c += 127;
            }
            password[i] = (char) c;
        }

        return new String(password);
    }
}
