package app.traffic;

/**
 * Two guidance modes: all clear, or step by step.
 */
public enum GuidanceMode {
    /**
     * オールクリア
     */
    ALL_CLEAR,

    /**
     * ステップバイステップ
     *
     */
    STEP_BY_STEP,
}
