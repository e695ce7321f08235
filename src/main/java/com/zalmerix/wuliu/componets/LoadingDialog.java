/*
 * Progress dialog in DialogStyle that shows a message in the tv_info text view. The message is
 * stored until onCreate inflates the layout and sets it, and setMessage can change it before or
 * after that.
 */
package com.zalmerix.wuliu.componets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zalmerix.wuliu.R;

public class LoadingDialog extends Dialog {
    private String message;
    private TextView messageView;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.DialogStyle);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_normal_progress);

        messageView = (TextView) findViewById(R.id.tv_info);
        messageView.setText(message);
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreate runs the view is still null, so only the stored message changes and
        // onCreate applies it later.
        if (this.messageView != null) {
            this.messageView.setText(message);
        }
    }
}
