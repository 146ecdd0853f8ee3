package kotlin.text;

import java.io.IOException;
import java.util.List;

/**
 * Static facade with no state. Every method passes its arguments unchanged, in the same order, to
 * v_2, u_2, x_2, t_2, n_2 or m_2 and returns that result, so behaviour changes belong in those
 * classes.
 */
public final class l_2 extends x_2 {
   public l_2() {
   }

   /**
    * The trailing int and Object parameters are handed on untouched here and in every overload
    * like it. This class never reads or checks them.
    */
   public static String D0(String text, char ch, String value, int mask, Object marker) {
      return v_2.D0(text, ch, value, mask, marker);
   }

   public static String I0(String text, String other, String value, int mask, Object marker) {
      return v_2.I0(text, other, value, mask, marker);
   }

   public static String K0(String text, String other, String value, int mask, Object marker) {
      return v_2.K0(text, other, value, mask, marker);
   }

   public static String A0(String text, String other, String value, int mask, Object marker) {
      return v_2.A0(text, other, value, mask, marker);
   }

   public static String E0(String text, String other, String value, int mask, Object marker) {
      return v_2.E0(text, other, value, mask, marker);
   }

   public static CharSequence L0(CharSequence text) {
      return v_2.L0(text);
   }

   public static String e0(String text, int count, char ch) {
      return v_2.e0(text, count, ch);
   }

   public static boolean I(CharSequence text, char ch, boolean flag, int mask, Object marker) {
      return v_2.I(text, ch, flag, mask, marker);
   }

   public static boolean J(CharSequence text, CharSequence other, boolean flag, int mask, Object marker) {
      return v_2.J(text, other, flag, mask, marker);
   }

   public static boolean H(CharSequence text, CharSequence other, boolean flag) {
      return v_2.H(text, other, flag);
   }

   public static int T(CharSequence text, char ch, int index, boolean flag, int mask, Object marker) {
      return v_2.T(text, ch, index, flag, mask, marker);
   }

   public static int U(CharSequence text, String other, int index, boolean flag, int mask, Object marker) {
      return v_2.U(text, other, index, flag, mask, marker);
   }

   public static int Y(CharSequence text, char ch, int index, boolean flag, int mask, Object marker) {
      return v_2.Y(text, ch, index, flag, mask, marker);
   }

   public static int Z(CharSequence text, String other, int index, boolean flag, int mask, Object marker) {
      return v_2.Z(text, other, index, flag, mask, marker);
   }

   public static String A(String text, String other, String value, boolean flag, int mask, Object marker) {
      return u_2.A(text, other, value, flag, mask, marker);
   }

   public static boolean B(String text, String other, int index, boolean flag) {
      return u_2.B(text, other, index, flag);
   }

   public static boolean C(String text, String other, boolean flag) {
      return u_2.C(text, other, flag);
   }

   public static boolean D(String text, String other, int index, boolean flag, int mask, Object marker) {
      return u_2.D(text, other, index, flag, mask, marker);
   }

   public static boolean E(String text, String other, boolean flag, int mask, Object marker) {
      return u_2.E(text, other, flag, mask, marker);
   }

   /**
    * IOException is declared because appending to an Appendable can throw it. It propagates to the
    * caller unchanged.
    */
   public static void a(Appendable appendable, Object element, da.l_2 transform) throws IOException {
      m_2.a(appendable, element, transform);
   }

   /**
    * M0, O0, P0 and Q0 are already inherited from x_2. Redeclaring them as statics hides the
    * inherited ones, so calls written against l_2 bind to these declarations.
    */
   public static List M0(CharSequence text, int count) {
      return x_2.M0(text, count);
   }

   public static char O0(CharSequence text) {
      return x_2.O0(text);
   }

   public static CharSequence P0(CharSequence text) {
      return x_2.P0(text);
   }

   public static String Q0(String text, int count) {
      return x_2.Q0(text, count);
   }

   public static String z0(String text, char ch, String value, int mask, Object marker) {
      return v_2.z0(text, ch, value, mask, marker);
   }

   public static String C0(String text, String other, String value) {
      return v_2.C0(text, other, value);
   }

   public static String H0(String text, char ch, String value, int mask, Object marker) {
      return v_2.H0(text, ch, value, mask, marker);
   }

   public static byte[] p(String text) {
      return u_2.p(text);
   }

   public static boolean t(CharSequence text) {
      return u_2.t(text);
   }

   public static String z(String text, char ch, char otherCh, boolean flag, int mask, Object marker) {
      return u_2.z(text, ch, otherCh, flag, mask, marker);
   }

   public static String m(String text) {
      return u_2.m(text);
   }

   public static String l0(String text, CharSequence other) {
      return v_2.l0(text, other);
   }

   public static List r0(CharSequence text, String[] others, boolean flag, int count, int mask, Object marker) {
      return v_2.r0(text, others, flag, count, mask, marker);
   }

   /**
    * The boxed Integer return type allows null. Unboxing a null result into an int throws
    * NullPointerException.
    */
   public static Integer i(String text) {
      return t_2.i(text);
   }

   public static boolean r(String text, String other, boolean flag, int mask, Object marker) {
      return u_2.r(text, other, flag, mask, marker);
   }

   public static boolean s(String text, String other, boolean flag) {
      return u_2.s(text, other, flag);
   }

   public static String o(char[] chars) {
      return u_2.o(chars);
   }

   public static List q0(CharSequence text, char[] chars, boolean flag, int count, int mask, Object marker) {
      return v_2.q0(text, chars, flag, count, mask, marker);
   }

   public static String k0(String text, CharSequence other) {
      return v_2.k0(text, other);
   }

   /**
    * The three int parameters index, otherIndex and count sit next to each other. Passing them in
    * a different order would still compile, so keep this order exactly as received.
    */
   public static boolean v(String text, int index, String other, int otherIndex, int count, boolean flag, int mask, Object marker) {
      return u_2.v(text, index, other, otherIndex, count, flag, mask, marker);
   }

   public static String w(CharSequence text, int count) {
      return u_2.w(text, count);
   }

   /**
    * As with i, the boxed Long allows null, and unboxing a null result throws
    * NullPointerException.
    */
   public static Long k(String text) {
      return t_2.k(text);
   }

   public static String h(String text, String other, int mask, Object marker) {
      return n_2.h(text, other, mask, marker);
   }

   public static String f(String text) {
      return n_2.f(text);
   }

   public static String B0(String text, char ch, String value) {
      return v_2.B0(text, ch, value);
   }
}
