/*
 * Outcomes of a language change. ChangeLanguageTask returns ChangeSuccess, the HTTP, save and
 * connect failures, or ChangeTaskCanceled.
 */
package com.sysazo.components.texttospeech;

public enum ChangeLanguageResult {
    ChangeSuccess,
    ChangeFailedHttp,
    ChangeFailedRequested,
    ChangeFailedServerErrorInterval,
    ChangeFailedUninitialized,
    ChangeFailedDbConnectError,
    ChangeFailedOtherTaskConnecting,
    ChangeFailedSaveDb,
    ChangeTaskCanceled,
    ChangeFailedUnknown
}
