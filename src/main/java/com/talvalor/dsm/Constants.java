/*
 * Public mutable defaults: a 4 by 4 size, no cached sizes, and a flag fixed once from the initial
 * width.
 */
package com.talvalor.dsm;

public final class Constants {
	
	public static int defaultWidth		= 4;
	
	public static int defaultHeight		= 4;
	
	public static int[] cachedSizes 	= null;
	
	public static boolean hasDefaults 	= (defaultWidth > 0);
	
}
