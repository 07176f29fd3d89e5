package com.vallaren.ui.dialog;

import java.text.Collator;
import com.vallaren.text.Comparator;

class SpecialFirstComparator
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
    if (firstName.equals(decode("v2\u0010I")))
    {
      if (secondName.equals(decode("v2\u0010I")))
        return 0;
      return -1;
    }
    if (secondName.equals(decode("v2\u0010I")))
      return 1;
    return this.collator.compare(firstName, secondName);
  }

  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    char[] key = "\u0002I&UG7".toCharArray();
    int i = chars.length;
    int j = key.length;
    for (int k = 0; k < i; ++k)
    {
      int m = k % j;
      int n = chars[k] - key[m];
      if (n <= 0)
      {
        n += 127;
      }
      chars[k] = (char)n;
    }
    return new String(chars);
  }
}
