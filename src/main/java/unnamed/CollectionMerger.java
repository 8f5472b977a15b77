/*
 * Merges two accumulators of one kind by appending the second into the first, which is changed and
 * returned while the second is only read, so it can serve as a combining BinaryOperator. Kinds 0
 * and 2 copy the second chunk's used elements onto the end of the first chunk's array after a
 * capacity check. Kind 1 adds each range of the second set to the first set's list and rejects
 * empty ranges.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.BinaryOperator;

public final class CollectionMerger implements BinaryOperator {
    public static final CollectionMerger arrayMerger = new CollectionMerger(0);
    public static final CollectionMerger rangeMerger = new CollectionMerger(1);
    public static final CollectionMerger sizedArrayMerger = new CollectionMerger(2);
    /**
     * Picks the branch in apply: 0 array chunks, 1 range sets, and any other value the sized-array
     * branch; the three shared instances use 0, 1 and 2.
     */
    public final int kind;

    public CollectionMerger(int i) {
        this.kind = i;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ArrayChunkSource arrayChunkSource = (ArrayChunkSource) obj;
                ArrayChunkSource arrayChunkSource2 = (ArrayChunkSource) obj2;
                Object[] objArr = arrayChunkSource2.elements;
                int i = arrayChunkSource2.size;
                // getClass() makes a null first chunk fail with NullPointerException before
                // anything is copied.
                arrayChunkSource.getClass();
                ArrayUtil.checkElements(i, objArr);
                arrayChunkSource.ensureCapacity(i);
                // Only the first size elements of the second chunk are copied, to the slot after
                // the first chunk's last used one; e.g. sizes 3 and 2 fill slots 3 and 4, and size
                // becomes 5.
                System.arraycopy(objArr, 0, arrayChunkSource.elements, arrayChunkSource.size, i);
                arrayChunkSource.size += i;
                return arrayChunkSource;
            case 1:
                RangeSet rangeSet = (RangeSet) obj;
                RangeSet rangeSet2 = (RangeSet) obj2;
                rangeSet.getClass();
                ArrayList ranges = rangeSet2.ranges;
                int size = ranges.size();
                int index = 0;
                while (index < size) {
                    ValueRange valueRange = (ValueRange) ranges.get(index);
                    index++;
                    // A range whose lower equals its upper counts as empty; ranges copied before
                    // it stay in the first set, and null is returned after throwIllegalArgument.
                    if (!valueRange.lower.equals(valueRange.upper)) {
                        rangeSet.ranges.add(valueRange);
                    } else {
                        Logger3.throwIllegalArgument(FormatUtils.format("range must not be empty, but was %s", valueRange));
                        return null;
                    }
                }
                return rangeSet;
            default:
                // Covers kind 2 and any other unknown kind, with the same append steps as kind 0.
                SizedArrayChunk sizedArrayChunk = (SizedArrayChunk) obj;
                SizedArrayChunk sizedArrayChunk2 = (SizedArrayChunk) obj2;
                Object[] objArr2 = sizedArrayChunk2.elements;
                int i2 = sizedArrayChunk2.size;
                sizedArrayChunk.getClass();
                ArrayUtil.checkElements(i2, objArr2);
                sizedArrayChunk.ensureCapacity(i2);
                System.arraycopy(objArr2, 0, sizedArrayChunk.elements, sizedArrayChunk.size, i2);
                sizedArrayChunk.size += i2;
                return sizedArrayChunk;
        }
    }
}
