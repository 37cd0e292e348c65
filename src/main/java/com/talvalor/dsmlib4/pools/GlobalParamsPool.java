/*
 * Stores one Bundle per criterion under a one-element key holding the criterion's id. Set, get and
 * containsKey need a real criterion, while removeParams and getParams take null to match every
 * criterion. Query results come from the overridden createEntry, so each is a GlobalParamsEntry.
 */
package com.talvalor.dsmlib4.pools;

import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.utils.Bundle;
import com.talvalor.dsmlib4.utils.MultiKey;

import java.util.ArrayList;
import java.util.List;

/**
 * <b><i>Attention!</i></b> It is for internal use only. Don't create it.<br><br>
 * 
 * <p><b>GlobalParamsPool</b> is a storage, which is created in order to store additional parameters
 * for all algorithms.</p>
 */
public class GlobalParamsPool extends Pool<Bundle>{
  
  public Bundle setParam(DSMCriterion criterion, Bundle b){
    return super.put(prepareKey(criterion), b);
  }
  
  public void removeParams(DSMCriterion criterion){
    super.remove(prepareWildcard(criterion));
  }
  
  public List<GlobalParamsEntry> getParams(DSMCriterion criterion){
    List<Pool<Bundle>.Entry<Bundle>> query=super.query(prepareWildcard(criterion));
    List<GlobalParamsEntry> result=new ArrayList<>();
    for(Pool<Bundle>.Entry<Bundle> entry: query){
      // The cast holds because Pool.query builds each entry through this class's createEntry.
      result.add((GlobalParamsEntry)entry);
    }
    return result;
  }
  
  public Bundle getParam(DSMCriterion criterion){
    return super.get(prepareKey(criterion));
  }
  
  public boolean containsKey(DSMCriterion criterion){
    return super.containsKey(prepareKey(criterion));
  } 
  
  
  protected Object[] prepareKey(DSMCriterion criterion){
    if(criterion==null) throw new NullPointerException("Criterion is null");
    Object[] key=new Object[]{criterion.getId()};
    return key;
  }


  protected Object[] prepareWildcard(DSMCriterion criterion){
    // A null criterion yields {null}, which isFit matches against any stored id, so
    // removeParams(null) empties the pool.
    Long critId=criterion==null?null:criterion.getId();
    Object[] key=new Object[]{critId};
    return key;
  }






  protected Entry<Bundle> createEntry(MultiKey key,Bundle b){
    return new GlobalParamsEntry(key,b);
  }
  
  
  
  
  
  
  public class GlobalParamsEntry extends Entry<Bundle>{
    public GlobalParamsEntry(MultiKey key, Bundle b){
      super(key, b);
    }
    public long getCriterionId(){
      // Slot 0 holds the id that prepareKey stored, so the cast unboxes it.
      return (long)getKey()[0];
    }
  }
}
