/*
 * Fixed notification IDs; posting again with one replaces that shown notification.
 */
package com.sysazo.local.data.notification

/**
 * 通知IDを保持する
 */
class NotifyIds {
    companion object {
        /** お知らせ通知の通知ID */
        const val NOTICE = 100
    }
}
