/*
 * Shows one text field inside CustomLayoutDialog and passes the edited text to onPositive. The
 * text lives in remembered state where null stands for "use defaultValue", and the dialog resets
 * it to null whenever isShow is false. Each time the dialog is shown again it starts from the
 * current defaultValue, and a confirm without edits submits that default.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.sysazo.local.speedometer.R

/**
 * onTouchOutside defaults to onNegative, so a tap outside acts as cancel unless the caller passes
 * a separate handler.
 */
@Composable
fun TextFieldDialog(
    isShow: Boolean,
    isTouchOutsideEnabled: Boolean = true,
    title: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    defaultValue: String,
    positiveText: String = stringResource(R.string.ok),
    negativeText: String = stringResource(R.string.cancel),
    onPositive: (String) -> Unit,
    onNegative: (() -> Unit)? = null,
    onTouchOutside: (() -> Unit)? = onNegative,
) {

    // The state starts as defaultValue on first composition, but after any hide it is null until
    // the user types.
    val textValue = remember { mutableStateOf<String?>(defaultValue) }
    // Clear the entered text while the dialog is hidden, so it opens with the default value
    if (!isShow) {
        textValue.value = null
    }

    CustomLayoutDialog(
        isShow = isShow,
        title = title,
        content = {
            Column {
                // Once the user types, the state holds their string, and an emptied field stays
                // empty rather than falling back to the default. The same null fallback is used
                // when confirming.
                CommonTextField(value = textValue.value ?: defaultValue,
                    onValueChange = { newValue -> textValue.value = newValue },
                    keyboardOptions = keyboardOptions)
                HorizontalDivider()
            }
        },
        isTouchOutsideEnabled = isTouchOutsideEnabled,
        positiveText = positiveText,
        negativeText = negativeText,
        onPositive = { onPositive.invoke(textValue.value ?: defaultValue) },
        onNegative = onNegative,
        onTouchOutside = onTouchOutside
    )

}
