/*
 * Applies one of five pixel filters. It copies the bitmap into an int[] of pixels, computes a luma
 * grey value for each pixel and writes a new ARGB_8888 bitmap that keeps each pixel's alpha,
 * except for neon, which is opaque.
 */
package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;

// Stand-in for alhazmy13's ImageFilter library, which no registry here serves: the five filters
// the effect screen uses, done on int[] pixel arrays.
public class ImageFilter {

    /**
     * Only these five filters exist in this stub; the library's enum offers many more.
     */
    public enum Filter { GRAY, BLOCK, NEON, OIL, SKETCH }

    public static Bitmap applyFilter(Bitmap src, Filter filter, Object... options) {
        int w = src.getWidth();
        int h = src.getHeight();
        int n = w * h;
        int[] px = new int[n];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int[] gray = new int[n];
        for (int i = 0; i < n; i++) {
            int p = px[i];
            gray[i] = (299 * ((p >> 16) & 255) + 587 * ((p >> 8) & 255) + 114 * (p & 255)) / 1000;
        }
        int[] out = new int[n];
        switch (filter) {
            case GRAY:
                for (int i = 0; i < n; i++) {
                    out[i] = rgb(px[i], gray[i], gray[i], gray[i]);
                }
                break;
            case BLOCK:
                for (int i = 0; i < n; i++) {
                    int v = gray[i] >= 128 ? 255 : 0;
                    out[i] = rgb(px[i], v, v, v);
                }
                break;
            case NEON:
                neon(gray, out, w, h, option(options, 0, 255), option(options, 1, 255), option(options, 2, 255));
                break;
            case OIL:
                oil(px, out, w, h, option(options, 0, 4));
                break;
            case SKETCH:
                int[] inv = new int[n];
                for (int i = 0; i < n; i++) {
                    inv[i] = 255 - gray[i];
                }
                int[] tmp = new int[n];
                int r = Math.max(2, Math.min(w, h) / 60);
                blur(inv, tmp, w, h, r);
                blur(tmp, inv, h, w, r);
                for (int i = 0; i < n; i++) {
                    int v = inv[i] >= 255 ? 255 : Math.min(255, gray[i] * 255 / (255 - inv[i]));
                    out[i] = rgb(px[i], v, v, v);
                }
                break;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    private static int option(Object[] options, int i, int def) {
        return options != null && options.length > i ? ((Number) options[i]).intValue() : def;
    }

    private static int rgb(int alphaFrom, int r, int g, int b) {
        return (alphaFrom & 0xff000000) | r << 16 | g << 8 | b;
    }

    // Sobel edge strength of the grey image, drawn in colour (r, g, b) on opaque black.
    private static void neon(int[] gray, int[] out, int w, int h, int r, int g, int b) {
        for (int y = 0; y < h; y++) {
            int up = Math.max(y - 1, 0) * w, mid = y * w, down = Math.min(y + 1, h - 1) * w;
            for (int x = 0; x < w; x++) {
                int l = Math.max(x - 1, 0), c = x, rt = Math.min(x + 1, w - 1);
                int gx = gray[up + rt] + 2 * gray[mid + rt] + gray[down + rt]
                        - gray[up + l] - 2 * gray[mid + l] - gray[down + l];
                int gy = gray[down + l] + 2 * gray[down + c] + gray[down + rt]
                        - gray[up + l] - 2 * gray[up + c] - gray[up + rt];
                int m = Math.min(255, Math.abs(gx) + Math.abs(gy));
                out[mid + x] = 0xff000000 | (r * m / 255) << 16 | (g * m / 255) << 8 | b * m / 255;
            }
        }
    }

    // Each pixel takes the most frequent intensity level of its neighbourhood, in that level's average colour.
    private static void oil(int[] px, int[] out, int w, int h, int radius) {
        int levels = 20;
        int[] count = new int[levels], sr = new int[levels], sg = new int[levels], sb = new int[levels];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                java.util.Arrays.fill(count, 0);
                java.util.Arrays.fill(sr, 0);
                java.util.Arrays.fill(sg, 0);
                java.util.Arrays.fill(sb, 0);
                for (int yy = Math.max(y - radius, 0); yy <= Math.min(y + radius, h - 1); yy++) {
                    for (int xx = Math.max(x - radius, 0); xx <= Math.min(x + radius, w - 1); xx++) {
                        int p = px[yy * w + xx];
                        int r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
                        int k = (r + g + b) * levels / 768;
                        count[k]++;
                        sr[k] += r;
                        sg[k] += g;
                        sb[k] += b;
                    }
                }
                int best = 0;
                for (int k = 1; k < levels; k++) {
                    if (count[k] > count[best]) {
                        best = k;
                    }
                }
                int c = count[best];
                out[y * w + x] = rgb(px[y * w + x], sr[best] / c, sg[best] / c, sb[best] / c);
            }
        }
    }

    // Box-blurs each row of a one-channel image in (w x h) and writes it transposed into out (h x w).
    private static void blur(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w, sum = 0;
            for (int i = -r; i <= r; i++) {
                sum += in[row + Math.min(Math.max(i, 0), w - 1)];
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = sum / div;
                sum += in[row + Math.min(x + r + 1, w - 1)] - in[row + Math.max(x - r, 0)];
            }
        }
    }
}
