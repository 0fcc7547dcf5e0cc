/* Stand-in for TakePhoto's TResult: what a take produced (no image when it failed). */
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() { return image; }
}
