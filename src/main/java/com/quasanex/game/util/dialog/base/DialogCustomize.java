/*
 * Shows a layer inside an Android Dialog. Builder gathers the content, the cancel rules, the click
 * wiring, a data binder and dismiss listeners. Builder.show then creates the layer class by
 * reflection and calls its private show, which builds a new Dialog, wires everything and shows it.
 * The Dialog's cancel and dismiss callbacks feed BaseLayer's listeners, so closing by dismiss() or
 * by a cancel reaches both onDismissing and onDismissed.
 */
package com.quasanex.game.util.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quasanex.game.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A layer shown in a Dialog. It is set up and shown by its Builder.
 */
public class DialogCustomize extends BaseLayer {
    private final Context context;
    private Dialog dialog;

    public DialogCustomize(Activity activity) {
        this((Context) activity);
    }

    /**
     * Builder.show looks up exactly this (Context) constructor, so a subclass needs a public one.
     */
    public DialogCustomize(Context context) {
        this.context = context;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void dismiss() {
        // Only a showing dialog is dismissed. notifyDismissing runs here because Dialog.dismiss
        // fires only the dismiss listener, which then calls notifyDismissed.
        if (isShow()) {
            notifyDismissing();
            dialog.dismiss();
        }
    }

    private void show(final Builder builder, boolean withAnim) {
        dialog = new Dialog(context, R.style.dialog_bg_style);
        // A View given to the Builder wins over a layout id; one of the two must be set.
        contentView = builder.contentView != null ? builder.contentView
                : LayoutInflater.from(context).inflate(builder.layoutId, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(builder.cancelableOnTouchOutside);
        // The back key is swallowed instead of making the dialog not cancelable, so an outside
        // touch can still cancel it.
        if (!builder.cancelableOnClickKeyBack) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        // The Builder's listeners join any the layer already holds and are called after them.
        for (OnDismissListener listener : builder.dismissListeners) {
            onDismissListener(listener);
        }
        // A cancel by outside touch or back key comes through here first; the Dialog then
        // dismisses itself, which reaches the dismiss listener below.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                notifyDismissing();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                notifyDismissed();
            }
        });
        // Each id from either set gets one click listener that runs the Builder listener if there
        // is one, then dismisses if the id was set to dismiss. E.g. setClickListener(l, A) with
        // setClickToDismiss(A, B) makes A run l and then dismiss, while B only dismisses. Each id
        // must name a view in the content.
        Set<Integer> ids = new HashSet<>(builder.dismissIds);
        for (int i = 0; i < builder.clickListeners.size(); i++) {
            ids.add(builder.clickListeners.keyAt(i));
        }
        for (final int id : ids) {
            final OnClickListener listener = builder.clickListeners.get(id);
            final boolean toDismiss = builder.dismissIds.contains(id);
            getView(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(DialogCustomize.this, v);
                    }
                    if (toDismiss) {
                        dismiss();
                    }
                }
            });
        }
        // The binder runs after the clicks are wired and before the dialog shows, so it sees the
        // inflated views, and any click listener it sets replaces the one above.
        if (builder.dataBinder != null) {
            builder.dataBinder.bindData(this);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!withAnim) {
                // Zero removes the window animations for both showing and hiding.
                window.setWindowAnimations(0);
            }
        }
        dialog.show();
    }

    /**
     * Collects the content, the cancel rules, the binder and the listeners, then builds the layer
     * of the given class and shows it.
     */
    public static class Builder {
        private final Context context;
        private final Class<? extends DialogCustomize> layerClass;
        private View contentView;
        private int layoutId;
        /**
         * Both cancel flags default to true.
         */
        private boolean cancelableOnTouchOutside = true;
        private boolean cancelableOnClickKeyBack = true;
        private DataBinder dataBinder;
        private final SparseArray<OnClickListener> clickListeners = new SparseArray<>();
        private final Set<Integer> dismissIds = new HashSet<>();
        private final List<OnDismissListener> dismissListeners = new ArrayList<>();

        public Builder(Context context, Class<? extends DialogCustomize> layerClass) {
            this.context = context;
            this.layerClass = layerClass;
        }

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder contentView(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder cancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder cancelableOnClickKeyBack(boolean cancelable) {
            this.cancelableOnClickKeyBack = cancelable;
            return this;
        }

        public Builder setBinderData(DataBinder dataBinder) {
            this.dataBinder = dataBinder;
            return this;
        }

        public Builder setClickListener(OnClickListener listener, @IdRes int... ids) {
            for (int id : ids) {
                // SparseArray.put replaces, so the last listener set for an id wins.
                clickListeners.put(id, listener);
            }
            return this;
        }

        /**
         * A click on any of these views dismisses the layer, after a listener set for it ran.
         */
        public Builder setClickToDismiss(@IdRes int... ids) {
            for (int id : ids) {
                dismissIds.add(id);
            }
            return this;
        }

        public Builder setClickToDismiss(OnClickListener listener, @IdRes int... ids) {
            return setClickListener(listener, ids).setClickToDismiss(ids);
        }

        public Builder setDismissListener(OnDismissListener listener) {
            dismissListeners.add(listener);
            return this;
        }

        /**
         * @param withAnim false shows and hides the window without the theme's animation
         */
        public DialogCustomize show(boolean withAnim) {
            DialogCustomize layer;
            try {
                // A missing or failing constructor becomes an IllegalArgumentException that keeps
                // the cause.
                layer = layerClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create " + layerClass, e);
            }
            layer.show(this, withAnim);
            return layer;
        }
    }
}
