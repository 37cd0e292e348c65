/*
 * Stores weight values in the shared Pool under a three-part key of criterion id, method id and
 * weighting-method id. Single-value calls (set, get, contains) build the key with prepareKey,
 * which rejects a null criterion. Bulk calls (remove, query) use prepareWildcard, which allows a
 * null criterion. Entries come back as WeightsEntry objects that read the key parts back by
 * position.
 */
package com.talvalor.dsmlib4.pools;

import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.utils.MultiKey;
import com.talvalor.dsmlib4.values.IDSMValue;

import java.util.ArrayList;
import java.util.List;

public class WeightsPool extends Pool<IDSMValue> {

    public IDSMValue setWeight(DSMCriterion criterion, Long methodId, Integer wMethodId, IDSMValue score) {
        // Returns whatever Pool.put returns for this key, so a caller may get the value that was
        // there before.
        return super.put(prepareKey(criterion, methodId, wMethodId), score);
    }

    public void removeWeights(DSMCriterion criterion, Long methodId, Integer wMethodId) {
        // Arguments go through prepareWildcard, so a null criterion does not throw here as it
        // would in the single-key methods.
        super.remove(prepareWildcard(criterion, methodId, wMethodId));
    }

    public List<WeightsEntry> getWeights(DSMCriterion criterion, Long methodId, Integer wMethodId) {
        List<Pool<IDSMValue>.Entry<IDSMValue>> query = super.query((prepareWildcard(criterion, methodId, wMethodId)));
        List<WeightsEntry> result = new ArrayList<>();
        for (Pool<IDSMValue>.Entry<IDSMValue> entry : query) {
            // The cast holds only because createEntry below makes WeightsEntry objects for this
            // pool.
            result.add((WeightsEntry) entry);
        }
        return result;
    }

    public IDSMValue getWeight(DSMCriterion criterion, Long methodId, Integer wMethodId) {
        return super.get(prepareKey(criterion, methodId, wMethodId));
    }

    public boolean containsKey(DSMCriterion criterion, Long methodId, Integer wMethodId) {
        return super.containsKey(prepareKey(criterion, methodId, wMethodId));
    }

    protected Object[] prepareKey(DSMCriterion criterion, Long methodId, Integer wMethodId) {
        if (criterion == null) {
            throw new NullPointerException("Criterion is null");
        }
        // The order criterion, method, weighting method must match the indexes 0, 1, 2 read by
        // WeightsEntry.
        return new Object[]{criterion.getId(), methodId, wMethodId};
    }

    protected Object[] prepareWildcard(DSMCriterion criterion, Long methodId, Integer wMethodId) {
        // A null criterion becomes a null first key part instead of an exception.
        Long critId = (criterion == null) ? null
                : criterion.getId();
        return new Object[]{critId, methodId, wMethodId};
    }

    @Override
    protected Entry<IDSMValue> createEntry(MultiKey key, IDSMValue value) {
        return new WeightsEntry(key, value);
    }

    public class WeightsEntry extends Pool<IDSMValue>.Entry<IDSMValue> {
        public WeightsEntry(MultiKey key, IDSMValue value) {
            super(key, value);
        }

        public long getCriterionId() {
            // Unboxing throws NullPointerException if this key part was stored as null.
            return (Long) getKey()[0];
        }

        public long getMethodId() {
            return (Long) getKey()[1];
        }

        public int getWMethodId() {
            return (Integer) getKey()[2];
        }
    }
}
