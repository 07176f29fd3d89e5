/*
 * Builds a popup menu for one BaseConsoleView, with edit actions taken from the frame's action
 * registry and a submenu of six view modes grouped as a ButtonGroup. The items are made once in
 * the constructor. Each showWithinScreen call first syncs the selected mode and the enabled items
 * with the DocumentManager's current entries, then reapplies key bindings from the settings, and
 * only then shows the menu. reset removes every item, the invoker and the target.
 */
package com.vallaren.ui.dialog;

import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.ScreenAwarePopupMenu;
import com.vallaren.ui.StyledMenu;
import com.vallaren.ui.StyledMenuItem;
import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import java.awt.Component;
import java.awt.event.KeyEvent;

/**
 * Context menu with the edit actions and the view mode selection of a view.
 */
class ViewContextMenu extends ScreenAwarePopupMenu {
    /**
     * Enabled only when the target's entry is of kind 0, has a file and that file is found in the
     * event log.
     */
    private JMenuItem propertiesItem;

    /**
     * Supplies entry kinds, entry items, the selected index and the frame with its icons, actions
     * and settings.
     */
    private final DocumentManager context;

    private JMenuItem openItem;
    /**
     * Indexed by view kind, so every kind that context.getKind returns for the target must lie in
     * 0 to 5.
     */
    private CountedMenuItem[] viewModeItems;

    private JMenuItem cutItem;
    private JMenuItem copyItem;
    private JMenuItem pasteItem;
    private JMenuItem selectAllItem;
    private JMenuItem invertItem;
    private JMenuItem deleteItem;
    private JMenuItem refreshItem;
    private JMenuItem renameItem;
    private JMenuItem duplicateItem;
    private JMenuItem moveUpItem;
    private JMenuItem moveDownItem;
    private JMenuItem exportItem;

    /**
     * The view this menu acts on; its entry index is looked up in the context again on each state
     * update.
     */
    private BaseConsoleView target;

    static DocumentManager getContext(final ViewContextMenu menu) {
        return menu.context;
    }

    static BaseConsoleView getTarget(final ViewContextMenu menu) {
        return menu.target;
    }

    /**
     * Clears the menu and drops the target view.
     */
    public void reset() {
        removeAll();
        setInvoker(null);
        target = null;
    }

    /** Updates the item states at the point the context menu is displayed. */
    private void updateSelectionState() {
        // Selecting the item for the target's current kind deselects the others through their
        // shared ButtonGroup.
        viewModeItems[context.getKind(context.indexOfEntry(target))].setSelected(true);

        // The checks short-circuit in order, so the file is looked up in the event log only for a
        // kind 0 entry whose file is not null.
        final boolean symbolsSelected =
                (context.getKind(context.indexOfEntry(target)) == 0
                        && ItemUtil.getFile(context.getItem(context.indexOfEntry(target))) != null
                        && DocumentManager.accessFrame(context).getLicenseManager()
                        .getEventLog().findNode(ItemUtil.getFile(context.getItem(context.indexOfEntry(target)))) !=
                        null);
        propertiesItem.setEnabled(symbolsSelected);

        // An index of -1 means no entry is selected; the short circuit keeps getItem from being
        // called with -1. This checks the selected entry, which need not be the target.
        final boolean textSelected = DocumentManager.accessSelectedIndex(context) != -1
                && ItemUtil.getPanel(context.getItem(DocumentManager.accessSelectedIndex(context))).getHost().isSelectionActive();
        openItem.setEnabled(textSelected);
    }

