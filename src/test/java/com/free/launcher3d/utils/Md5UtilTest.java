/*
 * Checks Md5Util. fileMd5 of a 2500-byte file must equal stringMd5 of the same content. stringMd5
 * of "abc" must give a fixed known digest. fileMd5 must return null for a directory and for a file
 * that does not exist.
 */
package com.free.launcher3d.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Md5UtilTest {

    @Test
    public void fileMd5HashesAFileAcrossReadChunksAndRefusesAFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "theme.apk");
        // All bytes are ASCII 'a', so new String(data) encodes back to exactly these bytes for
        // stringMd5.
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++) {
            data[i] = 'a';
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        assertEquals(Md5Util.stringMd5(new String(data)), Md5Util.fileMd5(file));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.stringMd5("abc"));
        assertNull(Md5Util.fileMd5(context.getFilesDir()));
        assertNull(Md5Util.fileMd5(new File(context.getFilesDir(), "missing.apk")));
    }
}
