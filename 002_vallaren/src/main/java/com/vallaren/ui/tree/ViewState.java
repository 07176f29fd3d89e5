/*
 * Per-tab record that ties a DocumentView to its resource, its mode menu, and the panels, grid,
 * controller and listeners created for it. Each field has a static accessor that takes the state
 * as an argument, plus an instance wrapper that delegates to it, so both call styles read and
 * write the same fields. The constructor sets only the view, the resource, the menu and the
 * expanded flag. The other references stay null until their setters run, and children starts as an
 * empty vector.
 */
package com.vallaren.ui.tree;

import java.util.Vector;

class ViewState
{
   public ViewState(DocumentView            item,
                    com.vallaren.io.fs.AbstractResource ObjectNode,
                    boolean                   expanded,
                    ViewModeMenu           owner,
                    MainFrame                frame)
   {
      this.parent   = owner;
      this.item     = item;
      this.document = ObjectNode;
      // Capacity 1, so the vector starts small and grows as children are added.
      this.children = new Vector(1);
      this.expanded = expanded;
   }

   static TreeModelPanel getPanel(ViewState state)
   {
      return state.panel;
   }

   static void setPanel(ViewState state, TreeModelPanel panel)
   {
      state.panel = panel;
   }

   static void setModel(ViewState state, CompletionController model)
   {
      state.model = model;
   }

   static CompletionController getModel(ViewState state)
   {
      return state.model;
   }

   static void setExpanded(ViewState state, boolean expanded)
   {
      state.expanded = expanded;
   }

   static com.vallaren.grid.Grid getWindow(ViewState state)
   {
      return state.window;
   }

   static void setContext(ViewState state, SessionPanel context)
   {
      state.context = context;
   }

   static SessionPanel getContext(ViewState state)
   {
      return state.context;
   }

   static void setWindow(ViewState state,
                                    com.vallaren.grid.Grid    window)
   {
      state.window = window;
   }

   static void setDocument(ViewState                          state,
                           com.vallaren.editor.view.TextModelListener node)
   {
      state.node = node;
   }

   static com.vallaren.editor.view.TextModelListener getDocument(ViewState state)
   {
      return state.node;
   }

   static void setListener(ViewState state, SelectionSync listener)
   {
      state.listener = listener;
   }

   static SelectionSync getListener(ViewState state)
   {
      return state.listener;
   }

   /**
    * Returns the ViewModeMenu passed to the constructor as owner; getParent returns the same
    * field.
    */
   static ViewModeMenu getAsset(ViewState state)
   {
      return state.parent;
   }

   /**
    * Replaces the resource that RemoveItemsRunnable compares by identity, so a tab given a new
    * object no longer matches the old one.
    */
   static void setResource(ViewState state,
                           com.vallaren.io.fs.AbstractResource         document)
   {
      state.document = document;
   }

   static DocumentView getItem(ViewState state)
   {
      return state.item;
   }

   static boolean isExpanded(ViewState state)
   {
      return state.expanded;
   }

   static com.vallaren.io.fs.AbstractResource getNode(ViewState state)
   {
      return state.document;
   }

   /**
    * Returns the live vector rather than a copy, so changes made by one caller are seen by every
    * holder of this state.
    */
   static Vector getChildren(ViewState state)
   {
      return state.children;
   }

   /**
    * Holds the ViewModeMenu passed to the constructor as owner.
    */
   private ViewModeMenu                parent;
   private SessionPanel               context;
   private TreeModelPanel             panel;
   private CompletionController                 model;
   /**
    * The field node is exposed through getDocument and setDocument, while the field document is
    * exposed through getNode, setResource and setNode.
    */
   private com.vallaren.editor.view.TextModelListener           node;
   private SelectionSync                  listener;
   /**
    * The resource shown in the tab; it may be null, and RemoveItemsRunnable skips tabs whose value
    * is null.
    */
   private com.vallaren.io.fs.AbstractResource                  document;
   private DocumentView                 item;
   private Vector                     children;
   private com.vallaren.grid.Grid                 window;
   /**
    * In RemoveItemsRunnable, this flag decides whether the tab's dirty flag is cleared.
    */
   private boolean                    expanded;

   // Instance forms of the accessors above, as EditorTabs calls them.

   TreeModelPanel getPanel()
   {
      return getPanel(this);
   }

   void setPanel(TreeModelPanel panel)
   {
      setPanel(this, panel);
   }

   void setModel(CompletionController model)
   {
      setModel(this, model);
   }

   CompletionController getModel()
   {
      return getModel(this);
   }

   void setExpanded(boolean expanded)
   {
      setExpanded(this, expanded);
   }

   com.vallaren.grid.Grid getWindow()
   {
      return getWindow(this);
   }

   void setContext(SessionPanel context)
   {
      setContext(this, context);
   }

   SessionPanel getContext()
   {
      return getContext(this);
   }

   void setWindow(com.vallaren.grid.Grid window)
   {
      setWindow(this, window);
   }

   void setDocument(com.vallaren.editor.view.TextModelListener node)
   {
      setDocument(this, node);
   }

   com.vallaren.editor.view.TextModelListener getDocument()
   {
      return getDocument(this);
   }

   void setListener(SelectionSync listener)
   {
      setListener(this, listener);
   }

   SelectionSync getListener()
   {
      return getListener(this);
   }

   ViewModeMenu getAsset()
   {
      return getAsset(this);
   }

   /**
    * Named setNode but delegates to setResource; getNode reads the same field.
    */
   void setNode(com.vallaren.io.fs.AbstractResource document)
   {
      setResource(this, document);
   }

   DocumentView getItem()
   {
      return getItem(this);
   }

   boolean isExpanded()
   {
      return isExpanded(this);
   }

   com.vallaren.io.fs.AbstractResource getNode()
   {
      return getNode(this);
   }

   Vector getChildren()
   {
      return getChildren(this);
   }

   /**
    * Returns the same field as getAsset, read directly instead of through the static accessor.
    */
   ViewModeMenu getParent()
   {
      return parent;
   }

}
