/*
 * Builds an account header in a ConstraintLayout: a circular user icon centred at the top, the
 * bold user name centred below it, and an edit icon in the top end corner. It holds no state; what
 * it shows comes from the parameters, and tapping the edit icon calls onClickAccountEdit.
 */
package com.sysazo.local.speedometer.ui.screen.account.widget

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun AccountUserInfoWidget(
    modifier: Modifier = Modifier,
    userIcon: Painter,
    userName: String,
    onClickAccountEdit: () -> Unit,
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = Theme.sizes.large),
    ) {
        // Linking a view to both parent.start and parent.end centres it horizontally, while the
        // edit button links only to end so it sits at the right edge.
        val (userIconView, userNameText, accountEditBtn) = createRefs()
        val marginSmall = Theme.sizes.small
        val marginMedium = Theme.sizes.medium
        // The size is set before the clip, so CircleShape cuts a full circle from that square.
        Image(
            painter = userIcon,
            modifier = Modifier
                .constrainAs(userIconView) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
                .size(dimensionResource(R.dimen.account_user_icon_size))
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        Text(
            text = userName,
            modifier = Modifier.constrainAs(userNameText) {
                start.linkTo(parent.start)
                // Anchoring the name to the icon's bottom keeps it below the icon whatever size
                // the icon takes.
                top.linkTo(userIconView.bottom, margin = marginSmall)
                end.linkTo(parent.end)
            },
            fontSize = Theme.sizes.textSizeXXLarge,
            fontWeight = FontWeight.Bold,
            style = Theme.typography.normalText,
        )
        Image(
            painter = painterResource(id = R.drawable.icon_edit),
            modifier = Modifier.constrainAs(accountEditBtn) {
                top.linkTo(parent.top)
                // Because clickable comes before padding, the small padding lies inside the tap
                // area and enlarges it.
                end.linkTo(parent.end, margin = marginMedium)
            }
                .clickable { onClickAccountEdit() }
                .padding(Theme.sizes.small),
        )
    }
}
