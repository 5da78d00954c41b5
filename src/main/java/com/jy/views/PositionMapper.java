/*
 * Declares a single mapping from a position to an integer index.
 */
package com.jy.views;

public interface PositionMapper {
	
	public abstract int resolveIndex(int position);

}
