/*
 * Serialises a JRandom by copying its public fields into Simple XML attributes and reading them
 * back into a fresh instance. Each numeric setting is always written as a double attribute, with a
 * matching string attribute only when that string is non-null. Read treats the doubles as required
 * and the strings as optional. The fun and den arrays, when present, become child elements holding
 * indexed entry elements, and writeArray and readArrayDouble are the matching pair for that
 * layout.
 */
package com.talvalor.dsmlib4.converters;

import java.util.ArrayList;
import java.util.List;

import org.melrinex.jrandom.JRandom;
import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

public class JRandomConverter implements Converter<JRandom> {

	private static final String ATTR_N = "n";
	/**
	 * The object has both an int SetFlag and a boolean setFlag, so each gets its own attribute.
	 */
	private static final String ATTR_SET_FLAG_INT = "set-flag-int";
	private static final String ATTR_SET_FLAG_BOOL = "set-flag-bool";
	private static final String ATTR_DELTA_FLAG = "delta-flag";
	
	private static final String ATTR_LEFT_DOUBLE = "left-double";
	private static final String ATTR_LEFT_STR = "left-string";
	private static final String ATTR_RIGHT_DOUBLE = "right-double";
	private static final String ATTR_RIGHT_STR = "right-string";
	private static final String ATTR_H_DOUBLE = "h-double";
	private static final String ATTR_H_STR = "h-string";
	private static final String ATTR_AVERAGE_DOUBLE = "average-double";
	private static final String ATTR_AVERAGE_STR = "average-string";
	private static final String ATTR_DISPERSION_DOUBLE = "dispersion-double";
	private static final String ATTR_DISPERSION_STR = "dispersion-string";
	private static final String ATTR_MODE_DOUBLE = "mode-double";
	private static final String ATTR_MODE_STR = "mode-string";
	
	private static final String ATTR_LENGTH = "length";
	private static final String ATTR_INDEX = "index";
	private static final String ELEMENT_FUN = "fun";
	private static final String ELEMENT_DEN = "den";
	private static final String ELEMENT_ENTRY_NAME = "entry";
	
	@Override
	public JRandom read(InputNode in) throws Exception {
		int n = Integer.parseInt(in.getAttribute(ATTR_N).getValue());
		int SetFlag = Integer.parseInt(in.getAttribute(ATTR_SET_FLAG_INT).getValue());
		// Boolean.parseBoolean gives false for anything other than true, ignoring case, so a
		// misspelled flag reads as false without error.
		boolean setFlag = Boolean.parseBoolean(in.getAttribute(ATTR_SET_FLAG_BOOL).getValue());
		boolean deltaFlag = Boolean.parseBoolean(in.getAttribute(ATTR_DELTA_FLAG).getValue());
		double left = Double.parseDouble(in.getAttribute(ATTR_LEFT_DOUBLE).getValue());
		String sleft = null;
		// The string forms are optional: a missing attribute leaves the field null, which matches
		// write omitting null strings.
		if(in.getAttribute(ATTR_LEFT_STR) != null) {
			sleft = in.getAttribute(ATTR_LEFT_STR).getValue();
		}
		double right = Double.parseDouble(in.getAttribute(ATTR_RIGHT_DOUBLE).getValue());
		String sright = null;
		if(in.getAttribute(ATTR_RIGHT_STR) != null) {
			sright = in.getAttribute(ATTR_RIGHT_STR).getValue();
		}
		double h = Double.parseDouble(in.getAttribute(ATTR_H_DOUBLE).getValue());
		String str_h = null;
		if(in.getAttribute(ATTR_H_STR) != null) {
			str_h = in.getAttribute(ATTR_H_STR).getValue();
		}
		double average = Double.parseDouble(in.getAttribute(ATTR_AVERAGE_DOUBLE).getValue());
		String saverage = null;
		if(in.getAttribute(ATTR_AVERAGE_STR) != null) {
			saverage = in.getAttribute(ATTR_AVERAGE_STR).getValue();
		}
		double dispersion = Double.parseDouble(in.getAttribute(ATTR_DISPERSION_DOUBLE).getValue());
		String sdispersion = null;
		if(in.getAttribute(ATTR_DISPERSION_STR) != null) {
			sdispersion = in.getAttribute(ATTR_DISPERSION_STR).getValue();
		}
		double mode = Double.parseDouble(in.getAttribute(ATTR_MODE_DOUBLE).getValue());
		String smode = null;
		if(in.getAttribute(ATTR_MODE_STR) != null) {
			smode = in.getAttribute(ATTR_MODE_STR).getValue();
		}
		
		// These stay null when no matching child exists, which mirrors write skipping null arrays;
		// a repeated fun or den child replaces the earlier array.
		double[] fun = null;
		double[] den = null;
		
		InputNode tmp;
		while((tmp = in.getNext()) != null) {
			// reading double arrays
			if(tmp.getName().equals(ELEMENT_FUN)) {
				fun = readArrayDouble(tmp, ELEMENT_ENTRY_NAME, ATTR_LENGTH, ATTR_INDEX);
			} else if(tmp.getName().equals(ELEMENT_DEN)) {
				den = readArrayDouble(tmp, ELEMENT_ENTRY_NAME, ATTR_LENGTH, ATTR_INDEX);
			}
		}
		
		// Built with the no-argument constructor, then the eighteen values read above are assigned
		// directly to its fields.
		JRandom result = new JRandom();
		result.n = n;
		result.SetFlag = SetFlag;
		result.setFlag = setFlag;
		result.deltaFlag = deltaFlag;
		result.left = left;
		result.sleft = sleft;
		result.right = right;
		result.sright = sright;
		result.h = h;
		result.str_h = str_h;
		result.average = average;
		result.saverage = saverage;
		result.dispersion = dispersion;
		result.sdispersion = sdispersion;
		result.mode = mode;
		result.smode = smode;
		result.fun = fun;
		result.den = den;
		
		return result;
	}

