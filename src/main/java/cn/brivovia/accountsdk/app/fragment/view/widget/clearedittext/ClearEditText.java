/*
 * Adds a clear icon to an EditText. The icon is the right compound drawable, shown only while
 * there is text, and tapping it empties the field. Text changes, focus changes and enable toggles
 * all go through setClearIconVisible. Losing focus hides the icon and runs validate over the
 * validators list in order.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget.clearedittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.brivovia.accountsdk.app.R;
import cn.brivovia.accountsdk.base.util.ViewUtils;

import java.util.ArrayList;

/**
 * 带清除按钮的输入框
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Kept here because the right drawable is set to null while hidden, and this is the drawable
     * that is put back.
     */
    private Drawable clearIcon;
    private boolean focused;
    /**
     * Checked in insertion order by validate; when the list is empty, validate returns true.
     */
    ArrayList<Validator> validators = new ArrayList<>();

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, defStyleAttr);
    }

    private void initView(AttributeSet attrs, int defStyleAttr) {
        // 获取EditText的DrawableRight,假如没有设置就使用默认的图片
        clearIcon = getCompoundDrawables()[2];
        // A default icon is sized to 20dp square and a supplied one to its intrinsic size;
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set.
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ac_login_clear_icon_dark);
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearIcon, getCompoundDrawables()[3]);
            int dimension = ViewUtils.dpToPixel(getContext(), 20.0F);
            clearIcon.setBounds(0, 0, dimension, dimension);
        } else {
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }

        // Starts hidden even if text was set from XML; the listeners registered next keep it in
        // sync after that.
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 抬起时若落在右侧清除图标区域内，则清空输入内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right drawable is null while the icon is hidden, so a tap on that area does
            // nothing then.
            if (getCompoundDrawables()[2] != null) {
                // The hit area covers the icon and its drawable padding; e.g. width 300, total
                // right padding 60 and plain right padding 10 accept x between 240 and 290.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // Clearing fires onTextChanged with empty text, which hides the icon.
                    this.setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 隐藏或者不显示时，不展示ClearIcon
        if (!v.isShown()) {
            // A view that is not on screen keeps its icon state and skips validation.
            return;
        }
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
            validate();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            setClearIconVisible(false);
        } else {
            // Re-enabling shows the icon whenever there is text, whether or not the field has
            // focus.
            setClearIconVisible(getText().toString().length() > 0);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Accepts only the characters in rule and reports a text-password input type to the keyboard.
     */
    public void setPasswordInputRule(String rule) {
        setKeyListener(DigitsKeyListener.getInstance(rule));
        // 模拟密码键盘
        setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return rule.toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
    }

    /**
     * Stops at the first failing validator, so later ones are neither run nor notified; earlier
     * ones have already reported success.
     */
    public boolean validate() {
        Editable editable = this.getText();
        for (Validator validator : validators) {
            if (!validator.verify(editable)) {
                return false;
            }
        }
        return true;
    }
}
