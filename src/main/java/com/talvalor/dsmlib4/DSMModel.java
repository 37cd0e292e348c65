/*
 * Holds one multi-criteria decision model: a tree of criteria, alternatives, categories and
 * evaluation methods, plus the pools of weights, scores, category profiles and per-criterion
 * parameters attached to them. It also persists the model as XML through the Simple framework.
 * Each kind of item gets ids from its own counter, and the pools are keyed by those items, so
 * deleting an item here also purges the matching pool entries. The current method id drives most
 * reads and writes: weights, weighting procedures and method-level criterion parameters are stored
 * per method. The weighting procedure set on a parent decides how its children's weights are
 * validated and fetched. Loading deserializes a temporary model and copies its state into this
 * instance, rebuilding the methods through the factory with this instance passed in.
 */
package com.talvalor.dsmlib4;

import com.talvalor.dsmlib4.converters.ColorConverter;
import com.talvalor.dsmlib4.helpers.DSMProcFactory;
import com.talvalor.dsmlib4.methods.DSMMethod;
import com.talvalor.dsmlib4.methods.DSMMethodFactory;
import com.talvalor.dsmlib4.pools.GlobalParamsPool;
import com.talvalor.dsmlib4.pools.MatrixScoresPool;
import com.talvalor.dsmlib4.pools.MatrixWeightsPool;
import com.talvalor.dsmlib4.pools.ParamsPool;
import com.talvalor.dsmlib4.pools.ProfilesPool;
import com.talvalor.dsmlib4.pools.ScoresPool;
import com.talvalor.dsmlib4.pools.WeightsPool;
import com.talvalor.dsmlib4.utils.Bundle;
import com.talvalor.dsmlib4.values.DSMDouble;
import com.talvalor.dsmlib4.values.IDSMValue;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.convert.Registry;
import org.simpleframework.xml.convert.RegistryStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.CycleStrategy;
import org.simpleframework.xml.strategy.Strategy;

/**
 * 
 * Root element of the library
 * 
 * This class includes all the information of the multi-criteria case
 * and all stuff for saving and loading the model
 * 
 */
@Root(name = "dsm-model")
public class DSMModel implements IDSMModel{

    // counters IDs
    @Attribute(name = "crits-id-counter")
    private long cIdsCrits      = 0;
    /**
     * Each counter holds the last id issued for its kind. Creation pre-increments it, so the first
     * id is 1 and 0 never names an item. Deleting an item does not lower its counter, and
     * clearModel leaves the counters as they are, so new ids keep growing after a clear.
     */
    @Attribute(name = "alts-id-counter")
    private long cIdsAlts       = 0;
    @Attribute(name = "cats-id-counter")
    private long cIdsCats       = 0;
    @Attribute(name = "methods-id-counter")
    private long cIdsMethods    = 0;
    
    /**
     * Id of the root criterion. It is set whenever a criterion is created without a parent, and
     * the root's own parent id is 0.
     */
    @Attribute(name = "root-id")
    private long rootId = 0;
    /**
     * Method used by every call that takes no explicit method id. Left at 0 it names no method,
     * because method ids start at 1, so getCurrentMethod returns null until setCurrentMethod,
     * deleteMethod or apply points it at a stored method.
     */
    @Attribute(name = "current-method-id")
    private long currentMethodId = 0;
    
    @Attribute(name = "description", required = false)
    private String description = null;
    
    // *** MODEL STRUCUTRE ITEMS ***
    
    @Element(name = "model-params")
    private Bundle modelParams = null;
    
    /**
     * Criterion objects by id. The tree shape lives separately in hashCritStruct under the same
     * id, and the two maps must stay in step: createCriterion and deleteCriterion always add and
     * remove both entries together.
     */
    @ElementMap(name = "model-crits", attribute = true, entry = "crit", key = "crit-id", keyType = Long.class)
    private HashMap<Long, DSMCriterion> hashCrits = null;
    
    /**
     * Links entry for each criterion, holding the ids of its children. An entry with no children
     * makes the criterion a leaf.
     */
    @ElementMap(name = "model-crit-struct", attribute = true, entry = "crit-link", key = "crit-link-id", keyType = Long.class)
    private HashMap<Long, DSMCriterionLinks> hashCritStruct = null;
    
    @ElementMap(name = "model-alts", attribute = true, entry = "alt", key = "alt-id", keyType = Long.class)
    private HashMap<Long, DSMAlternative> hashAlts = null;
    
    @ElementMap(name = "model-cats", attribute = true, entry = "cat", key = "cat-id", keyType = Long.class)
    private HashMap<Long, DSMCategory> hashCats = null;
    
    /**
     * Methods by id. Deserialized entries are not kept as they are; apply rebuilds each one
     * through DSMMethodFactory.
     */
    @ElementMap(name = "model-methods", attribute = true, entry = "method", key = "method-id", keyType = Long.class)
    private HashMap<Long, DSMMethod> hashMethods = null;
    
    /**
     * Vertical weights, looked up by criterion, method id and weighting procedure, as the
     * getWeight and setWeight calls below show.
     */
    @Element(name = "weights-pool")
    private WeightsPool poolWeights = null;
    /**
     * Pair weights between sibling criteria per method, used when the parent's weighting procedure
     * is 4.
     */
    @Element(name = "matrix-weights-pool")
    private MatrixWeightsPool poolMatrixWeights = null;
    
    @Element(name = "scores-pool")
    private ScoresPool poolScores = null;
    @Element(name = "matrix-scores-pool")
    private MatrixScoresPool poolMatrixScores = null;
    
    /**
     * Method-independent criterion parameters: is_local, is_positive, units, scale_min and
     * scale_max.
     */
    @Element(name = "crit-params-pool")
    private GlobalParamsPool critParams = null;
    /**
     * Criterion parameters stored per method, such as weight_proc and vf_pw_points.
     */
    @Element(name = "crit-method-params-pool")
    private ParamsPool critMethParams = null;
    
