/*
 * Builds the account management screen in Compose: one lazy item holds the membership sections,
 * the shared links, an optional ad-removal entry and a version footer, and an ad banner sits
 * beneath it. Values come from the view model's LiveData, observed as Compose state, so a new
 * emission recomposes the screen. Most links call the view model's onClickWebViewLink with a fixed
 * URL and sometimes a query map. Its lambda receives an encoded URL and forwards it to
 * onClickWebLink together with a title, a toolbar flag and a banner flag. Taps other than the
 * invite entry and the version row also record an analytics event through the private logEvent
 * helper.
 */
package com.sysazo.local.speedometer.ui.screen.account

import android.app.Activity
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.common.url.FixedUrls
import com.sysazo.local.data.ad.AdUnitId
import com.sysazo.local.data.member.CourseType
import com.sysazo.local.data.member.MemberInductionType
import com.sysazo.local.data.webview.QueryKey
import com.sysazo.local.speedometer.BuildConfig
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.contentBackground
import com.sysazo.local.speedometer.ext.startOssLicenseActivity
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.common.AdBannerWidget
import com.sysazo.local.speedometer.ui.common.Center
import com.sysazo.local.speedometer.ui.common.ContentsSection
import com.sysazo.local.speedometer.ui.common.HorizontalDivider
import com.sysazo.local.speedometer.ui.common.ListItemWidget
import com.sysazo.local.speedometer.ui.screen.account.widget.AccountMemberInviteWidget
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Account management screen. It shows member or non-member sections, common links, an optional
 * ad-removal entry and a version footer, with a banner fixed below the scrolling list.
 * onClickWebLink takes the encoded URL, a title ("" for none), whether to show the toolbar, and
 * whether to force the ad banner off.
 */
