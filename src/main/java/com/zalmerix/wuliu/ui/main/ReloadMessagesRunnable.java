/*
 * Asks the host MainActivity to load messages again; the cast requires the fragment to be inside a
 * MainActivity.
 */
package com.zalmerix.wuliu.ui.main;

class ReloadMessagesRunnable implements Runnable {
    final MessageFragment owner;

    ReloadMessagesRunnable(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        ((MainActivity) owner.getActivity()).loadMessages();
    }
}
