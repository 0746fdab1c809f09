/*
 * Draws one list-height row with the name label and an editable text field. Every edit goes
 * straight to the caller, and the keyboard is hidden when the user confirms.
 */
package com.sysazo.local.speedometer.ui.screen.accountedit.widget

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.common.CommonTextField
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun AccountEditNameWidget(modifier: Modifier = Modifier, userName: String, onNameChanged: (String) -> Unit) {
    // This is read during composition and can be null when no keyboard controller is available,
    // which is why onDone uses a safe call.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    Row(
        modifier = modifier
            .height(dimensionResource(R.dimen.list_item_height))
            .padding(horizontal = Theme.sizes.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(R.string.account_edit_name_title), style = Theme.typography.normalText)
        // The field only displays userName. Typed text stays visible only if the caller feeds the
        // new value back through userName after onNameChanged runs.
        CommonTextField(
            modifier = Modifier.padding(start = Theme.sizes.large),
            value = userName,
            onValueChange = onNameChanged,
            onDone = {
                softwareKeyboardController?.hide()
            }
        )
    }
}
