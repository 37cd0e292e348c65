package com.talvalor.dsmlib4.pools;

import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.utils.MultiKey;
import com.talvalor.dsmlib4.values.IDSMValue;

import java.util.ArrayList;
import java.util.List;

/**
 * <b><i>Attention!</i></b> It is for internal use only. Don't create it.<br><br>
 * 
 * <p> The <b>MatrixWeightsPool</b> is a pool, which stores data about weights of 
 * comparison between criteria. </p>
 * 
 * <p>{@link IDSMValue} is a value of the weight.</p>
 * 
 * <p><b>Key</b> of the pool: <code>{@link DSMCriterion#getId()} + {@link DSMCriterion#getId()} +
 * {@link Long}</code></p>.
 * <p>The long value is the id of the algorithm.</p>
 */
public class MatrixWeightsPool extends Pool<IDSMValue>{
  
  public IDSMValue setWeight(DSMCriterion criterion1, DSMCriterion criterion2, long methodId,
  IDSMValue score){
    // This pool extends Pool directly, so no value class is appended: one weight per criterion
    // pair and method, and a new weight replaces the old one whatever its type.
    return super.put(prepareKey(criterion1,criterion2,methodId), score);
  }
  
  
  
  public void removeWeights(DSMCriterion criterion1, DSMCriterion criterion2, Long methodId){
    // A null criterion or null methodId matches any; all three null remove every weight.
    super.remove(prepareWildcard(criterion1,criterion2,methodId));
  }
  
  
  public List<MatrixWeightsEntry> getWeights(DSMCriterion criterion1, DSMCriterion criterion2, 
    Long methodId){
    // Empty when nothing matches; entries are MatrixWeightsEntry because of createEntry below.
    List<Pool<IDSMValue>.Entry<IDSMValue>> query=
    super.query(prepareWildcard(criterion1,criterion2,methodId));
    List<MatrixWeightsEntry> result=new ArrayList<>();
    for(Pool<IDSMValue>.Entry<IDSMValue> entry: query){
      result.add((MatrixWeightsEntry)entry);
    }
    return result;
  }
  
  
  public IDSMValue getWeight(DSMCriterion criterion1, DSMCriterion criterion2, long methodId){
    return super.get(prepareKey(criterion1,criterion2,methodId));
  }
  
  
  public boolean containsKey(DSMCriterion criterion1, DSMCriterion criterion2, long methodId){
    return super.containsKey(prepareKey(criterion1,criterion2,methodId));
  } 
  
  
  /**
   * Criterion order is kept, so (a, b) and (b, a) are different weights.
   */
  protected Object[] prepareKey(DSMCriterion criterion1, DSMCriterion criterion2, long methodId){
    if(criterion1==null||criterion2==null) throw new NullPointerException("Criterion is null");
    // methodId is boxed to Long, so wildcards must also pass a Long; an Integer would not equal it
    // in Pool.isFit.
    Object[] key=new Object[]{criterion1.getId(),criterion2.getId(),methodId};
    return key;
  }




  protected Object[] prepareWildcard(DSMCriterion criterion1, DSMCriterion criterion2, 
    Long methodId){
    Long crit1Id=criterion1==null?null:criterion1.getId();
    Long crit2Id=criterion2==null?null:criterion2.getId();
    Object[] key=new Object[]{crit1Id,crit2Id,methodId};
    return key;
  }






  protected Entry<IDSMValue> createEntry(MultiKey key,IDSMValue value){
    return new MatrixWeightsEntry(key,value);
  }
  
  
  
  /**
   * Class stores one entry of the {@link MatrixWeightsPool}.
   */
  public class MatrixWeightsEntry extends Entry<IDSMValue>{
    
    
    /**
     * Constructs an entry for the {@link MatrixWeightsPool}.
     * @param key see {@link Pool.Entry#getKey()}.
     * @param value see {@link Pool.Entry#getValue()}.
     */
    public MatrixWeightsEntry(MultiKey key, IDSMValue value){
      super(key, value);
    }
    
    
    /** Returns id of the <b>first</b> criterion, to which the value is applied. 
     * @see #getCriterion2Id() */
    public long getCriterion1Id(){
      return (long)getKey()[0];
    }
    
    
    /** Returns id of the <b>second</b> criterion, to which the value is applied. 
     * @see #getCriterion1Id() */
    public long getCriterion2Id(){
      return (long)getKey()[1];
    }
    
    
    /** Returns id of the algorithm, to which the value is applied. */
    public long getMethodId(){
      return (long)getKey()[2];
    }
  }
}
