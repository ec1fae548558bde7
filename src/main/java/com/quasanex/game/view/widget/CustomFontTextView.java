/*
 * An AppCompatTextView that chooses one of three asset fonts from an integer XML attribute. The
 * constructors chain to the three-argument one. It reads the attribute into fontFilePath, then
 * reapplies the typeface. The overridden getTypeface loads the asset font when a path is set and
 * returns the default otherwise.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.quasanex.game.R;

public class CustomFontTextView extends AppCompatTextView {
	private static final int TEXT_DEFAULT = 0;
	private static final int TEXT_DIN_BOLD = 1;
	private static final int TEXT_DIN_ALTERNATE_BOLD = 2;
	private static final int TEXT_DIN_CONDENSED_BOLD = 3;

	private static final String[] fontFilePathList = new String[]{
			"fonts/din_bold.otf",
			"fonts/din_alternate_bold.ttf",
			"fonts/din_condensed_bold.ttf"
	};

	private String fontFilePath;

	public CustomFontTextView(Context context) {
		this(context, null);
	}

	public CustomFontTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
		// This runs after init because getTypeface depends on fontFilePath; before init the field
		// is null, which TextUtils.isEmpty treats as empty, so the default typeface is used.
		setTypeface(getTypeface());
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr) {

		TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView,
				defStyleAttr, 0);
		// Reads the first attribute of the styleable, defaulting to 0; values 1 to 3 select list
		// entries 0 to 2.
		int fontType = styledAttrs.getInt(0, TEXT_DEFAULT);

		switch (fontType) {
			case TEXT_DEFAULT: {
				fontFilePath = "";
				break;
			}
			case TEXT_DIN_BOLD: {
				fontFilePath = fontFilePathList[0];
				break;
			}
			case TEXT_DIN_ALTERNATE_BOLD: {
				fontFilePath = fontFilePathList[1];
				break;
			}
			case TEXT_DIN_CONDENSED_BOLD: {
				fontFilePath = fontFilePathList[2];
				break;
			}
			// An unknown value leaves fontFilePath null, which gives the same default typeface as
			// 0.
			default:
				break;
		}
		// The TypedArray is recycled only after the value has been read.
		styledAttrs.recycle();
	}

	/**
	 * Returns the font loaded from assets when a custom font is configured,
	 * otherwise the default typeface.
	 */
	@Override
	public Typeface getTypeface() {
		if (TextUtils.isEmpty(fontFilePath)) {
			return super.getTypeface();
		} else {
			// Every call creates a new Typeface from the asset; nothing is cached.
			return Typeface.createFromAsset(getContext().getAssets(), fontFilePath);
		}
	}

}