    /**
     * Category profiles keyed by criterion, category and profile type 1, 2 or 3.
     */
    @Element(name = "cat-scores-pool")
    private ProfilesPool poolCatScores = null;
    
    /**
     * In-memory XML snapshot written by save() and read by restore(). It carries no Simple
     * annotation, so the serializer does not write it into the XML.
     */
    private String savedState;
    
    /**
     * Maps the ref-id attribute of the root element, the same attribute name the CycleStrategy in
     * save and load uses for object identities.
     */
    @Attribute(required = false, name = "ref-id")
    private String refId;
    
    
    /**
     * Used by the Simple serializer when loading. Every container stays null here, so an instance
     * built this way is only usable once its fields have been filled from XML.
     */
    private DSMModel(){}
    
    /**
     * Creates new empty model with root criterion
     * @param rootName 
     */
    public DSMModel(String rootName){
        this();
        // All containers must exist before createCriterion runs, because it writes into hashCrits
        // and hashCritStruct.
        modelParams = new Bundle();
        hashCrits = new HashMap<>();
        hashCritStruct = new HashMap<>();
        hashAlts = new HashMap<>();
        hashCats = new HashMap<>();
        hashMethods = new HashMap<>();
        poolWeights = new WeightsPool();
        poolMatrixWeights = new MatrixWeightsPool();
        poolScores = new ScoresPool();
        poolMatrixScores = new MatrixScoresPool();
        critMethParams = new ParamsPool();
        critParams = new GlobalParamsPool();
        poolCatScores = new ProfilesPool();
        // In a fresh model the counter is 0, so the root gets id 1 and parent id 0. A null
        // rootName creates no root and leaves rootId at 0, and getRoot then returns null.
        createCriterion(rootName, null);
    }
    
    /**
     * Creates new model with default method defined by the custom parameter
     * @param rootName title of the root criterion
     * @param defaultMethodType method for initialization
     */
    public DSMModel(String rootName, int defaultMethodType){
        this(rootName);
        // defaultMethodType must be non-negative: addMethod returns null for negative types, and
        // the next line dereferences that result. The new method becomes current, so weight and
        // parameter calls work right away.
        DSMMethod meth = addMethod(defaultMethodType);
        setCurrentMethod(meth.getId());
    }
    
    
    /**
     * 
     * @return the description text
     */
    public String getDescription(){
        return description;
    }
    
    /**
     * 
     * @param descr description to set into the model
     */
    public void setDescription(String descr){
        description = descr;
    }
    
    // ---------------------------------------------------------------------
    // *************************** MODEL PARAMS ****************************
    // ---------------------------------------------------------------------
    
    /**
     * This method remove all the data from the model and prepare it for reloading
     */
    public void clearModel(){
        // Empties every container in place but keeps the counters, rootId and currentMethodId.
        // Afterwards getRoot and getCurrentMethod return null, because no items with those ids
        // exist, and newly created items continue from the old counters.
        modelParams.clear();
        hashCrits.clear();
        hashCritStruct.clear();
        hashAlts.clear();
        hashCats.clear();
        hashMethods.clear();
        poolWeights.clear();
        poolMatrixWeights.clear();
        poolScores.clear();
        poolMatrixScores.clear();
        critMethParams.clear();
        critParams.clear();
        poolCatScores.clear();
    }
    
    // ---------------------------------------------------------------------
    // *********************** ADD/DELETE VARIABLES ************************
    // ---------------------------------------------------------------------
    
    public DSMCriterion createCriterion(String name, DSMCriterion parent){
        // A null name returns null before the counter moves, so it uses up no id.
        if (name == null)
            return null;
        // The counter is advanced first, and its new value becomes this criterion's id. A null
        // parent makes the new criterion the root by overwriting rootId; any earlier root stays in
        // the maps but is no longer returned by getRoot.
        cIdsCrits++;
        long pid = 0;
        if (parent == null){
            rootId = cIdsCrits;
        } else {
            pid = parent.getId();
            // The parent must belong to this model, because its links entry is fetched and
            // dereferenced to append the new id as a child.
            hashCritStruct.get(parent.getId()).addChild(cIdsCrits);
        }
        
        DSMCriterion cr = new DSMCriterion(cIdsCrits, name, pid);
        hashCrits.put(cIdsCrits, cr);
        // Each criterion starts with its own empty links entry, which makes it a leaf for isLeaf
        // until it gets a child.
        hashCritStruct.put(cIdsCrits, new DSMCriterionLinks(cIdsCrits));
        return cr;
    }
    
    public DSMAlternative createAlternative(String name){
        if (name == null)
            return null;
        // Pre-increment, so the first alternative gets id 1. Names are not checked for uniqueness,
        // so findAlternative may meet duplicates.
        cIdsAlts += 1;
        DSMAlternative alt = new DSMAlternative(cIdsAlts, name);
        hashAlts.put(cIdsAlts, alt);
        return alt;
    }
    
    public DSMCategory createCategory(String name){
        if (name == null)
            return null;
        // Same id scheme as alternatives, with its own counter, so a category and an alternative
        // can share an id number.
        cIdsCats += 1;
        DSMCategory cat = new DSMCategory(cIdsCats, name);
        hashCats.put(cIdsCats, cat);
        return cat;
    }
    
