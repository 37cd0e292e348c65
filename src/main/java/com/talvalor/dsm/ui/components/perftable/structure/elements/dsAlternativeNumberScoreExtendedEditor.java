/*
 * Edits an alternative's number score cell in a JTable by showing a display-only panel with the
 * score in large type. When that panel is clicked, it hands off to an action that CallableHelper
 * builds from the element's criterion. getTableCellEditorComponent stores the table and cell
 * coordinates, keeps the element as the value to hand back, and picks one of four panel builders
 * by the criterion's rate type. Each builder reads the stored table for its selection colours, so
 * getTableCellEditorComponent must run first. A click calls removeEditor on the table before
 * running the action, and getCellEditorValue returns the same element that came in.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.components.perftable.structure.NumberHelper;
import com.talvalor.dsm.utils.CallableHelper;
import com.talvalor.dsm.utils.UIHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

/**
 * @brief extended edit panel for element of table which has type dsAlternativeNumberScoreElement
 */
public class dsAlternativeNumberScoreExtendedEditor extends AbstractCellEditor
		implements TableCellEditor, MouseListener {

	private String textValue;
	/**
	 * Table being edited, set on each getTableCellEditorComponent call; the panel builders read it
	 * for colours, and mouseClicked uses it to find the parent window and to leave edit mode.
	 */
	private JTable table;
	/**
	 * Coordinates of the cell being edited, recorded together with the table on each edit.
	 */
	private int row;
	private int column;

	/**
	 * Element passed in for the current edit; it is returned as the editor value and used by
	 * mouseClicked to look up the action for its criterion.
	 */
	private dsAlternativeNumberScoreElement initialValue;

	// implementation of TableCellEditor interface

	/**
	 * @return current state of the editor to be stored into the cell
	 * 
	 */
	@Override
	public Object getCellEditorValue() {
		// The panels hold no input fields, so the value stored back into the cell is the element
		// object passed to the last getTableCellEditorComponent call, not a newly built one.
		return initialValue;
	}

	/**
	 * 
	 * @param table
	 *            the JTable that is asking the editor to edit
	 * @param value
	 *            the value of the cell to be edited
	 * @param isSelected
	 *            true if the cell is to be rendered with highlighting
	 * @param row
	 *            the row of the cell being edited
	 * @param column
	 *            the column of the cell being edited
	 * 
	 * @return the component for editing
	 */
	@Override
	public java.awt.Component getTableCellEditorComponent(JTable table,
			Object value, boolean isSelected, int row, int column) {
		String acc = Model.getInstance().getParamAccuracyPattern();
		new DecimalFormat(acc);

		// Stored before any builder runs, because the builders read this.table for the selection
		// colours.
		this.table = table;
		this.row = row;
		this.column = column;

		// value must be a dsAlternativeNumberScoreElement, or the casts here and below throw
		// ClassCastException.
		initialValue = (dsAlternativeNumberScoreElement) value;
		Criterion cr = ((dsAlternativeNumberScoreElement) value).getValue();
		JPanel result = null;
		int type = cr.getRateType();
		// Only rate types 8, 9, 4 and 10 build a panel; the element's criterion must carry one of
		// these, since any other leaves result null for the calls below.
		if (type == 8) {
			result = getVFPanel((dsAlternativeNumberScoreElement) value,
					isSelected);
		} else if (type == 9) {
			result = getIPPanel((dsAlternativeNumberScoreElement) value,
					isSelected);
		} else if (type == 4) {
			result = getPairWisePanel((dsAlternativeNumberScoreElement) value,
					isSelected);
		} else if (type == 10) {
			result = getPFPanel((dsAlternativeNumberScoreElement) value,
					isSelected);
		}

		// setEnabled on the outer panel does not reach its nested panels or label.
		if (!((dsAlternativeNumberScoreElement) value).isEditable()) {
			result.setEnabled(false);
		}
		Color color = ((dsAlternativeNumberScoreElement) value).getBgColor();
		// The element's own colour is set here, but the selection colours applied right after
		// replace it, so the editor always shows the table's selection colours.
		if (color != null) {
			result.setOpaque(true);
			result.setBackground(color);
		}
		// the editor is always shown highlighted
		result.setOpaque(true);
		result.setBackground(table.getSelectionBackground());
		result.setForeground(table.getSelectionForeground());

		return result;
	}

	/**
	 * Builds the rate type 8 panel: a BorderLayout panel whose left column holds the score label
	 * and whose right column is an empty BoxLayout panel.
	 */
	private JPanel getVFPanel(dsAlternativeNumberScoreElement value,
			boolean selected) {
		// create result JPanel
		DSMValue dsmVal = value.getScore();
		Number number;
		// A score that is null or not a DSMDouble shows as NaN; for example, a DSMDouble holding
		// 3.5 passes 3.5 to NumberHelper.toString, while a null score passes Double.NaN.
		if (dsmVal != null && dsmVal instanceof DSMDouble) {
			number = ((DSMDouble) dsmVal).getDValue();
		} else {
			number = Double.NaN;
		}
		String labelValue = NumberHelper.toString(number);

		JPanel panel = new JPanel();
		// Clicks on this panel reach mouseClicked, which is how the editor starts its action; each
		// call builds a new panel and registers this editor on it again.
		panel.addMouseListener(this);
		panel.setLayout(new BorderLayout());
		JPanel leftPanel = new javax.swing.JPanel();
		panel.add(leftPanel, BorderLayout.WEST);
		JPanel rightPanel = new javax.swing.JPanel();
		panel.add(rightPanel, BorderLayout.EAST);

		leftPanel
				.setLayout(new BoxLayout(leftPanel, javax.swing.BoxLayout.Y_AXIS));
		JLabel jLabelValue = new javax.swing.JLabel();
		jLabelValue.setText(labelValue);
		// The score text gets a 5-pixel margin on every side and is drawn in 24-point SansSerif.
		jLabelValue.setBorder(new EmptyBorder(5, 5, 5, 5));
		Font valueFont = new Font("SansSerif", Font.PLAIN, 24);
		jLabelValue.setFont(valueFont);
		leftPanel.add(jLabelValue);

		rightPanel.setLayout(new BoxLayout(rightPanel,
				javax.swing.BoxLayout.Y_AXIS));
		// set background
		Color c = value.getBgColor();
		if (c != null) {
			panel.setOpaque(true);
			panel.setBackground(c);

			leftPanel.setOpaque(true);
			leftPanel.setBackground(c);

			rightPanel.setOpaque(true);
			rightPanel.setBackground(c);

			jLabelValue.setOpaque(true);
			jLabelValue.setBackground(c);
		}

		// Applied after the element colour, so the selection colours are the ones shown; every
		// nested component is set too, because an opaque child paints over its parent's
		// background.
		panel.setOpaque(true);
		panel.setBackground(table.getSelectionBackground());
		panel.setForeground(table.getSelectionForeground());

		leftPanel.setOpaque(true);
		leftPanel.setBackground(table.getSelectionBackground());
		leftPanel.setForeground(table.getSelectionForeground());

		rightPanel.setOpaque(true);
		rightPanel.setBackground(table.getSelectionBackground());
		rightPanel.setForeground(table.getSelectionForeground());

		jLabelValue.setOpaque(true);
		jLabelValue.setBackground(table.getSelectionBackground());
		jLabelValue.setForeground(table.getSelectionForeground());

		return panel;
	}

	// /////////////////////////////interval extended panel
	// elements//////////////////////////////
	public JPanel getIPPanel(dsAlternativeNumberScoreElement value,
			boolean selected) {
		// create result JPanel

		DSMValue dsmVal = value.getScore();
		// Same layout and colouring as getVFPanel for rate type 9, except that the empty right
		// panel uses BorderLayout; since it is public and reads this.table, a caller must let
		// getTableCellEditorComponent run first.
		Number number;
		if (dsmVal != null && dsmVal instanceof DSMDouble) {
			number = ((DSMDouble) dsmVal).getDValue();
		} else {
			number = Double.NaN;
		}
		String labelValue = NumberHelper.toString(number);


		JPanel panel = new JPanel();
		panel.addMouseListener(this);
		panel.setLayout(new BorderLayout());
		JPanel leftPanel = new javax.swing.JPanel();
		panel.add(leftPanel, BorderLayout.WEST);
		JPanel rightPanel = new javax.swing.JPanel();
		panel.add(rightPanel, BorderLayout.EAST);

		leftPanel
				.setLayout(new BoxLayout(leftPanel, javax.swing.BoxLayout.Y_AXIS));
		JLabel jLabelValue = new javax.swing.JLabel();
		jLabelValue.setText(labelValue);
		jLabelValue.setBorder(new EmptyBorder(5, 5, 5, 5));
		Font valueFont = new Font("SansSerif", Font.PLAIN, 24);
		jLabelValue.setFont(valueFont);
		leftPanel.add(jLabelValue);

		rightPanel.setLayout(new BorderLayout());

		// set background
		Color c = value.getBgColor();
		if (c != null) {
			panel.setOpaque(true);
			panel.setBackground(c);

			leftPanel.setOpaque(true);
			leftPanel.setBackground(c);

			rightPanel.setOpaque(true);
			rightPanel.setBackground(c);

			jLabelValue.setOpaque(true);
			jLabelValue.setBackground(c);
		}

		panel.setOpaque(true);
		panel.setBackground(table.getSelectionBackground());
		panel.setForeground(table.getSelectionForeground());

		leftPanel.setOpaque(true);
		leftPanel.setBackground(table.getSelectionBackground());
		leftPanel.setForeground(table.getSelectionForeground());

		rightPanel.setOpaque(true);
		rightPanel.setBackground(table.getSelectionBackground());
		rightPanel.setForeground(table.getSelectionForeground());

		jLabelValue.setOpaque(true);
		jLabelValue.setBackground(table.getSelectionBackground());
		jLabelValue.setForeground(table.getSelectionForeground());

		return panel;
	}

	// //////////// //pairwise extended panel elements
	// //////////////////////////////////////
	public JPanel getPairWisePanel(dsAlternativeNumberScoreElement value,
			boolean selected) {
		String acc = Model.getInstance().getParamAccuracyPattern();
		new DecimalFormat(acc);
		// create result JPanel

		DSMValue dsmVal = value.getScore();
		// Rate type 4 panel, built the same way as getIPPanel: the score label on the left and an
		// empty BorderLayout panel on the right.
		Number number;
		if (dsmVal != null && dsmVal instanceof DSMDouble) {
			number = ((DSMDouble) dsmVal).getDValue();
		} else {
			number = Double.NaN;
		}
		String labelValue = NumberHelper.toString(number);

		JPanel panel = new JPanel();
		panel.addMouseListener(this);
		panel.setLayout(new BorderLayout());
		JPanel leftPanel = new javax.swing.JPanel();
		panel.add(leftPanel, BorderLayout.WEST);
		JPanel rightPanel = new javax.swing.JPanel();
		panel.add(rightPanel, BorderLayout.EAST);

		leftPanel
				.setLayout(new BoxLayout(leftPanel, javax.swing.BoxLayout.Y_AXIS));
		JLabel jLabelValue = new javax.swing.JLabel();
		jLabelValue.setText(labelValue);
		jLabelValue.setBorder(new EmptyBorder(5, 5, 5, 5));
		Font valueFont = new Font("SansSerif", Font.PLAIN, 24);
		jLabelValue.setFont(valueFont);
		leftPanel.add(jLabelValue);

		rightPanel.setLayout(new BorderLayout());

		// set background
		Color c = value.getBgColor();
		if (c != null) {
			panel.setOpaque(true);
			panel.setBackground(c);

			leftPanel.setOpaque(true);
			leftPanel.setBackground(c);

			rightPanel.setOpaque(true);
			rightPanel.setBackground(c);

			jLabelValue.setOpaque(true);
			jLabelValue.setBackground(c);
		}

		panel.setOpaque(true);
		panel.setBackground(table.getSelectionBackground());
		panel.setForeground(table.getSelectionForeground());

		leftPanel.setOpaque(true);
		leftPanel.setBackground(table.getSelectionBackground());
		leftPanel.setForeground(table.getSelectionForeground());

		rightPanel.setOpaque(true);
		rightPanel.setBackground(table.getSelectionBackground());
		rightPanel.setForeground(table.getSelectionForeground());

		jLabelValue.setOpaque(true);
		jLabelValue.setBackground(table.getSelectionBackground());
		jLabelValue.setForeground(table.getSelectionForeground());

		return panel;
	}

	/**
	 * Builds the rate type 10 panel, which has only the left column with the score label and no
	 * right panel, so only three components get the colours.
	 */
	private JPanel getPFPanel(dsAlternativeNumberScoreElement value,
			boolean selected) {
		// create result JPanel

		DSMValue dsmVal = value.getScore();
		Number number;
		if (dsmVal != null && dsmVal instanceof DSMDouble) {
			number = ((DSMDouble) dsmVal).getDValue();
		} else {
			number = Double.NaN;
		}
		String labelValue = NumberHelper.toString(number);

		JPanel panel = new JPanel();
		panel.addMouseListener(this);
		panel.setLayout(new BorderLayout());
		JPanel leftPanel = new javax.swing.JPanel();
		panel.add(leftPanel, BorderLayout.WEST);

		leftPanel
				.setLayout(new BoxLayout(leftPanel, javax.swing.BoxLayout.Y_AXIS));
		JLabel jLabelValue = new javax.swing.JLabel();
		jLabelValue.setText(labelValue);
		jLabelValue.setBorder(new EmptyBorder(5, 5, 5, 5));
		Font valueFont = new Font("SansSerif", Font.PLAIN, 24);
		jLabelValue.setFont(valueFont);
		leftPanel.add(jLabelValue);

		// set background
		Color c = value.getBgColor();
		if (c != null) {
			panel.setOpaque(true);
			panel.setBackground(c);

			leftPanel.setOpaque(true);
			leftPanel.setBackground(c);

			jLabelValue.setOpaque(true);
			jLabelValue.setBackground(c);
		}

		panel.setOpaque(true);
		panel.setBackground(table.getSelectionBackground());
		panel.setForeground(table.getSelectionForeground());

		leftPanel.setOpaque(true);
		leftPanel.setBackground(table.getSelectionBackground());
		leftPanel.setForeground(table.getSelectionForeground());

		jLabelValue.setOpaque(true);
		jLabelValue.setBackground(table.getSelectionBackground());
		jLabelValue.setForeground(table.getSelectionForeground());

		return panel;
	}

	// Mouse events
	@Override
	public void mouseClicked(MouseEvent e) {
		// Finds the window holding the table and asks CallableHelper for the action tied to the
		// element's criterion.
		Window w = UIHelper.getParentWindow(table);
		HashMap call = CallableHelper.getCallableForRate(w, initialValue.getValue());
		// Leaves edit mode before the action runs, so the table is no longer showing this editor's
		// panel while the action runs.
		table.removeEditor();
		CallableHelper.call(call);
	}

	/**
	 * The remaining mouse events are required by MouseListener and do nothing here; only a click
	 * acts.
	 */
	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}
}
