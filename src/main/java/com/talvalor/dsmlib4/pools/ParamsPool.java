package com.talvalor.dsmlib4.pools;

import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.utils.Bundle;
import com.talvalor.dsmlib4.utils.MultiKey;

import java.util.ArrayList;
import java.util.List;

/**
 * <b><i>Attention!</i></b> It is for internal use only. Don't create it.<br><br>
 *
 * <p><b>ParamsPool</b> is a storage, which is created in order to store different additional
 * information about concrete algorithm.</p>
 */
public class ParamsPool extends Pool<Bundle>{
  
  public Bundle setParam(DSMCriterion criterion,long methodId, Bundle b){
    // Key is {criterion id, methodId}; one bundle per pair, replacing and returning any previous
    // one.
    return super.put(prepareKey(criterion,  methodId), b);
  }
  
  public void removeParams(DSMCriterion criterion, Long methodId){
    // A null criterion or null methodId acts as a wildcard; both null remove all bundles.
    super.remove(prepareWildcard(criterion,  methodId));
  }
  
  public List<ParamsEntry> getParams(DSMCriterion criterion, Long methodId){
    List<Pool<Bundle>.Entry<Bundle>> query=super.query(prepareWildcard(criterion,methodId));
    List<ParamsEntry> result=new ArrayList<>();
    for(Pool<Bundle>.Entry<Bundle> entry: query){
      // The cast holds because createEntry below builds every entry as ParamsEntry.
      result.add((ParamsEntry)entry);
    }
    return result;
  }
  
  public Bundle getParam(DSMCriterion criterion,long methodId){
    return super.get(prepareKey(criterion, methodId));
  }
  
  public boolean containsKey(DSMCriterion criterion,long methodId){
    return super.containsKey(prepareKey(criterion, methodId));
  } 
  
  
  protected Object[] prepareKey(DSMCriterion criterion, long methodId){
    if(criterion==null) throw new NullPointerException("Criterion is null");
    // methodId is boxed to Long here; getMethodId unboxes it with a cast that needs a Long.
    Object[] key=new Object[]{criterion.getId(),methodId};
    return key;
  }


  protected Object[] prepareWildcard(DSMCriterion criterion,Long methodId){
    // Nulls are kept so Pool.query and Pool.remove treat them as match-anything positions.
    Long critId=criterion==null?null:criterion.getId();
    Object[] key=new Object[]{critId,methodId};
    return key;
  }






  protected Entry<Bundle> createEntry(MultiKey key,Bundle b){
    return new ParamsEntry(key,b);
  }
  
  
  
  
  /**
   * Class-wrapper for the <code>{@link Bundle}</code>, which is used for storing additional 
   * parameters in {@link Pool}.<br>The difference is that it can be identified in the 
   * {@link Pool} by <code>{@link DSMCriterion#getId()}</code> + the algorithm's id.
   */
  public class ParamsEntry extends Entry<Bundle>{
    
    
    
    
    /**
     * 
     * @param key key in the pool.
     * @param b bundle-object, which stores additional parameters.
     */
    public ParamsEntry(MultiKey key, Bundle b){
      super(key, b);
    }
    
    
    
    /** Returns the criterion's id, for which parameter were saved. */
    public long getCriterionId(){
      return (long)getKey()[0];
    }
    
    /** Returns the id of algorithm for which these parameters are saved. */
    public long getMethodId(){
      return (long)getKey()[1];
    }
  }
}
