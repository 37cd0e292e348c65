/*
 * Shows one alternative's properties in an editable dsExtendableTable backed by an
 * AlternativeETModel. Both public constructors go through the private one, which builds the model,
 * creates the table in initUI and only then installs the model and the title. Cancelling refreshes
 * the tree entry's tooltip and ends any open cell edit, and dispose clears the model.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.ui.components.dstree.DSTreeEntry;
import com.talvalor.dsm.ui.components.perftable.et.FolderPanel;
import com.talvalor.dsm.ui.components.perftable.et.ValueChangedEvent;
import com.talvalor.dsm.ui.components.perftable.et.ValueChangedListener;
import com.talvalor.dsm.ui.components.perftable.structure.dsExtendableTable;
import com.talvalor.dsm.ui.components.perftable.uimodels.AlternativeETModel;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.CellEditor;

public class AlternativePropertiesDialog extends BaseDialog {
    private DSTreeEntry treeEntry = null;
    private Alternative altEntry = null;
    private AlternativeETModel altETModel = null;

    private dsExtendableTable et;

    private AlternativePropertiesDialog(Window window, boolean modal, Alternative alt, DSTreeEntry treeEntry, String title) {
        super(window, modal, true, false);
        this.treeEntry = treeEntry;
        this.altEntry = alt;
        altETModel = new AlternativeETModel(altEntry);
        initUI();
        centerOnScreen();
        // et exists only after initUI, so the model can only be installed at this point.
        et.setModel(altETModel);
        setTitle(LangManager.getString("dlg_title_properties")+title);
    }

    public AlternativePropertiesDialog(Window window, boolean modal, DSTreeEntry treeEntry) {
        // The tree entry's data must be an Alternative, and its text becomes the title.
        this(window, modal, (Alternative)treeEntry.getData(), treeEntry, treeEntry.getText());
    }

    public AlternativePropertiesDialog(Window window, boolean modal, Alternative alt) {
        // There is no tree entry here, so cancel has no tooltip to refresh; the title is the
        // alternative's name.
        this(window, modal, alt, null, alt.getName());
    }

    @Override
    protected void initUI() {
        setSize(350, 350);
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
        // Refreshes the tooltip from the description, which may have been edited in the table.
        if(treeEntry != null) treeEntry.setToolTipText(altEntry.getDescription());
        ArrayList<FolderPanel> fps = et.getFolderPanels();
        for(int i = 0; i < fps.size(); i++) {
            // stopCellEditing asks an active editor to commit its value, so a value still being
            // typed is stored when the dialog closes; tables with no active editor are skipped.
            CellEditor editor = fps.get(i).getTable().getCellEditor();
            if(editor != null) editor.stopCellEditing();
        }
        return true;
    }
    
    private void etValueChanged(ValueChangedEvent evt) {
        
    }

    @Override
    public void dispose() {
        // The model is cleared before the window itself is disposed.
        altETModel.clear();
        super.dispose();
    }
}
