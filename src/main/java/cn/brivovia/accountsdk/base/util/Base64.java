/*
 * Wraps android.util.Base64 with the NO_WRAP flag, so encoded output has no line breaks. Decode
 * failures, including null input, become the checked Base64DecoderException.
 */
package cn.brivovia.accountsdk.base.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Standard Base64 without line breaks, on android.util.Base64.
 */
public class Base64 {

    public static byte[] decode(String source) throws Base64DecoderException {
        if (source == null) {
            throw new Base64DecoderException("null input");
        }
        try {
            return android.util.Base64.decode(source, android.util.Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }

    public static String encode(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }

    /**
     * The bitmap as PNG bytes, Base64-encoded.
     */
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 is ignored and the whole image is kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return encode(out.toByteArray());
    }
}
