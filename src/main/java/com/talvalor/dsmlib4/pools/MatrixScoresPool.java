package com.talvalor.dsmlib4.pools;

import com.talvalor.dsmlib4.DSMAlternative;
import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.utils.MultiKey;
import com.talvalor.dsmlib4.values.IDSMValue;

import java.util.ArrayList;
import java.util.List;

/**
 * <b><i>Attention!</i></b> It is for internal use only. Don't create it.<br><br>
 * 
 * <p> The <b>MatrixScoresPool</b> is a pool, which stores data about comparison between 
 * alternatives in respect of criteria. </p>
 * 
 * <p>{@link IDSMValue} is a value of the score.</p>
 * 
 * <p><b>Key</b> of the pool: <code>{@link DSMCriterion#getId()} + {@link DSMAlternative#getId()} + 
 * {@link DSMAlternative#getId()} + {@link IDSMValue}.class</code><br>
 * Criterion and two alternatives are used for identifying a value in the pool, <code>Class&#60? extends 
 * IDSMValue&#62</code> type is the value's type.</p>
 *
 */
public class MatrixScoresPool extends DSMValuePool{
  
  public IDSMValue setScore(DSMCriterion criterion, DSMAlternative alternative1, 
  DSMAlternative alternative2, 
  IDSMValue score){
    // Stored under {criterion id, alternative1 id, alternative2 id, value class}. Swapping the
    // alternatives gives a different key, so (a, b) and (b, a) are kept apart.
    return super.put(prepareKey(criterion,alternative1,alternative2), score);
  }
  
  
  
  public void removeScores(DSMCriterion criterion, DSMAlternative alternative1, 
  DSMAlternative alternative2, 
  Class<? extends IDSMValue> type){
    // Each null argument matches any id, and a null type matches any value class; all nulls remove
    // every score.
    super.remove(prepareWildcard(criterion,alternative1, alternative2), type);
  }
  
  
  public List<MatrixScoresEntry> getScores(DSMCriterion criterion, DSMAlternative alternative1, 
  DSMAlternative alternative2, 
  Class<? extends IDSMValue> type){
    // Returns an empty list when nothing matches; order follows HashMap iteration and is not
    // defined.
    List<Pool<IDSMValue>.Entry<IDSMValue>> query=
    super.query(prepareWildcard(criterion,alternative1,alternative2), type);
    List<MatrixScoresEntry> result=new ArrayList<>();
    for(Pool<IDSMValue>.Entry<IDSMValue> entry: query){
      // The cast relies on createEntry below building every entry of this pool.
      result.add((MatrixScoresEntry)entry);
    }
    return result;
  }
  
  
  public IDSMValue getScore(DSMCriterion criterion, DSMAlternative alternative1, 
  DSMAlternative alternative2, 
  Class<? extends IDSMValue> type){
    if(type==null) throw new NullPointerException("Type can't be null");
    return super.get(prepareKey(criterion,alternative1,alternative2), type);
  }
  
  
  public boolean containsKey(DSMCriterion criterion,DSMAlternative alternative1, 
  DSMAlternative alternative2, 
  Class<? extends IDSMValue> type){
    // type must not be null here, because DSMValuePool.containsKey throws for it.
    return super.containsKey(prepareKey(criterion,alternative1,alternative2), type);
  } 
  
  
  protected Object[] prepareKey(DSMCriterion criterion,DSMAlternative alternative1, 
  DSMAlternative alternative2){
    if(criterion==null) throw new NullPointerException("Criterion is null");
    if(alternative1==null || alternative2==null) 
      throw new NullPointerException("Alternative is null");
    // Element order must match the index getters in MatrixScoresEntry.
    Object[] key=new Object[]{criterion.getId(),alternative1.getId(),alternative2.getId()};
    return key;
  }


  
  protected Object[] prepareWildcard(DSMCriterion criterion,DSMAlternative alternative1, 
  DSMAlternative alternative2){
    // Unlike prepareKey, nulls are kept and later act as wildcards.
    Long critId=criterion==null?null:criterion.getId();
    Long alt1Id=alternative1==null?null:alternative1.getId();
    Long alt2Id=alternative2==null?null:alternative2.getId();
    Object[] key=new Object[]{critId,alt1Id,alt2Id};
    return key;
  }






  protected Entry<IDSMValue> createEntry(MultiKey key,IDSMValue value){
    return new MatrixScoresEntry(key,value);
  }
  
  
  
  /**
   *  Class stores one entry of the {@link MatrixScoresPool}.
   */
  public class MatrixScoresEntry extends Entry<IDSMValue>{
    
    
    
    /**
     * Constructs an entry for the {@link MatrixScoresPool}.
     * @param key see {@link Pool.Entry#getKey()}.
     * @param value see {@link Pool.Entry#getValue()}.
     */
    public MatrixScoresEntry(MultiKey key, IDSMValue value){
      super(key, value);
    }
    
    
    
    /** Returns id of the criterion, to which the value is applied. */
    public long getCriterionId(){
      // Indexes 0 to 2 follow prepareKey; index 3 holds the value class added by DSMValuePool.
      return (long)getKey()[0];
    }
    
    
    
    /** Returns id of the <b>first</b> alternative, to which the value is applied.
     * @see #getAlternative2Id() */
    public long getAlternative1Id(){
      return (long)getKey()[1];
    }
    
    
    
    /** Returns id of the <b>second</b> alternative, to which the value is applied.
     * @see #getAlternative1Id() */
    public long getAlternative2Id(){
      return (long)getKey()[2];
    }
  }
}
