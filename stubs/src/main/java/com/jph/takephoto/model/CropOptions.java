/* Stand-in for TakePhoto's CropOptions: the aspect the picture is centre-cropped to (0: none). */
package com.jph.takephoto.model;

import java.io.Serializable;

public class CropOptions implements Serializable {
    private int aspectX, aspectY;

    public int getAspectX() { return aspectX; }
    public int getAspectY() { return aspectY; }

    public static class Builder {
        private final CropOptions o = new CropOptions();

        public Builder setAspectX(int x) { o.aspectX = x; return this; }
        public Builder setAspectY(int y) { o.aspectY = y; return this; }
        /**
         * Ignored in this stub; TakePhoto crops with its own tool when true.
         */
        public Builder setWithOwnCrop(boolean own) { return this; }
        public CropOptions create() { return o; }
    }
}
