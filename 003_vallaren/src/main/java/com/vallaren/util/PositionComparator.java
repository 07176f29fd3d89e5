package com.vallaren.util;

/**
 * Compares 2D points, based on their <code>x</code> coordinates,
 * and if they are equal, their <code>y</code> coordinates.
 */
public class PositionComparator implements ObjectComparator {
	
	/**
	 * Compares two points.
	 *
	 * @param o1		the first point
	 * @param o2		the second point
	 */
	public int compare(Object o1, Object o2) {
		Point2 p1 = (Point2) o1;
		Point2 p2 = (Point2) o2;
		
		int x1 = p1.getX();
		int y1 = p1.getY();
		int x2 = p2.getX();
		int y2 = p2.getY();

		if (x1 == x2)
			return y1 - y2;
		else
			return x1 - x2;
	}

}
