/*
 * Turns a dialog button click into a call to `ChatFragment.handleDialogClick`. It passes on the
 * fragment, the `Ref.ObjectRef` box, both chats and the flag given at construction, together with
 * the dialog and the `which` index.
 */
package com.zoho.livechat.android.modules.messages.ui

import android.content.DialogInterface

import com.zoho.livechat.android.models.SalesIQChat

import kotlin.jvm.internal.Ref

class ChatFragmentOnClickListener(
    private val fragment: ChatFragment,
    private val ref: Ref.ObjectRef<*>,
    private val chat: SalesIQChat,
    private val otherChat: SalesIQChat,
    private val flag: Boolean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        ChatFragment.handleDialogClick(fragment, ref, chat, otherChat, flag, dialog, which)
    }
}
