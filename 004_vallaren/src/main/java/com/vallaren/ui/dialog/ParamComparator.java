/*
 * Orders completion fragments by parameter count, then by primary strings position by position,
 * then by secondary strings, using the Collator for the default locale. A string that throws
 * IntegrityException when read counts as null, and null sorts before any readable string.
 */
package com.vallaren.ui.dialog;

import com.vallaren.frame.CompletionFragment;
import java.text.Collator;
import com.vallaren.text.Comparator;
import com.vallaren.rangemap.IntegrityException;

class ParamComparator implements Comparator
{
    private Collator              collator;
    private final CompletionPopup owner;

    public int compare(Object o1, Object o2)
    {
        CompletionFragment f1, f2;
        String             v1, v2;
        int                count1, count2;

        f1=(CompletionFragment)o1;
        f2=(CompletionFragment)o2;

        count1=f1.getParamCount();
        count2=f2.getParamCount();
        // Fewer parameters sort first: 2 against 3 gives -1.
        if (count1!=count2)
            return count1-count2;

        for (int index=0;index<count1;index++)
        {
            try
            {
                v1=f1.getPrimary(index);
            }
            catch (IntegrityException e)
            {
                v1=null;
            }

            try
            {
                v2=f2.getPrimary(index);
            }
            catch (IntegrityException e)
            {
                v2=null;
            }

            // When both strings at a position are null, the method returns 0 at once. It does not
            // compare later positions or any secondary strings.
            if (v1==null)
                return v2==null?0:-1;

            // v1 is non-null at this point, so this always returns 1.
            if (v2==null)
                return v1==null?0:1;

            // count2 is reused for the collator result, because the counts are known to be equal
            // here.
            count2=collator.compare(v1, v2);
            if (count2!=0)
                return count2;
        }

        // Secondary strings are compared only when every primary pair compared equal; count1
        // serves both fragments because the counts match.
        for (int index=0;index<count1;index++)
        {
            try
            {
                v1=f1.getSecondary(index);
            }
            catch (IntegrityException e)
            {
                v1=null;
            }

            try
            {
                v2=f2.getSecondary(index);
            }
            catch (IntegrityException e)
            {
                v2=null;
            }

            if (v1==null)
                return v2==null?0:-1;

            if (v2==null)
                return v1==null?0:1;

            count2=collator.compare(v1, v2);
            if (count2!=0)
                return count2;
        }

        // Equal counts with all strings equal, including zero parameters, give 0.
        return 0;
    }

    public ParamComparator(CompletionPopup owner)
    {
        this.owner=owner;
        collator=Collator.getInstance();
    }
}