    /** Applies the configured key bindings to the menu items. */
    private void applyAccelerators() {
        // Settings are read on every show, so a changed binding takes effect without building the
        // menu again.
        final TypedSettings properties = DocumentManager.accessFrame(context).getLicenseManager().getSettings();
        bindAccelerator(cutItem, (KeyStroke) properties.getValue(decode("")));
        bindAccelerator(copyItem, (KeyStroke) properties.getValue(decode("")));
        bindAccelerator(pasteItem, (KeyStroke) properties.getValue(decode("")));
        bindAccelerator(deleteItem, (KeyStroke) properties.getValue(decode("")));
        bindAccelerator(renameItem, (KeyStroke) properties.getValue(decode("")));
        bindAccelerator(duplicateItem, (KeyStroke) properties.getValue(decode("")));
        bindAccelerator(moveUpItem, (KeyStroke) properties.getValue(decode("")));
        bindAccelerator(moveDownItem, (KeyStroke) properties.getValue(decode("")));
        bindAccelerator(selectAllItem, (KeyStroke) properties.getValue(decode("")));
        bindAccelerator(invertItem, (KeyStroke) properties.getValue(decode("")));
        bindAccelerator(exportItem, (KeyStroke) properties.getValue(decode("")));
        bindAccelerator(refreshItem, (KeyStroke) properties.getValue(decode("")));
    }

    /** Sets the menu item's accelerator, clearing it if the stroke has no key code. */
    private void bindAccelerator(final JMenuItem item, final KeyStroke stroke) {
        // The stroke must not be null; one whose key code is VK_UNDEFINED counts as unbound and
        // clears any accelerator left from an earlier show.
        if (stroke.getKeyCode() != KeyEvent.VK_UNDEFINED) {
            item.setAccelerator(stroke);
        } else {
            item.setAccelerator(null);
        }
    }

