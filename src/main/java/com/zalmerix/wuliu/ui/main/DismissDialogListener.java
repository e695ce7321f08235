/*
 * Dialog button handler that only closes the dialog and changes nothing in the owning
 * MessageFragment.
 */
package com.zalmerix.wuliu.ui.main;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MessageFragment owner;

    DismissDialogListener(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
