/*
 * Forwards list item clicks to `ChatFragment.handleItemClick`, together with the ListView,
 * fragment, flag, responded message and dialog supplied at construction.
 */
package com.zoho.livechat.android.modules.messages.ui

import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import androidx.appcompat.app.AlertDialog

import com.zoho.livechat.android.modules.messages.domain.entities.Message

class ChatFragmentOnItemClickListener(
    private val view: ListView?,
    private val fragment: ChatFragment,
    private val flag: Boolean,
    private val message: Message.RespondedMessage,
    private val dialog: AlertDialog
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // `this.view` is the stored ListView, while the bare `view` is the clicked row from the
        // callback. Both are passed: the stored values first, then the callback's parent, row,
        // position and id.
        ChatFragment.handleItemClick(
            this.view,
            fragment,
            flag,
            message,
            dialog,
            parent,
            view,
            position,
            id
        )
    }

}
