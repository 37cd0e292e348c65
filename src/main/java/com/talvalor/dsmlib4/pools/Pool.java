package com.talvalor.dsmlib4.pools;

import com.talvalor.dsmlib4.utils.MultiKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

/**
 * <b><i>Attention!</i></b> It is for internal use only. Don't create it.<br><br>
 * <p>
 * In fact this class is a <code>map</code>, and it is used for storing all data, which is needed 
 * for <i>MCDM</i> algorithms.</p>
 * Basic key of <code>map</code> - <b>{@link MultiKey}</b> of Objects<br>
 * Basic value - an Object, which is stored for the concrete key.
 */


@Root(name="pool") 
public class Pool<T>{
  
  
  /**
   * Serialized by Simple XML as inline entry elements; required=false lets an absent map load as
   * empty.
   */
  @ElementMap(attribute=false,inline=true,entry="entry",required=false,key="multi-key",
  keyType= MultiKey.class, value="value")
  protected Map<MultiKey, T> map=new HashMap<>();

 
  
  protected T put(Object[] key, T value){
    if(key==null) throw new NullPointerException("key is null");
    // Null parts are reserved for wildcards, so stored keys never contain them.
    if(!isKey(key)) throw new IllegalArgumentException("key contains null values");
    MultiKey mKey=new MultiKey(key);
    // Returns the previous value or null; a null value may be stored, so null from get does not
    // prove absence.
    return map.put(mKey, value);
  } 
  
  protected T get(Object[] key){
    if(key==null) throw new NullPointerException("Key is null");
    if(!isKey(key)) throw new IllegalArgumentException("Incorrect key");
    return map.get(new MultiKey(key));
  }
  
  protected List<Entry<T>> query(Object[] wildcard){
    if(wildcard==null) throw new NullPointerException("Wildcard is null");
    if(!isWildcard(wildcard)) throw new IllegalArgumentException("Incorrect wildcard");
    ArrayList<Entry<T>> result=new ArrayList<>();
    // Linear scan over all keys; result order follows HashMap iteration.
    for(MultiKey key: map.keySet()){
      if(isFit(wildcard,key)) {
        result.add(createEntry(key,map.get(key)));
      }
    }
    return result;
  }
  
  protected void remove(Object[] wildcard){
    if(wildcard==null) throw new NullPointerException("Wildcard is null");
    if(isKey(wildcard)) {
      map.remove(new MultiKey(wildcard));
    } 
    if(!isWildcard(wildcard))throw new IllegalArgumentException("Incorrect wildcard");
    // Iterating a copy lets entries be removed without a ConcurrentModificationException.
    Set<MultiKey> keys=new HashSet<>(map.keySet());
    for(MultiKey key: keys){
      if(isFit(wildcard,key)) {
        map.remove(key);
      }
    }
    
  }
  

  
  public void clear(){
    map.clear();
  }
  
  public int size(){
    return map.size();
  }
  
  protected boolean containsKey(Object[] key){
    if(key==null) throw new NullPointerException("key is null");
    if(!isKey(key)) throw new IllegalArgumentException("Key is incorrect");
    MultiKey mKey=new MultiKey(key);
    return map.containsKey(mKey);
  }
  
  
  
  /** Checks whether the <code>wildcard</code>, which is accepted by method, is in the 
   * <code>{@link MultiKey}</code>.
   */
  protected boolean isFit(Object[] wildcard, MultiKey key){
    return key==null?false:isFit(wildcard, key.getKeys());
  }
  
  
  
  /** Checks whether the <code>wildcard</code>, which is accepted by method, is in the 
   * <code>key</code>.
   */
  protected boolean isFit(Object[] wildcard, Object[] key){
    if(!isWildcard(wildcard)||!isKey(key)) return false;
    int length=wildcard.length;
    // Lengths must match: {5, null} fits {5, 9} but neither {6, 9} nor {5, 9, type}.
    if(key.length!=length) return false;
    for(int i=0; i<length; i++){
      Object o1=wildcard[i], o2=key[i];
      // A null wildcard part matches anything; the others compare with equals, so a Long 5 never
      // matches an Integer 5.
      if(o1!=null && o2!=null && !o1.equals(o2)) return false;
    }
    return true;
  }
  
  
  
  protected boolean isKey(Object[] key){
    if(key==null) return false;
    for(Object part: key) if(part==null) return false;
    return true;
  }
  
  protected boolean isWildcard(Object[] wildcard){
    // Any non-null array is accepted, including one of only nulls, which matches every key of that
    // length.
    if(wildcard==null) return false;
    return true;
  }
  
  
  
  /**
   * Subclasses override this so query returns their own entry type, which their casts rely on.
   */
  protected Entry<T> createEntry(MultiKey key, T value){
    return new Entry<T>(key,value);
  }
  
  
  
  
  /**
   * Class stores data as entries of the {@link Pool}.
   *<br><br>
   *In spite of the fact that all fields in this class are private, a constructor is public,
   *which provides ability to create an <code>{@link Entry}</code>-object anywhere.
   */
  public class Entry<T>{
    private MultiKey key;
    private T value;
    
    

    /**
     * Creates an entry for any type of data.
     * @param key key for this entry.
     * @param value value, which must be stored in the Entry.
     */
    public Entry(MultiKey key,T value){
      this.key=key;
      this.value=value;
    }
    
    /**
     * Returns an array of keys.
     */
    public Object[] getKey(){
      return key.getKeys();
    }
    
    
    /** 
     * Returns the stored value.
     */
    public T getValue(){
      return value;
    }
  }

}
