/*
 * Draws a trip's start and end as two rows, each with a location icon, a time and an address,
 * joined by a short vertical line. An address passed by the caller is used first. The
 * LogDetailLocalFromToAddress parts are formatted only when that address is null. A row shows
 * placeholder strings when its time or address is still missing.
 */
package com.sysazo.local.speedometer.ui.screen.logdetail.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sysazo.local.data.DateFormat
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.screen.logdetail.data.LogDetailLocalFromToAddress
import com.sysazo.local.speedometer.ui.theme.Theme
import java.util.Date

@Composable
fun LogDetailFromToWidget(
    modifier: Modifier = Modifier,
    fromTime: Date?,
    toTime: Date?,
    fromAddress: String?,
    toAddress: String?,
    localAddress: LogDetailLocalFromToAddress?
) {
    Column(modifier = modifier) {
        // The elvis operator replaces only null, so an empty fromAddress is shown as it is and the
        // local parts are ignored.
        LogDetailFromToItemWidget(date = fromTime, address = fromAddress ?: localAddress?.createFromAddressString(LocalContext.current))
        LogDetailVerticalDivider()
        LogDetailFromToItemWidget(date = toTime, address = toAddress ?: localAddress?.createToAddressFormattedString(LocalContext.current))
    }
}

/**
 * The address defaults to null, which renders the no-data string.
 */
@Composable
private fun LogDetailFromToItemWidget(date: Date?, address: String? = null) {
    // Bottom alignment lets the large time and small address share a bottom edge with the icon.
    Row(verticalAlignment = Alignment.Bottom) {
        Image(
            painterResource(id = R.drawable.ic_location),
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.icon_size))
                .padding(Theme.sizes.xxsmall)
        )

        Text(
            modifier = Modifier.padding(start = Theme.sizes.small),
            text = date?.let {
                DateFormat.TIME_SECOND_SPLIT_COLON.toString(it)
            } ?: stringResource(R.string.log_detail_invalid_time),
            fontSize = Theme.sizes.textSizeXLarge,
            style = Theme.typography.logValueTextStyle
        )

        Text(
            modifier = Modifier.padding(start = Theme.sizes.small),
            text = address ?: stringResource(R.string.no_data),
            color = Theme.colors.textGray,
            fontSize = Theme.sizes.textSizeXSmall,
            style = Theme.typography.normalText
        )
    }
}

/**
 * The box is as wide as the icon, so the centred 1 dp line sits under the icon's centre and links
 * the two location markers.
 */
@Composable
private fun LogDetailVerticalDivider() {
    Box(
        modifier = Modifier
            .height(Theme.sizes.medium)
            .width(dimensionResource(id = R.dimen.icon_size)),
        contentAlignment = Alignment.Center,
    ) {
        Divider(
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp),
            color = Color.Gray
        )
    }
}

/**
 * Previews one row with the current time and a fixed sample address.
 */
@Preview
@Composable
private fun PreviewLogDetailFromToItemWidget() {
    LogDetailFromToItemWidget(date = Date(), address = "東京都南青山付近のドライブ")
}
