/*
 * Static helpers that read app resources through the application instance and style TextViews.
 * They cover tag chips coloured by position, discount labels, HTML text, coloured or clickable
 * spans, a bundled digit font, rotated bitmaps and rounded solid backgrounds. The public colour
 * and icon tables are plain arrays of resource ids. setItemGameTagStyle wraps its position into
 * them with a modulo. Methods that take no Context depend on HuoApplication.getUpgradeApplication
 * returning a live application.
 */
package com.quasanex.game.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Keep;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.quasanex.game.R;
import com.quasanex.game.base.HuoApplication;

/**
 * 统一引用Xml资源
 */
@Keep
public final class ResUtil {
    /****************************资源引用****************************/

    public static int[] sTagBgColors = {
            R.color.class_color1, R.color.class_color2, R.color.class_color3,
            R.color.class_color4, R.color.class_color5,
            R.color.class_color6};

    /**
     * This array pairs index by index with sTagBgColors. Both hold six entries, so one itemPos
     * selects matching text and background colours.
     */
    public static int[] sTagTextColors = {
            R.color.class_color7, R.color.class_color8, R.color.class_color9,
            R.color.class_color10, R.color.class_color11,
            R.color.class_color12};

    /**
     * Holds three entries, so only indices 0 to 2 are valid; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] sTagHotIcons = {
            R.mipmap.n_tag_first, R.mipmap.n_tag_second, R.mipmap.n_tag_third};

    /**
     * Like the hot-tag icons, this holds three entries, valid at indices 0 to 2.
     */
    public static int[] sRankIcons = {
            R.mipmap.icon_rank_no1, R.mipmap.icon_rank_no2, R.mipmap.icon_rank_no3};


    private static Resources getAppRes(){
        // Every read through this method fails with a NullPointerException if the application
        // instance is null.
        return HuoApplication.getUpgradeApplication().getResources();
    }

    public static String[] getStringArrays(int resId){
        return getAppRes().getStringArray(resId);
    }

    public static int[] getIntResArray(int resId){
        Resources resources = getAppRes();
        // Each array item is read as a resource reference; items that are not references become 0.
        // recycle() runs after the loop, and the TypedArray must not be touched once it has run.
        TypedArray typedArray = resources.obtainTypedArray(resId);
        int[] resIds = new int[typedArray.length()];
        for(int i = 0; i < resIds.length; i++){
            resIds[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        return resIds;
    }

    public static Uri getResUri(@DrawableRes int mipmapId){
        String path = "android.resource://"
                + HuoApplication.getUpgradeApplication().getPackageName()
                + "/"
                + mipmapId;
        return Uri.parse(path);
    }

    public static View inflate(Context context, @LayoutRes int resId) {
        // Because there is no parent, the root's layout_ attributes are not applied, and the
        // caller must attach the returned view.
        return LayoutInflater.from(context).inflate(resId, null);
    }

    public static <T extends ViewDataBinding> T viewBindingInflate(Context context, @LayoutRes int resId) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // The parent is null and attachToParent is false, so the binding's root view is returned
        // detached.
        return DataBindingUtil.inflate(mInflater, resId, null, false);
    }

    public static void setViewText(View itemView, @IdRes int vId, String content) {
        // vId must name a TextView or a subclass. A missing id gives a NullPointerException, and
        // any other view type gives a ClassCastException.
        TextView textView = (TextView) itemView.findViewById(vId);
        textView.setText(content);
    }

    public static void setViewVisible(View itemView, @IdRes int vId, int visible) {
        // The view is cast to TextView even though only visibility is set, so the same rules apply
        // as in setViewText.
        TextView textView = (TextView) itemView.findViewById(vId);
        textView.setVisibility(visible);
    }

    public static void setItemGameTagStyle(Context context, TextView view, String content, int itemPos) {
        int paddingHor = SizeUtils.dp2px(5);
        // Integer division applies here, so for example 15 px horizontal padding gives 5 px
        // vertical padding.
        int paddingVet = paddingHor/3;
        view.setPadding(paddingHor, paddingVet, paddingHor, paddingVet);
        // Colours are picked by itemPos modulo 6, so itemPos 7 uses entry 1 of both arrays. A
        // negative itemPos gives a negative remainder and throws.
        view.setTextColor(context.getResources().getColor(sTagTextColors[itemPos%sTagTextColors.length]));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // The text is passed through StringUtil.limitedText with a limit of 7.
        view.setText(StringUtil.limitedText(content, 7));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setLines(1);
        // The background has 2 dp rounded corners and uses the background colour at the same index
        // as the text colour.
        view.setBackgroundDrawable(ImageUtil.createRoundedDrawable(context, SizeUtils.dp2px(2), sTagBgColors[itemPos%sTagBgColors.length]));
    }

    /**
     * 设置字符串颜色
     */
    @BindingAdapter(value={"android:textHtml"})
    public static void setTextHtmlStyle(TextView tv, String htmlString) {
        // Bound to the android:textHtml layout attribute. A null view or an empty string leaves
        // the current text unchanged. API 24 and later use the legacy parsing mode, while older
        // versions hand HtmlFormatHandler the view's current text colours as the tag handler.
        if(tv != null && !TextUtils.isEmpty(htmlString)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tv.setText(Html.fromHtml(htmlString,null, new HtmlFormatHandler(tv.getContext(), tv.getTextColors())));
            }
        }
    }

