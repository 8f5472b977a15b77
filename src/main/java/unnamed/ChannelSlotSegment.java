/*
 * Stores one segment of a segmented channel in a single AtomicReferenceArray of length 2 *
 * SEGMENT_SIZE: cell i keeps its element at index 2i and its state at 2i + 1. cancelSlot moves a
 * cell out of a waiting state with casState and clears its element with lazySetSlot. It then calls
 * cleanupSlot, which may wait on the channel's sender and receiver counters before removeIfEmpty.
 * All state access goes through getState, setState and casState, so the index arithmetic stays in
 * one place.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;

// Сегмент канала: на каждую ячейку два слота — значение (чётный индекс) и состояние (нечётный).
public final class ChannelSlotSegment extends LinkedSegment {

    public final SegmentedChannel channel;
    /**
     * Interleaved element/state pairs; every accessor doubles the cell number, so a cell of
     * SEGMENT_SIZE or more is out of range here.
     */
    public final AtomicReferenceArray slots;

    public ChannelSlotSegment(long id, ChannelSlotSegment prev, SegmentedChannel channel, int cellsInUse) {
        super(id, prev, cellsInUse);
        this.channel = channel;
        this.slots = new AtomicReferenceArray(SegmentConstants.SEGMENT_SIZE * 2);
    }

    @Override
    public final int segmentSize() {
        return SegmentConstants.SEGMENT_SIZE;
    }

    @Override
    public final void cancelSlot(int slot, CoroutineContext context) {
        // индексы от SEGMENT_SIZE и выше относятся к той же ячейке со смещением
        int sz = SegmentConstants.SEGMENT_SIZE;
        // A slot in [SEGMENT_SIZE, 2 * SEGMENT_SIZE) names the cell slot - SEGMENT_SIZE, e.g.
        // SEGMENT_SIZE + 3 maps to cell 3, element index 6, state index 7; isRight records which
        // half was given.
        boolean isLeft  = slot < sz;
        boolean isRight = slot >= sz;
        if (isRight) {
            slot -= sz;
        }

        int index = 2 * slot;
        this.slots.get(index);

        // Loops until a decision: BROKEN or INTERRUPTED are re-read, a lost CAS is retried, and
        // every other state returns.
        while (true) {
            Object segmentState = getState(slot);

            boolean isWaiter  = (segmentState instanceof Waiter);
            boolean isSelect  = (segmentState instanceof SelectWaiter);

            if (!isWaiter && !isSelect) {
                if ((segmentState != SegmentConstants.CANCELLED_LEFT && segmentState != SegmentConstants.CANCELLED_RIGHT)) {
                    // состояние ещё меняется — перечитываем
                    if (segmentState == SegmentConstants.BROKEN ||
                        segmentState == SegmentConstants.INTERRUPTED) {
                        continue;
                    }
                    if (segmentState != SegmentConstants.DONE_WAITER &&
                        segmentState != SegmentConstants.EMPTY &&
                        segmentState != SegmentConstants.BUFFERED) {
                        Logger3.log("unexpected state: ", segmentState);
                        return;
                    }
                    return;

                } else {
                    // Already cancelled: only the element reference is dropped, with no
                    // cleanupSlot.
                    lazySetSlot(slot, null);
                    if (isRight) {
                        channel.getClass();
                    }
                    return;
                }

            } else {
                // ожидающего переводим в отменённое состояние; при неудаче CAS — повтор
                Object targetState = isRight ? SegmentConstants.CANCELLED_LEFT : SegmentConstants.CANCELLED_RIGHT;
                // Only the thread winning this CAS clears the element and runs cleanupSlot, so
                // cleanup happens once per cancelled waiter.
                if (casState(segmentState, slot, targetState)) {
                    lazySetSlot(slot, null);
                    cleanupSlot(slot, isLeft);
                    if (isRight) {
                        channel.getClass();
                    }
                    return;
                }
            }
        }
    }

    public final boolean casState(Object segmentState, int slot, Object state) {
        int index = 2 * slot;
        int stateIndex = index + 1;

        while (true) {
            // Retries only while the slot still holds the expected object; once another state is
            // seen it returns false so the caller re-reads.
            boolean success = slots.compareAndSet(stateIndex, segmentState, state);
            if (success) {
                return true;
            }

            Object updatedState = slots.get(stateIndex);
            if (updatedState != segmentState) {
                return false;
            }
            segmentState = updatedState;
        }
    }

    public final Object getState(int slot) {
        int stateIndex = 2 * slot + 1;
        return slots.get(stateIndex);
    }

    public final void cleanupSlot(int slot, boolean decrement) {

        if (decrement) {
            SegmentedChannel chan = channel;
            chan.getClass();

            long size = SegmentConstants.SEGMENT_SIZE;
            // Global cell number, e.g. segment 2, slot 5 gives 2 * SEGMENT_SIZE + 5.
            long idx = segmentId * size + slot;
            AtomicLongFieldUpdater sendersUpdater = SegmentedChannel.sendersUpdater;
            AtomicLongFieldUpdater receiversUpdater = SegmentedChannel.receiversUpdater;

            // A closed channel skips all waiting; removeIfEmpty still runs.
            if (!chan.isClosed()) {
                // ждём, пока счётчик не пройдёт индекс ячейки
                while (receiversUpdater.get(chan) <= idx) {
                }

                // младшие 62 бита — счётчик, бит 62 — флаг паузы
                int attempts = SegmentConstants.WAIT_ITERATIONS;
                int nFailed = 0;
                // Each attempt reads receivers, then masked senders, then receivers again; equal
                // and stable values end the wait.
                while (true) {
                    if (nFailed >= attempts) {
                        // ставим флаг паузы и ждём, пока счётчики сравняются
                        long cur;
                        do {
                            cur = sendersUpdater.get(chan);
                        } while (!sendersUpdater.compareAndSet(chan, cur,
                                (cur & 0x3fffffffffffffffL) + 4611686018427387904L));
                        while (true) {
                            long r0 = receiversUpdater.get(chan);
                            long sMasked = sendersUpdater.get(chan);
                            long s = sMasked & 0x3fffffffffffffffL;
                            boolean paused = (sMasked & 0x4000000000000000L) != 0L;
                            // Once the counters match, the pause bit is cleared; until then it is
                            // set again whenever another thread has dropped it.
                            if (r0 == s && r0 == receiversUpdater.get(chan)) {
                                long cleared;
                                do {
                                    cleared = sendersUpdater.get(chan);
                                } while (!sendersUpdater.compareAndSet(chan, cleared,
                                        cleared & 0x3fffffffffffffffL));
                                break;
                            }
                            if (!paused) {
                                sendersUpdater.compareAndSet(chan, sMasked, 4611686018427387904L + s);
                            }
                        }
                        break;
                    }
                    long r = receiversUpdater.get(chan);
                    if (r == (0x3fffffffffffffffL & sendersUpdater.get(chan)) && r == receiversUpdater.get(chan)) {
                        break;
                    }
                    nFailed++;
                }
            }
        }

        removeIfEmpty();
    }

    public final void lazySetSlot(int slot, Object value) {
        int index = 2 * slot;
        // lazySet gives an ordered rather than volatile write; states use set and compareAndSet
        // instead.
        slots.lazySet(index, value);
    }

    public final void setState(int slot, Object state) {
        int index = 2 * slot;
        int stateIndex = index + 1;
        slots.set(stateIndex, state);
    }
}
