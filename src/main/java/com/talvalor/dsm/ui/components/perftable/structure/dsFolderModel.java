/*
 * Folder model that keeps an auto-commit flag and pushes it into every
 * dsAlternativeNumberScoreElement cell it holds. Each add or set path calls the superclass first,
 * then walks only the cells just supplied, so new cells take the current flag. setAutoCommit walks
 * the whole data vector to update existing cells. commit() asks each such cell to commit, which is
 * how pending values get applied while auto-commit is off.
 */
package com.talvalor.dsm.ui.components.perftable.structure;

import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.ui.components.perftable.et.FolderModel;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeNumberScoreElement;

import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

public class dsFolderModel extends FolderModel {
    private boolean autoCommit = true;
    private boolean surrendersFocusOnKeystroke = false;

    public dsFolderModel(String title, Object folderObject) {
        super(title, folderObject);
    }

    public boolean isAutoCommit() { return autoCommit; }
    
    public void setSurrendersFocusOnKeystroke(boolean surrendersFocusOnKeystroke) {
        // Fires a full-table change only when the value differs, so repeated calls with the same
        // value cause no repaint or relayed event.
        if (this.surrendersFocusOnKeystroke != surrendersFocusOnKeystroke) fireTableChanged(new TableModelEvent(this));
        this.surrendersFocusOnKeystroke = surrendersFocusOnKeystroke;
    }
    
    public boolean isSurrendersFocusOnKeystroke() { return surrendersFocusOnKeystroke; }
    public void setAutoCommit(boolean autoCommit) {
        // The field must be assigned before the reset, because resetCommitElement reads it.
        this.autoCommit = autoCommit;
        resetAutoCommitElements();
    }
    
    private void resetAutoCommitElements() {
        // Rows are Vectors inside the data vector. Every cell must be a TableElement or null: null
        // casts and fails instanceof harmlessly, but anything else throws ClassCastException.
        Vector data = getDataVector();
        for (int i=0;i<data.size();i++) {
            Vector row = (Vector)data.get(i);
          resetAutoCommitElementsArray(row);
        }
    }
    
    private void resetAutoCommitElementsArray(Vector data) {
       if (data==null) return;
       for (int i=0;i<data.size();i++) {
           resetCommitElement((TableElement)data.get(i));
        }
    }
    
    private void resetAutoCommitElementsArray(Object[]data) {
        for (int i=0;i<data.length;i++) {
           resetCommitElement((TableElement)data[i]);
        }
    }
    
    
    public void commit() {
        Vector data = getDataVector();
        for(int i=0; i<data.size(); i++) {
            Vector row = (Vector) data.get(i);
            for(int j=0; j<row.size(); j++) {
                commitElement((TableElement)row.get(j));
            }
        }
    }
    
    /**
     * Other element types and null cells are skipped.
     */
    private void commitElement(TableElement el) {
        if (el instanceof dsAlternativeNumberScoreElement) ((dsAlternativeNumberScoreElement)el).commit();
    }
    
    private void resetCommitElement(TableElement el) {
        if (el instanceof dsAlternativeNumberScoreElement) ((dsAlternativeNumberScoreElement)el).setAutoCommit(autoCommit);
    }
    
    
    public void addRow(Object[] rowData) {
        super.addRow(rowData);
        resetAutoCommitElementsArray(rowData);
    }
    
    public void addRow(List rowData) {
        // The list is copied into a Vector to match the superclass overload; the copy holds the
        // same element objects that are then reset.
        Vector vData = new Vector(rowData);
        super.addRow(vData);
        resetAutoCommitElementsArray(vData);
    }
    
    public void setRow(int id, List<TableElement> rowData) {
        super.setRow(id, rowData);
        // Only the replaced row is reset; the Vector copy just adapts the list to the Vector
        // overload.
        resetAutoCommitElementsArray(new Vector(rowData));
    }
    
    public void setColumn(int id, List<TableElement> colData) {
        super.setColumn(id, colData);
        resetAutoCommitElementsArray(new Vector(colData));
    }
    
    public void addRow(Object obj, Object[] data) {
        super.addRow(obj, data);
        resetAutoCommitElementsArray(data);
    }
    
    public void addColumn(Object columnName, Object[] columnData) {
        super.addColumn(columnName, columnData);
        resetAutoCommitElementsArray(columnData);
    }
    
    public void addColumn(Object columnName, List columnData) {
        Vector vData = new Vector(columnData);
        super.addColumn(columnName, vData);
        resetAutoCommitElementsArray(vData);
    }
    
    public void addRow(Object obj, List data) {
        super.addRow(obj, data);
        resetAutoCommitElementsArray(new Vector(data));
    }
    
    public void addColumn(String colName, Object colObject, List<TableElement> colData) {
        super.addColumn(colName, colObject, colData);
        resetAutoCommitElementsArray(new Vector(colData));
    }
    
    public void addRows(Object[] objs, Object[][] rows) {
        super.addRows(objs, rows);
        // Each row array is reset on its own, after all rows have been added above.
        for (int i=0;i<rows.length;i++) resetAutoCommitElementsArray(rows[i]);
    }
}
