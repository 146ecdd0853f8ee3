/*
 * Exposes the coroutine builders to Java as static calls. launch and async start a coroutine in a
 * scope and return its Job or Deferred, and withContext runs a suspending block in another
 * context. runBlocking blocks the current thread until its block completes. Each masked overload
 * resolves its defaults and then makes the same BuildersKt call as the matching plain overload.
 */
package kotlinx.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Static forwarding class over the builders (BuildersKt). The forms with a mask take the defaults that their
 * mask bits mark: bit 1 the context (none), bit 2 the start (DEFAULT).
 */
public final class g_2 {
   public g_2() {
   }

   public static Deferred async(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
      // Mask 3 yields async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block),
      // and the context and start arguments passed in are then ignored.
      return BuildersKt.async(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, (mask & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
   }

   public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
      return BuildersKt.launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, (mask & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
   }

   public static Object runBlocking(CoroutineContext context, Function2 block, int mask, Object marker) throws InterruptedException {
      // Only bit 1 applies, since the context is the sole parameter with a default.
      return BuildersKt.runBlocking((mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, block);
   }

   public static final <T> Deferred<T> async(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
      return BuildersKt.async(scope, context, start, block);
   }

   public static final <T> Object withContext(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
      // Seen from Java, this returns either the block's result or the COROUTINE_SUSPENDED marker,
      // in which case the result reaches the continuation later.
      return BuildersKt.withContext(context, block, continuation);
   }

   /**
    * Unlike withContext, this takes no continuation and returns T directly.
    */
   public static final <T> T runBlocking(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) throws InterruptedException {
      return BuildersKt.runBlocking(context, block);
   }

   public static final Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
      return BuildersKt.launch(scope, context, start, block);
   }
}
