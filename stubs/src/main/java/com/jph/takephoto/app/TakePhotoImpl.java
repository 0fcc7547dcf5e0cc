/*
 * Stand-in for TakePhoto's TakePhotoImpl. Pick starts ACTION_PICK (image/*), capture
 * ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT = the out file (via "<package>.fileprovider" if it can), for
 * a result, after asking an InvokeListener about permissions. The picture received is centre-cropped to the
 * crop aspect, scaled to maxPixel (longer side) and written to the out file as JPEG, quality lowered
 * until under maxSize bytes; takeSuccess's compressPath is the out file. Else takeCancel or takeFail.
 */
package com.jph.takephoto.app;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager.TPermissionType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TakePhotoImpl implements TakePhoto {
    public static final int REQUEST_PICK = 0x3a01, REQUEST_CAPTURE = 0x3a02;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Fragment fragment;
    private final TakeResultListener listener;
    private Uri outUri;
    private CropOptions crop;
    private CompressConfig compress;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public void onCreate(Bundle state) {
        if (state == null) return;
        outUri = state.getParcelable("takephoto.out");
        crop = (CropOptions) state.getSerializable("takephoto.crop");
        compress = (CompressConfig) state.getSerializable("takephoto.compress");
    }

    public void onSaveInstanceState(Bundle out) {
        out.putParcelable("takephoto.out", outUri);
        out.putSerializable("takephoto.crop", crop);
        out.putSerializable("takephoto.compress", compress);
    }

    /**
     * The options are ignored in this stub, unlike TakePhoto, which keeps them (own gallery, image
     * correction) for later picks.
     */
    public void setTakePhotoOptions(TakePhotoOptions o) {
    }

    /**
     * This stub ignores showCompressDialog, whereas TakePhoto shows a progress dialog while it
     * compresses.
     */
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compress = config;
    }

    public void onPickFromGalleryWithCrop(Uri out, CropOptions options) {
        outUri = out;
        crop = options;
        start(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"),
                REQUEST_PICK, STORAGE);
    }

    public void onPickFromCaptureWithCrop(Uri out, CropOptions options) {
        outUri = out;
        crop = options;
        Uri target = out;
        if (Build.VERSION.SDK_INT >= 24 && "file".equals(out.getScheme())) try {
            Activity a = fragment.getActivity();
            target = FileProvider.getUriForFile(a, a.getPackageName() + ".fileprovider", new File(out.getPath()));
        } catch (RuntimeException ignored) {
        }
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, target)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION),
                REQUEST_CAPTURE, Manifest.permission.CAMERA, STORAGE);
    }

    private void start(Intent intent, int requestCode, String... permissions) {
        InvokeParam param = new InvokeParam(permissions, () -> fragment.startActivityForResult(intent, requestCode));
        TPermissionType type = listener instanceof InvokeListener
                ? ((InvokeListener) listener).invoke(param) : TPermissionType.GRANTED;
        if (type == TPermissionType.GRANTED) param.proceed();
        else if (type == TPermissionType.DENIED) listener.takeFail(TResult.of(null), "没有权限");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAPTURE) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri src = requestCode == REQUEST_CAPTURE ? outUri : data == null ? null : data.getData();
        TImage image;
        try {
            if (src == null || outUri == null) throw new IOException("no picture");
            File out = new File(outUri.getPath());
            write(src, out);
            image = new TImage("file".equals(src.getScheme()) ? src.getPath() : out.getPath(), out.getPath());
        } catch (Exception e) {
            listener.takeFail(TResult.of(null), "图片处理失败: " + e.getMessage());
            return;
        }
        listener.takeSuccess(TResult.of(image));
    }

    private void write(Uri src, File out) throws IOException {
        ContentResolver cr = fragment.getActivity().getContentResolver();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = cr.openInputStream(src)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        int max = compress == null ? 0 : compress.getMaxPixel();
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (max > 0 && Math.min(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= max) o.inSampleSize *= 2;
        Bitmap b;
        try (InputStream in = cr.openInputStream(src)) {
            b = BitmapFactory.decodeStream(in, null, o);
        }
        if (b == null) throw new IOException("not a picture: " + src);
        int w = b.getWidth(), h = b.getHeight(), cw = w, ch = h;
        if (crop != null && crop.getAspectX() > 0 && crop.getAspectY() > 0) {
            cw = Math.max(1, (int) Math.min(w, (long) h * crop.getAspectX() / crop.getAspectY()));
            ch = Math.max(1, (int) Math.min(h, (long) w * crop.getAspectY() / crop.getAspectX()));
        }
        Matrix m = new Matrix();
        float s = max > 0 ? Math.min(1f, (float) max / Math.max(cw, ch)) : 1f;
        m.setScale(s, s);
        // This stub crops the centre of the picture in code without asking the user, unlike
        // TakePhoto, which opens a crop screen where the user chooses the area.
        b = Bitmap.createBitmap(b, (w - cw) / 2, (h - ch) / 2, cw, ch, m, true);
        int maxSize = compress == null ? 0 : compress.getMaxSize();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        int quality = 95;
        do {
            jpeg.reset();
            b.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
            quality -= 10;
        } while (maxSize > 0 && jpeg.size() > maxSize && quality > 0);
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            jpeg.writeTo(f);
        }
    }
}
