package com.obmebex.imaging.cuttingroom.effects;

import com.obmebex.imaging.cuttingroom.core.AndroidImage;

public class ChannelStripeFilter {

  public int clampChannel(int channel) {
    if (channel < 0) channel = 0;
    else if (channel > 255) channel = 255;
    return channel;
  }

  /**
   * Sums the halved channels of each run of three pixels and writes the sums
   * back as a pure red, a pure green and a pure blue pixel.
   *
   * @param image the image
   * @return the same image, modified
   */
  public AndroidImage applyChannelStripe(AndroidImage image) {
    int maxChannels = 3;

    // The outer index runs over columns and the inner over rows. Each group of three is therefore
    // a vertical run within one column.
    for (int y = 0; y < image.getWidth(); y++) {
      for (int x = 0; x < image.getHeight(); x = x + maxChannels) {
        int rdiv = 0;
        int gdiv = 0;
        int bdiv = 0;
        for (int add = 0; add < maxChannels; add++) {
          // A final group shorter than three pixels is summed and written only over the rows that
          // exist.
          if (x + add < image.getHeight()) {
            // Halving keeps the sums small, but three full channels still reach 127 * 3 = 381,
            // which clamps to 255.
            rdiv = rdiv + (image.getRed(y, x + add) / 2);
            gdiv = gdiv + (image.getGreen(y, x + add) / 2);
            bdiv = bdiv + (image.getBlue(y, x + add) / 2);
          }
        }
        rdiv =clampChannel(rdiv);
        gdiv = clampChannel(gdiv);
        bdiv =clampChannel(bdiv);
        for (int add = 0; add < maxChannels; add++) {
          if (x + add < image.getHeight()) {
            // Within a group, the first pixel is written red, the second green and the third blue.
            if (add == 0) image.setPixelRgb(y, x + add, rdiv, 0, 0);
            else if (add == 1) image.setPixelRgb(y, x + add, 0, gdiv, 0);
            else if (add == 2) image.setPixelRgb(y, x + add, 0, 0, bdiv);
          }
        }
      }
    }
    return image;
  }

}
