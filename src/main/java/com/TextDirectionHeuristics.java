/*
 * Decides whether a range of text should be shown right to left. Each heuristic pairs an optional
 * TextDirectionAlgorithm with a default direction. The algorithm scans the characters'
 * Character.getDirectionality codes and returns STATE_TRUE for RTL, STATE_FALSE for LTR or
 * STATE_UNKNOWN. isRtl checks the range, then uses the algorithm's answer, or the default when
 * there is no algorithm or the result is unknown. The constants provide fixed LTR and RTL,
 * first-strong detection with either fallback, and a locale-based heuristic that ignores the text.
 */
package com;

import java.util.Locale;

public final class TextDirectionHeuristics {
  /**
   * STATE_TRUE means right to left and STATE_FALSE means left to right, so their values read
   * reversed from their names.
   */
  private static final int STATE_FALSE = 1;
  private static final int STATE_TRUE = 0;
  private static final int STATE_UNKNOWN = 2;
  public static final TextDirectionHeuristic LTR = new ConstantHeuristic(null, false);
  public static final TextDirectionHeuristic RTL = new ConstantHeuristic(null, true);
  public static final TextDirectionHeuristic FIRST_STRONG_LTR;
  public static final TextDirectionHeuristic FIRST_STRONG_RTL;

  static {
    // Both first-strong heuristics share one FirstStrong scanner and differ only in the fallback
    // used when no strong character is found.
    FirstStrong firstStrong = FirstStrong.INSTANCE;
    FIRST_STRONG_LTR = new ConstantHeuristic(firstStrong, false);
    FIRST_STRONG_RTL = new ConstantHeuristic(firstStrong, true);
    // Touching these instances initializes their classes.
    AnyStrong anyRtl = AnyStrong.INSTANCE_RTL;
    LocaleHeuristic locale = LocaleHeuristic.LOCALE;
  }

  /**
   * Maps Character directionality values: LEFT_TO_RIGHT (0) gives LTR, RIGHT_TO_LEFT and
   * RIGHT_TO_LEFT_ARABIC (1, 2) give RTL, and any other value, digits and spaces included, gives
   * unknown.
   */
  public static int strongDirectionCode(int directionality) {
    switch (directionality) {
      default:
        return STATE_UNKNOWN;
      case 0:
        return STATE_FALSE;
      case 1:
      case 2:
        return STATE_TRUE;
    }
  }

  /**
   * Also counts the explicit LTR embedding and override marks (14, 15) and the RTL ones (16, 17).
   */
  public static int weakDirectionCode(int directionality) {
    switch (directionality) {
      default:
        return STATE_UNKNOWN;
      case 0:
      case 14:
      case 15:
        return STATE_FALSE;
      case 1:
      case 2:
      case 16:
      case 17:
        return STATE_TRUE;
    }
  }

  public interface TextDirectionAlgorithm {

    int checkText(CharSequence charSequence, int start, int length);
  }

  public static class FirstStrong implements TextDirectionAlgorithm {
    public static final FirstStrong INSTANCE = new FirstStrong();

    public FirstStrong() {
    }

    @Override
    public int checkText(CharSequence text, int start, int length) {
      int result = STATE_UNKNOWN;
      int i = start;
      int dir;
      // Stops at the first character with a known direction. For "12 abc", the digits and the
      // space are unknown and 'a' gives LTR. An empty range returns unknown.
      for (int count = length + start; i < count && result == STATE_UNKNOWN; i++) {
        dir = Character.getDirectionality(text.charAt(i));
        result = weakDirectionCode(dir);
      }

      return result;
    }
  }

  public static class AnyStrong implements TextDirectionAlgorithm {
    public static final AnyStrong INSTANCE_RTL = new AnyStrong(true);
    public final boolean ifRTL;

    public AnyStrong(boolean lookForRtl) {
      ifRTL = lookForRtl;
    }

    /**
     * Returns the wanted direction at its first hit. Otherwise, any strong character of the
     * opposite direction decides the result. For example, with ifRTL true, "abc" gives LTR and
     * "123" gives unknown.
     */
    @Override
    public int checkText(CharSequence text, int start, int length) {
      boolean foundOther = false;
      int i = start;

      for (int count = length + start; i < count; i++) {
        int dir = Character.getDirectionality(text.charAt(i));
        dir = strongDirectionCode(dir);
        if (dir == STATE_TRUE) {
          if (ifRTL) {
            return STATE_TRUE;
          }

          foundOther = true;
        } else if (dir == STATE_FALSE) {
          if (!ifRTL) {
            return STATE_FALSE;
          }

          foundOther = true;
        }
      }

      if (foundOther) {
        return ifRTL ? STATE_FALSE : STATE_TRUE;
      }
      return STATE_UNKNOWN;
    }
  }

  public abstract static class HeuristicBase implements TextDirectionHeuristic {
    public final TextDirectionAlgorithm algorithm;

    public HeuristicBase(TextDirectionAlgorithm algorithm) {
      this.algorithm = algorithm;
    }

    public abstract boolean defaultIsRtl();

    @Override
    public boolean isRtl(CharSequence text, int start, int length) {
      // Requires start + length <= text.length(), checked as a subtraction. For a text of length 5
      // with start 3 and length 3, 5 - 3 = 2 is less than 3, so it throws
      // IllegalArgumentException.
      if (text != null
          && start >= 0
          && length >= 0
          && text.length() - length >= start) {
        boolean result;
        if (this.algorithm == null) {
          result = this.defaultIsRtl();
        } else {
          result = this.runAlgorithm(text, start, length);
        }

        return result;
      }

      throw new IllegalArgumentException();
    }

    /**
     * An unknown result falls back to the default. For example, FIRST_STRONG_RTL gives true for
     * "123".
     */
    public final boolean runAlgorithm(CharSequence text, int start, int length) {
      int result = algorithm.checkText(text, start, length);

      if (result == STATE_TRUE) {
        return true;
      }
      if (result == STATE_FALSE) {
        return false;
      }
      return defaultIsRtl();
    }
  }

  public static class ConstantHeuristic extends HeuristicBase {
    public final boolean result;

    public ConstantHeuristic(TextDirectionAlgorithm algorithm, boolean result) {
      super(algorithm);
      this.result = result;
    }

    @Override
    public boolean defaultIsRtl() {
      return this.result;
    }
  }

  public static class LocaleHeuristic extends HeuristicBase {
    /**
     * It has no algorithm, so after the range check isRtl returns the locale's answer for any
     * text.
     */
    public static final TextDirectionHeuristics.LocaleHeuristic LOCALE = new TextDirectionHeuristics.LocaleHeuristic();

    public LocaleHeuristic() {
      super(null);
    }

    @Override
    public boolean defaultIsRtl() {
      // The default locale counts as RTL only when LocaleDirections reports layout direction 1.
      return LocaleDirections.getLayoutDirection(Locale.getDefault()) == 1;
    }
  }
}
