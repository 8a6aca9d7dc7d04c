/*
 * Returns the stored chat for `currentChatId`, or the fragment's `salesIQChat` when that lookup
 * yields null.
 */
package com.zoho.livechat.android.modules.messages.ui

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal suspend fun ChatFragment.getChatOrSalesIQChat(): SalesIQChat? {
    return LiveChatUtil.getChat(currentChatId) ?: salesIQChat
}
