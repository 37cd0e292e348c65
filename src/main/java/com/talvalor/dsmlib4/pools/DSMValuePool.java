package com.talvalor.dsmlib4.pools;

import com.talvalor.dsmlib4.values.IDSMValue;

import java.util.Arrays;
import java.util.List;

/**
 * <b><i>Attention!</i></b> It is for internal use only. Don't create it. <br>
 * <p><b>DSMValuePool</b> is like the {@link Pool}, but it is created specially for those values, 
 * which implement {@link IDSMValue}. There is one difference only in add/select/delete-operations: key
 * must be assigned with value's type (<code>type of the object</code> must be sent with key). 
 * In order to do it,<br>
 * <code>type of the object</code> is added to the end of the key.</p>
 */
public class DSMValuePool extends Pool<IDSMValue>{
  
  public IDSMValue get(Object[] key, Class<? extends IDSMValue> type){
    // A null type would leave the last key slot empty, which Pool.get rejects as an incorrect key;
    // this check reports it as a missing type instead.
    if(type==null) throw new NullPointerException("Type is null");
    Object[] tmp=prepareKey(key, type);
    return super.get(tmp); 
  }
  
  @Override public List<Entry<IDSMValue>> query(Object[] wildcard) {
    return query(wildcard,null);
  }
  
  public List<Entry<IDSMValue>> query(Object[] wildcard, Class<? extends IDSMValue> type){
    Object[] tmp=prepareKey(wildcard,type);
    return super.query(tmp); 
  }
  
  @Override public IDSMValue put(Object[] key, IDSMValue value){
    // The runtime class of value becomes the last key element, so value must not be null. Queries
    // compare it with equals, so a superclass or interface passed as type matches nothing.
    Object[] tmp=prepareKey(key,value.getClass());
    return super.put(tmp, value);
  }

  @Override protected void remove(Object[] wildcard){
    remove(wildcard,null);
  }
  
  protected void remove(Object[] wildcard, Class<? extends IDSMValue> type){
    super.remove(prepareKey(wildcard,type));
  }
  
  public boolean containsKey(Object[] key, Class<? extends IDSMValue> type){
    if(type==null) throw new NullPointerException("Type can't be null");
    Object[] tmp=prepareKey(key, type);
    return super.containsKey(tmp);
  }
  
  /**
   * Appends the value's type to the end of the key; a <code>null</code> type leaves
   * the last position empty, so it matches any type.
   */
  private Object[] prepareKey(Object[] key, Class<? extends IDSMValue> type){
    if(key==null) throw new NullPointerException("Key is null");
    // copyOf leaves the extra slot null, so {3, 7} becomes {3, 7, type}, or {3, 7, null} when type
    // is null.
    Object[] tmp=Arrays.copyOf(key, key.length+1);
    if(type!=null) tmp[tmp.length-1]=type;
    return tmp;
  }
}
