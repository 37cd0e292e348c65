/*
 * Fills a vPGrafModel with one entry per alternative listed by the Model singleton's getBestIds,
 * in that order, using either each alternative's net flow or its positive and negative flows.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.pgraf.vPGrafModel;

import java.util.ArrayList;

public class vPGrafPROMETHEEModel extends vPGrafModel {

    boolean isNetFlow=false;

    public vPGrafPROMETHEEModel(boolean isNetFlow) {
        super();
        // The flag is set before init because init reads it to choose the entry form.
        this.isNetFlow=isNetFlow;
        init();
    }

    private void init(){
        Model model=Model.getInstance();
        ArrayList<Long> alts=model.getBestIds();
        int count=alts.size();
        for(int i=0; i<count; i++){
            Alternative alt=model.getAlternativeById(alts.get(i));
            // Net-flow mode adds one value per name; otherwise two values, positive flow then
            // negative flow.
            if(isNetFlow)
                addEntry(alt.getName(), alt.getNetFlow());
            else
                addEntry(alt.getName(), alt.getPositiveFlow(), alt.getNegativeFlow());
        }
    }
}
