package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * One-line text field in the app's colours. Input longer than maxLength is refused; null allows
 * any length.
 */
@Composable
fun CommonTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    maxLength: Int? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onDone: () -> Unit = {},
) {
    TextField(
        value = value,
        onValueChange = { newValue ->
            if (maxLength == null || newValue.length <= maxLength) {
                onValueChange(newValue)
            }
        },
        modifier = modifier,
        textStyle = Theme.typography.normalText,
        singleLine = true,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        colors = TextFieldDefaults.textFieldColors(
            textColor = Theme.colors.text,
            backgroundColor = Theme.colors.transparent,
            cursorColor = Theme.colors.accent,
            focusedIndicatorColor = Theme.colors.accent,
            unfocusedIndicatorColor = Theme.colors.textGray,
        ),
    )
}