    /**
     * This method is backend to use for deleting one criterion
     * It also delete all the sub-variables
     * Also delete all the assigned values from Pools
     * @param crit
     */
    public void deleteCriterion(DSMCriterion crit){
        // The root is never deleted here. This also keeps the parent lookup at the end of this
        // method from ever asking for parent id 0.
        if (crit == null || isRoot(crit))
            return;
        long cid = crit.getId();
        // delete subvariables
        DSMCriterionLinks lnks = hashCritStruct.get(cid);
        // Descendants are removed first, depth-first. Each goes through this same method, so its
        // own subtree and pool entries are purged as well.
        if (lnks.hasLinks()){
            Iterator<Long> it = lnks.getChildren().iterator();
            Long k = null;
            while(it.hasNext()){
                k = it.next();
                deleteCriterion(getCriterion(k));
            }
        }
        
        // delete links
        hashCrits.remove(cid);
        hashCritStruct.get(cid).removeAll();
        hashCritStruct.remove(cid);
        hashCritStruct.get(crit.getParentId()).removeChild(cid);
        
        // delete values from pools
        poolWeights.removeWeights(crit, null, null);
        poolMatrixWeights.removeWeights(crit, null, null);
        poolMatrixWeights.removeWeights(null, crit, null);
        poolScores.removeScores(crit, null, null);
        poolMatrixScores.removeScores(crit, null, null, null);
        critParams.removeParams(crit);
        critMethParams.removeParams(crit, null);
        poolCatScores.removeProfiles(crit, null, null, null);
    }
    
    public void deleteCriterion(long critId){
        deleteCriterion(getCriterion(critId));
    }
    
    public boolean deleteAlternative(DSMAlternative alt){
        if (alt == null)
            return false;
        // remove returns null when the id is not in the model. An unknown alternative therefore
        // reports false and leaves the pools untouched.
        if (hashAlts.remove(alt.getId()) == null)
            return false;
        
        poolScores.removeScores(null, alt, null);
        // Pairwise scores are removed with the alternative in both positions, first and second.
        poolMatrixScores.removeScores(null, alt, null, null);
        poolMatrixScores.removeScores(null, null, alt, null);
        
        return true;
    }
    
    public boolean deleteAlternative(long altId){
        return deleteAlternative(getAlternative(altId));
    }

    public void deleteAllAlternatives(){
        // Drops every alternative and empties both score pools as a whole, rather than entry by
        // entry. Weights and category profiles are left in place.
        hashAlts.clear();
        poolScores.clear();
        poolMatrixScores.clear();
        poolMatrixScores.clear();
    }
    
    public boolean deleteCategory(DSMCategory cat){
        if (cat == null)
            return false;
        // As with alternatives, an id missing from the model returns false before the profile pool
        // is touched.
        if (hashCats.remove(cat.getId()) == null)
            return false;
        
        poolCatScores.removeProfiles(null, cat, null, null);
        
        return true;
    }
    
    public boolean deleteCategory(long catId){
        return deleteCategory(getCategory(catId));
    }
    
    
    // ---------------------------------------------------------------------
    // ************************** GET CRITERIA *****************************
    // ---------------------------------------------------------------------
    
    public DSMCriterion getRoot(){
        // Returns null when rootId names no criterion, for example after clearModel or when the
        // root was never created.
        return hashCrits.get(rootId);
    }
    
    public DSMCriterion getCriterion(long id){
        return hashCrits.get(id);
    }
    
    /**
     * @param crit
     * @return parent of the criterion, null for the root
     */
    public DSMCriterion getParentCriterion(DSMCriterion crit){
        // Expects a non-null criterion. For the root it returns null, because the root's parent id
        // 0 is never issued.
        if (!isRoot(crit))
            return hashCrits.get(crit.getParentId());
        else
            return null;
    }
    
    public boolean isRoot(DSMCriterion crit){
        // A null criterion never counts as the root.
        if (crit != null)
            return (rootId == crit.getId());
        return false;
    }
    
    public boolean isLeaf(long critId){
        // An id with no links entry, unknown or already deleted, counts as not a leaf. Only a
        // criterion whose links hold no children is a leaf.
        DSMCriterionLinks lnks = hashCritStruct.get(critId);
        if (lnks != null)
            return !lnks.hasLinks();
        return false;
    }
    
    public boolean isLeaf(DSMCriterion crit){
        if (crit != null)
            return isLeaf(crit.getId());
        return false;
    }
    
    public ArrayList<DSMCriterion> getAllCriteria(){
        // Builds a fresh list in HashMap iteration order, which need not follow creation order.
        // Changing the list does not change the model.
        ArrayList<DSMCriterion> arr = new ArrayList<>();
        Iterator<Long> it = hashCrits.keySet().iterator();
        Long key = null;
        while(it.hasNext()){
            key = it.next();
            arr.add(hashCrits.get(key));
        }
        return arr;
    }
    
    public ArrayList<DSMCriterion> getLeafCriteria(){
        ArrayList<DSMCriterion> arr = new ArrayList<>();
        Iterator<Long> it = hashCrits.keySet().iterator();
        Long key = null;
        while(it.hasNext()){
            key = it.next();
            // Uses the links map for the leaf test, so the result covers exactly the criteria that
            // have no children.
            if (isLeaf(key))
                arr.add(hashCrits.get(key));
        }
        return arr;
    }
    
    public ArrayList<DSMCriterion> getChildren(DSMCriterion crit){
        ArrayList<DSMCriterion> arr = new ArrayList<>();
        if (crit == null)
            return arr;
        // Children are resolved through the links entry, so crit must belong to this model. Each
        // child id is mapped back to its criterion object.
        DSMCriterionLinks lnks = hashCritStruct.get(crit.getId());
        Iterator<Long> it = lnks.getChildren().iterator();
        Long childId = null;
        while(it.hasNext()){
            childId = it.next();
            arr.add(hashCrits.get(childId));
        }
        return arr;
    }
    
    // ---------------------------------------------------------------------
    // **************************** GET ALTS *******************************
    // ---------------------------------------------------------------------
    
