package com.solradex.kgshop.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Turns text into barcode bitmaps with ZXing.
 */
public class QRAndBarCodeUtil {

    /**
     * Draws content as a black-on-white CODE_128 barcode. A width of 0 gives the narrowest barcode
     * that holds the content. Content that CODE_128 cannot encode throws IllegalArgumentException.
     */
    public static Bitmap creatBarcode(String content, int width, int height) {
        BitMatrix matrix;
        try {
            // The matrix may be wider than width when the content needs more room, so the bitmap
            // is sized from the matrix and not from the arguments.
            matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major: pixel (x, y) sits at y * w + x. For example, with w = 200, (3, 2) is
                // index 403.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The stride is w because pixels holds exactly one matrix row per bitmap row.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
