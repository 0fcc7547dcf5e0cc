/* Stand-in for TakePhoto's TImage: a taken picture's files. */
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath, compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() { return originalPath; }
    public String getCompressPath() { return compressPath; }
}
