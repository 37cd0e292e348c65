/*
 * Tests CallableHelper's checks on the current project and its opening of an editor dialog. A
 * failing check shows a message and returns false. Each check runs through later because it stops
 * in a message dialog. closeOptionPane reads the message text and closes the dialog, and then
 * result reads the FutureTask's Boolean. Each Projects.complete call builds the project that the
 * checks then read.
 */
package com.talvalor.dsm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.SwingSupport.*;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.dialogs.editor.dialogForProbFunc;

import java.util.HashMap;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Test;

import testsupport.Projects;

/** The checks MainView runs before its result and analysis dialogs, and the dialog calls of the value tree and table. */
public class CallableHelperTest {

    @After
    public void dispose() {
        disposeAll();
    }

    @Test
    public void missingScoresAreRefusedWithAMessage() {
        // A4 gets no scores on any leaf, while the other alternatives keep theirs.
        Projects.complete(Helper.M_MAVT).createAlternative("A4");
        FutureTask<Boolean> check = later(() -> CallableHelper.checkModelCorrectness(null, true));
        assertEquals("The scores of some alternatives are not set.", closeOptionPane());
        assertFalse(result(check));
    }

    @Test
    public void missingWeightsAreRefusedUnlessOnlyScoresAreNeeded() {
        Model model = Projects.complete(Helper.M_MAVT);
        // C4 has scores for every alternative, but root's weights cover only G and C3, so C4 has
        // no weight.
        Criterion c4 = model.createCriterion(model.getRoot(), "C4");
        HashMap<Long, DSMValue> scores = new HashMap<>();
        for (Alternative a : model.getAlternatives()) scores.put(a.getId(), new DSMDouble(5.0));
        c4.setScores(scores);

        // Passing true checks only the scores, which are all set, so the check passes.
        assertTrue(result(later(() -> CallableHelper.checkModelCorrectness(null, true))));
        FutureTask<Boolean> check = later(() -> CallableHelper.checkModelCorrectness(null, false));
        assertEquals("The weights of some criteria are not set.", closeOptionPane());
        assertFalse(result(check));

        // A new complete project with all weights set passes the full check.
        Projects.complete(Helper.M_MAVT);
        assertTrue(result(later(() -> CallableHelper.checkModelCorrectness(null, false))));
    }

    @Test
    public void anAnalysisRefusesAMethodNotInItsList() {
        Projects.complete(Helper.M_TOPSIS);
        // The first list contains the type of the current TOPSIS method and the second does not,
        // as the passing and the refused checks show.
        assertTrue(result(later(() -> CallableHelper.checkModelMethods(null, new int[] {1, 2, 4}))));
        FutureTask<Boolean> check = later(() -> CallableHelper.checkModelMethods(null, new int[] {1, 5, 6, 7, 8}));
        assertEquals("This analysis is not available for the method TOPSIS", closeOptionPane());
        assertFalse(result(check));
    }

    @Test
    public void callOpensTheDialogOfTheCallable() {
        Model model = Projects.complete(Helper.M_PROMAA);
        Criterion c3 = model.findCriterion("C3");
        later(() -> CallableHelper.call(CallableHelper.getCallableForProbFunc(null, c3, false, false)));
        dialogForProbFunc dialog = waitFor(dialogForProbFunc.class);
        // The dialog's title ends with the name of the criterion given to the callable.
        assertTrue(dialog.getTitle(), dialog.getTitle().endsWith(": C3"));
        closeWithX(dialog);
        waitClosed(dialog);
    }
}
