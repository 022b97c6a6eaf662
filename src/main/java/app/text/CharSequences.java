/*
 * Null-tolerant helpers for matching and searching CharSequence values. containsAnyOf turns its
 * search text into a char array and hands it to containsAnyChar, while countOccurrences searches
 * through the String forms.
 */
package app.text;

/**
 * Utilidades de búsqueda y comparación sobre CharSequence.
 */
public final class CharSequences {

  /**
   * Equality uses the search element's equals, so a String element matches only another String
   * with the same text. Both null gives true, null elements are skipped, and a null cs with a
   * non-null array gives false.
   */
  public static boolean matchesAny(CharSequence cs, CharSequence[] searchCharSequences) {
    boolean result = false;
    if (cs == null && searchCharSequences == null) {
      result = true;
    }
    if (searchCharSequences != null) {
      for (CharSequence searchCharSequence : searchCharSequences) {
        result = result || (searchCharSequence != null && searchCharSequence.equals(cs));
      }
    }
    return result;
  }

  public static boolean containsAnyOf(CharSequence cs, CharSequence searchCharSequence) {
    if (searchCharSequence == null) {
      return false;
    }
    return containsAnyChar(cs, toCharArray2(searchCharSequence));
  }

  /**
   * Matches are counted without overlap because the search restarts after each match; for example,
   * "aaaa" with "aa" gives 2 and "aba" with "" gives 0.
   */
  public static int countOccurrences(CharSequence str, CharSequence sub) {
    if (isEmpty(str) || isEmpty(sub)) {
      return 0;
    }
    int count = 0;
    int idx = 0;
    while ((idx = indexOfSequence(str, sub, idx)) != -1) {
      count++;
      idx += sub.length();
    }
    return count;
  }

  public static boolean containsAnyChar(final CharSequence chars, final char[] searchChars) {
    if (isEmpty(chars) || isEmptyChars(searchChars)) {
      return false;
    }
    final int csLength = chars.length();
    final int searchLength = searchChars.length;
    final int csLast = csLength - 1;
    final int searchLast = searchLength - 1;
    for (int i = 0; i < csLength; i++) {
      final char ch = chars.charAt(i);
      for (int j = 0; j < searchLength; j++) {
        if (searchChars[j] == ch) {
          // A high surrogate counts as found only if the next search char equals the next input
          // char, unless it is the last search char; this stops the loop from matching half of a
          // different supplementary character.
          if (Character.isHighSurrogate(ch)) {
            if (j == searchLast) {
              return true;
            }
            if (i < csLast && searchChars[j + 1] == chars.charAt(i + 1)) {
              return true;
            }
          } else {
            return true;
          }
        }
      }
    }
    return false;
  }

  private static boolean isEmptyChars(char[] searchChars) {
    return searchChars == null || searchChars.length == 0;
  }

  public static boolean isEmpty(CharSequence cs) {
    return cs == null || cs.length() == 0;
  }

  private static int indexOfSequence(CharSequence cs, CharSequence searchChar, int start) {
    // Both sequences are converted to String on every call, so the search costs a full copy of the
    // text each time.
    return cs.toString().indexOf(searchChar.toString(), start);
  }

  private static char[] toCharArray2(CharSequence cs) {
    if (cs instanceof String) {
      return ((String) cs).toCharArray();
    }
    int sz = cs.length();
    char[] array = new char[cs.length()];
    for (int i = 0; i < sz; i++) {
      array[i] = cs.charAt(i);
    }
    return array;
  }
}
