/*
 * Converts dsmlib4 values (crisp, fuzzy and random) to and from plain HashMaps with string keys.
 * inTransfer chooses a branch by the value's runtime class, tags the map with a Helper "type" code
 * and hands off to outFuzzy or outRandom. outTransfer reads that code back and hands off to
 * inFuzzy or inRandom, or builds a DSMDouble. The key names written by each out* method must match
 * those read by its in* counterpart. Random values also need the model's "alpha" parameter for
 * their confidence bounds.
 */
package com.selredex.sdss.mcda.facade;

import com.talvalor.dsmlib4.DSMModel;
import com.talvalor.dsmlib4.utils.JRandomParams;
import com.talvalor.dsmlib4.utils.JRandomWrapper;
import com.talvalor.dsmlib4.values.DSMDouble;
import com.talvalor.dsmlib4.values.DSMFuzzy;
import com.talvalor.dsmlib4.values.DSMRandom;
import com.talvalor.dsmlib4.values.IDSMValue;

import valletia.core.FuzzyNumber;
import valletia.core.PiecewiseFuzzyNumber;
import valletia.core.Point;
import valletia.core.SingletonFuzzyNumber;
import valletia.core.TrapezoidalFuzzyNumber;
import valletia.core.TriangularFuzzyNumber;
import valletia.core.exceptions.InvalidFuzzyNumberException;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.melrinex.jrandom.JRandom;

public class ConverterServer {
	/**
	 * A null value gives an empty map with no "type" key, and outTransfer turns such a map back
	 * into null. Any value that is neither fuzzy nor random is stored as its getDval under "dv".
	 */
	public static HashMap inTransfer(DSMModel model, IDSMValue val) {
		HashMap hm = new HashMap();
		
		if( val != null ) {
			if( val instanceof DSMFuzzy ) {
				hm.put("type", Helper.DSM_FUZZY);
				hm.putAll(outFuzzy((DSMFuzzy)val));
			} else if( val instanceof DSMRandom ) {
				// Falls back to Helper.DEFAULT_ALPHA, 0.025, when the model has no "alpha";
				// outRandom then calls findx with 0.025 and 0.975.
				double alpha = model.getModelParams().getDouble("alpha", Helper.DEFAULT_ALPHA);
				hm.put("type", Helper.DSM_RANDOM);
				hm.putAll(outRandom((DSMRandom)val, alpha));
			} else {
				hm.put("type", Helper.DSM_DOUBLE);
				hm.put("dv", val.getDval());
			}
		}
		
		return hm;
	}
	
	public static HashMap inTransfer(DSMModel model, IDSMValue val, Double def_value) {
		HashMap hm = inTransfer(model, val);

		// This key is added after the delegated call, so a null val still yields a map that holds
		// only "dvalue".
		hm.put("dvalue", def_value);
		
		return hm;
	}
	
	public static IDSMValue outTransfer(DSMModel model, HashMap hm) {
		int v_type;
		IDSMValue val = null;
		
		// A map without "type" is treated as no value at all.
		if( hm == null || !hm.containsKey("type") )
			return val;
		
		// Unboxing fails with an exception if "type" holds anything but an Integer.
		v_type = (Integer)hm.get("type");
		
		switch( v_type ) {
			case Helper.DSM_RANDOM: val = inRandom(hm);
									break;
			case Helper.DSM_FUZZY:	val = inFuzzy(hm);
									break;
			// Any code other than random or fuzzy, DSM_DOUBLE included, lands here; a missing "dv"
			// makes the unboxing throw.
			default:				val = new DSMDouble((Double)hm.get("dv"));
		}
		
		return val;
	}
	
	//__________Fuzzy___________________________________________________________________________
	
