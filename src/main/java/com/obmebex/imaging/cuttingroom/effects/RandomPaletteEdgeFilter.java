/*
 * Draws the edges of an image in place in one of three randomly chosen palettes. It builds a
 * 256-entry color table and converts every pixel to a luminance value. It then runs the two 3x3
 * gradient kernels over each interior pixel and replaces that pixel with the table color for the
 * clamped sum of the absolute gradients. The outer one-pixel border keeps its colors.
 */
package com.obmebex.imaging.cuttingroom.effects;

import android.graphics.Color;
import android.graphics.Paint;

import com.obmebex.imaging.cuttingroom.core.AndroidImage;

public class RandomPaletteEdgeFilter {

  private int clampChannel(int channel) {
    if (channel < 0) channel = 0;
    else if (channel > 255) channel = 255;
    return channel;

  }

  private int luminance(int r, int g, int b) {
    return (int) (r * 0.299 + g * 0.58 + b * 0.11);
  }

  public AndroidImage applyRandomPalette(AndroidImage image) {
    int imageWidth = image.getWidth();
    int imageHeight = image.getHeight();


    boolean[][] surface = null;

    int colormode = 1;

    // Values up to 0.33, and exactly 0.66, keep mode 1. Values above 0.33 and below 0.66 give mode
    // 2, and values above 0.66 give mode 3.
    double ranness = Math.random();
    if (ranness > 0.33 && ranness < 0.66) colormode = 2;
    else if (ranness > 0.66) colormode = 3;


    Paint[] paints = new Paint[256];
    Paint p;


    for (int i = 255; i >= 0; i--) {
      p = new Paint();
      int r = i;
      int g = i;
      int b = i;

      // Levels 0 to 127 stay gray, while above 127 one channel is inverted. For example, mode 1 at
      // level 200 gives rgb(55, 200, 200).
      if (i > 127) {

        switch (colormode) {
          case 1:
            g = i;
            r = 255 - i;
            b = i;
            break;
          case 2:
            r = i;
            g = 255 - i;
            b = i;
            break;
          case 3:
            b = 255 - i;
            g = i;
            r = i;
            break;
          default:
            break;
        }
      }

      p.setColor(Color.rgb(r, g, b));
      // Colors are stored reversed so that paints[255 - s] below yields the color built for level
      // s. A flat area (s = 0) therefore becomes black.
      paints[255 - i] = p;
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


          int s = (Math.abs(sY) + Math.abs(sX));
          s = clampChannel(s);
          image.setPixel(x, y, paints[255 - s].getColor());
        }
      }
    }
    return image;
  }
}
