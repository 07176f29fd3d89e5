/*
 * Doubly linked list of Instructions with head and tail pointers, where an empty list has both set
 * to null. add appends at the tail, and NodeCursor reads and moves through the nodes by way of the
 * package-level static accessors.
 */
package com.vallaren.bytecode.insn;

import java.io.PrintStream;

public class NodeList {
   private Node head = null;
   private Node tail = null;

   static Node head(NodeList list) {
      return list.head;
   }

   static Node tail(NodeList list) {
      return list.tail;
   }

   static void setHead(NodeList list, Node head) {
      list.head = head;
   }

   /**
    * The first node becomes both head and tail, and later nodes link after the old tail, so the
    * order of add calls is the list order.
    */
   public void add(Instruction insn) {
      Node node = new Node(this);
      node.value = insn;
      if (this.isEmpty()) {
         this.tail = node;
         this.head = this.tail;
         this.head.previous = null;
         this.head.next = null;
      } else {
         this.tail.next = node;
         node.previous = this.tail;
         node.next = null;
         this.tail = node;
      }

   }

   public NodeCursor cursor() {
      return new NodeCursor(this, this.head);
   }

   public Target last() {
      return this.isEmpty() ? null : new Target(this.tail);
   }

   public Instruction first() {
      return this.isEmpty() ? null : this.head.value;
   }

   public boolean isEmpty() {
      return this.head == null;
   }

   /**
    * Prints each description from the head up to the tail, then prints the tail itself, because
    * the loop stops as soon as the cursor reaches the tail.
    */
   private void print(PrintStream out) {
      NodeCursor cursor = this.cursor();

      while(!cursor.isAtHead()) {
         out.println(cursor.getValue().getDescription());
         cursor.moveNext();
      }

      out.println(cursor.getValue().getDescription());
   }
}
