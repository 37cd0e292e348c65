package com.talvalor.dsm.ui.components.perftable.et;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Table made of folders stacked one above the other, one folder panel per folder
 * of the model. Value changes in the folders are passed on to its listeners.
 */
public class ExtendableTable extends JPanel implements Observer, ValueChangedListener {
    protected ExtendableTableModel model;
    private ArrayList<FolderPanel> folderPanels = new ArrayList<FolderPanel>();

    public ExtendableTable() {
    }

    public void setModel(ExtendableTableModel dataModel) {
        // The old model stops rebuilding this table. A model set again stays observed; addObserver
        // does not add it twice.
        if (model != null && model != dataModel) model.deleteObserver(this);
        model = dataModel;
        // Every panel is built again from scratch, so panels taken from getFolderPanels earlier
        // are no longer shown.
        removeAll();
        folderPanels.clear();
        setLayout(new BorderLayout());
        // A null model leaves the table empty.
        if (model != null) {
            model.addObserver(this);
            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
            for (int i = 0; i < model.getFolderCount(); i++) {
                FolderPanel panel = getFolderPanel(model.getFolder(i));
                // Each folder table reports to this table, which passes the change on.
                panel.getTable().addValueChangedListener(this);
                folderPanels.add(panel);
                mainPanel.add(panel);
            }
            add(new JScrollPane(mainPanel), BorderLayout.CENTER);
        }
        // Needed after swapping children, or the old layout stays on screen.
        revalidate();
        repaint();
    }

    public ExtendableTableModel getModel() {
        return model;
    }

    /**
     * Subclasses can return their own panel type for each folder.
     */
    protected FolderPanel getFolderPanel(FolderModel fModel) {
        return new FolderPanel(fModel);
    }

    public ArrayList<FolderPanel> getFolderPanels() {
        return folderPanels;
    }

    /** A folder was added or removed: the panels are built again */
    public void update(Observable o, Object arg) {
        // Any notification rebuilds the whole table, whatever arg holds. The observable must be an
        // ExtendableTableModel.
        setModel((ExtendableTableModel) o);
    }

    public void addValueChangedListener(ValueChangedListener listener) {
        // Uses the listener list every JComponent has.
        listenerList.add(ValueChangedListener.class, listener);
    }

    public void removeValueChangedListener(ValueChangedListener listener) {
        listenerList.remove(ValueChangedListener.class, listener);
    }

    /** Passes a value change of a folder on */
    public void valueChanged(ValueChangedEvent event) {
        // getListeners returns a copy, so a listener added during delivery is not called for this
        // event.
        ValueChangedListener[] listeners = listenerList.getListeners(ValueChangedListener.class);
        for (int i = 0; i < listeners.length; i++) listeners[i].valueChanged(event);
    }
}
