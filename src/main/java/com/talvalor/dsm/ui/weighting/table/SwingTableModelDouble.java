/*
 * Table model for criteria with single numeric weights, using six fixed columns: rank, name,
 * scale, weight bars, a number view of the same weight, and the normalized weight. fillData builds
 * one row per child criterion. refreshData rebuilds only the weight columns, and commitData checks
 * the edited bars and stores the first value of each row as the criterion's weight. Unset weights
 * are represented by a localized text value, which also blocks sorting and committing.
 */
package com.talvalor.dsm.ui.weighting.table;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;

public class SwingTableModelDouble extends SwingTableModel {

	public SwingTableModelDouble(Criterion entry) {
		super(entry);
		columnNames = new String[6];
		columnNames[0] =
				LangManager.getString("ws_swing_label_rank");
		columnNames[1] =
				LangManager.getString("ws_swing_label_criterion");
		columnNames[2] =
				LangManager.getString("ws_swing_label_scale");

		columnNames[3] =
				LangManager.getString("ws_swing_label_sw_weights");
		columnNames[4] =
				"";
		columnNames[5] =
				LangManager.getString("ws_swing_label_normalized");
		// This placeholder grid is replaced right away by fillData, which sizes data to the number
		// of children.
		data = new Object[6][6];
		fillData();
		this.

				fireTableDataChanged();

	}

	@Override
	public void fillData() {
		int size = crits.size();
		Criterion cc = null;
		this.data = new Object[size][columnNames.length];
		for (
				int i = 0;
				i < size; i++)

		{
			cc = crits.get(i);
			data[i][0] =
					new DataStringCell(Integer.

							toString(i +
					1

					),

					curMethod

			);
			data[i][1] =
					new DataStringCell(
							cc.getName(),
							curMethod);

			// The scale label reads like "(0;10); " followed by the max label when the scale is
			// positive, or by the min label otherwise.
			String
					str =
					" " +
							LangManager.getString("ws_swing_label_min");
			if (cc.

					getScaleIsPositive())

			{
				str = " " +
						LangManager.getString("ws_swing_label_max");
			}
			data[i][2] =

					new DataStringCell("(" +
							cc.getLeftBound() +
							";" + cc.getRightBound() +
							");" +
							str, curMethod

					);

			DSMValue dsmv =
					cc.getWeightNorm();
			// A missing normalized weight, or one whose value is null, leaves all three weight
			// columns showing the "not set" text.
			if (dsmv ==
					null)

			{
				data[i][3] =

						new DataProgressCell(
								LangManager.getString("ws_swing_label_not_set"),
								cc, i, curMethod

						);

				data[i][4] =

						new DataProgressCell(
								LangManager.getString("ws_swing_label_not_set"),
								cc, i, curMethod, false

						);

				data[i][5] =

						new DataStringCell(
								LangManager.getString("ws_swing_label_not_set"),
								curMethod

						);

			} else {
				Double dval =

						((DSMDouble) dsmv).getDValue();
				if (dval ==
						null)

				{
					data[i][3] =
							new DataProgressCell(
									LangManager.getString("ws_swing_label_not_set"),
									cc, i, curMethod

							);
					data[i][4] =
							new DataProgressCell(
									LangManager.getString("ws_swing_label_not_set"),
									cc, i, curMethod, false

							);
					data[i][5] =
							new DataStringCell(
									LangManager.getString("ws_swing_label_not_set"),
									curMethod

							);

				} else {
					// Columns 3 and 4 take the raw weight, and only column 5 shows the normalized
					// value.
					double v =
							((DSMDouble) cc.getWeight()).getDValue();
					data[i][3] =
							new DataProgressCell(
									v, cc, i, curMethod);
					data[i][4] =
							new DataProgressCell(
									v, cc, i, curMethod,
									false);
					data[i][5] =
							new DataStringCell(dval,
									curMethod

							);

				}

			}

		}
	}

