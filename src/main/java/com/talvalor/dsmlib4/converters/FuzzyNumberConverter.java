/*
 * Converts fuzzy numbers to and from Simple XML nodes, keeping each kind's shape in attributes on
 * one element. A type attribute names the kind. Write picks a branch by the value's runtime class,
 * and read dispatches on that attribute to the matching private reader. Piecewise numbers add one
 * point child element per vertex, each tagged with its position so the vector can be rebuilt in
 * order.
 */
package com.talvalor.dsmlib4.converters;

import valletia.core.FuzzyNumber;
import valletia.core.PiecewiseFuzzyNumber;
import valletia.core.Point;
import valletia.core.SingletonFuzzyNumber;
import valletia.core.TrapezoidalFuzzyNumber;
import valletia.core.TriangularFuzzyNumber;

import java.util.Vector;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

public class FuzzyNumberConverter implements Converter<FuzzyNumber> {
	
	/**
	 * Read first to choose a parser, so its value must be one of the four type names below.
	 */
	private static final String ATTR_TYPE = "type";
	
	private static final String TYPE_PIECEWISE = "piecewise";
	private static final String TYPE_SINGLETON = "singleton";
	private static final String TYPE_TRAPEZOIDAL = "trapezoidal";
	private static final String TYPE_TRIANGULAR = "triangular";
	
	private static final String ATTR_LEFT_BOTTOM = "left-bottom";
	private static final String ATTR_LEFT_TOP = "left-top";
	private static final String ATTR_RIGHT_BOTTOM = "right-bottom";
	private static final String ATTR_RIGHT_TOP = "right-top";
	/**
	 * Shared by singleton and triangular numbers; the trapezoidal form stores its two top corners
	 * instead.
	 */
	private static final String ATTR_TOP = "top";
	/**
	 * Point count of a piecewise number, written before its point children.
	 */
	private static final String ATTR_LENGTH = "length";
	
	private static final String ELEMENT_POINT = "point";
	private static final String ATTR_INDEX = "index";
	private static final String ATTR_X = "x";
	private static final String ATTR_Y = "y";

	
	@Override
	public FuzzyNumber read(InputNode node) throws Exception {
		String type = node.getAttribute(ATTR_TYPE).getValue();
		if(type.equals(TYPE_SINGLETON)) {
			return readSingleton(node);
		} else if(type.equals(TYPE_TRIANGULAR)) {
			return readTriangular(node);
		} else if(type.equals(TYPE_TRAPEZOIDAL)) {
			return readTrapezoidal(node);
		} else if(type.equals(TYPE_PIECEWISE)) {
			return readPiecewise(node);
		} else {
			// An unknown or differently spelled type yields null rather than an exception, so
			// callers receive a null value.
			return null;
		}
	}

	@Override
	public void write(OutputNode node, FuzzyNumber value) throws Exception {
		// A value of none of these four classes, including null, gets no attributes at all.
		if(value instanceof SingletonFuzzyNumber) {
			writeSingleton(node, (SingletonFuzzyNumber) value);
		} else if (value instanceof TriangularFuzzyNumber) {
			writeTriangular(node, (TriangularFuzzyNumber) value);
		} else if (value instanceof TrapezoidalFuzzyNumber) {
			writeTrapezoidal(node, (TrapezoidalFuzzyNumber) value);
		} else if (value instanceof PiecewiseFuzzyNumber) {
			writePiecewise(node, (PiecewiseFuzzyNumber) value);
		}
	}
	
	private void writeSingleton(OutputNode node, SingletonFuzzyNumber value) {
		node.setAttribute(ATTR_TYPE, TYPE_SINGLETON);
		node.setAttribute(ATTR_TOP, Double.toString(value.getTop()));
	}
	
	private SingletonFuzzyNumber readSingleton(InputNode node) throws Exception {
		double top = Double.parseDouble(node.getAttribute(ATTR_TOP).getValue());
		
		return new SingletonFuzzyNumber(top);
	}
	
	private void writeTriangular(OutputNode node, TriangularFuzzyNumber value) {
		node.setAttribute(ATTR_TYPE, TYPE_TRIANGULAR);
		node.setAttribute(ATTR_LEFT_BOTTOM, Double.toString(value.getLeftbottom()));
		node.setAttribute(ATTR_RIGHT_BOTTOM, Double.toString(value.getRightbottom()));
		node.setAttribute(ATTR_TOP, Double.toString(value.getTop()));
	}
	
