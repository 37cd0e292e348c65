/*
 * Exposes one alternative by its numeric id. Getters read the name and description from the "alts"
 * branch of StateClient, and read result values from maps under its "results" branch, keyed by
 * that id. Setters send a request through WebDSMConnector under "alt" and then fire an
 * AlternativeChangedEvent through the Model singleton. Only the id is held, so every read goes
 * back to StateClient at call time.
 */
package com.talvalor.dsm.facade;

import com.talvalor.dsm.facade.base.DSMFuzzy;
import com.talvalor.dsm.facade.events.AlternativeChangedEvent;

import java.util.HashMap;

/**
 * The alternative facade class.
 */
public class Alternative {

    /**
     * The key for every lookup and request; only the constructor assigns it.
     */
    protected long id = 0;

    /**
     * Initializes internal parameters.
     * @param _id Alternative ID
     */
    protected Alternative(final long _id) {
        this.id = _id;
    }
    /**
     * Returns ID of alternative.
     * @return long id 
     */
    public long getId() {
        return id;
    }
    public String getName() {
        return (String) (StateClient.getBranchMap("alts", id).get("name"));
    }
    public void setName(final String name) {
        String[] params = {"id", "name"};
        Object[] values = {id, name};
        // The request goes out before the event fires, so listeners that read the name back query
        // after the change was sent. RENAMED carries the id, while setDescription's DESCRIPTIVE
        // event does not.
        WebDSMConnector.sendRequest(
        	"alt", "set_name", params, values
    	);
        Model.getInstance().fireAlternativeChangedEvent(new AlternativeChangedEvent(this, AlternativeChangedEvent.ChangeType.RENAMED, id));
    }
    public String getDescription() {
        return (String) (StateClient.getBranchMap("alts", id).get("description"));
    }
    public void setDescription(final String description) {
        String[] params = {"id", "description"};
        Object[] values = {id, description};
        WebDSMConnector.sendRequest(
        	"alt", "set_description", params, values
    	);
        Model.getInstance().fireAlternativeChangedEvent(new AlternativeChangedEvent(this, AlternativeChangedEvent.ChangeType.DESCRIPTIVE));
    }

    /**
     * Gets the overall score of the alternative.
     * @return Possible 
     * <code>NULL</code> if no scores are set.
     */
    public Double getOverallScore() {
        // The "overall" entry maps ids to scores, and the id is boxed to Long for the lookup. Null
        // comes back when this alternative has no entry.
        HashMap rez = (HashMap) StateClient.getBranchMap("results").get("overall");
        return (Double) rez.get(id);
    }

    /**
     * Unlike getOverallScore, this returns a primitive, so a missing entry for this id makes the
     * unboxing throw NullPointerException. The same holds for the other double getters below.
     */
    public double getBestAltDistanceRoot() {
        HashMap dbest = (HashMap) StateClient.getBranchMap("results").get("d_best");
        return (Double) dbest.get(id);
    }
    public double getWorstAltDistanceRoot() {
        HashMap dworst = (HashMap) StateClient.getBranchMap("results").get("d_worst");
        return (Double) dworst.get(id);
    }
    /**
     * Returns the same "overall" value as getOverallScore, unboxed; getNetFlow does likewise.
     */
    public double getSimilarityIndex() {
        return getOverallScore();
    }
    public double getPositiveFlow() {
        HashMap fpos = (HashMap) StateClient.getBranchMap("results").get("f_pos");
        return (Double) fpos.get(id);
    }
    public double getNegativeFlow() {
        HashMap fneg = (HashMap) StateClient.getBranchMap("results").get("f_neg");
        return (Double) fneg.get(id);
    }
    public double getNetFlow() {
        return getOverallScore();
    }
    public Long getCategoryId() {
        HashMap fcats = (HashMap) StateClient.getBranchMap("results").get("c_sorting");
        return (Long) fcats.get(getId());
    }
    // for maa
    public double[] getMAAProbabilities() {
        HashMap prob = (HashMap) StateClient.getBranchMap("results").get("maa_prob");
        return (double[]) prob.get(id);
    }
    public DSMFuzzy getOverallFuzzyScore() {
        HashMap<Long,HashMap<String,Object>> frez = (HashMap<Long,HashMap<String,Object>>) StateClient.getBranchMap("results").get("f_rez");
        return (DSMFuzzy) ConverterClient.inFuzzy(
        	(HashMap<String,Object>)frez.get(getId())
        );
    }
} // end class
