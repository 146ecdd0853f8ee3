package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/**
 * Static forwarding class over the Job functions (JobKt). b takes the parent's default (none)
 * when bit 1 of its mask is set.
 */
public final class u1_2 {
   public u1_2() {
   }

   public static final void c(CoroutineContext context, CancellationException cause) {
      JobKt.cancel(context, cause);
   }

   public static final void e(CoroutineContext context) {
      JobKt.ensureActive(context);
   }

   public static final void f(Job job) {
      JobKt.ensureActive(job);
   }

   public static CompletableJob b(Job job, int mask, Object marker) {
      return JobKt.Job((mask & 1) != 0 ? null : job);
   }

   public static final void d(CancellableContinuation<?> continuation, Future<?> future) {
      JobKt.cancelFutureOnCancellation(continuation, future);
   }

   public static final CompletableJob a(Job job) {
      return JobKt.Job(job);
   }
}
