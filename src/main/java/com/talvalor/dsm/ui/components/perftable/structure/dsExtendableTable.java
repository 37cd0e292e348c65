/*
 * ExtendableTable variant whose folder-panel factory returns dsFolderPanel, so each folder gets
 * that panel's selection setup and height tracking.
 */
package com.talvalor.dsm.ui.components.perftable.structure;

import com.talvalor.dsm.ui.components.perftable.et.ExtendableTable;
import com.talvalor.dsm.ui.components.perftable.et.FolderModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderPanel;

public class dsExtendableTable extends ExtendableTable {
    public dsExtendableTable() {

    }

    @Override
    protected FolderPanel getFolderPanel(FolderModel fModel) {
        return new dsFolderPanel(fModel);
    }
}
