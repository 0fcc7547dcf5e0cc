/* Stand-in for TakePhoto's CompressConfig: longest side in pixels, largest size in bytes (0: no limit). */
package com.jph.takephoto.compress;

import java.io.Serializable;

public class CompressConfig implements Serializable {
    private int maxSize = 100 * 1024, maxPixel = 1200;

    public int getMaxSize() { return maxSize; }
    public int getMaxPixel() { return maxPixel; }

    public static class Builder {
        private final CompressConfig c = new CompressConfig();

        public Builder setMaxSize(int bytes) { c.maxSize = bytes; return this; }
        public Builder setMaxPixel(int pixels) { c.maxPixel = pixels; return this; }
        /** The raw picture is never kept apart. */
        public Builder enableReserveRaw(boolean reserve) { return this; }
        public CompressConfig create() { return c; }
    }
}
