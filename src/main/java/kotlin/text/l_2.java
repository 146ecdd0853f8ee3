/*
 * Lets Java code call the Kotlin string functions, including their default arguments, through
 * plain static methods. Overloads ending in an int mask and Object marker follow one layout: the
 * n-th parameter after the receiver text maps to mask bit 1 << (n - 1), so bit 1 is the first, bit
 * 2 the second, bit 4 the third and bit 16 the fifth. Each tested bit swaps the passed value for a
 * default: the text itself for missing-delimiter values, false for flags, 0 for start indices and
 * split limits, the last index for backward searches and "|" for the margin. Plain overloads pass
 * every argument as given.
 */
package kotlin.text;

import kotlin.jvm.functions.Function1;

import java.io.IOException;
import java.util.List;

/**
 * Static facade with no state over the standard library's string functions (StringsKt): every
 * method hands its arguments on in the same order and returns that result.
 */
public final class l_2 {
   public l_2() {
   }

   /**
    * The trailing int and Object parameters are the default-argument mask and marker: a set mask
    * bit stands for the function's default value of that parameter (bit 2 here: the text itself
    * when the delimiter is missing), as in every overload like it.
    */
   public static String substringAfterLast(String text, char ch, String value, int mask, Object marker) {
      return StringsKt.substringAfterLast(text, ch, (mask & 2) != 0 ? text : value);
   }

   /**
    * For "a.b" and "." the result is "a"; with bit 2 set, "ab" has no delimiter and comes back
    * whole.
    */
   public static String substringBefore(String text, String other, String value, int mask, Object marker) {
      return StringsKt.substringBefore(text, other, (mask & 2) != 0 ? text : value);
   }

   /**
    * Cuts at the last occurrence: "a.b.c" with "." gives "a.b".
    */
   public static String substringBeforeLast(String text, String other, String value, int mask, Object marker) {
      return StringsKt.substringBeforeLast(text, other, (mask & 2) != 0 ? text : value);
   }

   public static String substringAfter(String text, String other, String value, int mask, Object marker) {
      return StringsKt.substringAfter(text, other, (mask & 2) != 0 ? text : value);
   }

   public static String substringAfterLast(String text, String other, String value, int mask, Object marker) {
      return StringsKt.substringAfterLast(text, other, (mask & 2) != 0 ? text : value);
   }

   public static CharSequence trim(CharSequence text) {
      return StringsKt.trim(text);
   }

   /**
    * Left-pads to a total length of count: "7", 3, '0' gives "007"; text already that long or
    * longer is returned unchanged.
    */
   public static String padStart(String text, int count, char ch) {
      return StringsKt.padStart(text, count, ch);
   }

   public static boolean contains(CharSequence text, char ch, boolean flag, int mask, Object marker) {
      // The flag is ignoreCase, so a set bit 2 makes the match case-sensitive.
      return StringsKt.contains(text, ch, (mask & 2) != 0 ? false : flag);
   }

   public static boolean contains(CharSequence text, CharSequence other, boolean flag, int mask, Object marker) {
      return StringsKt.contains(text, other, (mask & 2) != 0 ? false : flag);
   }

   public static boolean contains(CharSequence text, CharSequence other, boolean flag) {
      return StringsKt.contains(text, other, flag);
   }

   public static int indexOf(CharSequence text, char ch, int index, boolean flag, int mask, Object marker) {
      // Mask 6 means search from index 0 and match case exactly; the result is -1 when nothing is
      // found.
      return StringsKt.indexOf(text, ch, (mask & 2) != 0 ? 0 : index, (mask & 4) != 0 ? false : flag);
   }

   public static int indexOf(CharSequence text, String other, int index, boolean flag, int mask, Object marker) {
      return StringsKt.indexOf(text, other, (mask & 2) != 0 ? 0 : index, (mask & 4) != 0 ? false : flag);
   }

   public static int lastIndexOf(CharSequence text, char ch, int index, boolean flag, int mask, Object marker) {
      // The default start is the last index, length minus one, because the search runs backwards:
      // for "abca" and 'a' with mask 6 the result is 3.
      return StringsKt.lastIndexOf(text, ch, (mask & 2) != 0 ? StringsKt.getLastIndex(text) : index, (mask & 4) != 0 ? false : flag);
   }

   public static int lastIndexOf(CharSequence text, String other, int index, boolean flag, int mask, Object marker) {
      return StringsKt.lastIndexOf(text, other, (mask & 2) != 0 ? StringsKt.getLastIndex(text) : index, (mask & 4) != 0 ? false : flag);
   }

   public static String replace(String text, String other, String value, boolean flag, int mask, Object marker) {
      // Only the case flag, third after the text, has a default, hence bit 4; "aXbX" with "X" and
      // "-" gives "a-b-".
      return StringsKt.replace(text, other, value, (mask & 4) != 0 ? false : flag);
   }

   public static boolean startsWith(String text, String other, int index, boolean flag) {
      return StringsKt.startsWith(text, other, index, flag);
   }

