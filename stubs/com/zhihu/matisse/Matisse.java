// Stand-in for Matisse: picks pictures through the system picker or camera and hands their file paths back.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    final WeakReference<Activity> activity;

    private Matisse(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** The picker's result goes to this activity's onActivityResult. */
    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** mediaTypeExclusive is kept for the chain: only pictures are offered. */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** File paths of the pictures picked by the last forResult, read from its result data. */
    public static List<String> obtainPathResult(Intent data) {
        SelectionCreator last = SelectionCreator.lastStarted;
        return last == null ? new ArrayList<String>() : last.pickedPaths(data);
    }
}
