/*
 * A horizontal row built in code with 4dp vertical padding: the time text, a 12dp gap made by its
 * end padding, then the server name. Both texts are fixed at construction, with no setter to
 * change them.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.util.DimensionUtil;

/**
 * One row of the opening servers list: the opening time, then the server name.
 */
public class StartServerView extends LinearLayout {

    public StartServerView(Context context, String time, String serverName) {
        super(context);
        setOrientation(HORIZONTAL);
        int padding = DimensionUtil.dip2px(context, 4);
        setPadding(0, padding, 0, padding);
        TextView timeView = new TextView(context);
        timeView.setText(time);
        timeView.setPadding(0, 0, DimensionUtil.dip2px(context, 12), 0);
        addView(timeView);
        TextView nameView = new TextView(context);
        nameView.setText(serverName);
        addView(nameView);
    }
}
