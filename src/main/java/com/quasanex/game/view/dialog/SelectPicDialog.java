/*
 * Shows three rows. A tap on any row first closes the sheet and then reports to the optional
 * listener, while a back press or an outside tap reaches onCancel instead. Each way out gives the
 * listener one callback.
 */
package com.quasanex.game.view.dialog;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.databinding.DialogFragmentSelectHeadBinding;

/**
 * Asks where a picture comes from: choice 0 is the camera, 1 the gallery. Cancel, back or a tap
 * outside tell the listener onDismiss.
 */
public class SelectPicDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private ChoicePicListener listener;

    public static SelectPicDialog newInstance() {
        return new SelectPicDialog();
    }

    public void setListener(ChoicePicListener listener) {
        this.listener = listener;
    }

    /**
     * getDialog() is null before the dialog is created and after it is destroyed, so this reports
     * false then.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogFragmentSelectHeadBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_select_head, container, false);
        binding.takePicText.setOnClickListener(this);
        binding.choicePicText.setOnClickListener(this);
        binding.cancelText.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // The sheet is closed first, so it closes even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        if (view.getId() == R.id.tv_cancel) {
            listener.onDismiss();
        } else {
            // Any id other than the take-picture row maps to 1, the gallery.
            listener.choicePic(view.getId() == R.id.tv_take_pic ? 0 : 1);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A dismiss() from onClick does not come through here, so a row tap does not also report
        // onDismiss.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface ChoicePicListener {
        void choicePic(int choiceIndex);

        void onDismiss();
    }
}
