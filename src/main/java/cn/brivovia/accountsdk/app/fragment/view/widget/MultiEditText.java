/*
 * Implements one single-character box in a chain built by MultiEditLayout. Typing a character
 * moves focus to nextEdit, or on the last box fires the completion listener. Delete clears the box
 * and steps focus back to prevEdit. fillText pushes a string down the chain one character per box.
 * prevEdit and nextEdit are public and stay null until the layout links them.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

public class MultiEditText extends AppCompatEditText implements View.OnKeyListener {

    /**
     * 前一个编辑框和后一个编辑框
     */
    public MultiEditText prevEdit, nextEdit;

    private MultiEditLayout.OnEditCompleteListener editCompleteListener;

    public MultiEditText(Context context) {
        super(context);
        initView();
    }

    public MultiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOnKeyListener(this);
        addTextChangedListener(textWatcher);
        // Blank input is dropped before the length cap applies, so a box holds at most one
        // non-blank character.
        setFilters(new InputFilter[]{new EmptyInputFilter(), new InputFilter.LengthFilter(1)});

        // 获得焦点默认全选文本
        setSelectAllOnFocus(true);

        // 隐藏选择高亮
        setHighlightColor(0);
    }

    public void fillText(String text) {
        // Trims the text, keeps the first character here and recurses with the rest into nextEdit,
        // focusing each next box; empty text clears this box and every box after it. For example
        // "123" on four boxes leaves 1, 2, 3 and an empty last box.
        String text_ = TextUtils.isEmpty(text) ? null : text.trim();
        int length = TextUtils.isEmpty(text_) ? 0 : text_.length();
        if (length == 0) {
            setText(null);
            if (nextEdit != null) {
                nextEdit.fillText(null);
            }
        } else {
            setText(text_.substring(0, 1));
            String nextText = text_.substring(1);
            if (nextEdit != null) {
                nextEdit.fillText(nextText);
                nextEdit.requestFocus();
            }
        }
    }

    /**
     * 设置输入完成回调
     */
    public void setOnEditCompleteListener(MultiEditLayout.OnEditCompleteListener listener) {
        editCompleteListener = listener;
    }

    private class EmptyInputFilter implements InputFilter {

        public EmptyInputFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Whitespace-only input becomes empty, so a space never fills a box or moves focus.
            if (TextUtils.isEmpty(source.toString().trim())) {
                return "";
            }
            return source;
        }
    }

    // 监听文本变化
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Clearing a box also lands here, and must not move focus forward.
            if (TextUtils.isEmpty(editable)) {
                return;
            }

            // Non-empty text moves focus forward; the last box instead fires the listener with
            // null, and MultiEditLayout's listener then reads every box itself.
            if (nextEdit != null) {
                nextEdit.requestFocus();
            } else if (editCompleteListener != null) {
                editCompleteListener.onComplete(null);
            }
        }
    };

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // 只监听按下事件
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // 删除操作
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // 不是焦点
            if (!isFocused()) {
                return false;
            }
            // 空编辑
            if (getText() == null || getText().length() == 0) {
                // In an empty box, focus moves back and the same key event is replayed on the
                // previous box, so that box can clear its own character.
                if (prevEdit != null) {
                    prevEdit.requestFocus();
                    prevEdit.onKey(view, keyCode, keyEvent);// 前一个编辑再触发
                }
                return false;
            }
            // 清空内容
            setText(null);
            // The filled box has just been cleared; focus moves back 50 ms later.
            if (prevEdit != null) {
                prevEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        prevEdit.requestFocus();
                    }
                }, 50);
            }
        }
        // Always returns false, so the EditText's default key handling still runs.
        return false;
    }
}
