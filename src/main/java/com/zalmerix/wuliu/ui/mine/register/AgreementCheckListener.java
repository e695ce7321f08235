/*
 * Ties the agreement checkbox to the submit button on the register screen, so the button is
 * enabled only while the box is checked and is disabled again as soon as it is cleared.
 */
package com.zalmerix.wuliu.ui.mine.register;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    AgreementCheckListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.submitButton.setEnabled(isChecked);
    }
}
