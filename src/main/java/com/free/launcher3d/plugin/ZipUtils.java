/*
 * Extracts selected entries of a zip archive into a folder. unzip walks the entries in order,
 * drops any whose resolved path leaves the target folder, creates directory entries, and writes
 * each file under assets to a temporary file in its folder that is then renamed to its final name;
 * every other file entry is skipped. copyStream moves the bytes of the current entry and
 * isInsideDir does the path check.
 */
package com.free.launcher3d.plugin;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import lombok.SneakyThrows;

public class ZipUtils {

    /**
     * Extracts the directory entries and the entries under assets into unzipDir.
     *
     * @param zipPath zip file path
     * @param unzipDir unzip dir
     * @return true once the zip has been read through, false if it does not exist
     */
	public static boolean unzip(String zipPath,String unzipDir){
		boolean result=false;
        File zip = new File(zipPath);
        if (zip.exists()) {

            // One 8 KB buffer is reused for every entry.
            byte[] unziped = new byte[8 * 1024];
            File targetDir=new File(unzipDir);
            FileInputStream fileInputStream = null;
            ZipInputStream zipStream = null; 
            ZipEntry zipEntry = null; 
            OutputStream out = null;
            File outputFile=null;
            try {

                fileInputStream = new FileInputStream(zip);
                zipStream = new ZipInputStream(fileInputStream);
                while ((zipEntry = zipStream.getNextEntry()) != null) {
                    Log.d("Decompress", "Unzipping " + zipEntry.getName());
                    File entryFile = new File(targetDir.getAbsolutePath() + File.separator + zipEntry.getName());
                    // Drops entry names such as ../x that would resolve outside unzipDir.
                    if (!isInsideDir(targetDir, entryFile)) {
                        Log.w("Decompress", "Skipping entry outside target dir: " + zipEntry.getName());
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        ensureDirectory(targetDir.getAbsolutePath(), zipEntry.getName());
                    } else if(zipEntry.getName().startsWith("assets")){                      
                        String proj=zipEntry.getName();
                        // Zip entry names use '/', which is File.separator on Android, so this
                        // takes the folder part, e.g. assets/img/a.png gives assets/img.
                        String pn=proj.substring(0,proj.lastIndexOf(File.separator));
                        File tarDir=new File(targetDir.getAbsolutePath()+File.separator+pn);
                        if(!tarDir.exists()){
                            tarDir.mkdirs();
                        }
                        // Writing to a temp file first means a half-written entry never appears
                        // under its real name; the finally block deletes it if copying fails.
                        outputFile = File.createTempFile("decomp", ".tmp",
                                tarDir);
                        out = new BufferedOutputStream(new FileOutputStream(outputFile));
                        copyStream(zipStream, out, unziped, unziped.length);
                        zipStream.closeEntry();
                        out.close();out = null;
                        boolean success=outputFile.renameTo(new File(targetDir.getAbsolutePath()+File.separator+zipEntry.getName()));                           
                        System.out.print("success"+success);
                        // Cleared so the finally block only deletes a temp file whose copy was
                        // interrupted.
                        outputFile = null;
                        } 
                }
                zipStream.close();
                result=true;
            } catch (IOException ex) {
                // Read and write errors are rethrown unchecked, so false comes back only when the
                // zip file does not exist.
                throw new RuntimeException(ex);
            } finally {
                if (outputFile != null)
                    try {
                        outputFile.delete();
                    } catch (Exception ex) {

                    }

                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ex) {
                    }
                }
                if (zipStream != null) {
                    try {
                        zipStream.closeEntry();
                    } catch (Exception ex) {
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception ex) {
                    }
                }
            }
        }
        return result;
	}
	
	
	 // the streams are left open for the caller
	 @SneakyThrows
	 public static void copyStream(final InputStream in, final OutputStream out, final byte[] buffer,
		            int count) {
		        try {
		            int read;
		            // Reads at most count bytes at a time until read returns -1, which for a
		            // ZipInputStream marks the end of the current entry, not of the whole archive.
		            while ((read = in.read(buffer, 0, count)) != -1) {
		                out.write(buffer, 0, read);
		            }
		        } catch (IOException ex) {
		            // @SneakyThrows lets this checked IOException propagate although the method
		            // declares none.
		            throw ex;
		        }

		    }
	
	 private static boolean isInsideDir(File dir, File file) throws IOException {
		 String base = dir.getCanonicalPath();
		 String path = file.getCanonicalPath();
		 // The trailing separator keeps a sibling such as /data/out2 from matching base /data/out;
		 // canonical paths have already resolved .. and symlinks.
		 String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		 return path.equals(base) || path.startsWith(prefix);
	 }

	 private static void ensureDirectory(String parentDir, String child) {
		 File f=new File(parentDir + File.separator + child) ;
	        if (!f.isDirectory()) {
	        	f.mkdirs();
	        }
	    }
	

}