    /** Creates a new instance. */
    ViewContextMenu(final DocumentManager context, BaseConsoleView target) {
        this.context = context;
        this.target = target;

        final StyledMenu viewMenu = new StyledMenu(decode(""));
        viewMenu.setIcon(DocumentManager.accessFrame(context).getIconLibrary().getIcon(decode("")));
        // The value 4 is SwingConstants.RIGHT, placing the submenu text to the right of its icon.
        viewMenu.setHorizontalTextPosition(4);
        final ButtonGroup group = new ButtonGroup();
        // One listener is shared by all six mode items; each item carries its own index, so the
        // listener needs no per-item state.
        final ModeItemListener listener = new ModeItemListener(this);

        // Item k is built with index k and stored in slot k, which is what lets
        // updateSelectionState select it by kind.
        viewModeItems = new CountedMenuItem[6];
        CountedMenuItem item = new CountedMenuItem(this, 0, decode(""));
        item.addItemListener(listener);
        viewMenu.add(item);
        group.add(item);
        viewModeItems[0] = item;
        item = new CountedMenuItem(this, 1, decode(""));
        item.addItemListener(listener);
        viewMenu.add(item);
        group.add(item);
        viewModeItems[1] = item;
        item = new CountedMenuItem(this, 2, decode(""));
        item.addItemListener(listener);
        viewMenu.add(item);
        group.add(item);
        viewModeItems[2] = item;
        item = new CountedMenuItem(this, 3, decode(""));
        item.addItemListener(listener);
        viewMenu.add(item);
        group.add(item);
        viewModeItems[3] = item;
        item = new CountedMenuItem(this, 4, decode(""));
        item.addItemListener(listener);
        viewMenu.add(item);
        group.add(item);
        viewModeItems[4] = item;
        item = new CountedMenuItem(this, 5, decode(""));
        item.addItemListener(listener);
        viewMenu.add(item);
        group.add(item);
        viewModeItems[5] = item;

        // The properties item runs this menu-bound action instead of an action from the registry.
        final OpenRecentAction openRecentAction = new OpenRecentAction(this);
        final ActionRegistry registry = DocumentManager.accessFrame(context).getActionRegistry();

        // Each item is stored in its field while it is added, so applyAccelerators and
        // updateSelectionState can reach it later.
        add(cutItem = new StyledMenuItem(
                decode(""),
                DocumentManager.accessFrame(context).getIconLibrary().getIcon(decode("")),
                registry.getAction(decode(""))));

        add(copyItem = new StyledMenuItem(
                decode(""),
                DocumentManager.accessFrame(context).getIconLibrary().getIcon(decode("")),
                registry.getAction(decode(""))));

        add(pasteItem = new StyledMenuItem(
                decode(""),
                DocumentManager.accessFrame(context).getIconLibrary().getIcon(decode("")),
                registry.getAction(decode(""))));

        add(deleteItem = new StyledMenuItem(
                decode(""),
                DocumentManager.accessFrame(context).getIconLibrary().getIcon(decode("")),
                registry.getAction(decode(""))));
        // Separators split the items into groups; the add order here is the order shown on screen.
        add(new JSeparator());

        add(renameItem = new StyledMenuItem(
                decode(""),
                DocumentManager.accessFrame(context).getIconLibrary().getIcon(decode("")),
                registry.getAction(decode(""))));
        add(new JSeparator());

        add(duplicateItem = new StyledMenuItem(
                decode(""),
                DocumentManager.accessFrame(context).getIconLibrary().getIcon(decode("")),
                registry.getAction(decode(""))));

        add(moveUpItem = new StyledMenuItem(
                decode(""),
                DocumentManager.accessFrame(context).getIconLibrary().getIcon(decode("")),
                registry.getAction(decode(""))));

        add(moveDownItem = new StyledMenuItem(
                decode(""),
                DocumentManager.accessFrame(context).getIconLibrary().getIcon(decode("")),
                registry.getAction(decode(""))));

        add(new JSeparator());

        add(selectAllItem = new StyledMenuItem(
                decode(""),
                DocumentManager.accessFrame(context).getIconLibrary().getIcon(decode("")),
                registry.getAction(decode(""))));

        add(invertItem = new StyledMenuItem(
                decode(""),
                DocumentManager.accessFrame(context).getIconLibrary().getIcon(decode("")),
                registry.getAction(decode(""))));

        add(new JSeparator());

        add(refreshItem = new StyledMenuItem(
                decode(""),
                DocumentManager.accessFrame(context).getIconLibrary().getIcon(decode("")),
                registry.getAction(decode(""))));

        add(openItem = new StyledMenuItem(
                decode(""),
                DocumentManager.accessFrame(context).getIconLibrary().getIcon(decode("")),
                registry.getAction(decode(""))));

        add(new JSeparator());

        add(exportItem = new StyledMenuItem(
                decode(""),
                DocumentManager.accessFrame(context).getIconLibrary().getIcon(decode("")),
                registry.getAction(decode(""))));

        add(new JSeparator());

        add(propertiesItem = new StyledMenuItem(
                decode(""),
                DocumentManager.accessFrame(context).getIconLibrary().getIcon(decode("")),
                openRecentAction));
        add(new JSeparator());
        // The view mode submenu is placed between separators near the end of the menu.
        add(viewMenu);
        add(new JSeparator());
        // The last item is kept in no field, so it gets no accelerator from the settings and no
        // state update before showing.
        add(new StyledMenuItem(
                decode(""),
                DocumentManager.accessFrame(context).getIconLibrary().getIcon(decode("")),
                registry.getAction(decode(""))));
    }

    private BaseConsoleView getCurrentTarget() {
        return target;
    }

    /**
     * Refreshes the item states and key bindings, then shows the menu.
     *
     * @param invoker the component in whose space the menu appears
     * @param x       the x coordinate of the menu location
     * @param y       the y coordinate of the menu location
     */
    public void showWithinScreen(final Component invoker, final int x, final int y) {
        // State and bindings are refreshed before the superclass shows the menu, so the visible
        // menu never shows stale values.
        updateSelectionState();
        applyAccelerators();
        super.showWithinScreen(invoker, x, y);
    }

    /** Decodes an encoded string literal. */
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        final char[] key = "".toCharArray();
        final int length = chars.length;
        final int keyLength = key.length;
        for (int i = 0; i < length; i++) {
            final int keyIndex = i % keyLength;
            // Each character is lowered by the key character at the same position modulo the key
            // length; zero or below wraps up by 127, so a difference of -5 becomes 122.
            int value = chars[i] - key[keyIndex];
            if (value <= 0) {
                value += 127;
            }
            chars[i] = (char) value;
        }
        return new String(chars);
    }

}
