package org.elvorio.viz.core;

import java.awt.Color;

public class vUtil
{
	/**
	 * Generates the given number of different colors
	 * @param n Number of colors to generate
	 * @return Colors[] array of different colors
	 */
	public static Color[] generateColors(int n) 
	{
	    // n of zero returns an empty array; a negative n throws NegativeArraySizeException.
	    Color [] colors = new Color[n];
	    for (int i = 0; i < n; i++) 
	        colors[i] = Color.getHSBColor((float) ((i + 0.01 + Math.random() / 3) / n), (float)(0.7 - Math.random() / 20), (float) (1.0 - Math.random() / 20));
	    Color cl = null;
	    int k = 0;
	    for (int i = 0; i < n; i++) 
	    {
	        // k ranges from 0 to n-2, so every step swaps with an earlier slot or itself; n=1
	        // still works.
	        k = (int) (Math.random() * (n - 1));
	        cl = colors[i];
	        colors[i] = colors[k];
	        colors[k] = cl;
	    }
	    return colors;
	}

	/**
	 * Truncates the string for a given width and adds ... after truncated substring
	 * @param s String to truncate
	 * @param width Full width for string
	 * @param widthTo Required width for the string
	 * @return truncated string
	 */
	public static String truncateText(String s, int width, int widthTo) 
	{
	    if(width <= widthTo) return s;
	    double L = (double) width / s.length();
	    // This uses the same estimate as Util.truncText but without the dot check. Strings no
	    // longer than p come back unchanged, without an ellipsis.
	    int p = (int) (((double) (width - widthTo)) / L) + 3;
	    StringBuffer sb = new StringBuffer(s);
	    if (s.length() > p) 
	    {
	        sb = new StringBuffer(s.substring(0, s.length() - p));
	        sb.append("...");
	    }
	    return sb.toString();
	}
}
