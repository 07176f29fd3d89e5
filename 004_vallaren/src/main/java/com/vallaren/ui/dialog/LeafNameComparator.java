/*
 * Orders leaf nodes by name with the default locale's Collator. Either argument may be a LeafNode
 * or a bare String, so a node can be compared against a name.
 */
package com.vallaren.ui.dialog;

import java.text.Collator;
import com.vallaren.text.Comparator;

class LeafNameComparator
  implements Comparator
{
  private Collator collator = Collator.getInstance();

  public int compare(Object first, Object second)
  {
    String firstName;
    if (first instanceof LeafNode)
      firstName = ((LeafNode)first).name;
    else
      firstName = (String)first;
    String secondName;
    if (second instanceof LeafNode)
      secondName = ((LeafNode)second).name;
    else
      secondName = (String)second;
    return this.collator.compare(firstName, secondName);
  }
}
