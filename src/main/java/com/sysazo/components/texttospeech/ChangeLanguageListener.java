/*
 * Callback that ChangeLanguageTask calls with the target language and the outcome, whether the
 * task finished or was cancelled.
 */
package com.sysazo.components.texttospeech;

public interface ChangeLanguageListener {
    void onExecutedChangeLanguage(Language language, ChangeLanguageResult result);
}
