/*
 * Orders ListNode objects by their descriptor names with the default-locale Collator. Any other
 * type in either argument throws ClassCastException.
 */
package com.vallaren.ui.dialog;

import java.text.Collator;
import com.vallaren.text.Comparator;

class NodeComparator
  implements Comparator
{
  private Collator collator = Collator.getInstance();

  public int compare(Object first, Object second)
  {
    String firstName = ((ListNode)first).descriptor.getName();
    String secondName = ((ListNode)second).descriptor.getName();
    return this.collator.compare(firstName, secondName);
  }
}
