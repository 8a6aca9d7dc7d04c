/*
 * Looks up the fragment's conversation on the IO dispatcher, first by conversation ID and then by
 * chat ID. When neither lookup finds a chat, it hides the keyboard and shows an alert whose
 * listeners both finish the host activity.
 */
package com.zoho.livechat.android.modules.messages.ui

import android.content.DialogInterface

import com.zoho.livechat.android.R
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.isNull

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Closes the screen with an alert when the current conversation can no longer be found.
internal suspend fun ChatFragment.checkChatAvailability() {
    val chat = withContext(Dispatchers.IO) {
        // The conversation ID lookup wins, and the chat ID is tried only when it returns null.
        LiveChatUtil.getChatFromConvID(currentConversationId) ?: LiveChatUtil.getChat(
            currentChatId
        )
    }
    if (chat.isNull()) {
        val message = this.getString(R.string.mobilisten_conversation_unavailable)
        val buttonText = this.getString(R.string.mobilisten_common_okay)
        // `view` is null when the fragment has no view, and then the keyboard step is skipped.
        if (view.isNotNull()) {
            LiveChatUtil.hideKeyboard(view)
        }
        // Both callbacks ignore their arguments and finish only if the fragment is still attached
        // to an activity.
        showAlertDialog(
            message,
            buttonText,
            { dialogInterface: DialogInterface?, i: Int -> this.activity?.finish() }
        ) { dialogInterface: DialogInterface? -> this.activity?.finish() }
    }
}
