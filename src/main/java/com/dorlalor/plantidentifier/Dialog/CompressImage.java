/*
 * Decodes image bytes into a bitmap that fits 612x816 with its aspect ratio kept, and then rotates
 * it. It reads the bounds first without allocating pixels and computes the target size.
 * calculateInSampleSize picks a subsampling factor so the real decode stays near the target. The
 * subsampled bitmap is then drawn, scaled about its centre, onto a canvas of exactly the target
 * size, and the result is rotated by the given angle.
 */
package com.dorlalor.plantidentifier.Dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class CompressImage {
    public static Bitmap compressImage(byte[] data, float rotation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this only fills outWidth and outHeight and returns no
        // pixels, and bitmap is reassigned after the real decode.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int height = options.outHeight;
        int width = options.outWidth;
        float ratio = (float) width / height;
        float heightF = height;
        // Fit the image into at most 612x816 while keeping its aspect ratio
        if (heightF > 816.0f || width > 612.0f) {
            // Example: a 2000x4000 image has ratio 0.5, so width = 816 / 4000 * 2000 = 408 and
            // height = 816.
            if (ratio < 0.75f) {
                width = (int) (816.0f / heightF * width);
                height = 816;
            } else {
                // Example: a 4000x3000 image has ratio about 1.33, so height = 612 / 4000 * 3000 =
                // 459 and width = 612; at exactly 0.75 the result is 612x816.
                if (ratio > 0.75f) {
                    height = (int) (612.0f / width * heightF);
                } else {
                    height = 816;
                }
                width = 612;
            }
        }
        // options still holds the original size here, so the factor compares the source with the
        // target computed above.
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];
        try {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        Bitmap scaledBitmap;
        try {
            scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            scaledBitmap = null;
        }
        float widthF = width;
        // After the real decode, outWidth and outHeight describe the subsampled bitmap, so these
        // factors stretch it exactly onto the target canvas.
        float scaleX = widthF / options.outWidth;
        float targetHeightF = height;
        float scaleY = targetHeightF / options.outHeight;
        float middleX = widthF / 2.0f;
        float middleY = targetHeightF / 2.0f;
        Matrix scaleMatrix = new Matrix();
        // The bitmap is drawn centred on the canvas centre, so scaling about that same point fills
        // the canvas from edge to edge.
        scaleMatrix.setScale(scaleX, scaleY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        Matrix rotationMatrix = new Matrix();
        rotationMatrix.setRotate(rotation);
        // Rotating builds a new filtered bitmap; at 90 or 270 degrees its width and height swap.
        return Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), rotationMatrix, true);
    }

    /**
     * Takes the smaller of the rounded height and width ratios, then raises the factor until the
     * decoded pixel count is at most twice the target's. Example: 4000x3000 against 612x459 gives
     * round(6.54) = 7 both ways, and 12,000,000 / 49 ≈ 244,898 is under the cap of 561,816, so 7
     * is returned. BitmapFactory may round the factor down to a power of two when decoding.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round(((float) height) / ((float) reqHeight));
            int round = Math.round(((float) width) / ((float) reqWidth));
            // Keeps the smaller factor, so neither side is subsampled below its target.
            if (inSampleSize >= round) {
                inSampleSize = round;
            }
        } else {
            // Images already inside the target are decoded at full size unless the pixel cap below
            // raises the factor.
            inSampleSize = 1;
        }
        float totalPixels = (float) (width * height);
        float totalReqPixelsCap = (float) ((reqWidth * reqHeight) * 2);
        while (totalPixels / ((float) (inSampleSize * inSampleSize)) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }
}