	public static DSMFuzzy inFuzzy(HashMap hm) {
		// Singleton, triangular and trapezoidal shapes use only the x coordinates, so the
		// membership values that outFuzzy writes are ignored for them.
		int v_type;
		ArrayList<Point2D> pts;
		FuzzyNumber fuzzy = null;
		
		v_type = (Integer)hm.get("fv_type");
		pts = (ArrayList<Point2D>)hm.get("fv_points");

		switch( v_type ) {
			// Only the first point is used; any extra points are ignored.
			case Helper.FUZZY_SINGLETON:	fuzzy = new SingletonFuzzyNumber(pts.get(0).getX());
											break;
			// Triangular needs exactly three points and trapezoidal exactly four, otherwise a
			// RuntimeException is thrown.
			case Helper.FUZZY_TRIANGULAR: 	if( pts.size() != 3 )
												throw new RuntimeException("Incorrect number of points!");
												
											fuzzy = new TriangularFuzzyNumber(pts.get(0).getX(), pts.get(1).getX(), pts.get(2).getX());
											break;
			case Helper.FUZZY_TRAPEZOIDAL: 	if( pts.size() != 4 )
												throw new RuntimeException("Incorrect number of points!");
											
											fuzzy = new TrapezoidalFuzzyNumber(pts.get(0).getX(), pts.get(1).getX(), pts.get(2).getX(), pts.get(3).getX());
											break;
			// FUZZY_PIECEWISE and every unknown code end up here, and both x and y of each point
			// are kept.
			default: 						Point2D pnt;
											Vector<Point> vpnt = new Vector<Point>();
											
											for( int i = 0; i < pts.size(); i++) {
												pnt = pts.get(i);
												vpnt.add(new Point(pnt.getX(), pnt.getY()));
											}
											
											// If the points are rejected, the exception is dropped
											// and fuzzy stays null, so the method returns null.
											try {
												fuzzy = new PiecewiseFuzzyNumber(vpnt);
											} catch (InvalidFuzzyNumberException e) {}; 
		}
		
		return fuzzy == null ? null : new DSMFuzzy(fuzzy);
	}

	/**
	 * Points are written as (x, membership) pairs; for example, a triangle with bottoms 1 and 5
	 * and top 3 becomes (1,0), (3,1), (5,0). "fv_avg" holds the center-of-max value from
	 * DSMFuzzy.getDval.
	 */
	public static HashMap outFuzzy(DSMFuzzy fz) {
		FuzzyNumber fuzzy = fz.getFuzzy();
		HashMap hm = new HashMap();
		ArrayList<Point2D> pts = new ArrayList<Point2D>(); 
		// Starts equal to FUZZY_SINGLETON, so a fuzzy number of any other class is tagged as a
		// singleton with an empty point list.
		int v_type = 0;
		
		if( fuzzy instanceof SingletonFuzzyNumber ) {
			v_type = Helper.FUZZY_SINGLETON;
			pts.add(new Point2D.Double(((SingletonFuzzyNumber)fuzzy).getTop(), 1));
		} else if( fuzzy instanceof TriangularFuzzyNumber ) {
			v_type = Helper.FUZZY_TRIANGULAR;
			TriangularFuzzyNumber tfn = (TriangularFuzzyNumber)fuzzy;
			
			pts.add(new Point2D.Double(tfn.getLeftbottom(), 0));
			pts.add(new Point2D.Double(tfn.getTop(), 1));
			pts.add(new Point2D.Double(tfn.getRightbottom(), 0));
		} else if( fuzzy instanceof TrapezoidalFuzzyNumber ) {
			v_type = Helper.FUZZY_TRAPEZOIDAL;
			TrapezoidalFuzzyNumber tfn = (TrapezoidalFuzzyNumber)fuzzy;
			
			pts.add(new Point2D.Double(tfn.getLeftbottom(), 0));
			pts.add(new Point2D.Double(tfn.getLefttop(), 1));
			pts.add(new Point2D.Double(tfn.getRighttop(), 1));
			pts.add(new Point2D.Double(tfn.getRightbottom(), 0));
		} else if( fuzzy instanceof PiecewiseFuzzyNumber ) {
			v_type = Helper.FUZZY_PIECEWISE;
			
			PiecewiseFuzzyNumber pfn = fuzzy.convertToPiecewise();
			Vector<Point> pfuzzy = pfn.getPoints();
			Point pnt;
			
			for( int i = 0; i < pfuzzy.size(); i++ ) {
				pnt = pfuzzy.get(i);
				pts.add(new Point2D.Double(pnt.x, pnt.y));
			}
		}
		
		hm.put("fv_type", v_type);
		hm.put("fv_points", pts);
		hm.put("fv_avg", fz.getDval());
		
		return hm;
	}
	
	
	//__________Random___________________________________________________________________________________