@Composable
fun AccountScreen(
    viewModel: AccountViewModel,
    onClickAccountEdit: () -> Unit,
    onClickSetting: () -> Unit,
    onClickOpinion: () -> Unit,
    onClickWebLink: (encodedUrl: String, title: String, isShowToolbar: Boolean, isForceRejectAdBanner: Boolean) -> Unit,
    snack: (message: String) -> Unit,
) {
    val userName = viewModel.userName.observeAsState("")
    val userIconUrl = viewModel.userIconUrl.observeAsState("")
    // Until the LiveData emits, the course falls back to NON_MEMBER. Both the member status value
    // and the invite label read nameResId from it.
    val courseType = viewModel.courseType.observeAsState(CourseType.NON_MEMBER)
    // HUD mode is read only by the footer banner at the end of the column.
    val hudMode = viewModel.isHudMode.observeAsState(initial = false)
    // Defaults to false, so neither the ad-removal entry nor the banner appears before the first
    // emission.
    val isShowAd = viewModel.isShowAd.observeAsState(initial = false)

    // LocalContext is a composition local and cannot be read inside a click lambda, so it is
    // captured here for the OSS license entry.
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
    ) {

        // weight(1f) gives the list all the height the banner leaves free. The banner therefore
        // stays pinned under the list instead of scrolling with it.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .contentBackground(),
        ) {
            // Every section sits in this single item, so the list composes them together as one
            // block rather than as one lazy item per row.
            item {
                // The branch is chosen by calling isMember() on the view model, not by comparing
                // the observed courseType.
                if (viewModel.isMember()) {
                    // 会員
                    ContentsSection(
                        modifier = Modifier.padding(
                            top = dimensionResource(R.dimen.contents_section_margin_vertical),
                        )
                    ) {
                        // Member status opens the purchase page with the ad banner forced off, like
                        // the other purchase entries. The title is empty and the toolbar is
                        // hidden.
                        ListItemWidget(
                            title = stringResource(id = R.string.account_title_member_status),
                            value = stringResource(id = courseType.value.nameResId),
                            valueColor = Theme.colors.accent,
                            onClick = {
                                viewModel.onClickWebViewLink(ContentsFixedUrls.PURCHASE) { encodedUrl ->
                                    onClickWebLink(
                                        encodedUrl,
                                        "",
                                        false,
                                        true,
                                    )
                                }
                                logEvent("会員情報タップ")
                            },
                        )
                    }
                    // The account link forces the banner off just like the purchase entries, with
                    // an empty title and a hidden toolbar.
                    ContentsSection {
                        ListItemWidget(
                            title = stringResource(id = R.string.account_title_sysazo_account),
                            onClick = {
                                viewModel.onClickWebViewLink(
                                    ContentsFixedUrls.SYSAZO_ACCOUNT,
                                ) { encodedUrl ->
                                    onClickWebLink(
                                        encodedUrl,
                                        "",
                                        false,
                                        true,
                                    )
                                }
                                logEvent("アカウントタップ")
                            },
                        )
                    }
                } else {
                    // 非会員
                    ContentsSection(
                        modifier = Modifier.padding(
                            top = dimensionResource(R.dimen.contents_section_margin_vertical),
                        )
                    ) {
                        // Opens the purchase page with the FROM query set to the MAIN induction
                        // value, which differs from the AD_SETTING value sent by the ad-removal
                        // entry. This tap logs no analytics event.
                        AccountMemberInviteWidget(
                            valueText = stringResource(id = courseType.value.nameResId),
                            onClick = {
                                viewModel.onClickWebViewLink(
                                    ContentsFixedUrls.PURCHASE,
                                    mapOf(QueryKey.FROM.key to MemberInductionType.MAIN.param),
                                ) { encodedUrl ->
                                    onClickWebLink(
                                        encodedUrl,
                                        "",
                                        false,
                                        true,
                                    )
                                }
                            },
                        )
                        // The divider separates the invite from the restore entry inside the same
                        // section.
                        HorizontalDivider()
                        // Restore passes false as the last argument, so the banner stays allowed
                        // on that page, unlike on the purchase pages.
                        ListItemWidget(
                            title = stringResource(id = R.string.account_title_restore),
                            subTitle = stringResource(R.string.account_description_restore),
                            onClick = {
                                viewModel.onClickWebViewLink(
                                    ContentsFixedUrls.RESTORE,
                                ) { encodedUrl ->
                                    onClickWebLink(
                                        encodedUrl,
                                        "",
                                        false,
                                        false,
                                    )
                                }
                                logEvent("復元タップ")
                            },
                        )
                    }
                    // Login sits in its own section and uses the same flags as restore: no title,
                    // hidden toolbar, banner allowed.
                    ContentsSection {
                        ListItemWidget(
                            title = stringResource(id = R.string.account_title_login),
                            onClick = {
                                viewModel.onClickWebViewLink(
                                    ContentsFixedUrls.LOGIN,
                                ) { encodedUrl ->
                                    onClickWebLink(
                                        encodedUrl,
                                        "",
                                        false,
                                        false,
                                    )
                                }
                                logEvent("ログインタップ")
                            },
                        )
                    }
                }

                // 設定
                ContentsSection {
                    // Settings navigates through its own callback instead of onClickWebViewLink,
                    // so no URL is built for it.
                    ListItemWidget(
                        title = stringResource(id = R.string.account_title_setting),
                        onClick = {
                            onClickSetting()
                            logEvent("設定タップ")
                        },
                    )
                    HorizontalDivider()
                    // stringResource is composable and cannot run inside onClick, so the title is
                    // resolved here and captured by the lambda for the toolbar.
                    val newsTitle = stringResource(R.string.account_title_news)
                    // News and the opinion box are the only links shown with the toolbar, and the
                    // only ones passing a non-empty title.
                    ListItemWidget(
                        title = newsTitle,
                        onClick = {
                            viewModel.onClickWebViewLink(FixedUrls.NEWS) { encodedUrl ->
                                onClickWebLink(
                                    encodedUrl,
                                    newsTitle,
                                    true,
                                    false,
                                )
                            }
                            logEvent("お知らせタップ")
                        },
                    )
                    HorizontalDivider()
                    // The support entry opens the FAQ page with no title, a hidden toolbar and the
                    // banner allowed.
                    ListItemWidget(
                        title = stringResource(id = R.string.account_title_support),
                        onClick = {
                            viewModel.onClickWebViewLink(ContentsFixedUrls.FAQ) { encodedUrl ->
                                onClickWebLink(
                                    encodedUrl,
                                    "",
                                    false,
                                    false,
                                )
                            }
                            logEvent("お問い合わせタップ")
                        },
                    )
                    HorizontalDivider()
                    // Resolved ahead of the item for the same reason as newsTitle, since the
                    // lambda passes it as the toolbar title.
                    val opinionTitle = stringResource(id = R.string.account_title_opinion)
                    ListItemWidget(
                        title = opinionTitle,
                        onClick = {
                            viewModel.onClickWebViewLink(
                                ContentsFixedUrls.OPINION,
                            ) { encodedUrl ->
                                onClickWebLink(
                                    encodedUrl,
                                    opinionTitle,
                                    true,
                                    false,
                                )
                            }
                            logEvent("ご意見箱タップ")
                        },
                    )
                    HorizontalDivider()
                    // The terms page uses the same flags as the FAQ page.
                    ListItemWidget(
                        title = stringResource(id = R.string.account_title_terms),
                        onClick = {
                            viewModel.onClickWebViewLink(ContentsFixedUrls.TERMS_OF_SERVICE_TOP)
                            { encodedUrl ->
                                onClickWebLink(
                                    encodedUrl,
                                    "",
                                    false,
                                    false,
                                )
                            }
                            logEvent("利用規約タップ")
                        },
                    )
                    HorizontalDivider()
                    ListItemWidget(
                        title = stringResource(id = R.string.account_title_oss_license),
                        onClick = {
                            if (context is Activity){
                                // Starting the license activity needs an Activity. With any other
                                // context the tap only records the analytics event below.
                                context.startOssLicenseActivity()
                            }
                            logEvent("オープンソースライセンスタップ")
                        },
                    )
                }
                // isShowAd may hold null, and comparing with true treats null as false. The entry
                // opens the purchase page with AD_SETTING as FROM and forces the banner off there.
                if (isShowAd.value == true) {
                    ContentsSection {
                        ListItemWidget(
                            title = stringResource(id = R.string.setting_delete_ads),
                            onClick = {
                                viewModel.onClickWebViewLink(
                                    ContentsFixedUrls.PURCHASE,
                                    mapOf(QueryKey.FROM.key to MemberInductionType.AD_SETTING.param)
                                ) {
                                        encodedUrl ->
                                    onClickWebLink(
                                        encodedUrl,
                                        "",
                                        false,
                                        true,
                                    )
                                }
                                logEvent("広告を非表示タップ")
                            },
                        )
                    }
                }
                // The footer shows the app icon above the version text, padded vertically by the
                // theme's medium size.
                Center(
                    modifier = Modifier.padding(
                        vertical = Theme.sizes.medium,
                    ),
                ) {
                    // The icon has no content description, so accessibility services skip it.
                    Image(
                        painter = painterResource(R.drawable.app_icon),
                        contentDescription = null,
                        modifier = Modifier.size(Theme.sizes.large),
                    )
                    // pointerInput is keyed on Unit, so the tap detector is set up once and is not
                    // restarted on recomposition.
                    Row(
                        modifier = Modifier.pointerInput(Unit) {
                            // A tap on the version text passes a fixed string to the snack
                            // callback and records no analytics event.
                            detectTapGestures(
                                onTap = {
                                    snack("81")
                                },
                            )
                        },
                    ) {
                        // The version comes from BuildConfig rather than from package info.
                        Text(
                            text = stringResource(R.string.version_name, BuildConfig.VERSION_NAME),
                            style = Theme.typography.normalText,
                        )
                    }
                }
            }
        }
        // The elvis turns a null isShowAd into false, matching the check on the ad-removal entry.
        // HUD mode is passed through unchanged.
        AdBannerWidget(unitId = AdUnitId.ACCOUNT_FOOTER, isShow = isShowAd.value ?: false, isHudMode = hudMode.value)
    }
}

/**
 * Every event from this screen passes through here, so they all share one fixed screen name and
 * differ only in event name.
 */
private fun logEvent(eventName: String) {
    FirebaseAnalyticsUtils.logEvent(
        screenName = "アカウント管理画面",
        event = eventName,
    )
}
