/*
 * Opens MessageDetailActivity for a tapped row, passing the message from the list the current tab
 * shows and recording its index in clickedIndex.
 */
package com.zalmerix.wuliu.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalmerix.wuliu.ui.message.MessageDetailActivity;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageFragment owner;

    MessageItemClickListener(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(owner.getActivity(), MessageDetailActivity.class);
        // Row positions count one extra row ahead of the messages, so tapping position 3 opens the
        // list entry at index 2.
        owner.clickedIndex = i - 1;
        if (owner.showingSystem) {
            intent.putExtra("message", owner.systemMessages.get(owner.clickedIndex));
        } else {
            intent.putExtra("message", owner.meMessages.get(owner.clickedIndex));
        }
        owner.startActivity(intent);
    }
}
