/*
 * Lays out the three folders of a dsStructureETModel as stacked panels in a horizontally scrolling
 * view, and keeps the category panel visible only while the current method type is M_FLOW_SORT.
 * setModel rebuilds the whole component: it re-registers this table as a criterion-changed
 * listener on the Model singleton, observes the table model, and adds itself as a value-changed
 * listener on each folder table. Criterion change events then re-check visibility, and observer
 * notifications rebuild the layout.
 */
package com.talvalor.dsm.ui.components.perftable.structure;

import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;

import java.awt.BorderLayout;
import java.util.Observable;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class dsStructureETable extends dsExtendableTable implements CriterionChangedListener {

    private dsFolderPanel criterionFolderPanel;
    private dsFolderPanel matrixFolderPanel;
    private dsFolderPanel categoryFolderPanel;

    /**
     * Replaced by the current singleton in setModel, after the listener has been removed from the
     * previous instance.
     */
    private Model dsModel = Model.getInstance();

    public dsStructureETable() {
    }

    public dsStructureETable(dsStructureETModel dataModel) {
        this();
        setModel(dataModel);
    }

    /**
     * Called when the observed table model notifies; it rebuilds the layout from that model. The
     * cast requires the observable to be a dsStructureETModel.
     */
    public void update(Observable o, Object arg) {
        setModel((dsStructureETModel) o);
    }

    public dsStructureETModel getModel() {
        return (dsStructureETModel) super.getModel();
    }

    /**
     * A null model is ignored and leaves the current layout in place.
     */
    public void setModel(dsStructureETModel dataModel) {

        if (dataModel != null) {
            model = dataModel;
            // Removing before adding keeps this table registered only once, even when setModel
            // runs repeatedly against the same singleton.
            dsModel.removeCriterionChangedListener(this);
            dsModel = Model.getInstance();
            dsModel.addCriterionChangedListener(this);
            // Registers as observer only when the model has none, so repeated setModel calls do
            // not add this table twice; a model already observed by another component will not
            // notify this one.
            if (model.countObservers() == 0) model.addObserver(this);

            // Clears the previous panels so that the rebuild starts from an empty container.
            removeAll();
            setLayout(new BorderLayout());

            JScrollPane mainScrollPane = new JScrollPane();
            mainScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));

            // The folder panels and their tables are cast to dsFolderPanel and
            // dsStructureFolderTable, so other types make these casts fail.
            criterionFolderPanel = (dsFolderPanel) getFolderPanel(getModel().getCriterionFolderModel());
            criterionFolderPanel.getTable().addValueChangedListener(this);
            ((dsStructureFolderTable)criterionFolderPanel.getTable()).setMinimumColumnWidth(200);
            mainPanel.add(criterionFolderPanel);

            matrixFolderPanel = (dsFolderPanel) getFolderPanel(getModel().getMatrixFolderModel());
            matrixFolderPanel.getTable().addValueChangedListener(this);
            ((dsStructureFolderTable)matrixFolderPanel.getTable()).setRowHeightExtended(true);
            ((dsStructureFolderTable)matrixFolderPanel.getTable()).setMinimumColumnWidth(200);
            mainPanel.add(matrixFolderPanel);

            categoryFolderPanel = (dsFolderPanel) getFolderPanel(getModel().getCategoryFolderModel());
            categoryFolderPanel.getTable().addValueChangedListener(this);
            ((dsStructureFolderTable)categoryFolderPanel.getTable()).setRowHeightExtended(true);
            ((dsStructureFolderTable)categoryFolderPanel.getTable()).setMinimumColumnWidth(200);
            mainPanel.add(categoryFolderPanel);

            mainScrollPane.setViewportView(mainPanel);
            add(mainScrollPane, BorderLayout.CENTER);
            revalidate();
            // Runs only after categoryFolderPanel is assigned, because the visibility check
            // dereferences it.
            updateCategoryFolderVisibility();
        }
    }

    public dsFolderPanel getCriterionFolderPanel() {
        return criterionFolderPanel;
    }

    public dsFolderPanel getMatrixFolderPanel() {
        return matrixFolderPanel;
    }

    public dsFolderPanel getCategoryFolderPanel() {
        return categoryFolderPanel;
    }

    /**
     * Any criterion change re-checks the method type, because the category panel's visibility
     * depends on it.
     */
    public void criterionChanged(CriterionChangedEvent e) {
        updateCategoryFolderVisibility();
    }

    private void updateCategoryFolderVisibility() {
        // the category table is only shown for method type 9
        if (dsModel.getCurrentMethodType() == Helper.M_FLOW_SORT) {
            categoryFolderPanel.setVisible(true);
        } else {
            categoryFolderPanel.setVisible(false);
        }
    }

}
