/*
 * Holds title, description and the mustUpdate flag from construction and applies them in onCreate.
 * With mustUpdate 1 the cancel view is hidden, back and outside taps cannot close the dialog, and
 * confirm leaves it open while calling the listener. With any other value cancel dismisses, and
 * confirm dismisses before calling the listener.
 */
package com.galbevio.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galbevio.app.R;

/**
 * Tells of a newer version (title and description from the version data). Confirm hands over to
 * the listener; a must-update (mustUpdate 1) has no cancel and stays open.
 */
public class UpdateAppDialog extends AlertDialog {

    private final String title;
    private final String desc;
    private final int mustUpdate;
    private OnConfirmClickListener onConfirmClickListener;

    public UpdateAppDialog(Context context, String title, String desc, int mustUpdate) {
        super(context);
        this.title = title;
        this.desc = desc;
        this.mustUpdate = mustUpdate;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_app);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvDesc = findViewById(R.id.tv_desc);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle.setText(title);
        tvDesc.setText(desc);
        // Only the exact value 1 forces the update; 0, 2 or any other number leaves the dialog
        // cancelable.
        if (mustUpdate == 1) {
            tvCancel.setVisibility(View.GONE);
            setCancelable(false);
        }
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            // Dismiss runs before the listener. With mustUpdate 1 the dialog stays up, so confirm
            // can be tapped again.
            if (mustUpdate != 1) {
                dismiss();
            }
            onConfirmClickListener.onConfirmClick();
        });
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}
