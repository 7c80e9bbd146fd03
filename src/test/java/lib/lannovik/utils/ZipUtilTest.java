/*
 * Exercises ZipUtil's backup round trip and its handling of an entry whose path lies outside the
 * restore folder. The first test writes the four database files, zips them, overwrites them and
 * restores, so it passes only if the restore wrote the zipped contents back. The second builds a
 * zip by hand with one entry that names a file in a sibling folder, and checks that the restore
 * does not create that file.
 */
package lib.lannovik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The study-data backup: the four databases go into one zip and come back from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZipUtilTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void backupZipRestoresTheFourDatabases() throws Exception {
        // The canonical path gets a trailing slash because the file paths below are built by plain
        // concatenation of dir and a name.
        String dir = tmp.getRoot().getCanonicalPath() + "/";
        String[] names = {"bookmark.db", "delete.db", "user.db", "wrong.db"};
        for (String n : names) Files.write(new File(dir + n).toPath(), ("data of " + n).getBytes(StandardCharsets.UTF_8));

        new ZipUtil().zipDatabases(dir, "backup.zip");
        // Overwriting every file after zipping makes the final check prove that the data came out
        // of backup.zip and not from the untouched originals.
        for (String n : names) Files.write(new File(dir + n).toPath(), "changed".getBytes(StandardCharsets.UTF_8));
        new ZipUtil().unzipDatabases(dir, "backup.zip");

        for (String n : names)
            assertEquals("data of " + n, new String(Files.readAllBytes(new File(dir + n).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void restoreSkipsEntriesOutsideTheBackupFolder() throws Exception {
        File base = tmp.newFolder("backup");
        // The sibling folder backup2 starts with the same characters as backup, so this entry
        // shows that the folder check is more than a string-prefix match.
        File outside = new File(tmp.getRoot(), "backup2/evil.db");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(new File(base, "x.zip")))) {
            zos.putNextEntry(new ZipEntry(outside.getPath()));
            zos.write(1);
            zos.closeEntry();
        }
        // The parent folder is created before the restore, so if the file is absent afterwards it
        // is because the entry was skipped, not because its directory was missing.
        outside.getParentFile().mkdirs();
        new ZipUtil().unzipDatabases(base.getCanonicalPath() + "/", "x.zip");
        assertFalse(outside.exists());
    }
}
