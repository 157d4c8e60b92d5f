/*
 * Each effect copies the source pixels into an int array with pixels, rewrites them in a pass over
 * that array, and wraps the result with toBitmap, so the source bitmap is left unchanged. Channels
 * are unpacked from packed ARGB ints with shifts and masks and packed back the same way.
 */
package com.welletia.vflymagicphotoeffect.ImageProcessor;

import android.graphics.Bitmap;

/** Pixel effects of the effect screen, on int[] pixel arrays. Each returns a new ARGB_8888 bitmap. */
public class ImageProcessor {

    private static int[] pixels(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        // A stride of w packs rows end to end, so pixel (x, y) sits at index y * w + x.
        src.getPixels(px, 0, w, 0, 0, w, h);
        return px;
    }

    private static Bitmap toBitmap(int[] px, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** Multiplies each colour channel by the matching channel of colour / 255; alpha stays. */
    public Bitmap applyShadingFilter(Bitmap src, int colour) {
        int[] px = pixels(src);
        // Example: a colour with red 128 and a pixel with red 200 give 200 * 128 / 255 = 100. A
        // white colour leaves the photo unchanged and black makes it black.
        int cr = (colour >> 16) & 255, cg = (colour >> 8) & 255, cb = colour & 255;
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            px[i] = (p & 0xFF000000) | ((((p >> 16) & 255) * cr / 255) << 16)
                    | ((((p >> 8) & 255) * cg / 255) << 8) | ((p & 255) * cb / 255);
        }
        return toBitmap(px, src.getWidth(), src.getHeight());
    }

    /** The photo at the top left, a 4 px gap, then its mirror image fading out downwards. */
    public Bitmap applyReflection(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight(), gap = 4;
        int[] px = pixels(src);
        // The gap rows are never written, so they stay 0, which is fully transparent.
        int[] out = new int[w * (2 * h + gap)];
        System.arraycopy(px, 0, out, 0, w * h);
        for (int y = 0; y < h; y++) {
            // The fade runs linearly from 160 on the first mirrored row toward 0; with h = 100,
            // row y = 50 gets 80.
            int alpha = 160 * (h - y) / h;
            int row = (h + gap + y) * w, srcRow = (h - 1 - y) * w;
            for (int x = 0; x < w; x++) {
                int p = px[srcRow + x];
                // The unsigned shift keeps the source alpha non-negative before it is scaled, and
                // a transparent source pixel stays transparent.
                out[row + x] = ((p >>> 24) * alpha / 255) << 24 | (p & 0xFFFFFF);
            }
        }
        return toBitmap(out, w, 2 * h + gap);
    }

    /** Grey relief: a 3x3 emboss kernel on brightness, centred on 128. */
    public Bitmap applyEmbossEffect(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = pixels(src);
        int[] grey = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            // Brightness is a weighted sum with weights 30, 59 and 11 out of 100, giving 0..255.
            grey[i] = (((p >> 16) & 255) * 30 + ((p >> 8) & 255) * 59 + (p & 255) * 11) / 100;
        }
        // The kernel sums to zero, so flat areas come out at 128 and only diagonal edges brighten
        // or darken.
        int[] k = {-2, -1, 0, -1, 0, 1, 0, 1, 2};
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sum = 0;
                for (int j = -1; j <= 1; j++) {
                    // Clamping repeats the border pixels, so the image edges need no special case.
                    int yy = Math.min(Math.max(y + j, 0), h - 1);
                    for (int i = -1; i <= 1; i++) {
                        int xx = Math.min(Math.max(x + i, 0), w - 1);
                        sum += k[(j + 1) * 3 + i + 1] * grey[yy * w + xx];
                    }
                }
                int v = Math.min(Math.max(sum + 128, 0), 255);
                out[y * w + x] = (px[y * w + x] & 0xFF000000) | v << 16 | v << 8 | v;
            }
        }
        return toBitmap(out, w, h);
    }

    /** Colour inverse: 255 minus each colour channel; alpha stays. */
    public Bitmap applyInvertEffect(Bitmap src) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            px[i] ^= 0x00FFFFFF;
        }
        return toBitmap(px, src.getWidth(), src.getHeight());
    }
}
