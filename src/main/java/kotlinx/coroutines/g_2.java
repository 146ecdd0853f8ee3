package kotlinx.coroutines;

/**
 * Static forwarding class. Method names do not match their targets: f goes to h_2.b, g to i_2.e
 * and e to h_2.a. Check the target before editing.
 */
public final class g_2 {
   public g_2() {
   }

   public static p0_2 b(k0_2 scope, kotlin.coroutines.f_2 context, CoroutineStart start, da.p_2 block, int mask, Object marker) {
      return i_2.b(scope, context, start, block, mask, marker);
   }

   public static r1_2 d(k0_2 scope, kotlin.coroutines.f_2 context, CoroutineStart start, da.p_2 block, int mask, Object marker) {
      return i_2.d(scope, context, start, block, mask, marker);
   }

   public static Object f(kotlin.coroutines.f_2 context, da.p_2 block, int mask, Object marker) {
      return h_2.b(context, block, mask, marker);
   }

   public static final <T> p0_2<T> a(k0_2 scope, kotlin.coroutines.f_2 context, CoroutineStart start, da.p_2<? super k0_2, ? super kotlin.coroutines.c_2<? super T>, ? extends Object> block) {
      return i_2.a(scope, context, start, block);
   }

   public static final <T> Object g(kotlin.coroutines.f_2 context, da.p_2<? super k0_2, ? super kotlin.coroutines.c_2<? super T>, ? extends Object> block, kotlin.coroutines.c_2<? super T> continuation) {
      return i_2.e(context, block, continuation);
   }

   /**
    * Unlike g, this takes no continuation and returns T directly.
    */
   public static final <T> T e(kotlin.coroutines.f_2 context, da.p_2<? super k0_2, ? super kotlin.coroutines.c_2<? super T>, ? extends Object> block) {
      return h_2.a(context, block);
   }

   public static final r1_2 c(k0_2 scope, kotlin.coroutines.f_2 context, CoroutineStart start, da.p_2<? super k0_2, ? super kotlin.coroutines.c_2<? super u9.n_2>, ? extends Object> block) {
      return i_2.c(scope, context, start, block);
   }
}
