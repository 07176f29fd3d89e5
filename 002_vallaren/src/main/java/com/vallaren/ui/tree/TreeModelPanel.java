/*
 * Presents a grid's entries as a Swing tree: the panel is itself the TreeModel of its own JTree,
 * with a hidden DocumentView root whose children are TreeNodeWrapper objects built from the grid.
 * setDataModel registers a change adapter on the grid, and refresh rebuilds the top-level
 * wrappers, optionally sorting them, then schedules a SelectRootTask on the event thread.
 * Expansion events keep a table of expanded paths. restoreExpandedPaths re-expands those that
 * still resolve against the current nodes and drops the rest. Package-level static accessors give
 * helper classes access to private state such as the tree, grid, editor and flags.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.ScrollPane;
import com.vallaren.editor.action.EditorPane;
import com.vallaren.grid.Grid;
import com.vallaren.grid.Group;
import com.vallaren.grid.Label;
import com.vallaren.grid.Named;
import com.vallaren.grid.Title;
import com.vallaren.rangemap.Sorter;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TreeModelPanel
  extends JPanel
  implements TreeModel, TreeExpansionListener
{
  private MainFrame context;
  private boolean active;
  private JTree tree;
  private DocumentView root;
  /**
   * Null until the first loadChildren; while null, the root reports no children and
   * getIndexOfChild returns -1.
   */
  private TreeNodeWrapper[] nodes;
  private Grid dataModel;
  private Vector listeners;
  /**
   * Used as a set: each PathKey maps to itself, and each key holds the full path from the root.
   */
  private Hashtable expandedPaths;
  private ModelChangeAdapter dataListener;
  private NodeComparator comparator;
  private EditorPane targetEditor;
  private OptionCheckMenu contentPane;
  /**
   * Read only by loadChildren, so changing it takes effect on the next rebuild.
   */
  private boolean sorted;
  static final int MODE_NONE = 0;
  static final int MODE_SINGLE = 1;
  static final int MODE_MULTIPLE = 2;
  static final int MODE_ALL = 3;
  
  // Static accessors used by the helper classes of this panel
  static EditorPane getFormatter(TreeModelPanel panel)
  {
    return panel.targetEditor;
  }
  
  static DocumentView getRootNode(TreeModelPanel panel)
  {
    return panel.root;
  }
  
  static OptionCheckMenu accessContentPane(TreeModelPanel panel)
  {
    return panel.contentPane;
  }
  
  static JTree getTree(TreeModelPanel panel)
  {
    return panel.tree;
  }
  
  static Grid getDataModel(TreeModelPanel panel)
  {
    return panel.dataModel;
  }
  
  static void notifyStructureChanged(TreeModelPanel panel, TreePath path)
  {
    panel.fireStructureChanged(path);
  }
  
  static void restoreExpansionState(TreeModelPanel panel)
  {
    panel.restoreExpandedPaths();
  }
  
  static boolean isActive(TreeModelPanel panel)
  {
    return panel.active;
  }
  
  static boolean isSorted(TreeModelPanel panel)
  {
    return panel.sorted;
  }
  
  static NodeComparator getComparator(TreeModelPanel panel)
  {
    return panel.comparator;
  }
  
  static MainFrame getContext(TreeModelPanel panel)
  {
    return panel.context;
  }
  
  
  static void setSorted(TreeModelPanel panel, boolean sorted)
  {
    panel.sorted = sorted;
  }
  
  static void setActive(TreeModelPanel panel, boolean active)
  {
    panel.active = active;
  }
  
  public void addTreeModelListener(TreeModelListener newListener)
  {
    this.listeners.addElement(newListener);
  }
  
  /**
   * Detaching through setDataModel(null) removes the grid listener, but the current nodes are
   * kept.
   */
  public void reset()
  {
    this.contentPane = null;
    setDataModel(null);
  }
  
  public void setFormatter(EditorPane editor)
  {
    this.targetEditor = editor;
  }
  
  /**
   * A path holding only the root is always valid; otherwise each element must be found by equality
   * among the current children of the previous one. For example, [root, A, B] is valid only if A
   * is among the top-level nodes and B is among A's children.
   */
  private boolean isPathValid(PathKey path)
  {
    Object[] pathComponents = path.getPath();
    if (pathComponents.length == 1) {
      return true;
    }
    Object[] parentChildren = this.nodes;
    for (int i = 1; i < pathComponents.length; i++)
    {
      TreeNodeWrapper child = (TreeNodeWrapper)pathComponents[i];
      int indexOfChild = indexOfNode(child, parentChildren);
      if (indexOfChild == -1) {
        return false;
      }
      parentChildren = TreeNodeWrapper.getChildren((TreeNodeWrapper)parentChildren[indexOfChild]);
    }
    return true;
  }
  
  /**
   * Each fire method returns early when nobody listens, so no event object is built.
   */
  private void fireNodesInserted(TreePath path, int[] childIndices, Object[] children)
  {
    if (this.listeners.size() == 0) {
      return;
    }
    TreeModelEvent event = new TreeModelEvent(this, path, childIndices, children);
    for (int i = 0; i < this.listeners.size(); i++) {
      ((TreeModelListener)this.listeners.elementAt(i)).treeNodesInserted(event);
    }
  }
  
  private void fireNodesRemoved(TreePath path, int[] childIndices, Object[] removed)
  {
    if (this.listeners.size() == 0) {
      return;
    }
    TreeModelEvent event = new TreeModelEvent(this, path, childIndices, removed);
    for (int i = 0; i < this.listeners.size(); i++) {
      ((TreeModelListener)this.listeners.elementAt(i)).treeNodesRemoved(event);
    }
  }
  
  /**
   * Carries no child indices, so listeners reload the whole subtree under the path; helpers reach
   * it through notifyStructureChanged.
   */
  private void fireStructureChanged(TreePath path)
  {
    if (this.listeners.size() == 0) {
      return;
    }
    TreeModelEvent event = new TreeModelEvent(this, path);
    for (int i = 0; i < this.listeners.size(); i++) {
      ((TreeModelListener)this.listeners.elementAt(i)).treeStructureChanged(event);
    }
  }
  
  /**
   * The index must lie between 0 and getChildCount(parent) - 1; it is used unchecked as an array
   * index.
   */
  public Object getChild(Object parent, int index)
  {
    if ((parent instanceof DocumentView))
    {
      if (this.nodes != null) {
        return this.nodes[index];
      }
      return null;
    }
    if ((parent instanceof TreeNodeWrapper)) {
      return TreeNodeWrapper.getChildren((TreeNodeWrapper)parent)[index];
    }
    return null;
  }
  
  public int getChildCount(Object parent)
  {
    if ((parent instanceof DocumentView))
    {
      if (this.nodes != null) {
        return this.nodes.length;
      }
      return 0;
    }
    if ((parent instanceof TreeNodeWrapper)) {
      return TreeNodeWrapper.getChildren((TreeNodeWrapper)parent).length;
    }
    return 0;
  }
  
  /**
   * Wrapper children are matched by equality, any other child by identity.
   */
  public int getIndexOfChild(Object parent, Object child)
  {
    if (this.nodes != null)
    {
      if (parent == this.root) {
        return indexOfNode((TreeNodeWrapper)child, this.nodes);
      } else if ((parent instanceof TreeNodeWrapper)) {
        if ((child instanceof TreeNodeWrapper)) {
          return indexOfNode((TreeNodeWrapper)child, TreeNodeWrapper.getChildren((TreeNodeWrapper)parent));
        }
        for (int i = 0; i < TreeNodeWrapper.getChildren((TreeNodeWrapper)parent).length; i++) {
          if (TreeNodeWrapper.getChildren((TreeNodeWrapper)parent)[i] == child) {
            return i;
          }
        }
      }
    }
    return -1;
  }
  
  /**
   * Comparing hash codes first skips most equals calls; non-wrapper entries are ignored and the
   * first match wins.
   */
  private int indexOfNode(TreeNodeWrapper node, Object[] list)
  {
    int nodeHash = node.hashCode();
    for (int i = 0; i < list.length; i++) {
      if ((list[i] instanceof TreeNodeWrapper))
      {
        TreeNodeWrapper child = (TreeNodeWrapper)list[i];
        if ((child.hashCode() == nodeHash) && (node.equals(child))) {
          return i;
        }
      }
    }
    return -1;
  }
  
  /**
   * Picks the name by runtime type; any other Named yields the shiftChars result.
   */
  private String labelOf(Named node)
  {
    if ((node instanceof Group)) {
      return ((Group)node).getName();
    }
    if ((node instanceof Label)) {
      return ((Label)node).getName();
    }
    if ((node instanceof Title)) {
      return ((Title)node).getName();
    }
    return shiftChars("");
  }
  
  public Object getRoot()
  {
    return this.root;
  }
  
  /**
   * Intentionally empty.
   */
  public void onDetach() {}
  
  /**
   * Reports the tree's focus rather than the panel's.
   */
  public boolean hasFocus()
  {
    return this.tree.hasFocus();
  }
  
  /**
   * Only the root and wrappers can have children, so every other object is a leaf.
   */
  public boolean isLeaf(Object node)
  {
    return ((node instanceof DocumentView)) || ((node instanceof TreeNodeWrapper)) ? false : true;
  }
  
  public TreeModelPanel(MainFrame context, DocumentView root)
  {
    this.context = context;
    this.root = root;
    this.sorted = false;
    this.active = true;
    this.contentPane = new OptionCheckMenu(this);
    setLayout(new BorderLayout());
    
    this.listeners = new Vector();
    // A non-opaque panel paints no background of its own, so the container behind it shows
    // through.
    setDoubleBuffered(false);
    setOpaque(false);
    
    this.tree = new FocusAwareTree(this, this);
    this.tree.addTreeExpansionListener(this);
    this.tree.addMouseListener(new ComponentPopupMouseAdapter(this));
    
    this.tree.setCellRenderer(new FileTreeRenderer(this));
    // With the root hidden and handles shown, each grid entry appears as a top-level node with its
    // own expand handle.
    this.tree.setRootVisible(false);
    this.tree.setShowsRootHandles(true);
    this.tree.putClientProperty(shiftChars(""), shiftChars(""));
    
    this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    this.tree.addTreeSelectionListener(new TreeSelectionHandler(this));
    this.tree.addKeyListener(new EnterKeyFocusListener(this));
    
    add(new ScrollPane(this.tree), shiftChars(""));
    this.comparator = new NodeComparator(this);
    this.expandedPaths = new Hashtable();
  }
  
  /**
   * New wrapper objects are created on every call, which is why path checks match by equality
   * instead of identity. dataModel must be set beforehand. On the first load only, every top-level
   * path is marked expanded; a grid of 3 entries yields 3 keys of the form [root, node].
   */
  private void loadChildren()
  {
    boolean firstLoad = this.nodes != null ? false : true;
    this.nodes = new TreeNodeWrapper[this.dataModel.entryCount()];
    for (int i = 0; i < this.dataModel.entryCount(); i++) {
      this.nodes[i] = new TreeNodeWrapper(this, this.dataModel.getEntry(i));
    }
    if (this.sorted) {
      Sorter.sort(this.nodes, this.comparator);
    }
    if (firstLoad)
    {
      for (int i = 0; i < this.nodes.length; i++)
      {
        PathKey pathKey = new PathKey(new Object[] { this.root, this.nodes[i] });
        this.expandedPaths.put(pathKey, pathKey);
      }
      return;
    }
  }
  
  public void removeTreeModelListener(TreeModelListener oldListener)
  {
    this.listeners.removeElement(oldListener);
  }
  
  private void restoreExpandedPaths()
  {
    // Entries whose nodes have vanished are pruned here, so the table does not keep growing across
    // reloads.
    Enumeration paths = this.expandedPaths.keys();
    while (paths.hasMoreElements())
    {
      PathKey path = (PathKey)paths.nextElement();
      if (isPathValid(path)) {
        this.tree.expandPath(new TreePath(path.getPath()));
      } else {
        this.expandedPaths.remove(path);
      }
    }
  }
  
  /**
   * The old grid loses its listener before the switch, so it no longer calls back into this panel.
   * The nodes are not reloaded here; refresh does that.
   */
  public void setDataModel(Grid newModel)
  {
    if (this.dataModel != null) {
      this.dataModel.removeListener(this.dataListener);
    }
    this.dataModel = newModel;
    if (this.dataModel != null)
    {
      this.dataListener = new ModelChangeAdapter(this);
      this.dataModel.addListener(this.dataListener);
    }
  }
  
  /**
   * Deferring SelectRootTask with invokeLater lets it run on the event thread after the current
   * event finishes.
   */
  public synchronized void refresh()
  {
    loadChildren();
    SwingUtilities.invokeLater(new SelectRootTask(this));
  }
  
  /**
   * Collapsing removes only this path's key; keys for deeper descendants stay in the table.
   */
  public void treeCollapsed(TreeExpansionEvent treeExpansionEvent)
  {
    PathKey pathKey = new PathKey(treeExpansionEvent.getPath().getPath());
    this.expandedPaths.remove(pathKey);
  }
  
  public void treeExpanded(TreeExpansionEvent treeExpansionEvent)
  {
    PathKey pathKey = new PathKey(treeExpansionEvent.getPath().getPath());
    this.expandedPaths.put(pathKey, pathKey);
  }
  
  /**
   * JPanel's constructor calls updateUI before contentPane is assigned, and reset clears it, hence
   * the null check. The menu is updated explicitly so that a look-and-feel change also reaches it.
   */
  public void updateUI()
  {
    super.updateUI();
    if (this.contentPane != null) {
      SwingUtilities.updateComponentTreeUI(this.contentPane);
    }
  }
  
  /**
   * Edits made through the tree are ignored.
   */
  public void valueForPathChanged(TreePath treePath, Object o) {}
  
  // Decodes a string by subtracting the key characters, wrapping into the 1..127 range
  private static String shiftChars(String cs)
  {
    String ds = "";
    
    char[] s = cs.toCharArray();
    char[] d = ds.toCharArray();
    
    int sl = s.length;
    int dl = d.length;
    for (int i = 0; i < sl; i++)
    {
      int si = i % dl;
      int sc = s[i] - d[si];
      if (sc <= 0) {
        sc += 127;
      }
      s[i] = ((char)sc);
    }
    return new String(s);
  }

  /**
   * These instance getters return the same fields as the static accessors above.
   */
  JTree getTree() { return this.tree; }
  EditorPane getFormatter() { return this.targetEditor; }
  OptionCheckMenu getContentPane() { return this.contentPane; }
}
