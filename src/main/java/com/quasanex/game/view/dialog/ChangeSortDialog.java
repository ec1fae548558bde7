/*
 * Bottom-anchored, full-width dialog fragment for picking one of three sort options with radio
 * buttons. newInstance stores the current index in the arguments, onCreate reads it back, and
 * onActivityCreated checks the matching button before attaching the change listener. A new pick
 * reports its index and label through IChangeSortListener and closes the dialog; the cancel text
 * closes it through DismissClickListener.
 */
package com.quasanex.game.view.dialog;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.databinding.DialogFragmentChangeSortBinding;

public class ChangeSortDialog extends DialogFragment implements RadioGroup.OnCheckedChangeListener {
    private DialogFragmentChangeSortBinding binding;
    /**
     * Index of the preselected option; stays 0 when no arguments were set.
     */
    int type = 0;
    RadioGroup radioGroup;
    RadioButton radioButton01;
    RadioButton radioButton02;
    RadioButton radioButton03;
    TextView tvCancel;


    /**
     * Set it before the user picks; while null, selections neither report nor close the dialog.
     */
    private IChangeSortListener listener;

    /**
     * Passing type in the arguments bundle lets it survive the framework recreating the fragment,
     * which a constructor parameter would not.
     */
    public static ChangeSortDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        ChangeSortDialog fragment = new ChangeSortDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("TYPE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches leave the dialog open.
        getDialog().setCanceledOnTouchOutside(false);
        // Inflated without a parent; the DialogFragment places the returned root into its dialog.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_change_sort, null, false);
        radioButton01 = binding.radio01;
        radioButton02 = binding.radio02;
        radioButton03 = binding.radio03;
        radioGroup = binding.radioGroup;
        tvCancel = binding.cancelText;
        tvCancel.setOnClickListener(new DismissClickListener(this));
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;  //可根据相应的Gravity来确定弹窗的显示位置
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
        // A transparent window background lets only the layout's own drawing show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // type is used as a child index of the group, so it must name an existing RadioButton
        // child; e.g. type 2 checks the third child.
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(type);
        radioButton.setChecked(true);

        // Attached after the initial check, so the preselection does not fire onCheckedChanged and
        // close the dialog at once.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(listener==null){
            return;
        }
        // Positions follow button order; e.g. tapping radio02 calls change(1, its label). An id
        // that matches none of the three still dismisses.
        if (radioButton01.getId() == checkedId) {
            listener.change(0, radioButton01.getText().toString());
        } else if (radioButton02.getId() == checkedId) {
            listener.change(1, radioButton02.getText().toString());
        } else if (radioButton03.getId() == checkedId) {
            listener.change(2, radioButton03.getText().toString());
        }
        dismiss();
    }

    public void setIChangeSortListener(IChangeSortListener listener) {
        this.listener = listener;
    }

    public interface IChangeSortListener {

        void change(int position, String sort);
    }
}
