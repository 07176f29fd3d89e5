/*
 * Named action that runs a garbage collection, then prints the heap in use and the total heap,
 * both in kilobytes, to standard output with label text from decode.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class MemoryReportAction extends AbstractAction
{
    MemoryReportAction(String win)
    {
        super(win);
    }

    public void actionPerformed(ActionEvent e)
    {
        // System.gc is only a request, so the used figure can still include garbage.
        System.gc();
        long totalMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        // Used is total minus free: with 67108864 bytes total and 16777216 free, it prints 49152
        // as used and 65536 as total.
        System.out.println(new StringBuffer(String.valueOf((totalMemory - freeMemory) / 1024)).append(decode("")).append(totalMemory / 1024).append(decode("")).toString());
    }

    // reverses the character shift applied to stored strings
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int i = 0; i < length; i++)
        {
            int value = chars[i] - key[i % keyLength];
            if (value <= 0)
                value += 127;
            chars[i] = (char)value;
        }
        return new String(chars);
    }
}
