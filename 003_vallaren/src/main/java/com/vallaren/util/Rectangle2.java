package com.vallaren.util;

/**
 * 
 * A simple region bounded by two corner points: a start point and an end point.
 * 
 */

public class Rectangle2 {
  private int maxY, maxX, minY, minX;
  
  public boolean contains(Point2 point){
    return contains(point.getX(),point.getY());
  }
  
  //Returns true if the point x, y is inside of the shape.
  public boolean contains(int x, int y){
    
    if(minX == maxX) {
      //this rectangle is a line
      if (x != minX) {
        return false;
      }
      else {
        if (y < minY) {
          return false;
        }
        return y > maxY ? false : true; // end of line test
      }
    }
    else {
      //this rectangle is an area
      if(x == minX) {
        if(y < minY) {
          return false;
        }
        else {
          return true;
        }
      }
      else {
        if (x == maxX) {
          if(y > maxY) {
            return false;
          }
          else {
            return true;
          }
        }
        else {
          if (minX < x && x < maxX) {
            return true;
          }
          else {
            return false;
          }
        }
      }
    }
  }
  
  public static boolean containsRange(int minX,int minY,int maxX,int maxY, int x, int y){
    
    if(minX == maxX) {
      //this rectangle is a line
      if (x != minX) {
        return false;
      }
      else {
        if (y < minY) {
          return false;
        }
        return y > maxY ? false : true; // end of line test
      }
    }
    else {
      // this rectangle is an area
      if(x == minX) {
        if(y < minY) {
          return false;
        }
        else {
          return true;
        }
      }
      else {
        if (x == maxX) {
          if(y > maxY) {
            return false;
          }
          else {
            return true;
          }
        }
        else {
          if (minX < x && x < maxX) {
            return true;
          }
          else {
            return false;
          }
        }
      }
    }
  }

  public int getMaxY() {
    return this.maxY;
  }

  public int getMaxX() {
    return this.maxX;
  }

  public int getMinY() {
    return this.minY;
  }

  public int getMinX() {
    return this.minX;
  }

  public Rectangle2(Point2 pt1, Point2 pt2) {
    this.minX = pt1.getX();
    this.minY = pt1.getY();

    this.maxX = pt2.getX();
    this.maxY = pt2.getY();

  }

  public Rectangle2(int minX,int minY,int maxX,int maxY){
      this.minX=minX;
      this.minY=minY;
      this.maxX=maxX;
      this.maxY=maxY;
  }

  public void setMaxY(int maxY) {
    this.maxY = maxY;
  }

  public void setMaxX(int maxX) {
    this.maxX = maxX;
  }

  public void setMinY(int minY) {
    this.minY = minY;
  }

  public void setMinX(int minX) {
    this.minX = minX;
  }

  public String toString(){
    String minXDummy=String.valueOf(minX)+",";
    String minYDummy=minXDummy+String.valueOf(minY)+",";
    
    String maxXDummy=minYDummy+String.valueOf(maxX)+",";
    return maxXDummy+String.valueOf(maxY);

  }

}
