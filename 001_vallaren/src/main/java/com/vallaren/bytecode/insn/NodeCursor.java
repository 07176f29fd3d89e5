/*
 * Walks and edits a NodeList through a single current Node, which becomes null once movement runs
 * off either end. The read methods return null at a null position, and NodeList's static accessors
 * give the cursor the list's head and tail.
 */
package com.vallaren.bytecode.insn;

public class NodeCursor {
   private Node node;
   private final NodeList list;

   public Instruction getValue() {
      return this.node == null ? null : this.node.value;
   }

   /**
    * Each call wraps the current node in a new Target.
    */
   public Target getNode() {
      return this.node == null ? null : new Target(this.node);
   }

   /**
    * Needs a current node, because it writes this.node.previous; when the old node was the head,
    * the new node becomes the head.
    */
   public void insertBefore(Instruction insn) {
      Node newNode = new Node(this.list);
      newNode.next = this.node;
      newNode.previous = null;
      this.node.previous = newNode;
      this.node = newNode;
      if(this.node.next == NodeList.head(list)) {
    	  NodeList.setHead(list, node);
      }
      this.setValue(insn);
   }

   /**
    * Returns true exactly when the cursor is on the head node, which includes the case where both
    * are null.
    */
   public boolean hasPrevious() {
      return this.node == NodeList.head(this.list);
   }

   /**
    * Compares with the tail, not the head; NodeList.print relies on this to stop at the last node.
    */
   public boolean isAtHead() {
      return this.node == NodeList.tail(this.list);
   }

   public void moveToHead() {
      this.node = NodeList.head(this.list);
   }

   public void moveToTail() {
      this.node = NodeList.tail(this.list);
   }

   public void moveNext() {
      // After the last node the position becomes null, and calling again on a null position throws
      // NullPointerException.
      this.node = this.node.next;
   }

   public NodeCursor(NodeList list) {
      this.list = list;
      this.node = null;
      this.node = NodeList.head(list);
   }

   NodeCursor(NodeList list, Node node) {
      this.list = list;
      this.node = null;
      this.node = node;
   }

   public void movePrevious() {
      this.node = this.node.previous;
   }

   public void setValue(Instruction value) {
      if(this.node != null) {
    	  this.node.value = value;
      }

   }
}
