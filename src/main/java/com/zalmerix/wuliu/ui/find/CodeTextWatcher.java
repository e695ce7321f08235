/*
 * Watches the code field of GrabActivity and recolours that activity's action button after every
 * edit. Only afterTextChanged does any work.
 */
package com.zalmerix.wuliu.ui.find;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalmerix.wuliu.R;

/**
 * Colours the submit button as active once the code has its full six characters.
 */
class CodeTextWatcher implements TextWatcher {

    private static final int CODE_LENGTH = 6;
    final GrabActivity activity;

    CodeTextWatcher(GrabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Exactly six characters give the title colour. Five or seven fall back to grey.
        activity.actionButton.setBackgroundColor(activity.getResources().getColor(
                s.length() == CODE_LENGTH ? R.color.title_bg : R.color.normal_text_gray));
    }
}