	@Override
	public void write(OutputNode on, JRandom r) throws Exception {
		int n = r.n;
		int SetFlag = r.SetFlag;
		boolean deltaFlag = r.deltaFlag;
		boolean setFlag = r.setFlag;
		double left = r.left;
		double right = r.right;
		double h = r.h;
		double average = r.average;
		double dispersion = r.dispersion;
		double mode = r.mode;
		double[] fun = r.fun;
		double[] den = r.den;
		String sleft = r.sleft;
		String sright = r.sright;
		String str_h = r.str_h;
		String saverage = r.saverage;
		String sdispersion = r.sdispersion;
		String smode = r.smode;
		
		// Doubles use Double.toString, which read reverses with Double.parseDouble without losing
		// precision, including NaN and infinities.
		on.setAttribute(ATTR_N, Integer.toString(n));
		on.setAttribute(ATTR_SET_FLAG_INT, Integer.toString(SetFlag));
		on.setAttribute(ATTR_SET_FLAG_BOOL, Boolean.toString(setFlag));
		on.setAttribute(ATTR_DELTA_FLAG, Boolean.toString(deltaFlag));
		on.setAttribute(ATTR_LEFT_DOUBLE, Double.toString(left));
		if(sleft != null) {
			on.setAttribute(ATTR_LEFT_STR, sleft);
		}
		on.setAttribute(ATTR_RIGHT_DOUBLE, Double.toString(right));
		if(sright != null) {
			on.setAttribute(ATTR_RIGHT_STR, sright);
		}
		on.setAttribute(ATTR_H_DOUBLE, Double.toString(h));
		if(str_h != null) {
			on.setAttribute(ATTR_H_STR, str_h);
		}
		on.setAttribute(ATTR_AVERAGE_DOUBLE, Double.toString(average));
		if(saverage != null) {
			on.setAttribute(ATTR_AVERAGE_STR, saverage);
		}
		on.setAttribute(ATTR_DISPERSION_DOUBLE, Double.toString(dispersion));
		if(sdispersion != null) {
			on.setAttribute(ATTR_DISPERSION_STR, sdispersion);
		}
		on.setAttribute(ATTR_MODE_DOUBLE, Double.toString(mode));
		if(smode != null) {
			on.setAttribute(ATTR_MODE_STR, smode);
		}
		// Null arrays produce no child element; an empty array still produces one with length 0.
		if(fun != null) {
			OutputNode tmp = on.getChild(ELEMENT_FUN);
			writeArray(fun, tmp, ELEMENT_ENTRY_NAME, ATTR_LENGTH, ATTR_INDEX);
		}
		if(den != null) {
			OutputNode tmp = on.getChild(ELEMENT_DEN);
			writeArray(den, tmp, ELEMENT_ENTRY_NAME, ATTR_LENGTH, ATTR_INDEX);
		}
	}
	
	private void writeArray(double[] arr, OutputNode on, String entryName, String lengthAttrName, String indexAttrName) throws Exception {
		// The length attribute lets the reader size the array before placing entries.
		on.setAttribute(lengthAttrName, Integer.toString(arr.length));
		for(int i = 0; i< arr.length; i++){
			OutputNode entry = on.getChild(entryName);
			// Each entry stores its position as an attribute and the value as element text, so
			// readers place values by index rather than by document order.
			entry.setAttribute(indexAttrName, Integer.toString(i));
			entry.setValue(Double.toString(arr[i]));
		}
	}
	
	private double[] readArrayDouble(InputNode in, String entryName, String lengthAttrName, String indexAttrName) throws Exception {
		// Entries are gathered first because the checks below need the total count and the
		// declared length together.
		int length = Integer.parseInt(in.getAttribute(lengthAttrName).getValue());
		List<Integer> indices = new ArrayList<Integer>();
		List<Double> values = new ArrayList<Double>();
		InputNode tmp;
		while((tmp = in.getNext()) != null) {
			if(tmp.getName().equals(entryName)) {
				indices.add(Integer.parseInt(tmp.getAttribute(indexAttrName).getValue()));
				values.add(Double.parseDouble(tmp.getValue()));
			}
		}
		// A length below the entry count passes only if every index still fits, which means some
		// indices repeat.
		if(length < 0 || length > values.size()) {
			throw new Exception("Invalid array length: " + length);
		}
		double[] result = new double[length];
		// Worked example: length 3 with entries indexed 2, 0, 1 holding 4.0, 1.5, 2.0 yields [1.5,
		// 2.0, 4.0]; a repeated index keeps the later value, a skipped slot stays 0.0, and index 3
		// would throw.
		for(int i = 0; i < values.size(); i++) {
			int index = indices.get(i);
			if(index < 0 || index >= length) {
				throw new Exception("Invalid array index: " + index);
			}
			result[index] = values.get(i);
		}
		return result;
	}

}
