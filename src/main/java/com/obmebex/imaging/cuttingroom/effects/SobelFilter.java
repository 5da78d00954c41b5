/*
 * Replaces an image in place with a grayscale edge map. Each pixel becomes a weighted luminance,
 * and the two 3x3 gradient kernels are applied to every interior pixel. The clamped sum of the
 * absolute gradients then picks an inverted gray, so strong edges turn dark. Pixels on the outer
 * border are left unchanged.
 */
package com.obmebex.imaging.cuttingroom.effects;

import android.graphics.Color;
import android.graphics.Paint;

import com.obmebex.imaging.cuttingroom.core.AndroidImage;

public class SobelFilter {

  private int clampChannel(int channel) {
    if (channel < 0) channel = 0;
    else if (channel > 255) channel = 255;
    return channel;
  }

  private int luminance(int r, int g, int b) {
    return (int) (r * 0.299 + g * 0.58 + b * 0.11);
  }

  public AndroidImage applySobel(AndroidImage image) {
    int imageWidth = image.getWidth();
    int imageHeight = image.getHeight();


    // This is left null, so every pixel passes the surface checks below.
    boolean[][] surface = null;
    Paint[] paints = new Paint[256];
    Paint p;
    for (int i = 0; i <= 255; i++) {
      p = new Paint();
      p.setColor(Color.rgb(i, i, i));
      paints[i] = p;
    }


    int[][] shader = new int[imageWidth][imageHeight];


    for (int y = 0; y < imageHeight; y++) {
      for (int x = 0; x < imageWidth; x++) {
        if (surface == null || surface[x][y])
          shader[x][y] = luminance(image.getRed(x, y), image.getGreen(x, y), image.getBlue(x, y));
      }
    }

    // Y
    //   -1	-2	-1
    //   0	0	0
    //   1	2	1

    // X
    //   1	0	-1
    //   2	0	-2
    //   1	0	-1

    int sX = 0;
    int sY = 0;

    for (int y = 1; y < imageHeight - 1; y++) {
      for (int x = 1; x < imageWidth - 1; x++) {
        if (surface == null || surface[x][y]) {
          sY = -shader[x - 1][y - 1] + shader[x - 1][y + 1] - shader[x][y - 1] * 2
                  + shader[x][y + 1] * 2 - shader[x + 1][y - 1] + shader[x + 1][y + 1];
          sX = shader[x - 1][y - 1] + shader[x - 1][y] * 2 + shader[x - 1][y + 1]
                  - shader[x + 1][y - 1] - shader[x + 1][y] * 2 - shader[x + 1][y + 1];


          // For example, a flat area gives sX = sY = 0, so s = 0 and paints[255] is white. Any sum
          // of 255 or more becomes black.
          int s = (Math.abs(sY) + Math.abs(sX));
          s = clampChannel(s);
          image.setPixel(x, y, paints[255 - s].getColor());
        }
      }
    }


    return image;
  }
}
