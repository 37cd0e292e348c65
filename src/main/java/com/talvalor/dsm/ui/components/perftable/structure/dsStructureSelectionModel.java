package com.talvalor.dsm.ui.components.perftable.structure;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;

/**
 * Selection model limited to one interval that widens a selection ending at index 0 to a whole row
 * or column.
 */
public class dsStructureSelectionModel extends DefaultListSelectionModel
{
	private dsStructureFolderTable tableOwner;
	private boolean isRowModel = false;
	
	public dsStructureSelectionModel(dsStructureFolderTable tableOwner)
	{
		this.tableOwner = tableOwner;
		
		// Устанавливаем, что можно выделять только один интервал
		super.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
	}
	
	@Override
	public void setSelectionInterval(int index0, int index1)
	{
		//При выделении с нулевого элемента выделяем строку или колонку целиком
		if (index1 == 0)
		{
			//Если выделяем мышью целиком столбец
			if (!isRowModel())
			{
				// In the column model, reaching column 0 selects every column, i.e. the whole row.
				super.setSelectionInterval(0, tableOwner.getColumnCount() - 1);
				return;
			}
			//Если 0 колонка не выделена
			else if (!isZeroCulumnSelected())
			{
				//Выделяем строку до конца
				super.setSelectionInterval(0, tableOwner.getRowCount() - 1);
				return;
			}
		}

		//Выделяем строку или колонку
		super.setSelectionInterval(index0, index1);
	}
	
	private boolean isZeroCulumnSelected()
	{
		int[] colIndexs = tableOwner.getColumnModel().getSelectedColumns();

		for (int i = 0; i < colIndexs.length; i++)
		{
			if (colIndexs[i] == 0)
			{
				return true;
			}
		}

		return false;
	}
	
	private boolean isRowModel()
	{
		// Tells the row model from the column model by identity with the table's row selection
		// model.
		if (this.equals(tableOwner.getSelectionModel()))
		{
			return true;
		}
		
		return false;
	}
}
