/*
 * Forwards every output to a delegate StreamListener. On first output it also stores the
 * milliseconds elapsed since startTime in the shared AtomicLong.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

/** Wraps a {@link StreamListener} recording the first-output latency. */
public final class TimedLogger implements StreamListener {
  public final AtomicLong firstTimestamp;
  public final long startTime;
  public final StreamListener delegate;

  public TimedLogger(FileFetcher fileFetcher, AtomicLong firstTimestamp, long startTime,
                     StreamListener delegate) {
    this.firstTimestamp = firstTimestamp;
    this.startTime = startTime;
    this.delegate = delegate;
    // fileFetcher is only null-checked, never kept.
    Objects.requireNonNull(fileFetcher);
  }

  @Override
  public void onOutput(String output) {
    delegate.onOutput(output);
  }

  @Override
  public void onFirstOutput(String output) {
    long elapsed = SystemClock.elapsedRealtime() - startTime;
    // compareAndSet from 0 lets the first recorded latency stand. startTime must come from
    // SystemClock.elapsedRealtime for this difference to be meaningful.
    firstTimestamp.compareAndSet(0L, elapsed);
    delegate.onFirstOutput(output);
  }
}
