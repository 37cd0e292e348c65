package com.talvalor.dsm.ui.components.perftable.et;

import com.talvalor.dsm.ui.components.perftable.elements.TableElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

/**
 * Model of a folder: a titled table of TableElements. Each row and each column may
 * carry an object (alternative, category, criterion); the object lists are kept in
 * step with the rows and columns.
 */
public class FolderModel extends DefaultTableModel {
    /** objects of the rows, one per row, null where none */
    protected ArrayList rowObjects = new ArrayList();
    /** objects of the columns, one per column, null where none */
    protected ArrayList colObjects = new ArrayList();

    private String title;
    private Object folderObject;

    public FolderModel(String title, Object folderObject) {
        this.title = title;
        this.folderObject = folderObject;
    }

    public String getTitle() { return title; }
    public Object getFolderObject() { return folderObject; }

    public Object getRowObject(int row) { return rowObjects.get(row); }
    public Object getColObject(int column) { return colObjects.get(column); }

    /** Raw type, so that callers may read it as a vector of element vectors */
    public Vector getDataVector() {
        return super.getDataVector();
    }

    /** A cell is edited when its value can be typed in or its dialog is reachable */
    public boolean isCellEditable(int row, int column) {
        Object value = getValueAt(row, column);
        if (!(value instanceof TableElement)) return false;
        TableElement el = (TableElement) value;
        return el.isEditable() || (el.isExtended() && el.isExtendedEditable());
    }

    //
    // Rows
    //

    public void insertRow(int row, Vector rowData) {
        insertRow(row, null, rowData);
    }

    private void insertRow(int row, Object rowObject, Vector rowData) {
        rowObjects.add(row, rowObject);
        super.insertRow(row, rowData);
    }

    /** Adds a row bound to the object; the array is copied */
    public void addRow(Object rowObject, Object[] data) {
        insertRow(getRowCount(), rowObject, convertToVector(data));
    }

    public void addRow(Object rowObject, List data) {
        insertRow(getRowCount(), rowObject, new Vector(data));
    }

    public void addRows(Object[] objs, Object[][] rows) {
        for (int i = 0; i < rows.length; i++) addRow(objs[i], rows[i]);
    }

    /** Replaces the cells of a row */
    public void setRow(int row, List<TableElement> data) {
        Vector rowVector = (Vector) dataVector.get(row);
        for (int j = 0; j < data.size() && j < rowVector.size(); j++) rowVector.set(j, data.get(j));
        fireTableRowsUpdated(row, row);
    }

    /** Removes a row and its object; -1 (an object not found) is ignored */
    public void removeRow(int row) {
        if (row < 0) return;
        rowObjects.remove(row);
        super.removeRow(row);
    }

    public void setNumRows(int rowCount) {
        resize(rowObjects, rowCount);
        super.setNumRows(rowCount);
    }

    //
    // Columns
    //

    public void addColumn(Object columnName, Vector columnData) {
        appendColumn(columnName, null, columnData);
    }

    private void appendColumn(Object columnName, Object colObject, Vector columnData) {
        colObjects.add(colObject);
        // a column longer than the table adds rows
        if (columnData != null && columnData.size() > rowObjects.size()) resize(rowObjects, columnData.size());
        super.addColumn(columnName, columnData);
    }

    /** Adds an empty column bound to the object */
    public void addColumn(String name, Object colObject) {
        appendColumn(name, colObject, null);
    }

    public void addColumn(String name, Object colObject, List<TableElement> data) {
        appendColumn(name, colObject, new Vector(data));
    }

    public void addColumns(List<String> names, List colObjects) {
        for (int i = 0; i < names.size(); i++) appendColumn(names.get(i), colObjects.get(i), null);
    }

    /** Replaces the cells of a column */
    public void setColumn(int column, List<TableElement> data) {
        for (int i = 0; i < data.size() && i < getRowCount(); i++) {
            ((Vector) dataVector.get(i)).set(column, data.get(i));
        }
        fireTableChanged(new TableModelEvent(this, 0, getRowCount() - 1, column));
    }

    /** Removes a column and its object; -1 (an object not found) is ignored */
    public void removeColumn(int column) {
        if (column < 0) return;
        for (int i = 0; i < dataVector.size(); i++) ((Vector) dataVector.get(i)).remove(column);
        columnIdentifiers.remove(column);
        colObjects.remove(column);
        fireTableStructureChanged();
    }

    public void setColumnCount(int columnCount) {
        resize(colObjects, columnCount);
        super.setColumnCount(columnCount);
    }

    private static void resize(ArrayList list, int size) {
        while (list.size() > size) list.remove(list.size() - 1);
        while (list.size() < size) list.add(null);
    }
}
