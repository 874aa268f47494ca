// Stand-in for the B4A JpegUtils library's ExifUtils, on android.media.ExifInterface. It reads JPEG
// files only: a file that is not a JPEG has no attributes and its size reads 0.
package anywheresoftware.b4a.agraham.jpegutils;

import android.media.ExifInterface;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ExifUtils {
    private ExifInterface exif;

    public void Initialize(String dir, String fileName) throws IOException {
        String path = new java.io.File(dir, fileName).getPath();
        try (InputStream in = new FileInputStream(path)) {
            exif = in.read() == 0xFF && in.read() == 0xD8 ? new ExifInterface(path) : null;
        }
    }

    public String getAttribute(String tag) {
        return exif == null ? "" : exif.getAttribute(tag);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif == null ? 0 : exif.getAttributeInt(tag, defaultValue);
    }
}
