/*
 * Shows a FolderModel as a Swing table. The editor and renderer for each cell are picked from the
 * class of the element stored there, and the element's extended flag chooses between plain and
 * extended variants. Construction installs two dsStructureSelectionModel instances, sets a minimum
 * width on every column, and switches to EXTENDED_ROW_HEIGHT when any cell holds an extended
 * element. Afterwards, columnAdded gives new columns the minimum width. tableChanged re-checks the
 * row height after inserts and copies a dsFolderModel's surrender-focus setting.
 */
package com.talvalor.dsm.ui.components.perftable.structure;

import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.ui.components.perftable.et.FolderModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderTable;
import com.talvalor.dsm.ui.components.perftable.structure.elements.DominationElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.DominationRenderer;
import com.talvalor.dsm.ui.components.perftable.structure.elements.ScaleEditor;
import com.talvalor.dsm.ui.components.perftable.structure.elements.ScaleElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.ScaleRenderer;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeFuzzyScoreEditor;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeFuzzyScoreElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeFuzzyScoreExtendedEditor;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeFuzzyScoreExtendedRenderer;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeFuzzyScoreRenderer;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeNumberScoreEditor;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeNumberScoreElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeNumberScoreExtendedEditor;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeNumberScoreExtendedRenderer;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeNumberScoreRenderer;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeRandomScoreEditor;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeRandomScoreElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeRandomScoreExtendedEditor;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeRandomScoreExtendedRenderer;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeRandomScoreRenderer;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCategoryNumberEditor;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCategoryNumberElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCategoryNumberExtendedEditor;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCategoryNumberExtendedRenderer;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCategoryNumberRenderer;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionFuzzyWeightElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionFuzzyWeightExtendedEditor;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionFuzzyWeightRenderer;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionHeaderEditor;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionHeaderElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionHeaderRenderer;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionNumberExtendedWeightEditor;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionNumberWeightElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionNumberWeightRenderer;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionRandomWeightElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionRandomWeightExtendedEditor;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionRandomWeightRenderer;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsNumberEditor;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsNumberElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsNumberRenderer;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsStringArrayEditor;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsStringArrayElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsStringArrayRenderer;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsStringEditor;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsStringElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsStringRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class dsStructureFolderTable extends FolderTable
{
	/**
	 * The table has a single row height, so one extended cell enlarges every row to this many
	 * pixels.
	 */
	public static final int EXTENDED_ROW_HEIGHT = 50;
	
	/**
	 * Becomes true at construction, or after an insert, when an extended cell is found; only
	 * setRowHeightExtended clears it, and clearing it does not shrink the rows.
	 */
	private boolean rowHeightExtended = false;
	/**
	 * Field initializers run only after the superclass constructor returns, so a columnAdded call
	 * made during super(dataModel) would see 0 here; the full pass in initStructureTable then
	 * gives those columns 10.
	 */
	private int minimumColumnWidth = 10;

	public dsStructureFolderTable(FolderModel dataModel)
	{
		super(dataModel);
		initStructureTable(dataModel);
	}

    @Override
	public TableCellEditor getCellEditor(int row, int column)
	{
		// The chain is tested top to bottom and the first matching instanceof wins, so a listed
		// class that extends another listed one must keep its test above its parent's; a new
		// editor is built on every call.
		Object value = getModel().getValueAt(row, column);

		if (value instanceof ScaleElement)
		{
			return new ScaleEditor();
		}

		else if (value instanceof dsCriterionHeaderElement)
		{
			return new dsCriterionHeaderEditor();
		}

		else if (value instanceof dsStringElement)
		{
			return new dsStringEditor();
		}

		else if (value instanceof dsNumberElement)
		{
			return new dsNumberEditor();
		}
		
		else if (value instanceof dsStringArrayElement)
		{
			return new dsStringArrayEditor();
		}

		else if (value instanceof dsCriterionNumberWeightElement)
		{
			// Criterion weight elements get an editor here only when extended; a non-extended one
			// leaves the chain and falls through to super.getCellEditor.
			if (((dsCriterionNumberWeightElement)value).isExtended())
			{
				return new dsCriterionNumberExtendedWeightEditor();
			}
		}
		else if (value instanceof dsAlternativeNumberScoreElement)
		{
			if (((dsAlternativeNumberScoreElement)value).isExtended())
			{
				return new dsAlternativeNumberScoreExtendedEditor();
			}

			else
			{
				return new dsAlternativeNumberScoreEditor();
			}
		}

		else if (value instanceof dsCriterionFuzzyWeightElement)
		{
			if (((dsCriterionFuzzyWeightElement)value).isExtended())
			{
				return new dsCriterionFuzzyWeightExtendedEditor();
			}
		}
		else if (value instanceof dsAlternativeFuzzyScoreElement)
		{
			if (((dsAlternativeFuzzyScoreElement)value).isExtended())
			{
				return new dsAlternativeFuzzyScoreExtendedEditor();
			}

			return new dsAlternativeFuzzyScoreEditor();
		}
		
		else if (value instanceof dsCriterionRandomWeightElement)
		{
			if (((dsCriterionRandomWeightElement)value).isExtended())
			{
				return new dsCriterionRandomWeightExtendedEditor();
			}
		}
		else if (value instanceof dsAlternativeRandomScoreElement)
		{
			if (((dsAlternativeRandomScoreElement)value).isExtended())
			{
				return new dsAlternativeRandomScoreExtendedEditor();
			}

			else
				return new dsAlternativeRandomScoreEditor();
		}
		else if (value instanceof dsCategoryNumberElement)
		{
			if (((dsCategoryNumberElement)value).isExtended())
			{
				return new dsCategoryNumberExtendedEditor();
			}

			else
				return new dsCategoryNumberEditor();
		}

		return super.getCellEditor(row, column);
	}

    @Override
	public TableCellRenderer getCellRenderer(int row, int column)
	{
		// Mirrors the editor chain, except that criterion weight elements get one renderer whether
		// extended or not, and DominationElement has a renderer but no editor branch.
		Object value = getModel().getValueAt(row, column);

		if (value instanceof ScaleElement)
		{
			return new ScaleRenderer();
		}

		else if (value instanceof dsCriterionHeaderElement)
		{
			return new dsCriterionHeaderRenderer();
		}

		else if (value instanceof dsStringElement)
		{
			return new dsStringRenderer();
		}

		else if (value instanceof dsNumberElement)
		{
			return new dsNumberRenderer();
		}
		
		else if (value instanceof dsStringArrayElement)
		{
			return new dsStringArrayRenderer();
		}

		else if (value instanceof dsCriterionNumberWeightElement)
		{
			return new dsCriterionNumberWeightRenderer();
		}
		else if (value instanceof dsAlternativeNumberScoreElement)
		{
			if (((dsAlternativeNumberScoreElement)value).isExtended())
			{
				return new dsAlternativeNumberScoreExtendedRenderer();
			}
			else return new dsAlternativeNumberScoreRenderer();
		}

		else if (value instanceof dsCriterionRandomWeightElement)
		{
			return new dsCriterionRandomWeightRenderer();
		}
		else if (value instanceof dsAlternativeRandomScoreElement)
		{
			if (((dsAlternativeRandomScoreElement)value).isExtended())
			{
				return new dsAlternativeRandomScoreExtendedRenderer();
			}

			else
				return new dsAlternativeRandomScoreRenderer();
		}

		else if (value instanceof dsCriterionFuzzyWeightElement)
		{
			return new dsCriterionFuzzyWeightRenderer();
		}
		else if (value instanceof dsAlternativeFuzzyScoreElement)
		{
			if (((dsAlternativeFuzzyScoreElement)value).isExtended())
			{
				return new dsAlternativeFuzzyScoreExtendedRenderer();
			}

			else
				return new dsAlternativeFuzzyScoreRenderer();
		}
		
		else if (value instanceof dsCategoryNumberElement)
		{
			if (((dsCategoryNumberElement)value).isExtended())
			{
				return new dsCategoryNumberExtendedRenderer();
			}

			else
				return new dsCategoryNumberRenderer();
		}
		
		else if (value instanceof DominationElement)
		{
			return new DominationRenderer();
		}
		
		return super.getCellRenderer(row, column);
	}
	
	private void initStructureTable(FolderModel dataModel)
	{
		// Rows and columns need separate instances, because dsStructureSelectionModel tells which
		// one it is by comparing itself with the table's row selection model; a shared instance
		// would treat column selections as row selections.
		dsStructureSelectionModel dsmsm = new dsStructureSelectionModel(this);
		setCellSelectionEnabled(true);
		setSelectionModel(dsmsm);
		
		dsmsm = new dsStructureSelectionModel(this);
		getColumnModel().setSelectionModel(dsmsm);
		
		setSelectionBackground(Color.ORANGE);
		
		//Расширение строки
		if (isRowHeightExtended(dataModel))
		{
			// Scanning once here sets the height before the first paint.
			rowHeightExtended = true;
			setRowHeight(EXTENDED_ROW_HEIGHT);
		}
		
		if (dataModel instanceof dsFolderModel)
		{
			// JTable then hands focus to the cell editor when typing starts an edit, if the model
			// asks for it; a plain FolderModel leaves the default.
			setSurrendersFocusOnKeystroke(((dsFolderModel)this.dataModel).isSurrendersFocusOnKeystroke());
		}
		
		adjustColumns();
	}
	

	//
	// Методы для обеспечения минимального размера колонок
	//
	
	public int getMinimumColumnWidth()
	{
		return minimumColumnWidth;
	}

	public void setMinimumColumnWidth(int minimumColumnWidth)
	{
		// Only stores the value; existing columns keep their current minimum, and only columns
		// added afterwards get the new one.
		this.minimumColumnWidth = minimumColumnWidth;
	}
	
	@Override
	public void setModel(FolderModel dataModel)
	{
		// On a model swap, only the focus setting is refreshed; rowHeightExtended and the row
		// height stay as the previous model left them.
		super.setModel(dataModel);

		if (dataModel instanceof dsFolderModel)
		{
			setSurrendersFocusOnKeystroke(((dsFolderModel)dataModel).isSurrendersFocusOnKeystroke());
		}
	}
	
	@Override
	public void setMinimumSize(Dimension minimumSize)
	{
		super.setMinimumSize(minimumSize);
	}
	
	@Override
	public void columnAdded(TableColumnModelEvent e)
	{
		super.columnAdded(e);

		// The event's from and to indices bound the new columns, so only those are touched.
		adjustColumns(e.getFromIndex(), e.getToIndex());
	}
	
	private void adjustColumns()
	{
		TableColumnModel tcm = this.getColumnModel();

		int colCount = tcm.getColumnCount();

		for (int i = 0; i < colCount; i++)
		{
			TableColumn tc = tcm.getColumn(i);

			tc.setMinWidth(minimumColumnWidth);
		}
	}
	
	private void adjustColumns(int from, int to)
	{
		//Бывает, что from больше to
		if (from > to)
		{
			// The indices can arrive in either order; for example, from 5 and to 3 becomes 3 to 5.
			int tmp = from;
			from = to;
			to = tmp;
		}
		
		TableColumnModel tcm = this.getColumnModel();

		int colCount = tcm.getColumnCount();
		
		if (to >= colCount)
		{
			// With 4 columns, 3 to 5 is clamped to 3 to 3; a from past the last column leaves the
			// loop empty.
			to = colCount - 1;
		}
		
		for (int i = from; i <= to; i++)
		{
			TableColumn tc = tcm.getColumn(i);

			tc.setMinWidth(minimumColumnWidth);
		}
	}

	//Возвращает выделенную колонку, если выделена целиком
	public int getWholeSelectedColumn()
	{
		// Needs exactly one selected column, plus either more than one selected row or a
		// selected-row count equal to the row count, which covers a one-row table. For example,
		// column 2 with rows 0 to 4 gives 2, while column 2 with only row 1 of 5 gives -1.
		int[] cols = getSelectedColumns();

		if (cols.length != 1)
		{
			return -1;
		}

		int[] rows = getSelectedRows();

		if (rows.length > 1 || rows.length == getRowCount())
		{
			return cols[0];
		}

		return -1;
	}
	
	//Возвращает выделенную строку, если выделена целиком
	public int getWholeSelectedRow()
	{
		// Needs exactly one selected row and at least two selected columns: row 3 across columns 0
		// to 4 gives 3, and a single cell gives -1. There is no all-columns case, so a one-column
		// table always gives -1.
		int[] rows = getSelectedRows();

		if (rows.length != 1)
		{
			return -1;
		}

		int[] cols = getSelectedColumns();

		if (cols.length > 1)
		{
			return rows[0];
		}

		return -1;
	}
	
	private boolean isRowHeightExtended(FolderModel dataModel)
	{
		if (dataModel == null)
		{
			return false;
		}
		
		// Stops at the first extended cell; otherwise it visits every cell, and tableChanged
		// repeats this scan on each insert until the rows are extended.
		Vector<Vector<TableElement>> data = dataModel.getDataVector();
		
		for (int i = 0; i < data.size(); i++)
		{
			Vector<TableElement> row = data.get(i);
			
			for (int j = 0; j < row.size(); j++)
			{
				TableElement el = row.get(j);
				
				if (isExtendedRowElement(el))
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Only the four alternative score and category types count, and only when extended; criterion
	 * weight and header elements never enlarge rows.
	 */
	private boolean isExtendedRowElement(TableElement el)
	{
		//Пока в расширенную строку могут расширяться только эти ячейки
		if (	(
					el instanceof dsAlternativeNumberScoreElement
					|| el instanceof dsAlternativeFuzzyScoreElement
					|| el instanceof dsAlternativeRandomScoreElement
					|| el instanceof dsCategoryNumberElement
				)
				&&
				el.isExtended()
			)
		{
			return true;
		}
		
		return false;
	}

	public boolean isRowHeightExtended()
	{
		return rowHeightExtended;
	}

	public void setRowHeightExtended(boolean rowHeightExtended)
	{
		// Passing true also makes tableChanged skip its insert scan from then on.
		this.rowHeightExtended = rowHeightExtended;
		
		if (rowHeightExtended)
		{
			setRowHeight(EXTENDED_ROW_HEIGHT);
		}
	}

	@Override
	public void tableChanged(TableModelEvent e)
	{
		// Super runs first so the inserted rows are already in place when they are scanned.
		super.tableChanged(e);

		//Если строка не расширена
		if (!rowHeightExtended && e.getType() == TableModelEvent.INSERT)
		{
			//Проверяем наличие расширенных ячеек
			if (isRowHeightExtended(getModel()))
			{
				// The new height needs validate so the layout picks it up.
				rowHeightExtended = true;
				setRowHeight(EXTENDED_ROW_HEIGHT);
				validate();
			}
			else
			{
				// An insert with no extended cell returns here, so that event does not refresh the
				// focus setting; other events, and inserts into an already extended table, go on
				// below.
				return;
			}
			
		}
		
		//Если требуется следить за фокусом ввода
		if (e.getSource() instanceof dsFolderModel)
		{
			setSurrendersFocusOnKeystroke(((dsFolderModel)e.getSource()).isSurrendersFocusOnKeystroke());
		}
	}
}
