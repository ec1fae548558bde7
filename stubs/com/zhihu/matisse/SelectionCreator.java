// Stand-in for Matisse's SelectionCreator: the picker settings, and the start of the system picker or camera.
package com.zhihu.matisse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {

    /** The picking that forResult started last; its result is read by Matisse.obtainPathResult. */
    static SelectionCreator lastStarted;

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private final List<Filter> filters = new ArrayList<>();
    private boolean capture;
    private CaptureStrategy captureStrategy;
    private int maxSelectable = 1;
    private boolean originalEnable;
    private int maxOriginalSize = Integer.MAX_VALUE;
    private File captureFile;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    /** The system picker numbers nothing; kept for the chain. */
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    /** Lets forResult take a photo with the camera, saved as captureStrategy says. */
    public SelectionCreator capture(boolean enable) {
        this.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    /** Picked pictures a filter finds a cause against are left out, and the cause is shown. */
    public SelectionCreator addFilter(Filter filter) {
        filters.add(filter);
        return this;
    }

    /** The system picker lays out its own grid; kept for the chain. */
    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    /** The system picker makes its own thumbnails; kept for the chain. */
    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    /** The system picker loads its own thumbnails; kept for the chain. */
    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    /** With originals enabled, picked pictures over maxOriginalSize MB are left out. */
    public SelectionCreator originalEnable(boolean enable) {
        this.originalEnable = enable;
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        this.maxOriginalSize = size;
        return this;
    }

    /**
     * Starts the camera when choiceIndex is 0 and capture is on, otherwise the system picture
     * picker; the result comes to the activity's onActivityResult under requestCode.
     */
    public void forResult(int requestCode, int choiceIndex) {
        Activity activity = matisse.activity.get();
        if (activity == null) return;
        Intent intent;
        captureFile = null;
        if (capture && choiceIndex == 0 && captureStrategy != null) {
            File dir = captureStrategy.isPublic
                    ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            captureFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, captureStrategy.authority, captureFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            String[] types = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType type : mimeTypes) types[i++] = type.mimeTypeName;
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        }
        lastStarted = this;
        activity.startActivityForResult(intent, requestCode);
    }

    /** The photo taken, or the picked pictures that pass the filters, copied to files in the cache. */
    List<String> pickedPaths(Intent data) {
        List<String> paths = new ArrayList<>();
        Activity activity = matisse.activity.get();
        if (captureFile != null) {
            if (captureFile.length() > 0) paths.add(captureFile.getAbsolutePath());
            return paths;
        }
        if (activity == null || data == null) return paths;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        if (clip == null && data.getData() != null) uris.add(data.getData());
        for (Uri uri : uris) {
            if (paths.size() >= maxSelectable) break;
            Item item = Item.valueOf(activity, uri);
            IncapableCause cause = check(activity, item);
            if (cause != null) {
                show(activity, cause);
                continue;
            }
            File file = new File(activity.getCacheDir(), "picked_" + System.nanoTime());
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                paths.add(file.getAbsolutePath());
            } catch (Exception e) {
                Toast.makeText(activity, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
            }
        }
        return paths;
    }

    private IncapableCause check(Activity activity, Item item) {
        for (Filter filter : filters) {
            IncapableCause cause = filter.filter(activity, item);
            if (cause != null) return cause;
        }
        if (originalEnable && PhotoMetadataUtils.getSizeInMB(item.size) > maxOriginalSize) {
            return new IncapableCause(IncapableCause.DIALOG, "Pictures over " + maxOriginalSize + " MB cannot be picked");
        }
        return null;
    }

    private static void show(Activity activity, IncapableCause cause) {
        if (cause.form == IncapableCause.DIALOG) {
            new AlertDialog.Builder(activity).setMessage(cause.message).setPositiveButton(android.R.string.ok, null).show();
        } else {
            Toast.makeText(activity, cause.message, Toast.LENGTH_SHORT).show();
        }
    }
}
