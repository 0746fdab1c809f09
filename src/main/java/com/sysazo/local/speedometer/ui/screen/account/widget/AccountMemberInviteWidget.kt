/*
 * Shows the member status row above an invite banner, with the whole column acting as one tap
 * target that forwards to onClick.
 */
package com.sysazo.local.speedometer.ui.screen.account.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.common.ListItemWidget
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun AccountMemberInviteWidget(
    modifier: Modifier = Modifier,
    valueText: String,
    onClick: () -> Unit
) {
    // The click modifier comes before padding in the chain, so the bottom padding area also
    // responds to taps.
    Column(
        modifier = modifier
            .clickable { onClick() }
            .padding(
                bottom = Theme.sizes.small
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caller supplies valueText already formatted; it is drawn in the theme's accent
        // colour.
        ListItemWidget(
            title = stringResource(id = R.string.account_title_member_status),
            value = valueText,
            valueColor = Theme.colors.accent
        )

        Image(
            painter = painterResource(id = R.drawable.account_top_member_invite_banner),
        )
    }
}
