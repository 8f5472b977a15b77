// Stands for Guava's ListenableScheduledFuture.
package unnamed;

import java.util.concurrent.ScheduledFuture;

public interface ListenableTask extends ScheduledFuture, ListenableFuture {
}