    public DSMAlternative getAlternative(long id){
        return hashAlts.get(id);
    }
    
    public DSMAlternative findAlternative(String name){
        // Linear scan with exact, case-sensitive comparison. When several alternatives share a
        // name, whichever HashMap yields first is returned; a null name returns null.
        if (name == null)
            return null;
        Long id = null;
        DSMAlternative alt = null;
        Iterator<Long> it = hashAlts.keySet().iterator();
        while(it.hasNext()){
            id = it.next();
            alt = hashAlts.get(id);
            if (name.equals(alt.getName())){
                return alt;
            }
        }
        return null;
    }
    
    public ArrayList<DSMAlternative> getAlternatives(){
        ArrayList<DSMAlternative> arr = new ArrayList<>();
        Iterator<Long> it = hashAlts.keySet().iterator();
        Long key = null;
        while(it.hasNext()){
            key = it.next();
            arr.add(hashAlts.get(key));
        }
        return arr;
    }
    
    // ---------------------------------------------------------------------
    // ***************************** GET CATS ******************************
    // ---------------------------------------------------------------------
    
    public DSMCategory getCategory(long id){
        return hashCats.get(id);
    }
    
    public ArrayList<DSMCategory> getCategories(){
        ArrayList<DSMCategory> arr = new ArrayList<>();
        Iterator<Long> it = hashCats.keySet().iterator();
        Long key = null;
        while(it.hasNext()){
            key = it.next();
            arr.add(hashCats.get(key));
        }
        return arr;
    }
    
    // ---------------------------------------------------------------------
    // **************************** GET METHODS ****************************
    // ---------------------------------------------------------------------
    
    public DSMMethod getCurrentMethod(){
        // Returns null when currentMethodId is 0 or no longer in the map.
        return hashMethods.get(currentMethodId);
    }
    
    public DSMMethod getMethod(long id){
        return hashMethods.get(id);
    }
    
    public void setCurrentMethod(long methodId){
        // An unknown id is ignored silently, and the previous current method stays in force.
        if (!hashMethods.keySet().contains(methodId))
            return;
        currentMethodId = methodId;
    }
    
    public ArrayList<DSMMethod> getMethods(){
        ArrayList<DSMMethod> arr = new ArrayList<>();
        Iterator<Long> it = hashMethods.keySet().iterator();
        Long key = null;
        while(it.hasNext()){
            key = it.next();
            arr.add(hashMethods.get(key));
        }
        return arr;
    }
    
    /**
     * Adds new method to the model
     * @param methodType type of the method to create
     * @return null if methodType is negative
     */
    public DSMMethod addMethod(int methodType){
        // A negative type returns null before any id is taken. Otherwise the factory receives this
        // model, the new id and the type, and its result is stored under that id.
        if (methodType < 0)
            return null;
        cIdsMethods += 1;
        DSMMethod meth = DSMMethodFactory.createMethod(this, cIdsMethods, methodType);
        hashMethods.put(cIdsMethods, meth);
        return meth;
    }
    
    /**
     * Remove method from the model.
     * You are not allowed to delete the last method on the list
     * @param methodId method to remove
     * @return false if method was not removed due errors
     */
    public boolean deleteMethod(long methodId){
        // Fails for unknown ids and whenever only one method is stored, so this call cannot remove
        // the last method.
        if (!hashMethods.keySet().contains(methodId) || hashMethods.keySet().size() < 2)
            return false;
        
        hashMethods.remove(methodId);
        // Vertical weights stored for this method are purged; the method id goes in the second
        // argument position.
        poolWeights.removeWeights(null, methodId, null);
        
        // if we need to remove active method - choose another one
        if (currentMethodId == methodId){
            // At least one method remains after the check above, so next() has an element. The
            // replacement is whichever id HashMap yields first, not necessarily the lowest.
            Iterator<Long> it = hashMethods.keySet().iterator();
            currentMethodId = it.next();
        }
        
        return true;
    }
    
    public ArrayList<DSMMethod> getMethodsByType(int methodType){
        // Scans every method and keeps those whose type matches, in HashMap order; an unused type
        // gives an empty list.
        ArrayList<DSMMethod> rez = new ArrayList<>();
        Iterator<Long> it = hashMethods.keySet().iterator();
        Long key = null;
        DSMMethod meth = null;
        while(it.hasNext()){
            key = it.next();
            meth = hashMethods.get(key);
            if (meth.getMethodType() == methodType)
                rez.add(meth);
        }
        return rez;
    }
    
    // ---------------------------------------------------------------------
    // ***************************** WEIGHTS *******************************
    // ---------------------------------------------------------------------
    
    /**
     * Get and calculate weight of the variable depending on the current method
     * Weighting procedure will be selected depending on method
     * @param crit criterion to operate with
     * @return calculated weight
     */
    public IDSMValue getWeight(DSMCriterion crit){
        if (crit == null)
            return null;
        
        // The weighting procedure is read from the parent, because it governs how a group of
        // siblings is weighted. For the root the parent is null, so getWeightingProc falls back to
        // the current method's default procedure.
        int wp = getWeightingProc(getParentCriterion(crit));
        return getWeight(crit, currentMethodId, wp);
    }
    
    /**
     * Get and calculate weight of the variable, depending
     * on defined method and weighting procedure
     * @param crit
     * @param methodId
     * @param weightProc
     * @return calculated vertical weight
     */
    public IDSMValue getWeight(DSMCriterion crit, long methodId, int weightProc){
        // Plain pool lookup with no null or procedure checks; the caller picks the method and the
        // procedure.
        return poolWeights.getWeight(crit, methodId, weightProc);
    }
    
