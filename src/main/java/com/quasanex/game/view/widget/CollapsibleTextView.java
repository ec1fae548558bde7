package com.quasanex.game.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows a few lines while collapsed and all of it while expanded. A separate button,
 * labelled with the expand and collapse texts, toggles it.
 */
public class CollapsibleTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 3;
    private TextView collapsedButton;
    private String expandText;
    private String collapseText;
    private boolean expanded;

    public CollapsibleTextView(Context context) {
        super(context);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullString(String fullString) {
        setText(fullString);
        updateState();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        updateState();
    }

    public void setCustomCollapsedView(TextView button, String expandText, String collapseText) {
        this.collapsedButton = button;
        this.expandText = expandText;
        this.collapseText = collapseText;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
        updateState();
        // The button is only needed once the laid-out text is longer than the collapsed lines.
        post(new Runnable() {
            @Override
            public void run() {
                collapsedButton.setVisibility(getLineCount() > COLLAPSED_LINES ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void updateState() {
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        if (collapsedButton != null) {
            collapsedButton.setText(expanded ? collapseText : expandText);
        }
    }
}