	public static DSMRandom inRandom(HashMap hm) {
		// All six keys are read before the type is known, so each one must be present and
		// correctly boxed even when the chosen code does not use it.
		int vf_type = (Integer)hm.get("rv_type");
		boolean is_lr = (Boolean)hm.get("rv_is_lr");
		double left = (Double)hm.get("rv_left"); 
		double right = (Double)hm.get("rv_right"); 
		double average = (Double)hm.get("rv_average"); 
		double deviat = (Double)hm.get("rv_stddev"); 
		
		JRandomParams params = new JRandomParams();
		
		params.setType(vf_type);
		
		// type codes as stored in JRandomParams
		switch( vf_type ) {
			// Code 0 keeps only left and right and always sets the left/right flag.
			case 0: params.setData(new double[] {left, right});
					params.setLrFlag(true);
					break;

			// Codes 1 and 2 take the caller's flag: with it set they store four values, without it
			// only average and deviation.
			case 1:
			case 2: params.setLrFlag(is_lr);
									 
					if( is_lr )
						params.setData(new double[] {left, right, average, deviat});
					else
						params.setData(new double[] {average, deviat});
					break;
								   
			// "rv_middle" is read only for code 3.
			case 3: params.setData(new double[] {left, right, (Double)hm.get("rv_middle")});
					params.setLrFlag(true);
					break;

			// Code 4 keeps only the average. Any other code sets only the type.
			case 4: params.setData(new double[] {average});
					params.setLrFlag(false);
					break;
		}
		
		return new DSMRandom(params);
	}
	
	/**
	 * Unpacks the parameter array by type code, mirroring inRandom's layout so that the map can
	 * round-trip.
	 */
	public static HashMap outRandom(DSMRandom rnd, double alpha) {
		JRandomWrapper rw = rnd.getRanwrap();
		HashMap hm = new HashMap();
		JRandomParams params = rw.getParams();
		int vf_type;
		boolean is_lr;
		double[] data;

		// Unused fields stay 0, so every "rv_" parameter key is always written.
		double left = 0, right = 0, average = 0, deviat = 0, center = 0, cf_right = 0, cf_left = 0;
		
		// With no params, no parameter keys are written, but the confidence and histogram keys
		// still are.
		if( params != null ) {
			vf_type = params.getType();
			is_lr = params.isLrFlag();
			data = params.getData();

			switch( vf_type ) {
				case 0:		left = data[0];
							right = data[1];
				break;

				case 1:
				case 2:		if( is_lr ) {
								left = data[0];
								right = data[1];
								average = data[2];
								deviat = data[3];
							} else {
								average = data[0];
								deviat = data[1];
							}
				break;
				
				// Code 3 reads its data only when the left/right flag is set; otherwise left,
				// right and center stay 0.
				case 3:		if( is_lr ) {
								left = data[0];
								right = data[1];
								center = data[2];
							}
				break;

				case 4:		average = data[0];
											
				break;
			}
				
			hm.put("rv_type", vf_type);
			hm.put("rv_is_lr", is_lr);
			hm.put("rv_left", left); 
			hm.put("rv_right", right); 
			hm.put("rv_average", average); 
			hm.put("rv_stddev", deviat); 
			hm.put("rv_middle", center); 
			
		}
		
		JRandom jr = rw.getJrandom();
		
		// Bounds are computed only when a JRandom exists and its deltaFlag is false; otherwise
		// both remain 0.
		if( jr != null && !jr.deltaFlag ) {
			cf_left = jr.findx(alpha);
			cf_right = jr.findx(1-alpha);
		}
		
		hm.put("rv_conf_l", cf_left);
		hm.put("rv_conf_r", cf_right);
		
		// The histogram is compressed with Helper.RND_COMPRESSION, which is 50.
		hm.put("rv_hist", rw.getCompressedRandom(Helper.RND_COMPRESSION));
		
		return hm;
	}
}
