/*
 * Looks up the adapter item at the list position captured when the dialog was built, and asks
 * MessageFragment to delete it, passing whether the personal tab is showing.
 */
package com.zalmerix.wuliu.ui.main;

import android.content.DialogInterface;

import com.zalmerix.wuliu.model.MessageModel;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    final MessageFragment owner;
    final int position;

    ConfirmDeleteClickListener(MessageFragment fragment, int pos) {
        owner = fragment;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MessageModel message = (MessageModel) owner.adapter.getItem(position);
        owner.deleteMessage(!owner.showingSystem, message);
        dialogInterface.dismiss();
    }
}
