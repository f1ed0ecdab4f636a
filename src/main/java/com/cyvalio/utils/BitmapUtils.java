/*
 * Stateless bitmap and colour helpers reached through the shared instance: hex formatting,
 * averaging and desaturating colours, rendering a drawable resource into a bitmap, and decoding a
 * resource at reduced size. decodeScaledBitmap decodes in two passes. The first reads only the
 * bounds so calculateInSampleSize can pick a power-of-two sample size, and the second decodes at
 * that size and scales to the requested width.
 */
package com.cyvalio.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

public final class BitmapUtils {
    public static final BitmapUtils instance = new BitmapUtils();

    private BitmapUtils() {
    }

    public final String colorToHex(int color) {
        // Alpha is dropped, so 0x80FF8800 becomes "#FF8800".
        return String.format("#%02X%02X%02X", Color.red(color), Color.green(color), Color.blue(color));
    }

    // Averages the colour of the non-transparent pixels in the top maxHeight rows.
    public final int averageColor(Bitmap bitmap, int maxHeight) {
        // A null bitmap gives 0, fully transparent black, which differs from the -1 returned when
        // every sampled pixel is transparent.
        if (bitmap == null) {
            return 0;
        }
        int width = bitmap.getWidth();
        // Only the top rows are sampled, and a bitmap shorter than maxHeight is read in full.
        int height = Math.min(bitmap.getHeight(), maxHeight);
        int[] pixels = new int[(width * height)];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int alphaCount = 0;
        int redTotal = 0;
        int greenTotal = 0;
        int blueTotal = 0;
        int i = 0;
        int length = pixels.length;
        while (i < length) {
            int argb = pixels[i];
            if (Color.alpha(argb) > 0) {
                alphaCount++;
                redTotal += Color.red(argb);
                greenTotal += Color.green(argb);
                blueTotal += Color.blue(argb);
            }
            i++;
        }
        // With no visible pixel there is no colour: -1, which callers replace with their own.
        if (alphaCount == 0) {
            return -1;
        }
        // Integer division truncates each channel: red values 10 and 11 over two visible pixels
        // average to 10.
        int rAvg = redTotal / alphaCount;
        int gAvg = greenTotal / alphaCount;
        int bAvg = blueTotal / alphaCount;
        return Color.rgb(rAvg, gAvg, bAvg);
    }

    public final int reduceSaturation(int color) {
        float[] hsv = {0.0f, 1.0f, 1.0f};
        Color.colorToHSV(color, hsv);
        // Only saturation is scaled, by a third, while hue and value are kept, so a saturation of
        // 0.9 becomes about 0.3.
        hsv[1] = hsv[1] * 0.33f;
        return Color.HSVToColor(hsv);
    }

    public final Bitmap drawableToBitmap(Context context, int drawableResId, int width, int height) {
        // The bitmap is returned even when the drawable cannot be loaded, left blank at the
        // requested size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Drawable drawable = AppCompatResources.getDrawable(context, drawableResId);
        if (drawable != null) {
            // Below API 21 the drawable is wrapped and mutated through DrawableCompat before
            // drawing.
            Drawable drawable2 = Build.VERSION.SDK_INT < 21 ? DrawableCompat.wrap(drawable).mutate() : drawable;
            Canvas canvas = new Canvas(bitmap);
            // The drawable is stretched to fill the whole bitmap, whatever its intrinsic size.
            drawable2.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable2.draw(canvas);
        }
        return bitmap;
    }

    public final Bitmap decodeScaledBitmap(Resources res, int reqWidth, int reqHeight, int resId, boolean maintainAspectRatio) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight, which both the
        // sample size and the aspect-ratio height rely on.
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = instance.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap result = BitmapFactory.decodeResource(res, resId, options);
        // The height follows the source ratio when maintainAspectRatio is true: a 400x300
        // source with reqWidth 200 gives 150. When it is false, reqHeight is used as given.
        int finalHeight = maintainAspectRatio ? (int) (reqWidth * (((float) options.outHeight) / ((float) options.outWidth))) : reqHeight;
        Bitmap createScaledBitmap = null;
        try {
            createScaledBitmap = Bitmap.createScaledBitmap(result, reqWidth, finalHeight, true);
            return createScaledBitmap;
        } finally {
            // createScaledBitmap hands back the source itself when no scaling is needed
            if (createScaledBitmap != result) {
                result.recycle();
            }
        }
    }

    // Largest power of two that keeps both halved dimensions at or above the requested size.
    private final int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Worked case: a 4000x3000 source with a 1000x750 request halves to 2000x1500. The
            // loop passes at 1 and 2 and stops at 4, since 500 falls below 1000, so it returns 4
            // and the decode yields 1000x750.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
