/*
 * Shortens a label to fit a pixel width by estimating an average character width, then ending it
 * with an ellipsis.
 */
package org.elvorio.charts.util;

public class Util
{
	public static String truncText(String text, int textWidth, int textNeedWidth)
	{
		if(textWidth <= textNeedWidth)
			return text;
			
		double charWidth = (double)textWidth / text.length();
		// Example: a width of 100 for 20 chars gives 5 per char, and a need of 60 cuts 40/5=8 plus
		// 3 for the dots, so 11 chars go.
		int charsToTruncate = (int)( ((double)(textWidth - textNeedWidth))/charWidth ) + 3;
		
		String newStr = "";
		if (text.length() > charsToTruncate)
		{
			// A dot left at the cut is dropped too, so the result never ends in four dots.
			if(text.charAt(text.length() - charsToTruncate -1) == '.')
			{
				charsToTruncate = charsToTruncate + 1;
			}
			newStr = text.substring(0, text.length()-charsToTruncate);
		}     
		newStr += "...";
		return newStr;
	}
}
