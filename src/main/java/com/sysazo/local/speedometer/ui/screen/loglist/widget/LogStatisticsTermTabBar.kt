/*
 * Draws a rounded tab row with one tab for each LogStatisticsTerm, in declaration order, and
 * highlights the selected term with an animated rounded box. The caller owns the selected term: a
 * tap reports the new term through onTabSelected and logs an analytics event, and the bar only
 * moves once the caller passes the new term back in. Both the tab index and the indicator position
 * come from the term's ordinal.
 */
package com.sysazo.local.speedometer.ui.screen.loglist.widget

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.data.log.LogStatisticsTerm
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * selectedTabIndex uses the ordinal, so the enum's declaration order must match the order in which
 * the tabs are emitted below.
 */
@Composable
fun LogStatisticsTermTabBar(
    modifier: Modifier,
    selectedTerm: LogStatisticsTerm,
    onTabSelected: (LogStatisticsTerm) -> Unit
) {
    // The same radius clips the whole row and rounds the indicator, so their corners line up.
    val cornerRadius = dimensionResource(R.dimen.log_statistics_term_tab_indicator_corner_radius)

    TabRow(
        selectedTabIndex = selectedTerm.ordinal,
        modifier = modifier.clip(RoundedCornerShape(cornerRadius)),
        backgroundColor = colorResource(R.color.log_statistics_term_tab_background_color),
        indicator = { tabPositions -> LogStatisticsTermTabIndicator(tabPositions, selectedTerm) }
    ) {
        // Tab i is always values()[i], which keeps term.ordinal a valid index into tabPositions.
        // Adding a term also needs a new branch in logEvent, because its when is exhaustive.
        LogStatisticsTerm.values().forEachIndexed { index, term ->
            LogStatisticsTermTab(
                term = term,
                isLastTab = index == LogStatisticsTerm.values().lastIndex,
                onClick = {
                    onTabSelected(term)
                    logEvent(term)
                }
            )
        }
    }
}

@Composable
private fun LogStatisticsTermTabIndicator(
    tabPositions: List<TabPosition>,
    term: LogStatisticsTerm
) {
    // When the selected term changes, both edges animate from the old tab's bounds to the new
    // tab's bounds.
    val transition = updateTransition(targetState = term, label = "")
    val indicatorStart by transition.animateDp(
        label = ""
    ) {
        tabPositions[term.ordinal].left
    }
    // The two edges animate separately, so the width also follows tabs of different sizes. For
    // example, moving from tab 0 to tab 1 with 100dp tabs sends start 0→100 and end 100→200. The
    // box is then 99dp wide, and after 2dp padding on every side its colour fills 95dp.
    val indicatorEnd by transition.animateDp(
        label = ""
    ) {
        tabPositions[term.ordinal].left + tabPositions[term.ordinal].width
    }
    // Rounded highlight behind the selected tab, leaving room for the 1dp divider
    Box(
        Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.BottomStart)
            .offset(x = indicatorStart)
            .width(indicatorEnd - indicatorStart - 1.dp)
            .padding(2.dp)
            .fillMaxSize()
            .background(
                colorResource(R.color.log_statistics_term_tab_indicator_color),
                RoundedCornerShape(dimensionResource(R.dimen.log_statistics_term_tab_indicator_corner_radius))
            )
    )
}

/**
 * Each tab is a 1dp spacer, then the weighted label, then a 1dp divider or spacer, so every tab
 * reserves the same fixed width around its text.
 */
@Composable
private fun LogStatisticsTermTab(
    modifier: Modifier = Modifier,
    term: LogStatisticsTerm,
    isLastTab: Boolean = false,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(1.dp))
        // clickable comes before padding, so the padding area also responds to taps.
        Text(
            modifier = Modifier
                .clickable { onClick() }
                .padding(Theme.sizes.small)
                .weight(1f),
            text = stringResource(term.nameResId),
            fontSize = Theme.sizes.textSizeXSmall,
            textAlign = TextAlign.Center,
            style = Theme.typography.normalText
        )
        // The last tab gets a plain 1dp spacer instead of a divider. Its width then matches the
        // other tabs, but no line is drawn at the row's trailing edge.
        if (isLastTab) {
            Spacer(modifier = Modifier.width(1.dp))
        } else {
            Divider(
                modifier = Modifier
                    .height(Theme.sizes.medium)
                    .width(1.dp),
                color = colorResource(R.color.log_statistics_term_tab_divider_color)
            )
        }
    }
}

/**
 * Maps each term to a fixed event name and sends it under one constant screen name.
 */
private fun logEvent(term: LogStatisticsTerm) {
    val event = when (term) {
        LogStatisticsTerm.RECENTLY -> "統計最近タップ"
        LogStatisticsTerm.MONTHLY -> "統計月タップ"
        LogStatisticsTerm.YEARLY -> "統計年タップ"
    }
    val screenName = "ログ一覧画面"
    FirebaseAnalyticsUtils.logEvent(screenName, event)
}
