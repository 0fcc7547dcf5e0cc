/* Stand-in for TakePhoto's TakePhotoOptions: the device's gallery is always used and nothing rotated. */
package com.jph.takephoto.model;

public class TakePhotoOptions {
    public static class Builder {
        public Builder setWithOwnGallery(boolean own) { return this; }
        public Builder setCorrectImage(boolean correct) { return this; }
        public TakePhotoOptions create() { return new TakePhotoOptions(); }
    }
}
