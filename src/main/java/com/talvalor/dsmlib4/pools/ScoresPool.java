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
 * <p> The <b>ScoresPool</b> is a pool, which stores the data about alternatives - data of alternatives 
 * in respect of criteria. </p>
 * <p>As a value of criteria may be of different type (number, words and so on), it can be 
 * stored as <code>{@link IDSMValue}</code> in {@link ScoresPool}.</p>
 * 
 * <p><b>Key</b> of the pool: <code>{@link DSMCriterion#getId()} + {@link DSMAlternative#getId()} + 
 * {@link IDSMValue}</code>.<br>
 * Criterion and alternative are used for identifying a value in the pool, <code>Class&#60? extends 
 * IDSMValue&#62</code> type is the value's type.</p>
 */
public class ScoresPool extends DSMValuePool{
  
  
  
  /**
   * Sets new score for alternative in the pool according to criterion.
   * @param criterion criterion
   * @param alternative alternative
   * @param score {@link IDSMValue}.
   * @return <code>{@link IDSMValue}</code> previous score of this alternative. <small>Returns 
   * <code>null</code> if there is no previous score.</small>
   */
  public IDSMValue setScore(DSMCriterion criterion, DSMAlternative alternative, IDSMValue score){
    // Stored under {criterion id, alternative id, value class}; scores of different classes for
    // the same pair coexist, and only one of the same class is replaced. score must not be null.
    return super.put(prepareKey(criterion,alternative), score);
  }


  /**
   * Removes score for the pre-given <code>criterion</code> and
   * <code>alternative</code>
   * 
   */
  public void removeScores(DSMCriterion criterion, DSMAlternative alternative,
  Class<? extends IDSMValue> type){
    // A null criterion or alternative matches any; a null type removes scores of every class.
    super.remove(prepareWildcard(criterion,alternative), type);
  }

  /**
   * Returns all values, which satisfy to criterion and alternative.
   */
  public List<ScoresEntry> getScores(DSMCriterion criterion, DSMAlternative alternative,
  Class<? extends IDSMValue> type){
    // A null type returns all classes; the list is empty when nothing matches.
    List<Pool<IDSMValue>.Entry<IDSMValue>> query=super.query(prepareWildcard(criterion,alternative),
      type);
    List<ScoresEntry> result=new ArrayList<>();
    for(Pool<IDSMValue>.Entry<IDSMValue> entry: query){
      // The cast holds because createEntry below builds every entry as ScoresEntry.
      result.add((ScoresEntry)entry);
    }
    return result;
  }



  /**
   * According to key from {@link Pool} value is returned.
   */
  public IDSMValue getScore(DSMCriterion criterion, DSMAlternative alternative, 
  Class<? extends IDSMValue> type){
    if(type==null) throw new NullPointerException("Type can't be null");
    return super.get(prepareKey(criterion,alternative), type);
  }


  /**
   * <code>true</code> if and only if there is info under the given
   * criterion and alternative.
   */
  public boolean containsKey(DSMCriterion criterion, DSMAlternative alternative, 
  Class<? extends IDSMValue> type){
    // type must not be null, because DSMValuePool.containsKey throws for it.
    return super.containsKey(prepareKey(criterion, alternative), type);
  }


  protected Object[] prepareKey(DSMCriterion criterion, DSMAlternative alternative){
    if(criterion==null) throw new NullPointerException("Criterion is null");
    if(alternative==null) throw new NullPointerException("Alternative is null");
    // Element order must match getCriterionId and getAlternativeId in ScoresEntry.
    Object[] key=new Object[]{criterion.getId(),alternative.getId()};
    return key;
  }


  protected Object[] prepareWildcard(DSMCriterion criterion, DSMAlternative alternative){
    Long critId=criterion==null?null:criterion.getId();
    // Nulls are kept as wildcards instead of throwing as prepareKey does.
    Long altId=alternative==null?null:alternative.getId();
    Object[] key=new Object[]{critId,altId};
    return key;
  }






  @Override protected Entry<IDSMValue> createEntry(MultiKey key,IDSMValue value){
    return new ScoresEntry(key,value);
  }




  /**
   * Class stores one entry of the {@link ScoresPool}.
   */
  public class ScoresEntry extends Entry<IDSMValue>{



    /**
     * Constructs an entry for the {@link ScoresPool}.
     * @param key see {@link Pool.Entry#getKey()}.
     * @param value see {@link Pool.Entry#getValue()}.
     */
    public ScoresEntry(MultiKey key, IDSMValue value){
      super(key,value);
    }



    /** Returns id of the criterion, to which the value is applied. */
    public long getCriterionId(){
      return (long)getKey()[0];
    }



    /** Returns id of the alternative, to which the value is applied. */
    public long getAlternativeId(){
      return (long)getKey()[1];
    }
  }

}