    /**
     * Get and calculate weight for the pair of variables
     * depending on active method
     * @param crit1
     * @param crit2
     * @return calculated pair weight
     */
    public IDSMValue getWeight(DSMCriterion crit1, DSMCriterion crit2){
        if (crit1 == null || crit2 == null)
            return null;
        // Both criteria are expected to share a parent, and the procedure is read from the first
        // one's parent.
        int wp = getWeightingProc(getParentCriterion(crit1));
        // pair weights exist only for the pairwise matrix procedure
        if (wp != 4)
            return null;
        return getWeight(crit1, crit2, currentMethodId);
    }
    
    /**
     * Get and calculate weight of the pair for defined method and weighting procedure
     * @param crit1
     * @param crit2
     * @param methodId
     * @return calculated pair weight
     */
    public IDSMValue getWeight(DSMCriterion crit1, DSMCriterion crit2, long methodId){
        return poolMatrixWeights.getWeight(crit1, crit2, methodId);
    }
    
    /**
     * Set vertical weight for the criterion depending on active method
     * @param crit
     * @param weight IDSMValue to set
     * @return false if weight was not set because of any errors
     */
    public boolean setWeight(DSMCriterion crit, IDSMValue weight){
        // The root carries no weight, so it is refused like a null criterion.
        if (crit == null || isRoot(crit))
            return false;
        
        int wp = getWeightingProc(getParentCriterion(crit));
        // A null weight removes the stored weight for the current method and the parent's
        // procedure, and counts as success.
        if (weight == null){
            poolWeights.removeWeights(crit, currentMethodId, wp);
            return true;
        }
        // The value must pass both the current method's check and the weighting procedure's check.
        // With no current method nothing is stored and false is returned.
        if (getCurrentMethod() == null || !getCurrentMethod().checkWeight(weight) || !DSMProcFactory.checkWeight(weight, null, null, wp))
            return false;
        
        poolWeights.setWeight(crit, currentMethodId, wp, weight);
        return true;
    }
    
    /**
     * this method is used for setting paired weights for two criteria
     * @param crit1 first criterion
     * @param crit2 second criterion
     * @param weight IDSMValue to set
     * @return false if weight was not set because of any errors
     */
    public boolean setWeight(DSMCriterion crit1, DSMCriterion crit2, IDSMValue weight){
        if (crit1 == null || crit2 == null || weight == null || isRoot(crit1) || isRoot(crit2))
            return false;
        
        // Pair weights are kept only between siblings. Roots were excluded above, so both parents
        // exist to compare.
        if (getParentCriterion(crit1).getId() != getParentCriterion(crit2).getId())
            return false;
        
        DSMMethod meth = getCurrentMethod();
        if (meth == null || !meth.checkWeight(weight))
            return false;
        
        int wp = getWeightingProc(getParentCriterion(crit1));
        // Unlike the vertical case, which passes nulls, the procedure check here receives both
        // criteria.
        if (!DSMProcFactory.checkWeight(weight, crit1, crit2, wp))
            return false;
        
        poolMatrixWeights.setWeight(crit1, crit2, currentMethodId, weight);
        return true;
    }
    
    /**
     * Get methods to allow calculate weights of all subvariables with this method
     * @param crit
     */
    public ArrayList<DSMMethod> findWeightGroups(DSMCriterion crit){
        
        // STEP 1: find all weights of children but we have got only first of the children here to select methods
        ArrayList<DSMCriterion> children = getChildren(crit);
        // A criterion without children has nothing to weight, so it yields an empty list.
        if (children.isEmpty())
            return new ArrayList<>();
        // Only the first child's entries are scanned to find candidate methods. canCalculate then
        // tests each candidate against the whole group under crit.
        List<WeightsPool.WeightsEntry> weights = poolWeights.getWeights(children.get(0), null, null);
        
        ArrayList<DSMMethod> result = new ArrayList<>();
        for (WeightsPool.WeightsEntry entry : weights){
            DSMMethod method = hashMethods.get(entry.getMethodId());
            // Each entry carries its method id and the id of its weighting procedure. A method is
            // listed once, even if several of its entries qualify.
            if (!result.contains(method) && DSMProcFactory.canCalculate(this, crit, method.getId(), entry.getWMethodId()))
                result.add(method);
        }
        
        // STEP 2: the same for matrix weights
        List<MatrixWeightsPool.MatrixWeightsEntry> mWeights = poolMatrixWeights.getWeights(children.get(0), null, null);
        // A matrix entry can hold the child in either position, so both lookups are merged before
        // scanning. Procedure 4 is the pairwise one passed to canCalculate.
        mWeights.addAll(poolMatrixWeights.getWeights(null, children.get(0), null));
        
        for (MatrixWeightsPool.MatrixWeightsEntry entry : mWeights){
            DSMMethod method = hashMethods.get(entry.getMethodId());
            if (method != null && !result.contains(method) && DSMProcFactory.canCalculate(this, crit, method.getId(), 4))
                result.add(method);
        }
        
        return result;
    }
    
    public void applyWeightGroup(DSMCriterion crit, Long methodId){
        // Delegates the whole group update for crit and the chosen method to DSMProcFactory.
        DSMProcFactory.applyWeightGroup(this, crit, methodId);
    }
    
    // ---------------------------------------------------------------------
    // ****************************** SCORES *******************************
    // ---------------------------------------------------------------------
    
    public IDSMValue getScore(DSMCriterion crit, DSMAlternative alt, Class<? extends IDSMValue> type){
        if (crit == null)
            return null;
        // Only crit is checked here; alt and type go to the pool unchanged.
        return poolScores.getScore(crit, alt, type);
    }
    
    public IDSMValue getScore(DSMCriterion crit, DSMAlternative alt1, DSMAlternative alt2, Class<? extends IDSMValue> type){
        if (crit == null || alt1 == null || alt2 == null)
            return null;
        return poolMatrixScores.getScore(crit, alt1, alt2, type);
    }
    
