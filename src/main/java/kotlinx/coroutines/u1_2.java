package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/**
 * Static forwarding class over the Job functions (JobKt). Job with a mask takes the parent's default (none)
 * when bit 1 of its mask is set.
 */
public final class u1_2 {
   public u1_2() {
   }

   public static final void cancel(CoroutineContext context, CancellationException cause) {
      JobKt.cancel(context, cause);
   }

   public static final void ensureActive(CoroutineContext context) {
      JobKt.ensureActive(context);
   }

   public static final void ensureActive(Job job) {
      JobKt.ensureActive(job);
   }

   public static CompletableJob Job(Job job, int mask, Object marker) {
      return JobKt.Job((mask & 1) != 0 ? null : job);
   }

   public static final void cancelFutureOnCancellation(CancellableContinuation<?> continuation, Future<?> future) {
      JobKt.cancelFutureOnCancellation(continuation, future);
   }

   public static final CompletableJob Job(Job job) {
      return JobKt.Job(job);
   }
}
