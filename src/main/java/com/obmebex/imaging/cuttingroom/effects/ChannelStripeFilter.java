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
    for (int x = 0; x < image.getWidth(); x++) {
      for (int y = 0; y < image.getHeight(); y = y + maxChannels) {
        int rdiv = 0;
        int gdiv = 0;
        int bdiv = 0;
        for (int add = 0; add < maxChannels; add++) {
          // A final group shorter than three pixels is summed and written only over the rows that
          // exist.
          if (y + add < image.getHeight()) {
            // Halving keeps the sums small, but three full channels still reach 127 * 3 = 381,
            // which clamps to 255.
            rdiv = rdiv + (image.getRed(x, y + add) / 2);
            gdiv = gdiv + (image.getGreen(x, y + add) / 2);
            bdiv = bdiv + (image.getBlue(x, y + add) / 2);
          }
        }
        rdiv =clampChannel(rdiv);
        gdiv = clampChannel(gdiv);
        bdiv =clampChannel(bdiv);
        for (int add = 0; add < maxChannels; add++) {
          if (y + add < image.getHeight()) {
            // Within a group, the first pixel is written red, the second green and the third blue.
            if (add == 0) image.setPixelRgb(x, y + add, rdiv, 0, 0);
            else if (add == 1) image.setPixelRgb(x, y + add, 0, gdiv, 0);
            else if (add == 2) image.setPixelRgb(x, y + add, 0, 0, bdiv);
          }
        }
      }
    }
    return image;
  }

}
