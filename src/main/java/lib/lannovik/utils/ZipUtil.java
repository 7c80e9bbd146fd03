/*
 * Backs up four fixed database files from one directory into a single zip, and restores them from
 * it. Each entry is named with the full path its file had when zipped. unzipDatabases writes each
 * entry back to that path, but only when isInsideDir confirms the path resolves inside the backup
 * directory.
 */
package lib.lannovik.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    public final int bufferSize = 1024;

    public void zipDatabases(String backupDirPath, String backupZipFileName) {
        String[] databases = new String[]{"bookmark.db", "delete.db", "user.db", "wrong.db"};

        // backupDirPath is joined to file names by plain concatenation, so it must end with a
        // separator.
        String zipName = backupDirPath + backupZipFileName;

        ZipOutputStream zos = null;
        try {
            FileOutputStream fos = new FileOutputStream(zipName);
            zos = new ZipOutputStream(fos);

            zos.setLevel(Deflater.BEST_COMPRESSION);

            for (int i = 0; i < databases.length; i++) {
                String file = databases[i];
                // The entry name is the full source path, which unzipDatabases later uses as the
                // output path.
                ZipEntry ze = new ZipEntry(backupDirPath + file);
                // If a database file is missing, the FileNotFoundException ends the loop and is
                // printed, and the zip keeps only the entries written before it.
                FileInputStream fis = new FileInputStream(backupDirPath + file);
                try {
                    zos.putNextEntry(ze);
                    int b;
                    // Copies the file into the current entry one byte at a time.
                    while ((b = fis.read()) != -1) {
                        zos.write(b);
                    }
                } finally {
                    fis.close();
                }
            }
            zos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void unzipDatabases(String backupDirPath, String backupZipFileName) {

        FileInputStream fio = null;
        ZipInputStream zis = null;
        try {
            fio = new FileInputStream(backupDirPath + backupZipFileName);
            Log.d("devdevlog_sync", "FileInputStream ::  " + fio.toString());
            zis = new ZipInputStream(fio);
            ZipEntry ze = null;
            // The base directory is canonicalized so it can be compared with canonicalized entry
            // paths on equal terms, with ".." parts and symbolic links resolved.
            String baseDir = new File(backupDirPath).getCanonicalPath();

            // entries carry their full target path
            while ((ze = zis.getNextEntry()) != null) {
                Log.d("devdevlog_sync", "압축 해제: " + ze.getName());
                // Skipped entries are closed so the stream moves on to the next one.
                if (!isInsideDir(baseDir, ze.getName())) {
                    Log.d("devlog", "zipDecompress() skipped entry ::  " + ze.getName());
                    zis.closeEntry();
                    continue;
                }
                // The entry name is used directly as the file path. A relative name resolves
                // against the process working directory, not backupDirPath, and isInsideDir checks
                // that same resolved path.
                FileOutputStream fout = new FileOutputStream(ze.getName());


                try {
                    int ch;
                    while ((ch = zis.read()) != -1)
                        fout.write(ch);
                    zis.closeEntry();
                } finally {
                    fout.close();
                }
            }
            zis.close();
        } catch (IOException e) {
            Log.d("devlog", "zipDecompress() error ::  " + e);
        } finally {
            // Closing zis also closes fio, so fio is closed directly only when zis was never
            // created.
            try {
                if (zis != null) {
                    zis.close();
                } else if (fio != null) {
                    fio.close();
                }
            } catch (IOException e) {
                Log.d("devlog", "zipDecompress() error ::  " + e);
            }
        }
    }

    private static boolean isInsideDir(String canonicalBaseDir, String entryPath) throws IOException {
        String target = new File(entryPath).getCanonicalPath();
        // Appending the separator stops a sibling directory whose name merely starts with the base
        // name from passing the prefix test. The base directory itself fails too, since its
        // canonical path lacks the trailing separator.
        String prefix = canonicalBaseDir.endsWith(File.separator) ? canonicalBaseDir : canonicalBaseDir + File.separator;
        return target.startsWith(prefix);
    }
}
