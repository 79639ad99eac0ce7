/*
 * Copies the content behind a Uri into the file at path. Any existing file is deleted and missing
 * parent directories are created first. The data is streamed in 1 KB chunks. It returns true on
 * success, or logs the exception and returns false, and both streams are closed in every case.
 */
package com.meldaro.kids.breastfeeding.support.utils;

import android.content.ContentResolver;
import android.net.Uri;

import com.meldaro.kids.breastfeeding.support.config.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    private FileUtils(){}

    public static boolean copyFile(ContentResolver contentResolver, Uri uri, String path) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            File dir = file.getParentFile();
            // A path with no parent makes dir null, and the resulting exception ends in the false
            // return.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            byte[] buffer = new byte[1024];
            int length;
            outputStream = new FileOutputStream(file);
            inputStream = contentResolver.openInputStream(uri);
            // Stops at end of stream, when read returns -1.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            return true;
        } catch (Exception e) {
            Logger.e(e);
            return false;
        } finally {
            AppUtils.close(inputStream);
            AppUtils.close(outputStream);
        }
    }

}
