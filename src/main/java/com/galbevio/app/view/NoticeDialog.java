/*
 * Keeps the notice text given at construction and shows it only once onCreate runs. Confirm calls
 * the listener set through setOnConfirmClickListener and does nothing else, so the dialog never
 * dismisses itself on confirm.
 */
package com.galbevio.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.galbevio.app.R;

/**
 * Shows the notice of the version data; confirm hands over to the listener, which closes it.
 */
public class NoticeDialog extends AlertDialog {

    private final String notice;
    private OnConfirmClickListener onConfirmClickListener;

    public NoticeDialog(Context context, String notice) {
        super(context);
        this.notice = notice;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        // A transparent window background leaves only the dialog_notice layout visible, without
        // the default dialog panel behind it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvNotice = findViewById(R.id.tv_notice);
        tvNotice.setText(notice);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirmClickListener.onConfirmClick());
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}
