/*
 * Hash key for a tree path held as an object array. Two keys are equal when the arrays have the
 * same length and equal elements at every position, and the hash uses only the last element.
 */
package com.vallaren.ui.tree;

class PathKey {
    private Object path[];
    
	/**
	 * Requires a non-empty path; equal paths share a last element, so they always land in the same
	 * bucket.
	 */
	public int hashCode(){
        return path[path.length-1].hashCode();
	}
    
    public boolean equals(Object obj){
        if(!(obj instanceof PathKey)){
            return false;
        }
        PathKey pk = (PathKey)obj;
        if(path.length != pk.path.length){
            return false;
        }
        for(int c=0; c< path.length; c++){
            if(!path[c].equals(pk.path[c])){
                return false;
            }
        }
        return true;
    }
    
    public Object[] getPath(){
        return path;
    }
    
    
	public PathKey(Object path[]){
        this.path = path;
	}
}
