/*
 * Paints an alternative's number score cell in a JTable as a panel showing the score in large
 * type, choosing one of four panel layouts by the criterion's rate type. It keeps no state: the
 * table and the selection flag are passed into each builder, and each call creates a new panel. As
 * a result, the JLabel this class extends is never the component returned. The element's
 * background colour is applied first, and the table's selection colours override it only when the
 * cell is selected, both on the outer panel and on each nested component.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.components.perftable.structure.NumberHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.DecimalFormat;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * @brief extended view panel for element of table which has type dsAlternativeNumberScoreElement
 */

public class dsAlternativeNumberScoreExtendedRenderer extends JLabel
		implements TableCellRenderer {

	// implementation of TableCellRenderer interface
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Get the criterion
		// Based on the criterion type get the renderer component

		Criterion cr = ((dsAlternativeNumberScoreElement) value).getValue();

		// Rate types 8, 9, 4 and 10 each map to a builder; value must be a
		// dsAlternativeNumberScoreElement whose criterion carries one of these, because any other
		// type leaves result null for the calls below.
		JPanel result = null;
		int type = cr.getRateType();
		if (type == 8) {
			result = getVFPanel((dsAlternativeNumberScoreElement) value, table,
					isSelected);
		} else if (type == 9) {
			result = getIPPanel((dsAlternativeNumberScoreElement) value, table,
					isSelected);
		} else if (type == 4) {
			result = getPairWisePanel((dsAlternativeNumberScoreElement) value,
					table, isSelected);
		} else if (type == 10) {
			result = getPFPanel((dsAlternativeNumberScoreElement) value, table,
					isSelected);
		}

		// Disabling the outer panel does not disable its nested panels or label.
		if (!((dsAlternativeNumberScoreElement) value).isEditable()) {
			result.setEnabled(false);
		}
		// if background color is not null - set background
		Color color = ((dsAlternativeNumberScoreElement) value).getBgColor();
		// Order matters: the element's colour goes on first so that, when the cell is selected,
		// the selection colours below replace it; an unselected cell keeps the element's colour,
		// or the new panel's default when there is none.
		if (color != null) {
			result.setOpaque(true);
			result.setBackground(color);
		}
		// highlight if selected
		if (isSelected) {
			result.setOpaque(true);
			result.setBackground(table.getSelectionBackground());
			result.setForeground(table.getSelectionForeground());
		}
		return result;
	}

	/**
	 * Builds the rate type 8 layout: a BorderLayout panel whose left column holds the score label
	 * and whose right column is an empty BoxLayout panel.
	 */
	private JPanel getVFPanel(dsAlternativeNumberScoreElement value,
			JTable table, boolean selected) {
		value.getValue();

		DSMValue dsmVal = value.getScore();
		Number number;
		// A null or non-DSMDouble score shows as NaN; a DSMDouble of 0.25 passes 0.25 to
		// NumberHelper.toString, which produces the label text.
		if (dsmVal != null && dsmVal instanceof DSMDouble) {
			number = ((DSMDouble) dsmVal).getDValue();
		} else {
			number = Double.NaN;
		}
		String labelValue = NumberHelper.toString(number);
		// create result JPanel
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		JPanel leftPanel = new javax.swing.JPanel();
		panel.add(leftPanel, BorderLayout.WEST);
		JPanel rightPanel = new javax.swing.JPanel();
		panel.add(rightPanel, BorderLayout.EAST);

		leftPanel
				.setLayout(new BoxLayout(leftPanel, javax.swing.BoxLayout.Y_AXIS));
		JLabel jLabelValue = new javax.swing.JLabel();
		jLabelValue.setText(labelValue);
		// The score text gets a 5-pixel margin on every side and a 24-point SansSerif font.
		jLabelValue.setBorder(new EmptyBorder(5, 5, 5, 5));
		Font valueFont = new Font("SansSerif", Font.PLAIN, 24);
		jLabelValue.setFont(valueFont);
		leftPanel.add(jLabelValue);

		rightPanel.setLayout(new BoxLayout(rightPanel,
				javax.swing.BoxLayout.Y_AXIS));

		// set background
		Color c = value.getBgColor();
		// Each nested component is coloured as well, since the ones made opaque here would
		// otherwise paint over the outer panel's background.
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
		// if selected - highlight
		if (selected) {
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
		}

		return panel;
	}

	// /////////////////////////////interval extended panel
	// elements//////////////////////////////
	public JPanel getIPPanel(dsAlternativeNumberScoreElement value,
			JTable table, boolean selected) {


		// Same as getVFPanel for rate type 9, except that the empty right panel uses BorderLayout;
		// it takes the table as an argument, so it needs no state from this renderer.
		DSMValue dsmVal = value.getScore();
		Number number;
		if (dsmVal != null && dsmVal instanceof DSMDouble) {
			number = ((DSMDouble) dsmVal).getDValue();
		} else {
			number = Double.NaN;
		}
		String labelValue = NumberHelper.toString(number);
		// create result JPanel
		JPanel panel = new JPanel();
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
		// if selected - highlight
		if (selected) {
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
		}

		return panel;
	}

	// //////////// //pairwise extended panel elements
	// //////////////////////////////////////
	public JPanel getPairWisePanel(dsAlternativeNumberScoreElement value,
			JTable table, boolean selected) {
		String acc = Model.getInstance().getParamAccuracyPattern();
		new DecimalFormat(acc);
		// create result JPanel

		DSMValue dsmVal = value.getScore();
		// Rate type 4 panel, built and coloured the same way as getIPPanel.
		Number number;
		if (dsmVal != null && dsmVal instanceof DSMDouble) {
			number = ((DSMDouble) dsmVal).getDValue();
		} else {
			number = Double.NaN;
		}
		String labelValue = NumberHelper.toString(number);
		JPanel panel = new JPanel();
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
		// if selected - highlight
		if (selected) {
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
		}

		return panel;
	}

	/**
	 * Rate type 10 panel: only the left column with the score label and no right panel, so three
	 * components are coloured instead of four.
	 */
	private JPanel getPFPanel(dsAlternativeNumberScoreElement value,
			JTable table, boolean selected) {
		// create result JPanel

		DSMValue dsmVal = value.getScore();
		Number number;
		if (dsmVal != null && dsmVal instanceof DSMDouble) {
			number = ((DSMDouble) dsmVal).getDValue();
		} else {
			number = Double.NaN;
		}
		String labelValue = NumberHelper.toString(number);
		// A fresh panel is built for every cell that is painted; nothing is cached between calls.
		JPanel panel = new JPanel();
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
		// With no element colour and no selection, the components keep their default backgrounds.
		if (c != null) {
			panel.setOpaque(true);
			panel.setBackground(c);

			leftPanel.setOpaque(true);
			leftPanel.setBackground(c);

			jLabelValue.setOpaque(true);
			jLabelValue.setBackground(c);
		}
		// if selected - highlight
		if (selected) {
			panel.setOpaque(true);
			panel.setBackground(table.getSelectionBackground());
			panel.setForeground(table.getSelectionForeground());

			leftPanel.setOpaque(true);
			leftPanel.setBackground(table.getSelectionBackground());
			leftPanel.setForeground(table.getSelectionForeground());

			jLabelValue.setOpaque(true);
			jLabelValue.setBackground(table.getSelectionBackground());
			jLabelValue.setForeground(table.getSelectionForeground());
		}

		return panel;
	}
}
