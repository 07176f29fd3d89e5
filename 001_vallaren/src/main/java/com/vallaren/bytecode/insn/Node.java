/*
 * Link cell holding one Instruction, links both ways and its NodeList.
 */
package com.vallaren.bytecode.insn;

class Node {
   Instruction value;
   Node next;
   Node previous;
   private final NodeList list;

   Node(NodeList list) {
      this.list = list;
   }
}