	@Override
	public void refreshData() {
		Criterion cc = null;
		int size = crits.size();
		for (
				int i = 0;
				i < size; i++)

		{
			cc = crits.get(i);
			DSMValue dsmwn =
					cc.getWeightNorm();
			DSMValue dsmw =
					cc.getWeight();
			DataCell cellBar =

					null;
			DataCell cellNorm =

					null;
			DataCell cellWeight =

					null;
			Double dnval =

					(dsmwn == null) ? null : ((DSMDouble) dsmwn).getDValue();
			Double dval =

					(dsmw == null) ? null : ((DSMDouble) dsmw).getDValue();
			// Only the normalized value decides between set and "not set". When it is present,
			// both weight cells are built from the raw weight dval.
			if (dnval ==

					null)

			{
				cellBar = new DataProgressCell(LangManager.getString("ws_swing_label_not_set"), cc, i, curMethod);
				cellWeight = new DataProgressCell(LangManager.getString("ws_swing_label_not_set"), cc, i, curMethod, false);
				cellNorm = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), curMethod);
			} else

			{
				cellBar = new DataProgressCell(dval, cc, i, curMethod);
				cellWeight = new DataProgressCell(dval, cc, i, curMethod, false);
				cellNorm = new DataStringCell(dnval, curMethod);
			}

			// update the row whose criterion name matches
			for (
					int j = 0;
					j < size; j++)

			{
				DataStringCell cellName =

						(DataStringCell) data[j][1];
				String strName =

						(String) cellName.getValue();
				if (strName.

						equalsIgnoreCase(cc.getName()))

				{
					data[j][3] =

							cellBar;
					data[j][4] =

							cellWeight;
					data[j][5] =

							cellNorm;

				}
			}
		}
	}

	/**
	 * Returns true only when every row's weight cell has a number as its first entry. One unset
	 * weight makes the whole table unsortable, and commitData then refuses to write.
	 */
	public boolean isSortable() {
		boolean flagIsValid = true;
		int size = crits.size();
		for (
				int i = 0;
				i < size; i++)

		{
			DataProgressCell cell =
					(DataProgressCell) data[i][3];
			if (cell.

					getValueAt(
							0)

					instanceof String) {
				flagIsValid =

						false;
			}

		}
		return flagIsValid;
	}

	@Override
	public boolean isCellEditable(
			int rowIndex,
			int columnIndex) {
		// Only the two weight columns can be edited: the bar view in column 3 and the number view
		// in column 4.
		if (
				(columnIndex !=
						3) &&
						(columnIndex !=
								4))

		{
			return false;
		}
		return true;
	}

	@Override
	public boolean commitData() {
		boolean isValid = true;
		if (isSortable()) {
			int size = crits.size();
			for (
					int i = 0;
					i < size; i++)

			{
				DataProgressCell cell =

						(DataProgressCell) this.getValueAt(i, 3);
				ArrayList val =
						cell.getValue();
				if ((val.size() ==

						1) &&

						(val.get(
								0)

								instanceof String)) {
					isValid =
							false;

				}

				// A two-entry value is treated as an interval: [0.2, 0.5] passes, but [0.6, 0.4]
				// fails because left is greater than right.
				if ((val.size() ==

						2) &&

						((val.get(
								0)

								instanceof String) ||

								(val.get(
										1)

										instanceof String))) {
					isValid =
							false;

				} else if (val.size() == 2) {
					Double dl = (Double) val.get(0);
					Double dr = (Double) val.get(1);
					if (dl > dr) {
						isValid =
								false;
					}

				}

				DataStringCell cellName =

						(DataStringCell) this.getValueAt(i, 1);
				String strName =

						(String) cellName.getValue();


				// The criterion is found by the name text in column 1. Its weight is then set from
				// the first entry whether or not this row passed the checks, and isValid only
				// reports the outcome.
				Criterion child =
						dsModel.findCriterion(strName);

				child.setWeight(

						new DSMDouble((Double) val.get(0))

				);

			}
			return isValid;
		} else {
			return false;
		}
	}

}
