package com.commit451.nativestackblur;

import android.graphics.Bitmap;

// Stand-in for Commit451's NativeStackBlur, which no registry here serves: a Java blur
// (two box blurs of half the radius, close to a stack blur's triangle kernel) on an int[] of pixels.
public class NativeStackBlur {

    public static Bitmap process(Bitmap original, int radius) {
        int w = original.getWidth();
        int h = original.getHeight();
        int[] px = new int[w * h];
        original.getPixels(px, 0, w, 0, 0, w, h);
        int r = Math.max(1, radius / 2);
        if (radius > 0) {
            int[] tmp = new int[w * h];
            for (int i = 0; i < 2; i++) {
                pass(px, tmp, w, h, r);
                pass(tmp, px, h, w, r);
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    // Box-blurs each row of in (w x h) and writes the result transposed into out (h x w).
    private static void pass(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                sa += p >>> 24;
                sr += (p >> 16) & 255;
                sg += (p >> 8) & 255;
                sb += p & 255;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (sa / div) << 24 | (sr / div) << 16 | (sg / div) << 8 | sb / div;
                int pin = in[row + Math.min(x + r + 1, w - 1)];
                int pout = in[row + Math.max(x - r, 0)];
                sa += (pin >>> 24) - (pout >>> 24);
                sr += ((pin >> 16) & 255) - ((pout >> 16) & 255);
                sg += ((pin >> 8) & 255) - ((pout >> 8) & 255);
                sb += (pin & 255) - (pout & 255);
            }
        }
    }
}
