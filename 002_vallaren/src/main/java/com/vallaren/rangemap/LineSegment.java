package com.vallaren.rangemap;

public class LineSegment {
	public boolean containsPoint(IntPair ip) {
		return containsCoordinates(ip.getRow(), ip.getColumn());
	}

	public static boolean isOnSegment(
		int x1,
		int y1,
		int x2,
		int y2,
		int x,
		int y) {

		if (x1 == x2) {
			if (x != x1) {
				return false;
			} else {
				if (y >= y1 && y <= y2) {
					return true;
				} else {
					return false;
				}
			}
		} else {
			if (x == x1) {

				if (y < y1) {
					return false;
				} else {
					return true;
				}
			} else {
				if (x == x2) {
					if (y > y2) {
						return false;
					} else {
						return true;
					}
				} else {
					if (x1 < x && x < x2) {
						return true;
					} else {
						return false;
					}
				}
			}
		}
	}

	public boolean containsCoordinates(int x, int y) {

		if (x1 == x2) {
			if (x != x1) {
				return false;
			} else {
				if (y >= y1 && y <= y2) {
					return true;
				} else {
					return false;
				}
			}
		} else {
			if (x == x1) {

				if (y < y1) {
					return false;
				} else {
					return true;
				}
			} else {
				if (x == x2) {
					if (y > y2) {
						return false;
					} else {
						return true;
					}
				} else {
					if (x1 < x && x < x2) {
						return true;
					} else {
						return false;
					}
				}
			}
		}
	}
	/**
	 * Getter for property y2.
	 * @return Value of property y2.
	 */
	public int getY2() {
		return y2;
	}

	/**
	 * Getter for property x2.
	 * @return Value of property x2.
	 */
	public int getX2() {
		return x2;
	}

	/**
	 * Getter for property y1.
	 * @return Value of property y1.
	 */
	public int getY1() {
		return y1;
	}

	/**
	 * Getter for property x1.
	 * @return Value of property x1.
	 */
	public int getX1() {
		return x1;
	}

	private int x1, y1, x2, y2;

	public LineSegment(int x1, int y1, int x2, int y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public LineSegment(IntPair p1, IntPair p2) {
		this.x1 = p1.getRow();
		this.y1 = p1.getColumn();
		this.x2 = p2.getRow();
		this.y2 = p2.getColumn();
	}

	/**
	 * Setter for property y2.
	 * @param y2 New value of property y2.
	 */
	public void setY2(int y2) {
		this.y2 = y2;
	}

	/**
	 * Setter for property x2.
	 * @param x2 New value of property x2.
	 */
	public void setX2(int x2) {
		this.x2 = x2;
	}

	/**
	 * Setter for property y1.
	 * @param y1 New value of property y1.
	 */
	public void setY1(int y1) {
		this.y1 = y1;
	}

	/**
	 * Setter for property x1.
	 * @param x1 New value of property x1.
	 */
	public void setX1(int x1) {
		this.x1 = x1;
	}

	public String toString() {
		String temp = "" + x1 + ",";
		temp = temp + y1 + ",";
		temp = temp + x2 + ",";
		temp = temp + y2;
		return temp;
	}
}
