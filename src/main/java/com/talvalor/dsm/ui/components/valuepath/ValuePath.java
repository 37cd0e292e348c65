package com.talvalor.dsm.ui.components.valuepath;

import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;

import org.elvorio.viz.core.vSandBox;
import org.elvorio.viz.items.vLabel;
import org.elvorio.viz.items.vPoint;
import org.elvorio.viz.links.vFixedDistanceLink;
import org.elvorio.viz.links.vLineLink;
import org.elvorio.viz.patterns.vDragPattern;
import org.elvorio.viz.patterns.vHoverPattern;
import org.elvorio.viz.patterns.vRelativeBoundsPattern;

/**
 * Draws one vertical axis per criterion and one polyline per alternative across them. When
 * dragging is on, moving a point writes its new value back into the model.
 */
public class ValuePath extends vSandBox {
	private vVPAxis[] axis;
	private vPoint[][] points;
	private vLineLink[][] vlinks;
	private vLabel[] alt_labels;
	private vLabel lab_best;
	private vLabel lab_worst;
	private vpModel model = null;
	private Stroke basicLink = new BasicStroke(1.0f);
	private Stroke dominatedAlt = new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0.0f, new float[] { 3.0f, 3.0f }, 0.0f);
	private boolean showDomination = true;
	private boolean[] alt_dominated;
	private DecimalFormat dec_form = new DecimalFormat("0.00"); // Use format "0.00" for doubles
	private boolean draggable = true;
	
	
	//Constructor 1
	public ValuePath() {
		// Call the parent class constructor with background color
		super(Color.LIGHT_GRAY);
		setDoubleBuffered(true); //make vis good looking
		// An empty model has zero alternatives and criteria, so nothing is drawn until setModel is
		// called again.
		setModel(new vpModel());
	
	}
	//Constructor 2
	public ValuePath(vpModel model){
		// Call the parent class constructor with background color
		super(Color.LIGHT_GRAY);
		setDoubleBuffered(true); //make vis good looking
	
		setModel(model);
		
	}
	//Replace model and/or reset contents
	public void setModel(vpModel model) {
		removeAll();
		if(model!=null) {
			this.model = model;
			generatePath();
		}
		revalidate();
	}
	//return this model
	public vpModel getModel(){
		return this.model;
	}
	//get if draggable
	public boolean getDraggable(){
		return this.draggable;
	}
	//set flag draggable
	public void setDraggable(boolean draggable){
		// Drag listeners are attached only in generatePath, so this flag takes effect on the next
		// setModel call.
		this.draggable = draggable;
	}
	//get if show domination
	public boolean getShowDomination(){
		return this.showDomination;
	}
	//set flag show domination
	public void setShowDomination(boolean showDomination){
		this.showDomination = showDomination;
	}
	private void generatePath(){
		int n = model.getAlternativesCount();
		int m = model.getCriteriaCount();
		if((n>0)&&(m>0)) {
			//init axes
			double axis_step = 0.8 / (double)m;
			axis = new vVPAxis[m];
			for(int i=0;i<m;i++) {
				axis[i] = new vVPAxis();
				new vRelativeBoundsPattern(axis[i], 0.1+axis_step*i, 0.05, -1.0, 0.85); //Leave width to autocalculate 
				axis[i].setMaxValue(model.getAxisMax(i));
				axis[i].setMinValue(model.getAxisMin(i));
				axis[i].setText(model.getAxisText(i));
				axis[i].setIsMinimize(model.getAxisIsMinimize(i));
				add(axis[i]);
				//put axis external labels out of box
				axis[i].getMaxLabel().setShowBorder(false);
				axis[i].getMinLabel().setShowBorder(false);
				axis[i].getTextLabel().setShowBorder(false);
				add(axis[i].getMaxLabel()); //add to canvas to actually get it showing
				add(axis[i].getMinLabel()); //add to canvas to actually get it showing
				add(axis[i].getTextLabel()); //add to canvas to actually get it showing
			}
			//best/worse labels
			lab_best = new vLabel(LangManager.getString("vp_label_best"));
			lab_best.setShowBorder(false);
			new vRelativeBoundsPattern(lab_best, 0.02, 0.05, -1.0, -1.0);
			lab_worst = new vLabel(LangManager.getString("vp_label_worst"));
			lab_worst.setShowBorder(false);
			new vRelativeBoundsPattern(lab_worst, 0.02, 0.8, -1.0, -1.0);
			add(lab_best);
			add(lab_worst);
			//points init
			points = new vPoint[n][m];
			//links init
			vlinks = new vLineLink[n][m-1];
			//alternatives labels
			alt_labels = new vLabel[n];
			alt_dominated = new boolean[n];
			//points creation
			for(int i=0;i<n;i++) {
				for(int j=0;j<m;j++) {
					points[i][j] = new vPoint(5);
					points[i][j].setColor(model.getAlternativeColor(i));
					points[i][j].setToolTipText(dec_form.format(model.getValue(i,j)));
					new vRelativeBoundsPattern(points[i][j], 0.1+axis_step*j, 50.0, -1.0, -1.0);
					//positioning on axis
					final int f_i = i;
					final int f_j = j;
					axis[j].pointPosByValue(points[i][j], model.getValue(i,j));
					// This re-places the point whenever its axis is resized, so points stay on
					// their value after layout changes.
					axis[j].addComponentListener( new ComponentAdapter() {
						public void componentResized(ComponentEvent evt) {
							axis[f_j].pointPosByValue(points[f_i][f_j], model.getValue(f_i,f_j));
						}
					});
					//mouse dragging
					if(this.draggable) {
						points[i][j].addMouseMotionListener( new MouseMotionAdapter() {
							public void mouseDragged(MouseEvent evt) {
								// This writes into the model's own value array, so the caller's
								// matrix changes while dragging.
								model.setValue(f_i, f_j, axis[f_j].pointValueByPos(points[f_i][f_j]));
								points[f_i][f_j].setToolTipText(dec_form.format(model.getValue(f_i, f_j)));
								if(showDomination) calcDomination();
							}
						});
					}
					//same with elements dragging
					if(this.draggable) new vDragPattern(points[i][j], axis[j], true, true);
					//add patterns
					new vHoverPattern(points[i][j]);
					//add point
					add(points[i][j]);
					//link to previous point
					if(j>0) {
						vlinks[i][j-1] = new vLineLink(points[i][j-1], points[i][j]);
						vlinks[i][j-1].setStroke(basicLink);
						vlinks[i][j-1].setColor(model.getAlternativeColor(i));
						addLink(vlinks[i][j-1]);
					}
					//if last point add label
					if(j==m-1) {
						alt_labels[i] = new vLabel(model.getAlternativeLabel(i));
						// The label starts 40 px right of and 5 px above the last point, and the
						// fixed distance link keeps it there.
						alt_labels[i].setLocation(points[i][j].getX()+40, points[i][j].getY()-5);
						//add alternative label link
						addLink(new vFixedDistanceLink(points[i][j], alt_labels[i]));
						add(alt_labels[i]);
					}
				}
				//initial dominations to false
				alt_dominated[i] = false;
			}
			if(showDomination) calcDomination();
		}
	}
	//calculate alternatives domination
	private void calcDomination() {
		boolean flag = false;
		int n = model.getAlternativesCount();
		int m = model.getCriteriaCount();
		// When the last criterion dominates, the link into the last axis keeps its stroke. For
		// example, with m = 4 only links 0 and 1 change, not link 2.
		int m0 = (model.isLastDominate())?(m-1):m;
		// Any entry above zero marks that alternative as dominated. The array needs at least n
		// entries.
		int[] dominance = Helper.calcDomination();
		for(int k=0;k<n;k++) {
			boolean isDominated = (dominance[k] > 0);
			//if dominated status have changed...
			if(alt_dominated[k]!=isDominated) {
				for(int j=0;j<m0-1;j++) {
					if(isDominated) vlinks[k][j].setStroke(dominatedAlt);
					else vlinks[k][j].setStroke(basicLink);
				}
				flag = true;
			}
			alt_dominated[k] = isDominated;
		}
		if(flag) repaint();
	}
}