    /**
     * Set score for the criterion
     * @param crit 
     * null criterion - do nothing
     * @param alt alternative to apply
     * null alternative - do nothing
     * @param score IDSMValue to set, null removes the score
     * 
     * @return true if value was applied successfully
     * false means that there were some checking problems or the score was removed
     */
    public boolean setScore(DSMCriterion crit, DSMAlternative alt, IDSMValue score){
        if (crit == null || alt == null)
            return false;
        if (score == null){
            // Removal targets the current method's score type, and without a current method
            // nothing is removed. Both paths return false.
            DSMMethod meth = getCurrentMethod();
            if (meth != null)
                poolScores.removeScores(crit, alt, meth.getScoreType());
            return false;
        }
        // Scale limits apply only to non-local criteria. A criterion is non-local only when its
        // parameter bundle exists, so both limits are non-null when compared; for a local one, &&
        // stops before they are read. Example: with scale_min 0 and scale_max 10, a score of 12.5
        // is rejected and 7 is stored.
        if (!getCriterionIsLocal(crit) && (getCriterionScaleMin(crit) > score.getDval() || getCriterionScaleMax(crit) < score.getDval()))
            return false;
        poolScores.setScore(crit, alt, score);
        return true;
    }
    
    /**
     * Set paired score for two alternatives
     * @param crit criterion to apply
     * @param alt1 first alternative
     * @param alt2 second alternative
     * @param score IDSMValue to set
     * @return 
     */
    public boolean setScore(DSMCriterion crit, DSMAlternative alt1, DSMAlternative alt2, IDSMValue score){
        if (crit == null || alt1 == null || alt2 == null || score == null)
            return false;
        
        // Pairwise scores go through the same procedure check as pairwise weights, using procedure
        // 4 and the two alternatives.
        if (!DSMProcFactory.checkWeight(score, alt1, alt2, 4))
            return false;
        
        poolMatrixScores.setScore(crit, alt1, alt2, score);
        return true;
    }
    
    
    // ---------------------------------------------------------------------
    // **************************** CAT SCORES *****************************
    // ---------------------------------------------------------------------
    
    // profile types: 1 - centroid, 2 - left boundary, 3 - right boundary
    
    public DSMDouble getCatScoreLeft(DSMCriterion crit, DSMCategory cat){
        return getCatScore(crit, cat, 2L);
    }
    
    public DSMDouble getCatScoreRight(DSMCriterion crit, DSMCategory cat){
        return getCatScore(crit, cat, 3L);
    }
    
    public DSMDouble getCatScoreCentroid(DSMCriterion crit, DSMCategory cat){
        return getCatScore(crit, cat, 1L);
    }
    
    public DSMDouble getCatScore(DSMCriterion crit, DSMCategory cat, long profType){
        // Any profile type other than 1, 2 or 3 returns null without reaching the pool. The pool
        // is asked for a DSMDouble, and the result is cast to it.
        if (crit == null || cat == null || !(profType == 1L || profType == 2L || profType == 3L))
            return null;
        return (DSMDouble)poolCatScores.getProfile(crit, cat, profType, DSMDouble.class);
    }
    
    /**
     * Set score as left boundary for category
     * @param crit
     * @param cat
     * @param score
     * @return true only if operation was success
     */
    public boolean setCatScoreLeft(DSMCriterion crit, DSMCategory cat, double score){
        if (crit == null || cat == null)
            return false;
        // The score is wrapped in a new DSMDouble and stored without range or ordering checks
        // against the other boundary.
        poolCatScores.setProfile(crit, cat, 2L, new DSMDouble(score));
        return true;
    }
    
    /**
     * Set score as right boundary for category
     * @param crit
     * @param cat
     * @param score
     * @return true only if operation was success
     */
    public boolean setCatScoreRight(DSMCriterion crit, DSMCategory cat, double score){
        if (crit == null || cat == null)
            return false;
        poolCatScores.setProfile(crit, cat, 3L, new DSMDouble(score));
        return true;
    }
    
    /**
     * Set score as centroid for category
     * @param crit criterion to apply as profile
     * if it is null, operation will be stopped
     * @param cat category to set
     * if it is null, operation will be stopped
     * @param score score value to set
     * @return true only if operation was success
     * 
     */
    public boolean setCatScoreCentroid(DSMCriterion crit, DSMCategory cat, double score){
        if (crit == null || cat == null)
            return false;
        poolCatScores.setProfile(crit, cat, 1L, new DSMDouble(score));
        return true;
    }
    
    // ---------------------------------------------------------------------
    // ************************ CRITERION PARAMS ***************************
    // ---------------------------------------------------------------------
    
    public int getWeightingProc(DSMCriterion crit){
        // Resolves against whichever method is current at the time of the call.
        return getWeightingProc(crit, currentMethodId);
    }
    
    public int getWeightingProc(DSMCriterion crit, long methodId){
        // -1 signals that methodId names no method.
        int rez = -1;
        DSMMethod meth = getMethod(methodId);
        if (meth != null){
            // The method's default applies unless this criterion stores a weight_proc for that
            // method. getCriterionParams always returns a bundle, so getInt supplies either the
            // stored value or the default. Example: default 1 and a stored 4 give 4.
            rez = meth.getDefaultWeightingProc();
            if (crit != null){
                Bundle params = getCriterionParams(crit, methodId);
                if (params != null)
                    rez = params.getInt("weight_proc", meth.getDefaultWeightingProc());
            }
        }
        return rez;
    }
    
    public void setWeightingProc(DSMCriterion crit, int weightingProc){
        DSMMethod meth = getCurrentMethod();
        // A procedure the current method does not allow is ignored silently. The value is stored
        // under the current method, so switching methods can expose a different procedure for the
        // same criterion.
        if (crit == null || meth == null || !meth.isWeightingProcAllowed(weightingProc))
            return;
        
        setCriterionParam(crit, "weight_proc", weightingProc);
    }
    
