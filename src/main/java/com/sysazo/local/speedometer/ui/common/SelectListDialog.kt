/*
 * Shows a list of choices inside the shared CustomLayoutDialog, one fixed-height tappable row per
 * entry of itemList, each with an optional icon and a title. A tap only reports the row's index
 * and item through onSelected. Nothing here changes isShow, so the caller decides whether the
 * dialog closes. Touch-outside handling is passed straight through to CustomLayoutDialog.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.data.ListItemData
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun SelectListDialog(
    isShow: Boolean,
    isTouchOutsideEnabled: Boolean = true,
    title: String? = null,
    itemList: List<ListItemData>,
    onSelected: (Int, ListItemData) -> Unit,
    onTouchOutside: (() -> Unit)? = null,
) {
    CustomLayoutDialog(
        isShow = isShow,
        title = title,
        content = {
            LazyColumn {
                // A single lazy item loops over the whole list, so rows appear in list order and
                // each index matches its position in itemList.
                item {
                    itemList.forEachIndexed { index, listItemData ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(dimensionResource(R.dimen.select_list_dialog_item_height))
                        ) {
                            // weight(1f) gives the row whatever height the fixed Column leaves
                            // after the divider, so every entry keeps the same total height. A
                            // non-last row gets that height minus the divider, and the last row
                            // gets all of it.
                            Row(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth()
                                    .clickable {
                                        // The index is the position in itemList, so tapping the
                                        // third entry reports 2 along with that entry's data.
                                        onSelected(index, listItemData)
                                    }
                                    .padding(horizontal = Theme.sizes.medium),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The icon is drawn only when iconResId is non-null; without it,
                                // the title starts right at the row's padding.
                                listItemData.iconResId?.let {
                                    Image(
                                        painter = painterResource(it),
                                        modifier = Modifier.padding(end = Theme.sizes.medium)
                                    )
                                }
                                Text(
                                    text = listItemData.title,
                                    style = Theme.typography.normalText,
                                )
                            }

                            // Dividers go only between rows. With three items, dividers follow
                            // indexes 0 and 1, and a single item gets none.
                            if (index != itemList.lastIndex) {
                                HorizontalDivider()
                            }
                        }
                    }
                }
            }
        },
        0.dp,
        false,
        isTouchOutsideEnabled = isTouchOutsideEnabled,
        onTouchOutside = onTouchOutside,
    )
}
