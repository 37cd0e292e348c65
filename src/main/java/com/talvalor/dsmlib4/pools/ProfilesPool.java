package com.talvalor.dsmlib4.pools;

import com.talvalor.dsmlib4.DSMCategory;
import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.utils.MultiKey;
import com.talvalor.dsmlib4.values.IDSMValue;

import java.util.ArrayList;
import java.util.List;

/**
 * <b><i>Attention!</i></b> It is for internal use only. Don't create it.<br><br>
 * <p> The <b>ProfilesPool</b> is a pool, which stores data about profiles of category. Profile of 
 * category is a value of the criterion in order to define some category.</p>
 * Profiles in the pool are identified by three items: two keys and profile type.
 * Two keys are {@link DSMCriterion#getId()} and {@link DSMCategory#getId()}.
 * See {@link Pool} for more information about data storages and keys.
 * 
 * <p>{@link IDSMValue} is a value of the score.</p>
 * 
 * <p><b>Key</b> of the pool: <code>{@link DSMCriterion#getId()} + {@link DSMCategory#getId()} + 
 * <i>profile type</i> + {@link IDSMValue}</code><br>
 * Criterion, category and profile type are used for identifying a value in the pool, 
 * <code>Class&#60? extends 
 * IDSMValue&#62</code> type is the value's type.</p>
 *
 */
public class ProfilesPool extends DSMValuePool{
  
  public IDSMValue setProfile(DSMCriterion criterion, DSMCategory category, 
  long catProfType, 
  IDSMValue score){
    // Stored under {criterion id, category id, catProfType, value class}, so values of two classes
    // can coexist for the same profile.
    return super.put(prepareKey(criterion,category,catProfType), score);
  }
  
  
  
  /**
   * Removes data, which satisfies to criterion, category, and <code>profile types</code>.
   * If profile type is <code>null</code>, all profiles, which satisfy to criterion and 
   * category, are removed.
   */
  public void removeProfiles(DSMCriterion criterion, DSMCategory category, Long catProfTypes, 
  Class<? extends IDSMValue> type){
    // A null criterion, category or catProfTypes matches any; a null type removes every value
    // class.
    super.remove(prepareWildcard(criterion,category,catProfTypes), type);
  }
  
  
  /**
   * Returns data, which satisfies to criterion, category, and <code>profile types</code>.
   * If profile type is <code>null</code>, all profiles, which satisfy to criterion and 
   * category, are returned.
   */
  public List<ProfilesEntry> getProfiles(DSMCriterion criterion, DSMCategory category, 
  Long catProfTypes,Class<? extends IDSMValue> type){
    // A null type leaves the last slot empty, so values of all classes are returned; empty list
    // when nothing matches.
    List<Pool<IDSMValue>.Entry<IDSMValue>> query=
    super.query(prepareWildcard(criterion,category,catProfTypes),type);
    List<ProfilesEntry> result=new ArrayList<>();
    for(Pool<IDSMValue>.Entry<IDSMValue> entry: query){
      // The cast holds because createEntry below builds every entry as ProfilesEntry.
      result.add((ProfilesEntry)entry);
    }
    return result;
  }
  
  
  /**
   * Returns one value according to key from {@link Pool}.
   */
  public IDSMValue getProfile(DSMCriterion criterion, DSMCategory category, 
    long catProfType, Class<? extends IDSMValue> type){
    if(type==null) throw new NullPointerException("Type can't be null");
    return super.get(prepareKey(criterion,category,catProfType), type);
  }
  
  
  /**
   * Returns <code>true</code> if there is info in the pool about
   * given criterion, category and profile type.
   */
  public boolean containsKey(DSMCriterion criterion, DSMCategory category, 
    long catProfType, Class<? extends IDSMValue> type){
    // type must not be null, because DSMValuePool.containsKey throws for it.
    return super.containsKey(prepareKey(criterion,category,catProfType), type);
  } 
  
  
  
  protected Object[] prepareKey(DSMCriterion criterion, DSMCategory category, 
  long catProfType){
    if(criterion==null) throw new NullPointerException("Criterion is null");
    if(category==null) throw new NullPointerException("Category is null");
    // catProfType is boxed to Long; getProfileType unboxes it with a cast that needs a Long.
    Object[] key=new Object[]{criterion.getId(),category.getId(),catProfType};
    return key;
  }
  
  
  
  protected Object[] prepareWildcard(DSMCriterion criterion, DSMCategory category,
    Long catProfType){
    // Nulls stay in place as match-anything positions for Pool.isFit.
    Long critId=criterion==null?null:criterion.getId();
    Long altId=category==null?null:category.getId();
    Object[] key=new Object[]{critId, altId, catProfType};
    return key;
  }






  @Override protected Entry<IDSMValue> createEntry(MultiKey key,IDSMValue value){
    return new ProfilesEntry(key,value);
  }
  
  
  
  
  
  /**
   *  Class stores one entry of the {@link ProfilesPool}.
   */
  public class ProfilesEntry extends Entry<IDSMValue>{
    
    
    /**
     * Constructs an entry for the {@link ProfilesPool}.
     * @param key see {@link Pool.Entry#getKey()}.
     * @param value see {@link Pool.Entry#getValue()}.
     */
    public ProfilesEntry(MultiKey key, IDSMValue value){
      super(key,value);
    }
    
    
    
    /** Returns id of the criterion, to which the value is applied. */
    public long getCriterionId(){
      return (long)getKey()[0];
    }
    
    
    
    /** Returns id of the category, to which the value is applied. */
    public long getCategoryId(){
      return (long)getKey()[1];
    }
    
    
    
    /** 
     * Returns type of the profile, to which the value is applied.
     */
    public long getProfileType(){
      // Index 2 is the profile type; index 3, the value class, has no getter here.
      return (long)getKey()[2];
    }
  }
}
