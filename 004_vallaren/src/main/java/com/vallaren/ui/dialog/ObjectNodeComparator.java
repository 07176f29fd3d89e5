/*
 * Orders the entries of the object tree, first by kind and then by text.
 */
package com.vallaren.ui.dialog;

import com.vallaren.frame.ArrayTypeRef;
import com.vallaren.frame.ListNode;
import com.vallaren.frame.MarkerNode;
import java.text.Collator;
import com.vallaren.text.Comparator;

class ObjectNodeComparator implements Comparator {
   
   /**
    * The kind ranks are wrapper 0, array type 1, marker 2 and list 3. Ranks fall between 0 and 3,
    * so the difference cannot overflow; a wrapper against a list gives 0 minus 3, which is -3, and
    * the wrapper comes first. Within a kind, the toString values are compared by the Collator. All
    * markers count as equal.
    */
   public int compare(Object o1, Object o2) {
      int t1 = typeOf(o1);
      int t2 = typeOf(o2);
      if (t1 != t2)
         return t1 - t2;
      switch (t1) {
         case 0:
	    TreeNodeWrapper cn1 = (TreeNodeWrapper) o1;
	    TreeNodeWrapper cn2 = (TreeNodeWrapper) o2;
	    return comparer.compare(cn1.node.toString(), cn2.node.toString());
 	 case 1:
	    ArrayTypeRef v1 = (ArrayTypeRef) o1;
	    ArrayTypeRef v2 = (ArrayTypeRef) o2;
	    return comparer.compare(v1.toString(), v2.toString());
	 case 2:
	    MarkerNode m1 = (MarkerNode) o1;
	    MarkerNode m2 = (MarkerNode) o2;
	    return 0;
	 case 3:
	    ListNode l1 = (ListNode) o1;
	    ListNode l2 = (ListNode) o2;
	    return comparer.compare(l1.toString(), l2.toString());
	 default:
	    throw new InternalError(decodeString(""));
      }
   }
   
   /**
    * Checks in a fixed order and throws InternalError, with the runtime class appended, for any
    * other type.
    */
   private int typeOf(Object node) {
      if (node instanceof TreeNodeWrapper)
         return 0;
      if (node instanceof ArrayTypeRef)
         return 1;
      if (node instanceof MarkerNode)
         return 2;
      if (node instanceof ListNode)
         return 3;
      throw new InternalError(decodeString("") + node.getClass());
   }
   
   ObjectNodeComparator(ObjectTreePanel owner) {
      this.owner = owner;
      // The Collator comes from the default locale, so text order follows that locale's rules
      // rather than raw character codes.
      this.comparer = Collator.getInstance();
   }
   
   private java.text.Collator comparer;
   
   private final ObjectTreePanel owner;
   
   /**
    * Subtracts from each character the key character at the same position modulo the key length,
    * adding 127 when the result is zero or less.
    */
   private static String decodeString(String encoded) {
    	  char[] toRet = encoded.toCharArray();
    	  char []key = "".toCharArray();
    	  int n = toRet.length;
    	  int m = key.length;
    	  for (int i=0; i < n; i++) {
    	    int keyIdx = (i % m);
    	    int code= toRet[i] - key[keyIdx];
    	    	if (code <= 0) {
    	    	  code = 127 + code;
    	    	}
    	    	toRet[i] = (char)(code);
    	  }
    	  return new String(toRet);
   }
}
