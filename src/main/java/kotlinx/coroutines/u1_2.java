package kotlinx.coroutines;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/**
 * Forwarding names differ from targets: e goes to w1_2.d, f to w1_2.e, d to v1_2.a.
 */
public final class u1_2 {
   public u1_2() {
   }

   public static final void c(kotlin.coroutines.f_2 context, CancellationException cause) {
      w1_2.c(context, cause);
   }

   public static final void e(kotlin.coroutines.f_2 context) {
      w1_2.d(context);
   }

   public static final void f(r1_2 job) {
      w1_2.e(job);
   }

   public static y_2 b(r1_2 job, int mask, Object marker) {
      return w1_2.b(job, mask, marker);
   }

   public static final void d(m_2<?> continuation, Future<?> future) {
      v1_2.a(continuation, future);
   }

   public static final y_2 a(r1_2 job) {
      return w1_2.a(job);
   }
}
