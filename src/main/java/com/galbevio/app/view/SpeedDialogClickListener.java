/*
 * Forwards clicks to a SampleControlVideo.SpeedDialog. It passes on the six option TextViews
 * captured at construction, plus the view that was clicked, to handleShowRightDialogClick. Holding
 * no other state, it only binds the dialog to its options.
 */
package com.galbevio.app.view;

import android.view.View;
import android.widget.TextView;

public final class SpeedDialogClickListener implements View.OnClickListener {
    public final SampleControlVideo.SpeedDialog speedDialog;
    public final TextView firstOption;
    public final TextView secondOption;
    public final TextView thirdOption;
    public final TextView fourthOption;
    public final TextView fifthOption;
    public final TextView sixthOption;

    public SpeedDialogClickListener(SampleControlVideo.SpeedDialog speedDialog, TextView firstOption, TextView secondOption, TextView thirdOption, TextView fourthOption, TextView fifthOption, TextView sixthOption) {
        this.speedDialog = speedDialog;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.fifthOption = fifthOption;
        this.sixthOption = sixthOption;
    }

    @Override
    public final void onClick(View view) {
        // The six options go in the same order on every call, and the clicked view goes last, so
        // the handler gets both the full set and the one that was tapped.
        this.speedDialog.handleShowRightDialogClick(this.firstOption, this.secondOption, this.thirdOption, this.fourthOption, this.fifthOption, this.sixthOption, view);
    }
}
