package app.util;

/**
 * Number of 50 ms pulses NtLogger.vibrate plays for each choice; zero means no vibration.
 */
public enum VibrationPattern {
    VIBRATION_NONE(0),
    VIBRATION_PATTERN_1(4),
    VIBRATION_PATTERN_2(3),
    VIBRATION_PATTERN_3(2),
    VIBRATION_PATTERN_4(1);

   public final int strength;

   private VibrationPattern(int strength) {
      this.strength = strength;
   }
}
