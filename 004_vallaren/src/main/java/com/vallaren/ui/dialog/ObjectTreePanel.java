/*
 * Shows the items of an EditBuffer as a tree and serves as that JTree's own TreeModel. The hidden
 * root is a BaseConsoleView, its children are TreeNodeWrapper objects built from the buffer, and
 * deeper levels come from each wrapper's getChildren. Call setDataSource to attach an observer,
 * then reload to rebuild the wrappers and schedule a TreeRefreshTask on the event thread.
 * Expansion events are recorded as path keys in expandedPaths, so refreshExpansionsNow can reopen
 * them after a rebuild. selectCursorPath maps the editor caret to a record and selects its path.
 */
package com.vallaren.ui.dialog;

import com.vallaren.frame.Anchor;
import com.vallaren.frame.GroupNode;
import com.vallaren.frame.EditBuffer;
import com.vallaren.frame.ArrayTypeRef;
import com.vallaren.frame.ListNode;
import com.vallaren.rangemap.Sorter;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.ScrollPane;
import com.vallaren.lexer.EditorComponent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ObjectTreePanel
    extends JPanel
    implements TreeModel, TreeExpansionListener
{
  static final int MODE_NONE = 0;

  static final int MODE_ONE = 1;

  static final int MODE_SINGLE = 2;

  static final int MODE_THREE = 3;

  private AppContext owner;

  private EditBuffer dataSource;

  private EditorComponent cursor;

  private BaseConsoleView rootNode;

  private TreeNodeWrapper[] children;

  /**
   * Used as a set: each ObjectArrayKey of an expanded path is stored as both key and value.
   */
  private Hashtable expandedPaths;

  private Vector treeModelListeners;

  private GraphEventAdapter dataListener;

  private JTree tree;

  /**
   * Read from settings at construction; changing it takes effect on the next rebuild of the
   * children.
   */
  private boolean sorted;

  private boolean expandAll;

  private ObjectNodeComparator sorter;

  private ViewOptionsMenu innerPanel;

  public ObjectTreePanel(AppContext appCtx, BaseConsoleView root)
  {
    owner = appCtx;
    rootNode = root;
    TypedSettings t = appCtx.getLicenseManager().getSettings();
    // The settings must hold Boolean values under these keys; a missing or differently typed value
    // makes the cast or unboxing throw.
    sorted = ((Boolean) t.getValue(toText(""))).booleanValue();
    expandAll = ((Boolean) t.getValue(toText(""))).booleanValue();
    innerPanel = new ViewOptionsMenu(this);
    setLayout(new java.awt.BorderLayout());
    treeModelListeners = new Vector();
    setDoubleBuffered(false);
    setOpaque(false);

    tree = new FocusRoutedTree(this, this);
    tree.addTreeExpansionListener(this);
    tree.addMouseListener(new ComponentPopupListener(this));
    tree.setCellRenderer(new SimpleTreeRenderer(this));
    // The root is hidden and handles are drawn, so the buffer's items appear as the top level.
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.putClientProperty(toText(""), toText(""));
    tree.getSelectionModel().setSelectionMode(
        javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);

    tree.addTreeSelectionListener(new SelectionHandler(this));
    tree.addKeyListener(new EnterKeyFocusListener(this));

    add(new ScrollPane(tree), toText(""));

    sorter = new ObjectNodeComparator(this);
    expandedPaths = new Hashtable();
  }

  /**
   * Static accessors let other classes in this package read the flags.
   */
  static boolean isSorted(ObjectTreePanel panel)
  {
    return panel.sorted;
  }

  static boolean isExpandAll(ObjectTreePanel panel)
  {
    return panel.expandAll;
  }

  public boolean isSorted()
  {
    return sorted;
  }

  public boolean isExpandAll()
  {
    return expandAll;
  }

  /**
   * Only stores the flag; nothing is re-sorted or redrawn until reload runs.
   */
  public void setSorted(boolean sorted)
  {
    this.sorted = sorted;
  }

  public void setExpandAll(boolean expandAll)
  {
    this.expandAll = expandAll;
  }

  public void addTreeModelListener(TreeModelListener l)
  {
    treeModelListeners.addElement(l);
  }

  public void selectCursorPath()
  {
    // Does nothing until an editor is set and the children have been loaded once.
    if (cursor != null)
    {
      if (children == null)
        return;

      Vector pathv = new Vector();
      // Paths always begin with the hidden root; collectPath fills slots from index 1 onward.
      pathv.addElement(rootNode);

      try
      {
        Anchor a = dataSource.getRecordAt(
            cursor.getCaretRow(),
            cursor.getCaretColumn());

        boolean found = false;
        int index = 0;

        // With no record at the caret the first top-level node is chosen, and with no top-level
        // nodes nothing is selected.
        if (a == null)
        {
          if (children.length != 0)
            pathv.addElement(children[0]);
          else
            pathv = null;
        }
        else
        {
          while (index < children.length)
          {
            if (collectPath(a, children[index], pathv, 1))
            {
              found = true;
              break;
            }

            index++;
          }

          // Reaching the end means no top-level subtree holds the record, so the selection is left
          // as it is.
          if (index == children.length)
            pathv = null;
        }
      }
      catch (IntegrityException lex)
      {
        // When the lookup throws, the first top-level node is chosen, just as for a missing
        // record.
        if (children.length != 0)
        {
          pathv.addElement(children[0]);
        }
        else
        {
          pathv = null;
        }
      }

      if (pathv != null)
      {
        pathv.lastElement();
        Object[] path = new Object[pathv.size()];
        pathv.copyInto(path);
        TreePath tp = new TreePath(path);

        // Nothing happens when this path is already the selection.
        if (!tp.equals(tree.getSelectionPath()))
        {
          int depth = path.length;

          if (!tree.isVisible(tp))
          {
            // walk up to the deepest ancestor that is currently visible
            for (depth = path.length - 1; depth > 0; depth--)
            {
              // E.g. for [root, A, B, C] with B collapsed, [root, A, B] is tried first and
              // selected if A is expanded.
              Object[] t = new Object[depth];
              System.arraycopy(path, 0, t, 0, depth);

              tp = new TreePath(t);

              if (tree.isVisible(tp))
              {
                break;
              }
            }
          }

          // If no prefix down to length 1 is visible, the loop ends at 0 and the selection is
          // unchanged.
          if (depth != 0)
          {
            tree.setSelectionPath(tp);
            tree.scrollPathToVisible(tp);
          }
        }
      }
    }
  }

  public void reset()
  {
    // Drops the options menu so updateUI skips it, and detaches the observer from the data source.
    innerPanel = null;
    setDataSource(null);
  }

  public void setCursor(EditorComponent c)
  {
    cursor = c;
  }

  private boolean isPathValid(ObjectArrayKey key)
  {
    // Element 0 is the root, so a root-only path is always valid.
    Object[] path = key.getKeys();
    if (path.length == 1)
      return true;

    Object[] childList = children;

    for (int i = 1; i < path.length; i++)
    {
      // Each step finds the element in the current level by equality and then descends into that
      // wrapper's children; any miss means the path no longer exists.
      int index = indexOfNode((TreeNodeWrapper) path[i], childList);

      if (index == -1)
        return false;

      childList = ((TreeNodeWrapper) childList[index]).getChildren();
    }

    return true;
  }

  // Fills pathv from the given depth down to the node holding the anchor.
  private boolean collectPath(Anchor a, TreeNodeWrapper n, Vector pathv,
      int depth)
  {
    // Found as a wrapper's own node: that wrapper fills slot depth.
    if (n.getNode() == a)
    {
      if (depth >= pathv.size())
      {
        // setSize grows the vector with nulls so the slot exists; deeper slots are written by the
        // recursion before their ancestors.
        pathv.setSize(depth + 1);
      }

      pathv.setElementAt(n, depth);

      return true;
    }
    else
    {
      for (int i = 0; i < n.getChildren().length; i++)
      {
        // A raw child identical to the anchor becomes a leaf at depth + 1 below this wrapper.
        if (n.getChildren()[i] == a)
        {
          if (depth + 1 >= pathv.size())
          {
            pathv.setSize(depth + 2);
          }

          pathv.setElementAt(n, depth);
          pathv.setElementAt(a, depth + 1);

          return true;
        }

        // After a successful recursive call this wrapper fills its own slot; e.g. an anchor under
        // top and mid gives [root, top, mid, anchor].
        if (n.getChildren()[i] instanceof TreeNodeWrapper)
          if (collectPath(a, (TreeNodeWrapper) n.getChildren()[i], pathv,
              depth + 1))
          {
            if (depth >= pathv.size())
            {
              pathv.setSize(depth + 1);
            }

            pathv.setElementAt(n, depth);

            return true;
          }
      }
    }

    return false;
  }

  private void fireNodesInserted(TreePath p, int[] i, Object[] o)
  {
    // No event is built when nobody listens; otherwise one event goes to each listener in
    // registration order.
    if (treeModelListeners.size() == 0)
      return;

    TreeModelEvent e = new TreeModelEvent(this, p, i, o);

    for (int j = 0; j < treeModelListeners.size(); j++)
    {
      ((TreeModelListener) treeModelListeners.elementAt(j)).treeNodesInserted(e);
    }
  }

  private void fireNodesRemoved(TreePath p, int[] i, Object[] o)
  {
    if (treeModelListeners.size() == 0)
      return;

    TreeModelEvent e = new TreeModelEvent(this, p, i, o);

    for (int j = 0; j < treeModelListeners.size(); j++)
    {
      ((TreeModelListener) treeModelListeners.elementAt(j)).treeNodesRemoved(e);
    }
  }

   void fireStructureChanged(TreePath path)
  {
    if (treeModelListeners.size() == 0)
      return;

    TreeModelEvent e = new TreeModelEvent(this, path);

    for (int j = 0; j < treeModelListeners.size(); j++)
    {
      ((TreeModelListener) treeModelListeners.elementAt(j)).treeStructureChanged(e);
    }
  }

  public Object getChild(Object parent, int index)
  {
    // Before the first load the root has no children; an index outside the array throws.
    if (parent instanceof BaseConsoleView)
    {
      if (children != null)
      {
        return children[index];
      }

      return null;
    }
    else if (parent instanceof TreeNodeWrapper)
    {
      return ((TreeNodeWrapper) parent).getChildren()[index];
    }

    return null;
  }

  public int getChildCount(Object parent)
  {
    if (parent instanceof BaseConsoleView)
    {
      if (children != null)
      {
        return children.length;
      }

      return 0;
    }
    else if (parent instanceof TreeNodeWrapper)
    {
      return ((TreeNodeWrapper) parent).getChildren().length;
    }

    return 0;
  }

  public int getIndexOfChild(Object parent, Object child)
  {
    // Returns -1 until children are loaded; wrapper children are matched by equality, all others
    // by identity.
    if (children != null)
    {
      if (parent == rootNode)
      {
        return indexOfNode((TreeNodeWrapper) child, children);
      }
      else if (parent instanceof TreeNodeWrapper)
      {
        TreeNodeWrapper n = (TreeNodeWrapper) parent;

        if (child instanceof TreeNodeWrapper)
        {
          return indexOfNode((TreeNodeWrapper) child, n.getChildren());
        }
        else
        {
          for (int i = 0; i < n.getChildren().length; i++)
          {
            if (n.getChildren()[i] == child)
            {
              return i;
            }
          }

          return -1;
        }
      }
    }
    return -1;
  }

  private int indexOfNode(TreeNodeWrapper n, Object[] list)
  {
    // hashCode is compared first as a quick filter before equals; entries that are not wrappers
    // are skipped.
    int code = n.hashCode();

    for (int i = 0; i < list.length; i++)
    {
      if ((list[i] instanceof TreeNodeWrapper))
      {
        TreeNodeWrapper nn = (TreeNodeWrapper) list[i];

        if (nn.hashCode() == code)
        {
          if (n.equals(nn))
          {
            return i;
          }
        }
      }
    }

    return -1;
  }

  private String getAnchorName(Anchor a)
  {
    if (a instanceof GroupNode)
    {
      return ((GroupNode) a).toString();
    }

    if (a instanceof ListNode)
    {
      return ((ListNode) a).toString();
    }

    if (a instanceof ArrayTypeRef)
    {
      return ((ArrayTypeRef) a).toString();
    }

    // Any other anchor type gets a fixed text.
    return toText("");
  }

  public Object getRoot()
  {
    return rootNode;
  }

  public boolean isLeaf(Object node)
  {
    // Only the root and wrappers have children; every other object, including raw anchors, is a
    // leaf.
    if (((node instanceof BaseConsoleView)) || ((node instanceof TreeNodeWrapper)))
    {
      return false;
    }

    return true;
  }

  private void reloadChildren()
  {
    // This is the first load exactly when no children array exists yet.
    boolean selectPath;

    if (children != null)
    {
      selectPath = false;
    }
    else
    {
      selectPath = true;
    }

    // Requires a data source; the array is rebuilt from the buffer's items, so every top-level
    // wrapper is a new object.
    children = new TreeNodeWrapper[dataSource.getCount()];

    for (int i = 0; i < dataSource.getCount(); i++)
    {
      children[i] = new TreeNodeWrapper(this, dataSource.getItem(i));
    }

    if (sorted)
    {
      // Sorted with the panel's ObjectNodeComparator when the flag is set; otherwise buffer order
      // is kept.
      Sorter.sort(children, sorter);
    }

    // on the first load every top-level node starts out expanded
    if (selectPath)
    {
      // Each key is the two-element path [root, child], the same shape treeExpanded records.
      for (int i = 0; i < children.length; i++)
      {
        Object[] o = new Object[2];
        o[0] = rootNode;
        o[1] = children[i];

        ObjectArrayKey key = new ObjectArrayKey(o);
        expandedPaths.put(key, key);
      }
    }
  }

  public void removeTreeModelListener(TreeModelListener l)
  {
    treeModelListeners.removeElement(l);
  }

  public void requestFocus()
  {
    tree.requestFocus();
  }

  public void refreshAndFocus()
  {
    selectCursorPath();
    tree.requestFocus();
  }

   void refreshExpansionsNow()
  {
    // Paths that still resolve are expanded again; those that no longer do are dropped from the
    // set.
    for (Enumeration en = expandedPaths.keys(); en.hasMoreElements();)
    {
      ObjectArrayKey key = (ObjectArrayKey) en.nextElement();

      if (isPathValid(key))
      {
        tree.expandPath(new TreePath(key.getKeys()));
      }
      else
      {
        expandedPaths.remove(key);
      }
    }
  }

  public void setDataSource(EditBuffer bufferList)
  {
    if (dataSource != null)
    {
      // The old observer is detached first so it stops reporting changes from the previous buffer.
      dataSource.removeObserver(dataListener);
    }

    dataSource = bufferList;

    if (dataSource != null)
    {
      // A new adapter is made for each buffer; passing null only detaches, and no reload is
      // triggered here.
      dataListener = new GraphEventAdapter(this);
      dataSource.addObserver(dataListener);
    }
  }

  public synchronized void reload()
  {
    // Children are rebuilt on the calling thread, while the tree update is deferred to the Swing
    // event thread.
    reloadChildren();

    Runnable task = new TreeRefreshTask(this);
    SwingUtilities.invokeLater(task);
  }

  public void treeCollapsed(TreeExpansionEvent e)
  {
    // Only the collapsed path is forgotten; keys of its expanded descendants are kept.
    ObjectArrayKey key = new ObjectArrayKey(e.getPath().getPath());
    expandedPaths.remove(key);
  }

  public void treeExpanded(TreeExpansionEvent e)
  {
    ObjectArrayKey key = new ObjectArrayKey(e.getPath().getPath());
    expandedPaths.put(key, key);
  }

  public void updateUI()
  {
    super.updateUI();
    // innerPanel is null after reset, and also while JPanel's constructor calls updateUI before
    // the field is assigned.
    if (innerPanel != null)
    {
      SwingUtilities.updateComponentTreeUI(innerPanel);
    }
  }

  /**
   * Edits from the tree are ignored; in this class the children change only through
   * reloadChildren.
   */
  public void valueForPathChanged(TreePath path, Object o)
  {
  }

  // Decodes an encoded literal by shifting each char back by a repeating key.
  private static String toText(String s)
  {
    char[] ca = s.toCharArray();
    char[] ck = ("").toCharArray();

    int cal = ca.length;
    int ckl = ck.length;

    for (int i = 0; i < cal; i++)
    {
      int ki = i % ckl;

      int d = ca[i] - ck[ki];

      // A non-positive difference is raised by 127, e.g. 'a' minus key 'b' gives 126.
      if (d <= 0)
      {
        d += 127;
      }

      ca[i] = (char) d;
    }

    return new String(ca);
  }

    /**
     * Static accessors let helper classes in this package reach the panel's private state.
     */
    static ViewOptionsMenu getInnerPanel(ObjectTreePanel owner) {
        return owner.innerPanel;
    }

    static AppContext getOwner(ObjectTreePanel owner) {
        return owner.owner;
    }

    static JTree getTree(ObjectTreePanel owner) {
        return owner.tree;
    }

  ObjectNodeComparator getSorter() { return sorter; }

  JTree getTree() { return tree; }

  EditBuffer getDataSource() { return dataSource; }
  static EditorComponent getCursor(ObjectTreePanel owner) { return owner.cursor; }
}
