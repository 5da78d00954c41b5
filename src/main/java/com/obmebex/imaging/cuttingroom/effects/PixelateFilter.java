/*
 * Pixelates an image in place. applyPixelate walks the image in 8-pixel square blocks,
 * averageColor computes one color per block, and fillBlock paints the block with it. Blocks at the
 * right and bottom edges are clipped to the image.
 */
package com.obmebex.imaging.cuttingroom.effects;

import com.obmebex.imaging.cuttingroom.core.AndroidImage;

public class PixelateFilter {

  private int blockSize = 8;


  private int averageColor(AndroidImage bmp, int xStart, int yStart, int blockSize) {
    int r = -1;
    int g = -1;
    int b = -1;

    for (int x = xStart; x < xStart + blockSize; x++) {
      for (int y = yStart; y < yStart + blockSize; y++) {
        if (x < bmp.getWidth() && y < bmp.getHeight()) {
          // Each pixel is averaged with the running value rather than summed, so later pixels
          // weigh more. For example, reds 10, 20 and 30 give 10, then 15, then 22.
          if (r == -1) r = bmp.getRed(x, y);
          else r = (r + bmp.getRed(x, y)) / 2;
          if (g == -1) g = bmp.getGreen(x, y);
          else g = (g + bmp.getGreen(x, y)) / 2;
          if (b == -1) b = bmp.getBlue(x, y);
          else b = (b + bmp.getBlue(x, y)) / 2;
        }
      }
    }

    // Subtracting 0x1000000 sets the top byte to 0xFF, which gives an opaque ARGB color.
    return (((r << 16) - 0x1000000) + (g << 8) + b);
  }

  private void fillBlock(AndroidImage bmp, int xStart, int yStart, int blockSize, int color) {
    for (int x = xStart; x < xStart + blockSize; x++) {
      for (int y = yStart; y < yStart + blockSize; y++) {
        if (x < bmp.getWidth() && y < bmp.getHeight()) {
          bmp.setPixel(x, y, color);
        }
      }
    }
  }

  public AndroidImage applyPixelate(AndroidImage ai) {
    int color = 0;
    for (int x = 0; x < ai.getWidth(); x = x + blockSize) {
      for (int y = 0; y < ai.getHeight(); y = y + blockSize) {
        color = averageColor(ai, x, y, blockSize);
        fillBlock(ai, x, y, blockSize, color);
      }
    }

    return ai;
  }
}