    private boolean setCriterionInModelParam(DSMCriterion crit, String key, Object value){
        if (crit == null || key == null)
            return false;
        
        // Reads the method-independent bundle, creating one if none exists. The bundle is set back
        // after the put, so a newly created one is registered in the pool.
        Bundle params = critParams.getParam(crit);
        if (params == null)
            params = new Bundle();
        params.put(key, value);
        critParams.setParam(crit, params);
        return true;
    }
    
    public boolean getCriterionIsLocal(DSMCriterion crit){
        // Criteria are local by default, including when no parameters were ever set. A null
        // criterion also reports local.
        boolean rez = true;
        if (crit == null)
            return rez;
        
        Bundle params = critParams.getParam(crit);
        if (params != null)
            rez = params.getBoolean("is_local", true);
        return rez;
    }
    
    public void setCriterionIsLocal(DSMCriterion crit, boolean isLocal){
        if (crit == null)
            return;
        setCriterionInModelParam(crit, "is_local", isLocal);
    }
    
    public boolean getCriterionIsPositive(DSMCriterion crit){
        // Defaults to positive when the criterion, its bundle or the key is missing.
        boolean rez = true;
        if (crit == null)
            return rez;
        Bundle params = critParams.getParam(crit);
        if (params != null)
            rez = params.getBoolean("is_positive", true);
        return rez;
    }
    
    public void setCriterionIsPositive(DSMCriterion crit, boolean isPositive){
        if (crit == null)
            return;
        setCriterionInModelParam(crit, "is_positive", isPositive);
    }
    
    public String getCriterionUnits(DSMCriterion crit){
        // "-" is returned when no units were set.
        String rez = "-";
        if (crit == null)
            return rez;
        
        Bundle params = critParams.getParam(crit);
        if (params != null)
            rez = params.getString("units", "-");
        return rez;
    }
    
    public void setCriterionUnits(DSMCriterion crit, String units){
        if (crit == null)
            return;
        setCriterionInModelParam(crit, "units", units);
    }
    
    /**
     * Return scale min of the criterion, look at local parameters
     * @param crit criterion to check
     * @return null if crit is null
     */
    public Double getCriterionScaleMin(DSMCriterion crit){
        // Limits exist only for non-local criteria, so a local one yields null even if a limit was
        // stored. When no limit is stored, the defaults are 0.0 for the minimum and 1.0 for the
        // maximum.
        Double rez = null;
        if (crit == null)
            return rez;
        
        Bundle params = critParams.getParam(crit);
        if (params != null && !getCriterionIsLocal(crit))
            rez = params.getDouble("scale_min", 0.0);
        return rez;
    }
    
    public void setCriterionScaleMin(DSMCriterion crit, double scaleMin){
        if (crit == null)
            return;
        setCriterionInModelParam(crit, "scale_min", scaleMin);
    }
    
    public Double getCriterionScaleMax(DSMCriterion crit){
        Double rez = null;
        if (crit == null)
            return rez;
        
        Bundle params = critParams.getParam(crit);
        if (params != null && !getCriterionIsLocal(crit))
            rez = params.getDouble("scale_max", 1.0);
        return rez;
    }
    
    public void setCriterionScaleMax(DSMCriterion crit, double scaleMax){
        if (crit == null)
            return;
        setCriterionInModelParam(crit, "scale_max", scaleMax);
    }
    
    // ---------------------------------------------------------------------
    // ******************* CRITERION PARAMS FOR METHODS ********************
    // ---------------------------------------------------------------------
    
    public Bundle getCriterionParams(DSMCriterion crit){
        // Uses the current method, so the result changes when the current method changes.
        return getCriterionParams(crit, currentMethodId);
    }
    
    public Bundle getCriterionParams(DSMCriterion crit, long methodId){
        // Builds a new bundle, so adding or removing keys in the result does not change the stored
        // parameters. A null criterion gets an empty bundle.
        Bundle rez = new Bundle();
        if (crit == null)
            return rez;
        
        Bundle params = critMethParams.getParam(crit, methodId);
        if (params != null){
            Iterator<String> it = params.keySet().iterator();
            String key;
            Object val;
            while(it.hasNext()){
                key = it.next();
                val = params.get(key);
                if ("vf_pw_points".equalsIgnoreCase(key)){
                    // points are stored as "x@y" strings
                    ArrayList points = (ArrayList)val;
                    ArrayList<Point2D> pts = new ArrayList<Point2D>();
                    for (Object point : points){
                        String[] parts = ((String)point).split("@");
                        pts.add(new Point2D.Double(Double.parseDouble(parts[0]), Double.parseDouble(parts[1])));
                    }
                    rez.put(key, pts);
                } else {
                    rez.put(key, val);
                }
            }
        }
        return rez;
    }
    
    /**
     * Reads only the current method's bundle. defValue is returned for a null criterion or when
     * that method has no bundle for it.
     */
    public boolean getCriterionParamBool(DSMCriterion crit, String name, boolean defValue){
        if (crit == null)
            return defValue;
        
        Bundle params = critMethParams.getParam(crit, currentMethodId);
        if (params != null)
            return params.getBoolean(name, defValue);
        return defValue;
    }
    
    /**
     * Same lookup as the boolean reader, with an int default.
     */
    public int getCriterionParamInt(DSMCriterion crit, String name, int defValue){
        if (crit == null)
            return defValue;
        
        Bundle params = critMethParams.getParam(crit, currentMethodId);
        if (params != null)
            return params.getInt(name, defValue);
        return defValue;
    }
    
