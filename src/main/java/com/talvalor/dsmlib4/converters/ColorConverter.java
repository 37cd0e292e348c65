/*
 * Lets Simple XML store an AWT Color as four integer attributes, r, g, b and a, and rebuild the
 * same color from them on read.
 */
package com.talvalor.dsmlib4.converters;

import java.awt.Color;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

public class ColorConverter implements Converter<Color> {
	
	@Override
	public Color read(InputNode in) throws Exception {
		
		int r = Integer.parseInt(in.getAttribute("r").getValue());
		int g = Integer.parseInt(in.getAttribute("g").getValue());
		int b = Integer.parseInt(in.getAttribute("b").getValue());
		int a = Integer.parseInt(in.getAttribute("a").getValue());
		
		// Components outside 0 to 255 make the Color constructor throw IllegalArgumentException.
		return new Color(r,g,b,a);
	}

	@Override
	public void write(OutputNode on, Color t) throws Exception {
		on.setAttribute("r", Integer.toString(t.getRed()));
		on.setAttribute("g", Integer.toString(t.getGreen()));
		on.setAttribute("b", Integer.toString(t.getBlue()));
		// Writing alpha keeps transparency across a round trip.
		on.setAttribute("a", Integer.toString(t.getAlpha()));
	}

}