   public static boolean startsWith(String text, String other, boolean flag) {
      return StringsKt.startsWith(text, other, flag);
   }

   public static boolean startsWith(String text, String other, int index, boolean flag, int mask, Object marker) {
      // The start index takes no default here, yet it still occupies bit 2, which moves the flag
      // to bit 4.
      return StringsKt.startsWith(text, other, index, (mask & 4) != 0 ? false : flag);
   }

   public static boolean startsWith(String text, String other, boolean flag, int mask, Object marker) {
      return StringsKt.startsWith(text, other, (mask & 2) != 0 ? false : flag);
   }

   public static void appendElement(Appendable appendable, Object element, Function1 transform) throws IOException {
      StringsKt.appendElement(appendable, element, transform);
   }

   public static List chunked(CharSequence text, int count) {
      // Splits into pieces of count characters with a shorter last piece: "abcde" with 2 gives
      // "ab", "cd", "e".
      return StringsKt.chunked(text, count);
   }

   public static char first(CharSequence text) {
      return StringsKt.first(text);
   }

   public static CharSequence reversed(CharSequence text) {
      return StringsKt.reversed(text);
   }

   public static String take(String text, int count) {
      return StringsKt.take(text, count);
   }

   public static String substringAfter(String text, char ch, String value, int mask, Object marker) {
      return StringsKt.substringAfter(text, ch, (mask & 2) != 0 ? text : value);
   }

   public static String substringAfterLast(String text, String other, String value) {
      return StringsKt.substringAfterLast(text, other, value);
   }

   public static String substringBefore(String text, char ch, String value, int mask, Object marker) {
      return StringsKt.substringBefore(text, ch, (mask & 2) != 0 ? text : value);
   }

   public static byte[] encodeToByteArray(String text) {
      return StringsKt.encodeToByteArray(text);
   }

   public static boolean isBlank(CharSequence text) {
      return StringsKt.isBlank(text);
   }

   public static String replace(String text, char ch, char otherCh, boolean flag, int mask, Object marker) {
      return StringsKt.replace(text, ch, otherCh, (mask & 4) != 0 ? false : flag);
   }

   public static String capitalize(String text) {
      return StringsKt.capitalize(text);
   }

   public static String removeSuffix(String text, CharSequence other) {
      // Strips the suffix only when it is present: "file.txt" with ".txt" gives "file".
      return StringsKt.removeSuffix(text, other);
   }

   public static List split(CharSequence text, String[] others, boolean flag, int count, int mask, Object marker) {
      // Bit 2 defaults ignoreCase and bit 4 sets the limit to 0, which means no limit: "a,b,,c"
      // split on "," gives a, b, an empty piece and c.
      return StringsKt.split(text, others, (mask & 2) != 0 ? false : flag, (mask & 4) != 0 ? 0 : count);
   }

   public static Integer toIntOrNull(String text) {
      // Returns null for text that is not a decimal integer or lies outside the int range, such as
      // "2147483648".
      return StringsKt.toIntOrNull(text);
   }

   public static boolean endsWith(String text, String other, boolean flag, int mask, Object marker) {
      return StringsKt.endsWith(text, other, (mask & 2) != 0 ? false : flag);
   }

   public static boolean equals(String text, String other, boolean flag) {
      return StringsKt.equals(text, other, flag);
   }

   public static String concatToString(char[] chars) {
      return StringsKt.concatToString(chars);
   }

   public static List split(CharSequence text, char[] chars, boolean flag, int count, int mask, Object marker) {
      return StringsKt.split(text, chars, (mask & 2) != 0 ? false : flag, (mask & 4) != 0 ? 0 : count);
   }

   public static String removePrefix(String text, CharSequence other) {
      return StringsKt.removePrefix(text, other);
   }

   public static boolean regionMatches(String text, int index, String other, int otherIndex, int count, boolean flag, int mask, Object marker) {
      // The flag is the fifth parameter after the text, so its bit is 16.
      return StringsKt.regionMatches(text, index, other, otherIndex, count, (mask & 16) != 0 ? false : flag);
   }

   public static String repeat(CharSequence text, int count) {
      return StringsKt.repeat(text, count);
   }

   /**
    * As with toIntOrNull, the boxed Long allows null, and unboxing a null result throws
    * NullPointerException.
    */
   public static Long toLongOrNull(String text) {
      return StringsKt.toLongOrNull(text);
   }

   public static String trimMargin(String text, String other, int mask, Object marker) {
      // With the default margin, "  |a\n  |b" becomes "a\nb": each line loses its leading
      // whitespace and then the margin prefix.
      return StringsKt.trimMargin(text, (mask & 1) != 0 ? "|" : other);
   }

   /**
    * Removes the smallest indent shared by all non-blank lines: "  a\n    b" becomes "a\n  b".
    */
   public static String trimIndent(String text) {
      return StringsKt.trimIndent(text);
   }

   public static String substringAfterLast(String text, char ch, String value) {
      return StringsKt.substringAfterLast(text, ch, value);
   }
}
