/*
 * Sorts arrays in place with an iterative quicksort. Each method keeps a Stack of two-element int
 * arrays naming inclusive unsorted ranges, pops one, partitions it around a pivot and pushes the
 * two sides. sort orders objects by a supplied ElementComparator, sortInts orders ints by value
 * with the first element as pivot, and sortStrings orders strings by compareStrings. sort and
 * sortStrings pick pivots with the shared Random, so the sequence of swaps can differ between
 * runs.
 */
package com.vallaren.rangemap;

import java.util.Random;
import java.util.Stack;

public final class Sorter
{
	
	
	/**
	 * Shared pivot source for sort and sortStrings.
	 */
	private static final Random random = new Random();
	
	
	
	
    /**
     * A negative compare result is taken to mean the first argument sorts before the second. An
     * empty array pushes no range and returns at once.
     */
    public static final void sort(Object array[], final ElementComparator ecp)
    {
        final Stack s = new Stack();
        
        
        
        
        
        // Store our starting points in the array.
        //
        
        if(array.length != 0)
        {
            s.push(new int[]
            {
                0,
                array.length - 1
            });
        }
        
        
        
        
        
        // Crawl through the array until the stack is empty.
        //
        
        while(!s.empty())
        {
            // Extract a range of our array that is
            // unsorted.
            //
         
            final int range[] = (int[])s.pop();
            
            
            
            
            
            // Using the length of our range, choose different
            // algorithims for the amount of sorting needed.
            //
            
            switch(range[1] - range[0])
            {
                // A difference of 0 means a one-element range, which is already sorted.
                case 0:
                    
                    continue;
                
                
                
                
                // Two elements are ordered with a single compare and, if needed, a swap.
                case 1:
                    
                    if(ecp.compare(array[range[1]], array[range[0]]) < 0)
                    {
                        final Object t  = array[range[1]];
                        
                              array[range[1]] = array[range[0]];
                              array[range[0]] = t;
                    }
                    
                    continue;
                
                
                
                
                default:
                    
                    // Worked example, [3, 1, 2]: if the pivot is 1, left stops at 0 and right
                    // moves to 1, they swap to [1, 3, 2] and cross at left 1, right 0; only the
                    // range 1 to 2 is pushed, and the two-element case then swaps it to [1, 2, 3].
                    Object pivot    = array[range[0] +
                                      (Math.abs(random.nextInt()) %
                                      (range[1] - range[0]))];
                    
                    int    left     = range[0],
                           right    = range[1];
                    
                    
                    
                    
                    // Left skips elements below the pivot and right skips those above it; each
                    // swap moves a misplaced pair across, and stepping both past the swap ends the
                    // loop once they cross.
                    while(left <= right)
                    {
                        while(ecp.compare(array[left], pivot) < 0)
                        {
                            ++left;
                        }
                        
                        while(ecp.compare(pivot, array[right]) < 0)
                        {
                            --right;
                        }
                        
                        if(left <= right)
                        {
                            final Object t = array[right];
                            
                                  array[right] = array[left];
                                  array[left] = t;
                            
                            ++left;
                            --right;
                        }
                    }
                    
                    
                    
                    
                    // Sides of one element or none are not pushed; the side pushed last, starting
                    // at left, is popped next.
                    if(range[0] < right)
                    {
                        s.push(new int[]
                        {
                            range[0],
                            right
                        });
                    }
                    
                    if(left < range[1])
                    {
                        s.push(new int[]
                        {
                            left,
                            range[1]
                        });
                    }
                    
                    continue;
            }
        }
    }
    
    
    
    
    
    /**
     * Unlike sort, an empty array still pushes the range 0 to -1, which the left < right test
     * discards; both sides are always pushed and are filtered when popped.
     */
    public static final void sortInts(int[] array)
    {
        final Stack s = new Stack();
        
        
        
        
        
        // Store our starting range.
        //
        
        s.push(new int[]
        {
            0,
            array.length - 1
        });
        
        
        
        
        
        while(!s.empty())
        {
            // Extract a range of our array that is
            // unsorted.
            //
         
            final int range[] = (int[])s.pop();
            int      left  = range[0],
                     right = range[1];
            
            
            if(left < right)
            {
                // The first element is the pivot: for [2, 1] neither scan moves, the swap gives
                // [1, 2] with left 1 and right 0, and the pushed ranges 0 to 0 and 1 to 1 are both
                // dropped.
                final int   pivot = array[left];
                
                
                
                
                
                while(left <= right)
                {
                    while(array[left] < pivot)
                    {
                        ++left;
                    }
                    
                    while(array[right] > pivot)
                    {
                        --right;
                    }
                    
                    if(left <= right)
                    {
                        final int t  = array[right];
                                  array[right] = array[left];
                                  array[left] = t;
                        ++left;
                        --right;
                    }
                }
                
                
                
                
                s.push(new int[]
                {
                    range[0],
                    right
                });
                
                s.push(new int[]
                {
                    left,
                    range[1]
                });
            }
        }
    }
    
    
    
    
    
    /**
     * Uses the same scheme as sortInts, but with a random pivot and compareStrings; testing for -1
     * works because compareStrings returns only -1, 0 or 1.
     */
    public static final void sortStrings(String[] sa)
    {
        final Stack s = new Stack();
        
        
        
        
        // Store our starting range.
        //
        
        s.push(new int[]
        {
            0,
            sa.length - 1
        });
        
        
        
        
        while(!s.empty())
        {
            // Extract a range of our array that is
            // unsorted.
            //
         
            final int range[] = (int[])s.pop();
            int      left  = range[0],
                     right = range[1];
            
            
            if(left < right)
            {
                final String pivot = sa[range[0] +
                                     (Math.abs(random.nextInt()) %
                                     (range[1] - range[0]))];
                

                while(left <= right)
                {
                    while(compareStrings(sa[left], pivot) == -1)
                    {
                        ++left;
                    }
                    
                    while(compareStrings(pivot, sa[right]) == -1)
                    {
                        --right;
                    }
                    
                    if(left <= right)
                    {
                        final String t  = sa[right];
                                     sa[right] = sa[left];
                                     sa[left] = t;
                        ++left;
                        --right;
                    }
                }
                
                
                
                
                s.push(new int[]
                {
                    range[0],
                    right
                });
                
                s.push(new int[]
                {
                    left,
                    range[1]
                });
            }
        }
    }
    
    
    
    
    
    /**
     * Compares char values one position at a time up to the shorter length and returns -1 or 1 at
     * the first difference. If one string is a prefix of the other, the shorter sorts first, so ab
     * comes before abc, and equal strings give 0. The order is by UTF-16 code unit, not by locale.
     */
    public static final int compareStrings(final String s1,
                                           final String s2)
    {
        int parseLength = (s1.length() < s2.length() ?
                          s1.length() : s2.length());
                          
        
        
        
        
        for(int a = 0; a < parseLength; ++a)
        {
            // The difference of two chars cannot overflow an int, so its sign alone decides the
            // order.
            final int c = s1.charAt(a) - s2.charAt(a);
            
            
            if(c < 0)
            {
                return -1;
            }
            else if(c > 0)
            {
                return 1;
            }
        }
        
        if(s1.length() < s2.length())
        {
            return -1;
        }
        
        if(s1.length() > s2.length())
        {
            return 1;
        }
        
        return 0;
    }
}
