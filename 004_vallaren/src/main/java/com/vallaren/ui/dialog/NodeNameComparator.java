/*
 * Sorts named groups before classes. Within the same kind, it compares collated names, using short
 * names for classes, so equal short names in different packages compare as equal.
 */
package com.vallaren.ui.dialog;

import java.text.Collator;
import com.vallaren.text.Comparator;

class NodeNameComparator
  implements Comparator
{
  private Collator collator = Collator.getInstance();

  public int compare(Object first, Object second)
  {
    String firstName;
    String secondName;
    if (first instanceof NamedGroupNode)
    {
      // Mixed kinds are decided by kind alone: a group against a class gives -1, and a class
      // against a group gives 1.
      if (second instanceof ClassNode)
        return -1;
      firstName = ((NamedGroupNode)first).name;
      secondName = ((NamedGroupNode)second).name;
    }
    else
    {
      if (second instanceof NamedGroupNode)
        return 1;
      firstName = ((ClassNode)first).shortName;
      secondName = ((ClassNode)second).shortName;
    }
    return this.collator.compare(firstName, secondName);
  }
}
