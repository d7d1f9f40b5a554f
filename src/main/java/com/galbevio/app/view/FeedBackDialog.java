package com.galbevio.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevio.app.R;
import com.galbevio.app.entity.FeedBack;

import java.util.List;

/**
 * Feedback on the playing video: the reasons toggle on tap, and confirm hands the chosen reasons
 * and the typed text to the caller, which sends them and closes the dialog.
 */
public class FeedBackDialog extends AlertDialog {

    private final List<FeedBack> feedBackList;
    private onConfirmClickListener onConfirmClickListener;

    public FeedBackDialog(Context context, List<FeedBack> feedBackList) {
        super(context);
        this.feedBackList = feedBackList;
    }

    public void setOnConfirmClickListener(onConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view given through setView lets AlertDialog take text input; the own layout below
        // replaces it on screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feed_back);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LinearLayout llFeedBack = findViewById(R.id.ll_feed_back);
        EditText etContent = findViewById(R.id.et_content);
        for (FeedBack feedBack : feedBackList) {
            TextView tvReason = (TextView) getLayoutInflater().inflate(R.layout.feed_back_item, llFeedBack, false);
            tvReason.setText(feedBack.getText());
            showSelected(tvReason, feedBack.isSelect());
            tvReason.setOnClickListener(v -> {
                feedBack.setSelect(!feedBack.isSelect());
                showSelected(tvReason, feedBack.isSelect());
            });
            llFeedBack.addView(tvReason);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The chosen reasons, comma separated, then the typed text on its own line.
            StringBuilder content = new StringBuilder();
            for (FeedBack feedBack : feedBackList) {
                if (feedBack.isSelect()) {
                    content.append(content.length() == 0 ? "" : ",").append(feedBack.getText());
                }
            }
            String text = etContent.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                content.append(",\n").append(text);
            }
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onClickListener(content.toString());
            }
        });
    }

    private void showSelected(TextView tvReason, boolean selected) {
        tvReason.setBackgroundResource(selected ? R.drawable.selection_select_shape : R.drawable.selection_un_select_shape);
        tvReason.setTextColor(getContext().getResources().getColor(selected ? R.color.movie_filter_select : R.color.black));
    }

    public interface onConfirmClickListener {
        void onClickListener(String content);
    }
}