    public static void setGameDiscountTextView(TextView view, float discount){
        if(view == null){
            return;
        }

        float realDiscount = 0;
        try{
            // The discount is multiplied by 10 through BaseTextUtil, so 0.75 would yield 7.5 and
            // be shown as 7.5折. If the multiply throws, the value stays 0 and the view is hidden.
            realDiscount = BaseTextUtil.multiply(discount, 10);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Only values strictly between 0 and 10 are shown. A result of exactly 10, zero or any
        // negative value hides the view with GONE.
        if(realDiscount > 0 && realDiscount < 10){
            view.setVisibility(View.VISIBLE);
            view.setText(realDiscount + "折");
        }else{
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same range rule as setGameDiscountTextView but returns text instead. A product
     * of 8 is formatted by Float.toString as "8.0", and anything outside (0, 10) or a failed
     * multiply returns "".
     */
    public static String calDiscount(float discount){
        float realDiscount = 0;
        try{
            realDiscount = BaseTextUtil.multiply(discount, 10);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(realDiscount > 0 && realDiscount < 10){
            return Float.toString(realDiscount);
        }
        return "";
    }

    public static void setSpecifyTextColor(TextView textView, String parent, @ColorInt int color, int start, int end) {
        // start and end are character indices, with end exclusive. Values outside the string's
        // range make setSpan throw IndexOutOfBoundsException.
        SpannableString spStr = new SpannableString(parent);
        ForegroundColorSpan fcs = new ForegroundColorSpan(color);
        spStr.setSpan(fcs, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spStr);
    }

    public static void setNumberFontStyle(Context context, TextView textView) {
        // The path is relative to the assets folder, and a missing file makes createFromAsset
        // throw.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/din_bold.otf");
        textView.setTypeface(typeface);
    }

    public static Bitmap rotateImg(Context context, int id, int rotate) {
        Matrix matrix = new Matrix();
        // The drawable must be a BitmapDrawable, so vector or shape drawables fail the cast. The
        // result is a rotated bitmap whose bounds follow the rotation, so a 100x40 source rotated
        // by 90 yields 40x100, and filter true smooths the resampling.
        Bitmap bmp = ((BitmapDrawable) context.getResources().getDrawable(id)).getBitmap();
        matrix.setRotate(rotate);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    @Keep
    public static void setPolicyPrivacy(TextView textView,String text,String text1,View.OnClickListener listener,String text2,View.OnClickListener listener2){
        // Each phrase is found by its first occurrence, and its span covers that index plus the
        // phrase length: in "Read A and B", text1 "A" gives the span 5 to 6. A phrase that is
        // missing gives -1, and setSpan then throws.
        int index1=text.indexOf(text1);
        int index2=text.indexOf(text2);
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // A null listener is allowed: the span is still drawn red, but a tap on it does
                // nothing.
                if (listener!=null){
                    listener.onClick(view);
                }
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super is not called, so only the colour is set and the link keeps no underline.
                ds.setColor(Color.RED);
            }
        }, index1, index1+text1.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (listener2!=null){
                    listener2.onClick(view);
                }
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.RED);
            }
        }, index2, index2+text2.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        // Without LinkMovementMethod the spans would be drawn but would never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Keeps the text before the first dot, so "12.50" gives "12" and "abc" is returned unchanged.
     * Text that starts with a dot is left as it is, and null or empty input returns "".
     */
    public static String spiltStrPoint(String content) {
        if (TextUtils.isEmpty(content))
            return "";
        try {
            int i = content.indexOf(".");
            if (i > 0) {
                content = content.split("\\.")[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    public static Drawable getDrawable(int corner, int color){
        GradientDrawable gradientDrawable = new GradientDrawable();
        // corner is a radius in pixels, and color is an ARGB value rather than a resource id.
        gradientDrawable.setCornerRadius(corner);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }
}
