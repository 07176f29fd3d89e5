/*
 * Orders tree entries in three groups: DiskDirectory and DirectoryNode objects, zip resources, and
 * other AbstractResource objects. The first group always comes before zip resources. The
 * AbstractResource group goes after both other groups when sign is 1 and before them when sign is
 * -1. Inside a group, entries compare by name with the shared collator. When byIndex is set,
 * AbstractResource entries are first ordered by descending resource type. rankOf assigns the group
 * and throws InternalError for any other object.
 */
package com.vallaren.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.DiskDirectory;
import com.vallaren.io.fs.DirectoryNode;
import com.vallaren.io.fs.ZipFileResource;
import com.vallaren.io.fs.ZipStreamResource;
import com.vallaren.rangemap.CollationComparator;
import com.vallaren.rangemap.ElementComparator;

public class NodeComparator implements ElementComparator {
    private CollationComparator comparator;
    private int sign;

    /**
     * Only the order of these values matters, and only in the final sign step. Rank 2 is the
     * largest, so that group ends up at one end of the list, and sign picks which end.
     */
    private static final int RANK_FOLDER = 0;
    private static final int RANK_INDEXED = 2;
    private static final int RANK_SCALAR = 1;

    private boolean byIndex;

    /**
     * Static, so every NodeComparator compares names with the same CollationComparator instance.
     */
    protected static CollationComparator collator = CollationComparator.getInstance();

    public int compare(Object objA, Object objB) {
        int rankA = rankOf(objA);
        int rankB = rankOf(objB);

        if (rankA == rankB) {
            if (rankA == RANK_INDEXED) {
                AbstractResource a = (AbstractResource) objA;
                AbstractResource b = (AbstractResource) objB;

                if (byIndex) {
                    // A negative diff returns 1, so higher types come first. For example, types 5
                    // and 3 give a diff of 2, which returns -1 and puts type 5 ahead. Equal types
                    // fall through to the name comparison.
                    int diff = a.getResourceType() - b.getResourceType();

                    if (diff < 0)
                        return 1;

                    if (diff > 0)
                        return -1;
                }

                return collator.compare(a.getName(), b.getName());
            }

            // Both ranks are rank 0 or both are rank 1 here. Both objects are cast to
            // AbstractDirectory and compared by name.
            AbstractDirectory a = (AbstractDirectory) objA;
            AbstractDirectory b = (AbstractDirectory) objB;

            return collator.compare(a.getName(), b.getName());
        }

        // The order between the first and zip groups is fixed and ignores sign, so the first group
        // precedes zip resources in both directions.
        switch (rankA) {
        case RANK_FOLDER:
            if (rankB == RANK_SCALAR)
                return -1;

            break;

        case RANK_SCALAR:
            if (rankB == RANK_FOLDER)
                return 1;

            break;
        }

        // Reached only when one side has rank 2. With sign 1, a rank 0 object against a rank 2
        // object returns -1, which puts the rank 0 object first. With sign -1 the same pair
        // returns 1.
        if (rankA < rankB)
            return -sign;

        return sign;
    }

    private int rankOf(Object whichObj) {
        // The tests run in this order, so DiskDirectory is matched before the broader
        // AbstractResource test is reached.
        if (whichObj instanceof DiskDirectory)
            return RANK_FOLDER;
        else if (whichObj instanceof AbstractResource)
            return RANK_INDEXED;
        else if (whichObj instanceof DirectoryNode)
            return RANK_FOLDER;
        else if ((whichObj instanceof ZipFileResource) || (whichObj instanceof ZipStreamResource))
            return RANK_SCALAR;

        throw new InternalError(decode(""));
    }

    /**
     * Constructs a new node comparator. Names are compared with the shared
     * collator; indexed resources may first be ordered by their index.
     *
     * @param isAscending  <code>true</code> to place indexed resources after
     *                     folders and files, or <code>false</code> to place
     *                     them before.
     * @param sortByIndex  <code>true</code> if indexed resources are ordered
     *                     by descending index before their names are
     *                     compared, or <code>false</code> if only the names
     *                     are compared.
     */
    public NodeComparator(boolean isAscending, boolean sortByIndex) {
        // sign is always 1 or -1 and is applied only when exactly one side has rank 2.
        sign = isAscending ? 1 : -1;
        byIndex = sortByIndex;
    }

    private static String decode(String s) {
        char ac[] = s.toCharArray();
        char ac1[] = "".toCharArray();
        int k = ac.length;
        int i1 = ac1.length;
        for (int j = 0; j < k; j++) {
            int l = ac[j] - ac1[j % i1];
            ac[j] = (char) (l > 0 ? l : l + 127);
        }

        return new String(ac);
    }
}
