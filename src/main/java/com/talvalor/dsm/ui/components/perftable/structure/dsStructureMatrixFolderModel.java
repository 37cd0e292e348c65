/*
 * Keeps a table model in step with the shared Model. Column 0 lists alternatives, row 0 holds a
 * header per criterion column, and every other cell is a score element for one alternative under
 * one criterion. The constructor builds the columns, registers six listeners, then adds the header
 * row and one row per alternative. Alternative events rebuild, append or drop whole rows, and
 * criterion events do the same for whole columns, always through getAlternativeScoreElement. clear
 * must be called when the model is discarded, or the shared Model keeps it registered and sends it
 * events.
 */
package com.talvalor.dsm.ui.components.perftable.structure;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.AlternativeAddedEvent;
import com.talvalor.dsm.facade.events.AlternativeAddedListener;
import com.talvalor.dsm.facade.events.AlternativeChangedEvent;
import com.talvalor.dsm.facade.events.AlternativeChangedListener;
import com.talvalor.dsm.facade.events.AlternativeRemovedEvent;
import com.talvalor.dsm.facade.events.AlternativeRemovedListener;
import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionAddedListener;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.ui.components.perftable.elements.FixedElement;
import com.talvalor.dsm.ui.components.perftable.elements.HeaderElement;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.ui.components.perftable.et.FolderModel;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeFuzzyScoreElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeNumberScoreElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeRandomScoreElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionHeaderElement;
import com.talvalor.dsm.utils.CallableHelper;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class dsStructureMatrixFolderModel extends FolderModel implements AlternativeAddedListener, AlternativeChangedListener, AlternativeRemovedListener, CriterionAddedListener, CriterionChangedListener, CriterionRemovedListener
{
	private Model dsModel = Model.getInstance();

	public dsStructureMatrixFolderModel(String title, ArrayList<String> colNames, ArrayList<Criterion> colObjects)
	{
		// The parent gets no columns, so addColumns must run before initMatrixFolderModel reads
		// getColumnCount and colObjects.
		super(title, null);
		
		//Формируем колонки
		addColumns(colNames, colObjects);
		
		//Инициализация
		initMatrixFolderModel();
	}
	
	private void initMatrixFolderModel()
	{
		//Нет строк
		setNumRows(0);
		
		dsModel.addAlternativeAddedListener(this);
		dsModel.addAlternativeChangedListener(this);
		dsModel.addAlternativeRemovedListener(this);
		dsModel.addCriterionAddedListener(this);
		dsModel.addCriterionChangedListener(this);
		dsModel.addCriterionRemovedListener(this);
		
		//Формируем первую строку
		ArrayList<Criterion> criteria = (ArrayList<Criterion>)colObjects;
		Object[] row = new Object[getColumnCount()];

		row[0] = new HeaderElement(LangManager.getString("strtable_title_alternatives"));

		// colObjects index i matches table column i; index 0 belongs to the name column, so
		// criteria start at 1.
		for (int i = 1; i < criteria.size(); i++)
		{
			row[i] = new dsCriterionHeaderElement(criteria.get(i), true);
		}
		
		// The header row has a null row object, so rowObjects.indexOf on an alternative never
		// matches it.
		addRow(null, row);
		
		//Остальные строки - альтернативы
		for (Alternative alt : dsModel.getAlternatives())
		{
			row = formAlternativeRow(alt);
			
			addRow(alt, row);
		}
	}
	
	private TableElement[] formAlternativeRow(Alternative alt)
	{
		TableElement[] row = new TableElement[getColumnCount()];
		ArrayList<Criterion> criteria = (ArrayList<Criterion>)colObjects;
		String altName = alt.getName();

		row[0] = new FixedElement(" " + altName);

		for (int i = 1; i < criteria.size(); i++)
		{
			Criterion criterion = criteria.get(i);

			TableElement el = getAlternativeScoreElement(alt, criterion);

			row[i] = el;
		}

		return row;
	}
	
	private TableElement getAlternativeScoreElement(Alternative alt, Criterion crit)
	{
		// Tests run fuzzy, then random, then relative, then default. Every branch marks the
		// element extended, so a dsStructureFolderTable showing at least one score cell uses the
		// extended row height.
		if (Helper.isFuzzy(crit))
		{
			//Получаем правила для оценки
			HashMap callable = CallableHelper.getCallableForRate(null, crit);
			
			dsAlternativeFuzzyScoreElement el = new dsAlternativeFuzzyScoreElement(crit, alt);
			//Значит, что при наличии фокуса можно редактировать
			el.setEditable(true);
			el.setExtended(true);
			el.setExtendedEditable(true);
			el.setCallable(callable);
			
			return el;
		}
		else if (Helper.isRandom(crit))
		{
			//Получаем правила для оценки
			HashMap callable = CallableHelper.getCallableForRate(null, crit);
			
			dsAlternativeRandomScoreElement el = new dsAlternativeRandomScoreElement(crit, alt, false);
			//Значит, что при наличии фокуса можно редактировать
			el.setEditable(true);
			el.setExtended(true);
			el.setExtendedEditable(true);
			el.setCallable(callable);
			
			return el;
		}
		else if (Helper.isRelative(crit))
		{
			//Получаем правила для оценки
			HashMap callable = CallableHelper.getCallableForRate(null, crit);
				
			// Relative and default criteria get the same configuration, with manual edit and
			// extended editing off.
			dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(crit, alt);
			el.setExtended(true);
			el.setManualEdit(false);
			//Значит, что при наличии фокуса можно редактировать
			el.setEditable(true);
			el.setExtendedEditable(false);
			el.setCallable(callable);
			
			return el;
		}
		else
		{
			//Получаем правила для оценки
			HashMap callable = CallableHelper.getCallableForRate(null, crit);
			
			dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(crit, alt);
			el.setExtended(true);
			el.setManualEdit(false);
			//Значит, что при наличии фокуса можно редактировать
			el.setEditable(true);
			el.setExtendedEditable(false);
			el.setCallable(callable);
			
			return el;
		}
	}
	
	private void addCriterion(Criterion crit)
	{
		// Only leaf, non-root criteria become columns.
		if(!crit.isLeaf() || crit.isRoot())
			return;

		//Интерфейс колонки
		ArrayList<TableElement> colData = new ArrayList<TableElement>();

		//Значение заголовка
		colData.add(new dsCriterionHeaderElement(crit, true));

		//Значения оценок альтернатив по данному критерию
		for (Alternative alt : dsModel.getAlternatives())
		{
			// Cells follow getAlternatives order, which must match the row order below the header
			// for each score to land in its alternative's row.
			colData.add(getAlternativeScoreElement(alt, crit));
		}

		addColumn(crit.getName(), crit, colData);
	}
	
	@Override
	public void alternativeAdded(AlternativeAddedEvent e)
	{
		Alternative alt = e.getSource();

		//Формируем строку
		Object[] row = formAlternativeRow(alt);

		addRow(alt, row);
	}

	@Override
	public void alternativeRemoved(AlternativeRemovedEvent e)
	{
		Alternative alt = e.getSource();

		// rowObjects holds each alternative at the index of its row, and the lookup goes by
		// equals.
		removeRow(rowObjects.indexOf(alt));
	}
	
	@Override
	public void criterionAdded(CriterionAddedEvent e)
	{
		Criterion crit = e.getSource();
		
		addCriterion(crit);
	}
	
	@Override
	public void criterionRemoved(CriterionRemovedEvent e)
	{
		Criterion crit = e.getSource();

		//Ищем номер столбца
		int index = colObjects.indexOf(crit);

		removeColumn(index);
	}
	
	@Override
	public void alternativeChanged(AlternativeChangedEvent e)
	{
		//1. Найти номер строки
		Alternative alt = e.getSource();

		int index = rowObjects.indexOf(alt);

		// An alternative without a row is ignored rather than added.
		if(index == -1)
		{
			return;
		}

		//2. Сформировать строку
		TableElement[] row = formAlternativeRow(alt);

		// The whole row is rebuilt, so both name and score changes show up; setRow takes a list,
		// hence the copy.
		ArrayList<TableElement> rowData = new ArrayList<TableElement>();
		Collections.addAll(rowData, row);

		//3. Установить строку
		setRow(index, rowData);
	}
	
	@Override
	public void criterionChanged(CriterionChangedEvent e)
	{
		Criterion crit = e.getSource();

		//Ищем номер столбца
		int index = colObjects.indexOf(crit);

		if (index == -1)
		{
			// addCriterion still skips non-leaf and root criteria; this path lets a criterion that
			// becomes a leaf gain its column.
			addCriterion(crit);
			return;
		}
		
		//Если критерий оказался не листом, удаляем его
		if (!crit.isLeaf())
		{
			removeColumn(index);
			return;
		}

		//Интерфейс колонки
		ArrayList<TableElement> colData = new ArrayList<TableElement>();

		//Значение заголовка
		colData.add(new dsCriterionHeaderElement(crit, true));

		//Значения оценок альтернатив по данному критерию
		for (Alternative alt : dsModel.getAlternatives())
		{
			colData.add(getAlternativeScoreElement(alt, crit));
		}

		// A leaf that already has a column gets a fresh header and fresh score elements in place.
		setColumn(index, colData);
	}

	//
	// Remove listeners
	//
	
	public void clear()
	{
		dsModel.removeAlternativeAddedListener(this);
		dsModel.removeAlternativeChangedListener(this);
		dsModel.removeAlternativeRemovedListener(this);
		dsModel.removeCriterionAddedListener(this);
		dsModel.removeCriterionChangedListener(this);
		dsModel.removeCriterionRemovedListener(this);
	}
	
	//Переопределим, чтобы можно было обновить строку
	@Override
	public void fireTableCellUpdated(int row, int column)
	{
		super.fireTableCellUpdated(row, column);
		
		// A change in column 1 of an alternative row also fires a row update when more columns
		// exist, so the whole row repaints. For example, row 3, column 1 with 4 columns fires a
		// cell event and then rows 3 to 3 updated; row 0 or a 2-column table gets only the cell
		// event.
		if (row != 0 && column == 1 && getColumnCount() > 2)
		{
			super.fireTableRowsUpdated(row, row);
		}
	}
}