	private TriangularFuzzyNumber readTriangular(InputNode node) throws Exception {
		double leftBottom = Double.parseDouble(node.getAttribute(ATTR_LEFT_BOTTOM).getValue());
		double rightBottom = Double.parseDouble(node.getAttribute(ATTR_RIGHT_BOTTOM).getValue());
		double top = Double.parseDouble(node.getAttribute(ATTR_TOP).getValue());
		
		// The constructor takes the peak between the two bottom values, not in the order the
		// attributes are read.
		return new TriangularFuzzyNumber(leftBottom, top, rightBottom);
	}
	
	private void writeTrapezoidal(OutputNode node, TrapezoidalFuzzyNumber value) {
		node.setAttribute(ATTR_TYPE, TYPE_TRAPEZOIDAL);
		node.setAttribute(ATTR_LEFT_BOTTOM, Double.toString(value.getLeftbottom()));
		node.setAttribute(ATTR_LEFT_TOP, Double.toString(value.getLefttop()));
		node.setAttribute(ATTR_RIGHT_BOTTOM, Double.toString(value.getRightbottom()));
		node.setAttribute(ATTR_RIGHT_TOP, Double.toString(value.getRighttop()));
	}

	private TrapezoidalFuzzyNumber readTrapezoidal(InputNode node) throws Exception {
		double leftBottom = Double.parseDouble(node.getAttribute(ATTR_LEFT_BOTTOM).getValue());
		double leftTop = Double.parseDouble(node.getAttribute(ATTR_LEFT_TOP).getValue());
		double rightBottom = Double.parseDouble(node.getAttribute(ATTR_RIGHT_BOTTOM).getValue());
		double rightTop = Double.parseDouble(node.getAttribute(ATTR_RIGHT_TOP).getValue());
		
		// Constructor order is left-bottom, left-top, right-top, right-bottom, so right-top comes
		// before right-bottom here although it is read after it.
		return new TrapezoidalFuzzyNumber(leftBottom, leftTop, rightTop, rightBottom);
	}
	
	private void writePiecewise(OutputNode node, PiecewiseFuzzyNumber value) throws Exception {
		node.setAttribute(ATTR_TYPE, TYPE_PIECEWISE);
		Vector<Point> points = value.getPoints();
		node.setAttribute(ATTR_LENGTH, Integer.toString(points.size()));
		for(int i=0; i < points.size(); i++){
			// Each call adds a new point child, so the children appear in vector order with index
			// equal to i.
			OutputNode pNode = node.getChild(ELEMENT_POINT);
			writePoint(pNode, points.get(i), i);
		}
	}
	
	private PiecewiseFuzzyNumber readPiecewise(InputNode node) throws Exception {
		int length = Integer.parseInt(node.getAttribute(ATTR_LENGTH).getValue());
		// Only the sign of the count is checked; the points list is filled from the point children
		// that follow.
		if(length < 0) {
			throw new Exception("Invalid point count: " + length);
		}
		Vector<Point> points = new Vector<>();
		InputNode pNode;
		// Children with other names are skipped.
		while((pNode = node.getNext()) != null) {
			if(pNode.getName().equals(ELEMENT_POINT)) {
				double x = Double.parseDouble(pNode.getAttribute(ATTR_X).getValue());
				double y = Double.parseDouble(pNode.getAttribute(ATTR_Y).getValue());
				int index = Integer.parseInt(pNode.getAttribute(ATTR_INDEX).getValue());
				// An index may be at most the current size, so points must arrive in order or
				// insert earlier: indices 0, 1, 2 append in turn, 0 then 0 puts the second point
				// first, and a leading 1 throws because the list is still empty.
				if(index < 0 || index > points.size()) {
					throw new Exception("Invalid point index: " + index);
				}
				points.add(index, new Point(x,y));
			}
		}
		
		return new PiecewiseFuzzyNumber(points);
	}
	
	private void writePoint(OutputNode node, Point point, int index) {
		node.setAttribute(ATTR_INDEX, Integer.toString(index));
		node.setAttribute(ATTR_X, Double.toString(point.x));
		node.setAttribute(ATTR_Y, Double.toString(point.y));
	}

}
