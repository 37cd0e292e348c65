/*
 * Shows one criterion's properties in an editable dsExtendableTable. The root criterion gets a
 * TreeETModel and any other criterion a CriterionETModel, chosen in the private constructor after
 * initUI has created the table. Both public constructors feed that constructor, and the tree-entry
 * one also keeps the entry so cancel can refresh its tooltip. Cancelling ends open cell edits, and
 * dispose clears whichever of the two models is installed.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.components.dstree.DSTreeEntry;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderPanel;
import com.talvalor.dsm.ui.components.perftable.et.ValueChangedEvent;
import com.talvalor.dsm.ui.components.perftable.et.ValueChangedListener;
import com.talvalor.dsm.ui.components.perftable.structure.dsExtendableTable;
import com.talvalor.dsm.ui.components.perftable.uimodels.CriterionETModel;
import com.talvalor.dsm.ui.components.perftable.uimodels.TreeETModel;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.CellEditor;

public class CriterionPropertiesDialog extends BaseDialog {
    private DSTreeEntry treeEntry = null;
    private Criterion entry = null;

    private dsExtendableTable et;

    private CriterionPropertiesDialog(Window window, boolean modal, Criterion crit, DSTreeEntry treeEntry, String title) {
        super(window, modal, true, false);
        this.treeEntry = treeEntry;
        this.entry = crit;
        initUI();
        centerOnScreen();
        // isRoot decides the model type, and dispose checks the same two types.
        if(entry.isRoot()) {
            et.setModel(new TreeETModel(entry));
        } else {
            et.setModel(new CriterionETModel(entry));
        }
        setTitle(LangManager.getString("dlg_title_properties")+title);
    }

    public CriterionPropertiesDialog(Window window, boolean modal, Criterion crit) {
        this(window, modal, crit, null, crit.getName());
    }

    public CriterionPropertiesDialog(Window window, boolean modal, DSTreeEntry treeEntry) {
        // The entry's data must be a Criterion, and its text becomes the title.
        this(window, modal, (Criterion) treeEntry.getData(), treeEntry, treeEntry.getText());
    }

    @Override
    protected void initUI() {
        setSize(350, 500);
        et = new dsExtendableTable();
        et.setPreferredSize(new Dimension(350, 500));

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        et.addValueChangedListener(new ValueChangedListener() {
            @Override
            public void valueChanged(ValueChangedEvent evt) {
                etValueChanged(evt);
            }
        });

        getContentPane().add(et, BorderLayout.CENTER);
        pack();
    }

    @Override
    public void updateData() {

    }

    @Override
    protected boolean actionOkRoutine() {
        return true;
    }

    @Override
    protected boolean actionCancelRoutine() {
        // The tooltip is refreshed only when the dialog was opened from a tree entry.
        if(treeEntry != null) treeEntry.setToolTipText(entry.getDescription());
        ArrayList<FolderPanel> fps = et.getFolderPanels();
        for(int i = 0; i < fps.size(); i++) {
            // stopCellEditing asks an active editor to commit its value, so a pending edit is
            // stored when the dialog closes; tables with no active editor are skipped.
            CellEditor editor = fps.get(i).getTable().getCellEditor();
            if(editor != null) editor.stopCellEditing();
        }
        return true;
    }
    
    private void etValueChanged(ValueChangedEvent evt) {
        
    }

    @Override
    public void dispose() {
        // The installed model is checked by type because each class is cleared separately; any
        // other model is left alone.
        ExtendableTableModel etm = et.getModel();
        if(etm instanceof CriterionETModel) {
            ((CriterionETModel)etm).clear();
        } else if (etm instanceof TreeETModel) {
            ((TreeETModel)etm).clear();
        }
        super.dispose();
    }
}
