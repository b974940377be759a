/*
 * Image-file helpers for picking, saving and cropping. saveFileName makes a fresh jpg and can
 * write a bitmap into it; getUriForFile shares a file through the FileProvider. startPhotoZoom
 * builds a square crop request whose output getFilePathString reads back, and getFilePathByUri
 * turns a picked uri into a path. Content with no readable path is copied into a local file by
 * copy.
 */
package com.valbeto.gougou.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    // a new empty jpg in the app's pictures folder, or null when it cannot be made
    public static File saveFileName(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files folder is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Files are named by the current millisecond, so two calls in the same millisecond
        // collide: createNewFile then returns false and the result is null.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            // The folder is made first, because createNewFile fails in a folder that does not
            // exist.
            if ((dir.isDirectory() || dir.mkdirs()) && file.createNewFile()) {
                return file;
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    public static File saveFileName(Context context, Bitmap bitmap) {
        File file = saveFileName(context);
        if (file != null) {
            try (OutputStream out = new FileOutputStream(file)) {
                // Writes JPEG at quality 100; a write failure gives null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                return null;
            }
        }
        return file;
    }

    // through the FileProvider declared as <package>.fileprovider (res/xml/file_paths.xml)
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    // a readable file path for uri; content without one is copied into the cache first
    public static String getFilePathByUri(Context context, Uri uri) {
        // file uris already hold the path, so no query is made for them.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources accepts a null cursor. The DATA column may be missing or its path
        // unreadable, and any runtime error from the query also leads to the copy below.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                String path = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
        }
        // As a last resort the content is copied into the cache under a .jpg name, whatever its
        // type; null is returned if the copy fails.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        return copy(context, uri, file) ? file.getAbsolutePath() : null;
    }

    // the crop's output file at path; if the crop wrote only through uri, its content is copied there
    public static File getFilePathString(Context context, Uri uri, String path) {
        File file = new File(path);
        // Length is 0 both for a missing file and for an empty one, and either way the content of
        // uri is copied in.
        if (file.length() == 0) {
            copy(context, uri, file);
        }
        return file;
    }

    public static Intent startPhotoZoom(Uri uri, Uri out, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read the source uri and write to the output uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // The cropped image comes back through EXTRA_OUTPUT rather than as data in the result. The
        // 1:1 aspect and the size-by-size output make it square.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        return intent;
    }

    public static Intent startPhotoZoom(Uri uri, String outPath, int size) {
        return startPhotoZoom(uri, Uri.fromFile(new File(outPath)), size);
    }

    private static boolean copy(Context context, Uri uri, File to) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(to)) {
            if (in == null) {
                return false;
            }
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
