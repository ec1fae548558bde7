/*
 * Builds a row of single-digit numeric boxes for entering a code and reports their joined text
 * once the last box is filled. configure must run before focusFirstEdit or setText, since both use
 * the first element of the array it creates. It links each MultiEditText to its neighbours, which
 * then move focus by themselves. The layout only attaches the completion listener to the last box
 * and concatenates the text of every box when that listener fires.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.brivovia.accountsdk.app.R;
import cn.brivovia.accountsdk.base.util.ViewIdGenerator;
import cn.brivovia.accountsdk.base.util.ViewUtils;

public class MultiEditLayout extends LinearLayout {

    private Context context;

    private int editCount = 1;

    private MultiEditText[] editTexts;

    public MultiEditLayout(Context context) {
        super(context);
        init(context);
    }

    public MultiEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MultiEditLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Dividers are drawn only between boxes, not at the ends.
        setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.ac_login_edit_layout_divider));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    /**
     * 聚焦到输入框
     */
    public void focusFirstEdit() {
        editTexts[0].requestFocus();
        // Also opens the soft keyboard for the first box.
        ViewUtils.showSoftInput2(context, editTexts[0]);
    }

    /**
     * Each call discards the old boxes and builds editCount new ones; with 0 the layout stays
     * empty and no listener is attached.
     */
    public void configure(int editCount, final OnEditCompleteListener listener) {
        this.editCount = editCount;
        this.editTexts = new MultiEditText[this.editCount];

        removeAllViews();

        if (this.editCount == 0) {
            return;
        }

        Context context = getContext();
        ViewUtils.dpToPixel(context, 48);
        int height = ViewUtils.dpToPixel(context, 48);
        ViewUtils.dpToPixel(context, 7);
        ViewUtils.dpToPixel(context, 8);
        int padding = ViewUtils.dpToPixel(context, 5);
        // Sizes are converted from dp to pixels, and textSize is then applied with COMPLEX_UNIT_PX
        // so that it is not scaled a second time.
        int textSize = ViewUtils.dpToPixel(context, 20);


        for (int i = 0; i < editCount; i++) {
            MultiEditText editText = new MultiEditText(context);
            editText.setId(ViewIdGenerator.generateId());
            editText.setBackgroundResource(R.drawable.ac_login_num_edit_bg);
            editText.setGravity(Gravity.CENTER);
            editText.setPadding(padding, padding, padding, padding);

            editText.setMaxLines(1);
            editText.setSingleLine();

            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            editText.setTextColor(Color.parseColor("#333333"));
            // A numeric keyboard plus MultiEditText's one-character filter makes each box take a
            // single digit.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);

            editText.setCursorVisible(false);

            LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
            // Equal weights give each box the same share of the layout's free space.
            lp.weight = 1;
            addView(editText, lp);
            editTexts[i] = editText;
        }

        // 邻近节点索引， -1表示无邻近节点
        int previousIndex;
        int nextIndex;
        // For 4 boxes, box 0 gets no prev and box 1 as next, and box 3 gets box 2 as prev and no
        // next; a null nextEdit is what makes a box report completion.
        for (int i = 0; i < editCount; i++) {
            previousIndex = i == 0 ? -1 : i - 1;
            nextIndex = i == editCount - 1 ? -1 : i + 1;

            // 索引为-1则所谓邻近节点为null
            editTexts[i].prevEdit = previousIndex == -1 ? null : editTexts[previousIndex];
            editTexts[i].nextEdit = nextIndex == -1 ? null : editTexts[nextIndex];
        }

        // 首个输入框请求焦点
        editTexts[0].requestFocus();

        // The box passes null, so the text is rebuilt from all boxes. An empty box adds nothing,
        // so 1, 2, empty, 4 yields 124, which is shorter than editCount.
        editTexts[editCount - 1].setOnEditCompleteListener(new OnEditCompleteListener() {
            @Override
            public void onComplete(String text) {
                StringBuilder textResult = new StringBuilder();
                for (MultiEditText editText : editTexts) {
                    textResult.append(editText.getText().toString().trim());
                }
                listener.onComplete(textResult.toString());
            }
        });
    }

    /**
     * 设置文本
     *
     * @param text 文本
     */
    public void setText(String text) {
        // fillText spreads the string across the chain, one character per box, and clears the
        // boxes past its end.
        editTexts[0].fillText(text);
    }

    /**
     * 输入完成回调
     */
    public interface OnEditCompleteListener {
        /**
         * 输入完成
         */
        void onComplete(String text);
    }
}
