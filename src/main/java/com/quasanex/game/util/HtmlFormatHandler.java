package com.quasanex.game.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;

import org.xml.sax.XMLReader;

/**
 * Handles, for Html.fromHtml before Android N, the tags that only later versions know:
 * del, s and strike are struck through, and span text keeps the text view's own colours.
 */
public class HtmlFormatHandler implements Html.TagHandler {
    private final ColorStateList textColors;

    public HtmlFormatHandler(Context context, ColorStateList textColors) {
        this.textColors = textColors;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        boolean strike = "del".equalsIgnoreCase(tag) || "s".equalsIgnoreCase(tag) || "strike".equalsIgnoreCase(tag);
        if (!strike && !"span".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            // A zero-length marker span remembers where the tag opened.
            output.setSpan(new Mark(tag), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            return;
        }
        Mark[] marks = output.getSpans(0, output.length(), Mark.class);
        for (int i = marks.length - 1; i >= 0; i--) {
            if (tag.equalsIgnoreCase(marks[i].tag)) {
                int start = output.getSpanStart(marks[i]);
                output.removeSpan(marks[i]);
                Object span = strike ? new StrikethroughSpan() : new TextAppearanceSpan(null, 0, 0, textColors, null);
                output.setSpan(span, start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return;
            }
        }
    }

    private static class Mark {
        final String tag;

        Mark(String tag) {
            this.tag = tag;
        }
    }
}