    /**
     * Same lookup, with a double default.
     */
    public double getCriterionParamDouble(DSMCriterion crit, String name, double defValue){
        if (crit == null)
            return defValue;
        
        Bundle params = critMethParams.getParam(crit, currentMethodId);
        if (params != null)
            return params.getDouble(name, defValue);
        return defValue;
    }
    
    /**
     * Returns the parameter's string value from the current method's bundle, or defValue when
     * there is none.
     */
    public String getCriterionParamDouble(DSMCriterion crit, String name, String defValue){
        if (crit == null)
            return defValue;
        
        Bundle params = critMethParams.getParam(crit, currentMethodId);
        if (params != null)
            return params.getString(name, defValue);
        return defValue;
    }
    
    public boolean setCriterionParam(DSMCriterion crit, String key, Object value){
        if (crit == null || key == null)
            return false;
        
        // Writes under the current method id as it stands; no check is made that a method with
        // that id exists.
        Bundle params = critMethParams.getParam(crit, currentMethodId);
        if (params == null)
            params = new Bundle();
        
        if ("vf_pw_points".equalsIgnoreCase(key)){
            ArrayList<String> np = new ArrayList<String>();
            ArrayList<Point2D> points = (ArrayList)value;
            for (Point2D point : points){
                np.add(Double.toString(point.getX()) + "@" + Double.toString(point.getY()));
            }
            params.put(key, np);
        } else {
            params.put(key, value);
        }
        
        // Set back so a bundle created above gets registered for this criterion and method.
        critMethParams.setParam(crit, currentMethodId, params);
        return true;
    }
    
    // ---------------------------------------------------------------------
    // ******************************** OTHER ******************************
    // ---------------------------------------------------------------------
    
    public Bundle getModelParams(){
        // Returns the model's own bundle, not a copy, so changes made through it change the model
        // directly.
        return modelParams;
    }
    
    public void setModelParam(String key, Object value){
        modelParams.put(key, value);
    }
    
    // ---------------------------------------------------------------------
    // ****************************** LOAD/SAVE *****************************
    // ---------------------------------------------------------------------
    
    public void save(OutputStream outputStream) throws Exception{
        // CycleStrategy writes each shared object once, with a ref-id attribute, and writes later
        // occurrences as ref references. Objects reachable from several pools therefore come back
        // as single instances on load. AnnotationStrategy wrapped around it honours @Convert
        // annotations.
        Strategy strategy = new AnnotationStrategy(new CycleStrategy("ref-id", "ref"));
        Registry reg = new Registry();
        RegistryStrategy regStr = new RegistryStrategy(reg,strategy);
        Serializer serializer = new Persister(regStr);
        // java.awt.Color carries no Simple annotations, so it is mapped to ColorConverter through
        // the registry. The binding is made before write, which is when the registry is consulted.
        reg.bind(Color.class, ColorConverter.class);
        serializer.write(this, outputStream);
    }
    
    public boolean save(){
        try{
            // Keeps an in-memory XML snapshot for restore. The bytes are decoded with the platform
            // charset, and restore encodes with the same charset. On failure the error is logged,
            // false is returned and the previous snapshot is kept, because savedState is assigned
            // only after a successful write.
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            save(output);
            savedState = new String(output.toByteArray());
        } catch (Exception ex){
            Logger.getLogger(DSMModel.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        return true;
    }
    
    public void load(InputStream source) throws Exception{
        // Must use the same strategy chain and Color binding as save, so that the XML written
        // there reads back.
        Strategy strategy = new AnnotationStrategy(new CycleStrategy("ref-id", "ref"));
        Registry reg = new Registry();
        RegistryStrategy regStr = new RegistryStrategy(reg,strategy);
        Serializer serializer = new Persister(regStr);
        reg.bind(Color.class, ColorConverter.class);
        DSMModel model = serializer.read(DSMModel.class, source);
        
        // The result is copied into this object rather than returned, so references already held
        // to this model stay valid.
        apply(model);
    }
    
    public boolean restore(){
        // Without a prior successful save there is nothing to restore.
        if (savedState == null || savedState.isEmpty())
            return false;
        
        ByteArrayInputStream bs = new ByteArrayInputStream(savedState.getBytes());
        try{
            load(bs);
        } catch (Exception ex){
            Logger.getLogger(DSMModel.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        return true;
    }
    
    private void apply(DSMModel model){
        // Clearing matters most for hashMethods: the other containers are replaced below, but the
        // method map is kept and refilled.
        clearModel();
        // Counters are taken over from the loaded model, so new ids continue after the loaded
        // ones.
        cIdsAlts = model.cIdsAlts;
        cIdsCats = model.cIdsCats;
        cIdsCrits = model.cIdsCrits;
        cIdsMethods = model.cIdsMethods;
        currentMethodId = model.currentMethodId;
        description = model.description;
        rootId = model.rootId;
        refId = model.refId;
        
        modelParams = model.modelParams;
        hashCrits = model.hashCrits;
        hashCritStruct = model.hashCritStruct;
        hashAlts = model.hashAlts;
        hashCats = model.hashCats;
        poolWeights = model.poolWeights;
        poolMatrixWeights = model.poolMatrixWeights;
        poolScores = model.poolScores;
        poolMatrixScores = model.poolMatrixScores;
        critMethParams = model.critMethParams;
        critParams = model.critParams;
        poolCatScores = model.poolCatScores;
        
        // methods require full initialization
        for (DSMMethod meth : model.hashMethods.values()){
            // Each deserialized method is rebuilt through the factory with this model passed in.
            // Only its id, type, title and description carry over.
            DSMMethod tmp = DSMMethodFactory.createMethod(this, meth.getId(), meth.getMethodType(), meth.getTitle(), meth.getDescription());
            hashMethods.put(meth.getId(), tmp);
        }
    }
}
