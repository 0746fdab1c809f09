package app.traffic;

/**
 * Two palette refresh styles: all clear, or step by step.
 */
public enum PaletteRefreshStyle {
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
