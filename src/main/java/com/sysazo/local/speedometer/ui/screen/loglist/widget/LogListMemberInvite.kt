package com.sysazo.local.speedometer.ui.screen.loglist.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Premium membership invite card of the log list: a title, a short explanation and a link-styled
 * button. Tapping the button calls onClickPurchase.
 */
@Composable
fun LogListMemberInvite(
    modifier: Modifier = Modifier,
    onClickPurchase: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Theme.sizes.medium, vertical = Theme.sizes.small)
            .background(
                color = Theme.colors.secondaryBackground,
                shape = RoundedCornerShape(Theme.sizes.small),
            )
            .padding(Theme.sizes.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.log_list_member_invite_title),
            style = Theme.typography.normalText,
            fontSize = Theme.sizes.textSizeLarge,
            textAlign = TextAlign.Center,
        )
        Text(
            modifier = Modifier.padding(top = Theme.sizes.small),
            text = stringResource(R.string.log_list_member_invite_content),
            style = Theme.typography.normalText,
            color = Theme.colors.textGray,
            fontSize = Theme.sizes.textSizeSmall,
            textAlign = TextAlign.Center,
        )
        Text(
            modifier = Modifier
                .padding(top = Theme.sizes.medium)
                .clickable { onClickPurchase() },
            text = stringResource(R.string.log_list_member_invite_button_title),
            style = Theme.typography.linkText,
        )
    }
}
