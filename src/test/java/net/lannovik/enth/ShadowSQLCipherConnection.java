/*
 * Forwards the native methods of SQLCipher's SQLiteConnection by reflection to the static natives
 * of Android's SQLiteConnection. Each connection gets its own handle, which maps to the SQLite
 * pointer in current use. nativeOpen opens the file as it is. nativeKey then either decrypts the
 * file into a temporary plain copy, or starts an empty copy with a fresh salt, and reopens the
 * connection on that copy. Later keyings of the same path share the copy when their key matches.
 * nativeClose counts users down; when the last one leaves, it encrypts the copy over the file and
 * removes the copy. The maps and the handle counter are touched only in synchronized methods.
 */
package net.lannovik.enth;

import android.database.CursorWindow;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native half of net.zetetic:sqlcipher-android, whose library is built for Android only and does
 * not load on the JVM (registered for every test and the start command in robolectric.properties). The library's
 * own Java classes run; their native calls go to the SQLite that Robolectric gives android.database.sqlite. Keying a
 * connection decrypts the SQLCipher 4 file (PBKDF2-HMAC-SHA512 256000 iterations, AES-256-CBC, HMAC-SHA512, 4096-byte
 * pages, 80 reserved bytes) into a plain working copy that the connection uses; closing the last connection encrypts
 * the copy back into the file. A wrong key leaves the connection on the encrypted file, which SQLite then refuses.
 */
@Implements(className = "net.zetetic.database.sqlcipher.SQLiteConnection", isInAndroidSdk = false)
public class ShadowSQLCipherConnection {
  /**
   * Every page ends in 80 reserved bytes: a 16-byte IV, then a 64-byte HMAC-SHA512. The salt fills
   * the first 16 bytes of page 1.
   */
  private static final int PAGE = 4096, RESERVE = 80, SALT = 16, ITERATIONS = 256000;
  /**
   * SQLite expects these 16 bytes where SQLCipher keeps the salt, so they are written over the
   * salt of a decrypted file.
   */
  private static final byte[] HEADER = "SQLite format 3\0".getBytes(StandardCharsets.US_ASCII);

  /**
   * ptr is the platform SQLite pointer in use, and nativeKey swaps it. path, flags and label are
   * kept so the connection can be reopened on the copy. copy stays null until a key succeeds.
   */
  private static final class Connection {
    long ptr;
    final String path, label;
    final int flags;
    Copy copy;

    Connection(long ptr, String path, int flags, String label) {
      this.ptr = ptr;
      this.path = path;
      this.flags = flags;
      this.label = label;
    }
  }

  /** The plain working copy of one encrypted file, shared by the connections that keyed it. */
  private static final class Copy {
    final File plain;
    final byte[] key, salt;
    /**
     * The number of connections keyed onto this copy; when it reaches zero, the copy is written
     * back.
     */
    int users;

    Copy(File plain, byte[] key, byte[] salt) {
      this.plain = plain;
      this.key = key;
      this.salt = salt;
    }
  }

  /**
   * Keyed by the handle that nativeOpen returns. Handles count up from 1 and are not reused within
   * the JVM.
   */
  private static final Map<Long, Connection> connections = new HashMap<>();
  /**
   * Keyed by the path string that was passed to nativeOpen.
   */
  private static final Map<String, Copy> copies = new HashMap<>();
  private static long nextHandle = 1;

  /**
   * Picks the method by name and argument count alone and calls it statically. A RuntimeException
   * thrown inside is rethrown as is, so callers see SQLite's own exception type.
   */
  private static Object sqlite(String name, Object... args) {
    for (Method m : android.database.sqlite.SQLiteConnection.class.getDeclaredMethods()) {
      if (m.getName().equals(name) && m.getParameterCount() == args.length) {
        try {
          m.setAccessible(true);
          return m.invoke(null, args);
        } catch (InvocationTargetException e) {
          if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
          throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }
    }
    throw new IllegalStateException("no native " + name);
  }

  private static synchronized long ptr(long handle) {
    // The handle must still be open, because a closed handle has no entry in the map.
    return connections.get(handle).ptr;
  }

  @Implementation
  protected static synchronized long nativeOpen(
      String path, int flags, String label, boolean trace, boolean profile) {
    // The platform nativeOpen takes two more int arguments than this one; both are passed as 0.
    long ptr = (Long) sqlite("nativeOpen", path, flags, label, trace, profile, 0, 0);
    connections.put(nextHandle, new Connection(ptr, path, flags, label));
    // The library holds this handle rather than the SQLite pointer, so nativeKey can replace the
    // pointer underneath it.
    return nextHandle++;
  }

  @Implementation
  protected static synchronized int nativeKey(long handle, byte[] password) {
    Connection c = connections.get(handle);
    File file = new File(c.path);
    // Reuses a copy that an earlier keyed connection already made for this path.
    Copy copy = copies.get(c.path);
    try {
      if (copy == null) {
        File plain = File.createTempFile("sqlcipher", ".db");
        // File.length() is 0 for both an empty file and a missing one. The temporary file is
        // deleted so that SQLite creates a new database on open, and a random salt is kept for the
        // later encryption.
        if (file.length() == 0) {
          plain.delete();
          copy = new Copy(plain, password, random(SALT));
        } else {
          byte[] data = Files.readAllBytes(file.toPath());
          // A SQLCipher file begins with its 16-byte salt.
          byte[] salt = Arrays.copyOf(data, SALT);
          byte[] decrypted = decrypt(data, keys(password, salt));
          if (decrypted == null) return 0; // wrong key: the connection stays on the encrypted file
          Files.write(plain.toPath(), decrypted);
          copy = new Copy(plain, password, salt);
        }
        copies.put(c.path, copy);
      } else if (!Arrays.equals(copy.key, password)) {
        return 0;
      }
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    // The pointer opened on the encrypted file is closed. The connection is then reopened on the
    // copy with its own flags and label, but with trace and profile off.
    sqlite("nativeClose", c.ptr);
    c.ptr = (Long) sqlite("nativeOpen", copy.plain.getPath(), c.flags, c.label, false, false, 0, 0);
    c.copy = copy;
    copy.users++;
    return 0;
  }

  @Implementation
  protected static synchronized void nativeClose(long handle) {
    Connection c = connections.remove(handle);
    sqlite("nativeClose", c.ptr);
    Copy copy = c.copy;
    // A connection that was never keyed, or one that is not the last user, closes only its own
    // pointer.
    if (copy == null || --copy.users > 0) return;
    copies.remove(c.path);
    try {
      // A copy shorter than one page is not written back, so the file keeps its earlier bytes.
      if (copy.plain.length() >= PAGE) {
        byte[] plain = Files.readAllBytes(copy.plain.toPath());
        // Byte 20 of a SQLite header is the number of reserved bytes per page. Only a copy
        // reserving 80 has room for each page's IV and HMAC; otherwise the file is left as it was.
        if ((plain[20] & 0xff) == RESERVE) {
          Files.write(new File(c.path).toPath(), encrypt(plain, copy.salt, keys(copy.key, copy.salt)));
        }
      }
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    // Removes the plain copy and the side files SQLite may have made beside it. Deleting a file
    // that is absent just returns false.
    for (String suffix : new String[] {"", "-journal", "-wal", "-shm"}) {
      new File(copy.plain.getPath() + suffix).delete();
    }
  }

  @Implementation
  protected static boolean nativeHasCodec() {
    return true;
  }

  @Implementation
  protected static void nativeRegisterLocalizedCollators(long handle, String locale) {
    sqlite("nativeRegisterLocalizedCollators", ptr(handle), locale);
  }

  /**
   * From here on, each native is forwarded with the handle replaced by the connection's current
   * pointer, so statements reach the plain copy once a key has succeeded.
   */
  @Implementation
  protected static long nativePrepareStatement(long handle, String sql) {
    return (Long) sqlite("nativePrepareStatement", ptr(handle), sql);
  }

  @Implementation
  protected static void nativeFinalizeStatement(long handle, long statement) {
    sqlite("nativeFinalizeStatement", ptr(handle), statement);
  }

  @Implementation
  protected static int nativeGetParameterCount(long handle, long statement) {
    return (Integer) sqlite("nativeGetParameterCount", ptr(handle), statement);
  }

  @Implementation
  protected static boolean nativeIsReadOnly(long handle, long statement) {
    return (Boolean) sqlite("nativeIsReadOnly", ptr(handle), statement);
  }

  @Implementation
  protected static int nativeGetColumnCount(long handle, long statement) {
    return (Integer) sqlite("nativeGetColumnCount", ptr(handle), statement);
  }

  @Implementation
  protected static String nativeGetColumnName(long handle, long statement, int index) {
    return (String) sqlite("nativeGetColumnName", ptr(handle), statement, index);
  }

  @Implementation
  protected static void nativeBindNull(long handle, long statement, int index) {
    sqlite("nativeBindNull", ptr(handle), statement, index);
  }

  @Implementation
  protected static void nativeBindLong(long handle, long statement, int index, long value) {
    sqlite("nativeBindLong", ptr(handle), statement, index, value);
  }

  @Implementation
  protected static void nativeBindDouble(long handle, long statement, int index, double value) {
    sqlite("nativeBindDouble", ptr(handle), statement, index, value);
  }

  @Implementation
  protected static void nativeBindString(long handle, long statement, int index, String value) {
    sqlite("nativeBindString", ptr(handle), statement, index, value);
  }

  @Implementation
  protected static void nativeBindBlob(long handle, long statement, int index, byte[] value) {
    sqlite("nativeBindBlob", ptr(handle), statement, index, value);
  }

  @Implementation
  protected static void nativeResetStatementAndClearBindings(long handle, long statement) {
    sqlite("nativeResetStatementAndClearBindings", ptr(handle), statement);
  }

  @Implementation
  protected static void nativeExecute(long handle, long statement) {
    // The platform nativeExecute takes one more boolean, which is passed as false.
    sqlite("nativeExecute", ptr(handle), statement, false);
  }

  @Implementation
  protected static void nativeExecuteRaw(long handle, long statement) {
    // The raw variant is sent to the same platform nativeExecute, with the same arguments.
    sqlite("nativeExecute", ptr(handle), statement, false);
  }

  @Implementation
  protected static long nativeExecuteForLong(long handle, long statement) {
    return (Long) sqlite("nativeExecuteForLong", ptr(handle), statement);
  }

  @Implementation
  protected static String nativeExecuteForString(long handle, long statement) {
    return (String) sqlite("nativeExecuteForString", ptr(handle), statement);
  }

  @Implementation
  protected static int nativeExecuteForBlobFileDescriptor(long handle, long statement) {
    return (Integer) sqlite("nativeExecuteForBlobFileDescriptor", ptr(handle), statement);
  }

  @Implementation
  protected static int nativeExecuteForChangedRowCount(long handle, long statement) {
    return (Integer) sqlite("nativeExecuteForChangedRowCount", ptr(handle), statement);
  }

  @Implementation
  protected static long nativeExecuteForLastInsertedRowId(long handle, long statement) {
    return (Long) sqlite("nativeExecuteForLastInsertedRowId", ptr(handle), statement);
  }

  @Implementation
  protected static long nativeExecuteForCursorWindow(
      long handle, long statement, CursorWindow window, int start, int required, boolean countAll) {
    // The platform native takes the window's native pointer, read from mWindowPtr, instead of the
    // CursorWindow object.
    return (Long) sqlite(
        "nativeExecuteForCursorWindow", ptr(handle), statement, window.mWindowPtr, start, required, countAll);
  }

  @Implementation
  protected static int nativeGetDbLookaside(long handle) {
    return (Integer) sqlite("nativeGetDbLookaside", ptr(handle));
  }

  @Implementation
  protected static void nativeCancel(long handle) {
    sqlite("nativeCancel", ptr(handle));
  }

  @Implementation
  protected static void nativeResetCancel(long handle, boolean cancelable) {
    sqlite("nativeResetCancel", ptr(handle), cancelable);
  }

  // SQLCipher 4's page format.

  /** The page key and the HMAC key for a password and a file's salt. */
  private static byte[][] keys(byte[] password, byte[] salt) throws Exception {
    // The page key is PBKDF2 of the password. The HMAC key comes from two rounds over that page
    // key, with a salt whose every byte is XORed with 0x3a.
    byte[] key = pbkdf2(password, salt, ITERATIONS);
    byte[] macSalt = salt.clone();
    for (int i = 0; i < macSalt.length; i++) macSalt[i] ^= 0x3a;
    return new byte[][] {key, pbkdf2(key, macSalt, 2)};
  }

  private static byte[] pbkdf2(byte[] password, byte[] salt, int iterations) throws Exception {
    Mac mac = Mac.getInstance("HmacSHA512");
    mac.init(new SecretKeySpec(password, "HmacSHA512"));
    mac.update(salt);
    // Only PBKDF2 block 1 is computed, with its index written as four big-endian bytes. Its 64
    // bytes more than cover the 32 bytes kept at the end.
    byte[] u = mac.doFinal(new byte[] {0, 0, 0, 1});
    byte[] out = u.clone();
    // Each round feeds the last HMAC output back in and XORs it into the running result.
    for (int i = 1; i < iterations; i++) {
      u = mac.doFinal(u);
      for (int j = 0; j < out.length; j++) out[j] ^= u[j];
    }
    return Arrays.copyOf(out, 32);
  }

  private static byte[] pageMac(byte[] macKey, byte[] page, int from, int to, int pageNo) throws Exception {
    Mac mac = Mac.getInstance("HmacSHA512");
    mac.init(new SecretKeySpec(macKey, "HmacSHA512"));
    mac.update(page, from, to - from);
    // The page number follows the page bytes as four little-endian bytes, counting from 1. Page 2,
    // for example, appends 02 00 00 00.
    return mac.doFinal(new byte[] {(byte) pageNo, (byte) (pageNo >> 8), (byte) (pageNo >> 16), (byte) (pageNo >> 24)});
  }

  /** The plain SQLite bytes, or null when the key does not authenticate the pages. */
  private static byte[] decrypt(byte[] data, byte[][] keys) throws Exception {
    byte[] out = new byte[data.length];
    // Only whole pages are processed, so bytes past the last full page stay zero in the result.
    // For example, an 8192-byte file has two pages.
    for (int n = 0; n < data.length / PAGE; n++) {
      int base = n * PAGE, from = base + (n == 0 ? SALT : 0), ivAt = base + PAGE - RESERVE;
      byte[] mac = pageMac(keys[1], data, from, ivAt + 16, n + 1);
      // On page 1, the HMAC covers bytes 16 to 4032 (ciphertext plus IV) and is compared with
      // bytes 4032 to 4096. The compare takes constant time. Any page that fails makes the whole
      // key count as wrong.
      if (!MessageDigest.isEqual(mac, Arrays.copyOfRange(data, ivAt + 16, base + PAGE))) return null;
      Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
      aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keys[0], "AES"), new IvParameterSpec(data, ivAt, 16));
      // The ciphertext is 4000 bytes on page 1 and 4016 on other pages; both are multiples of 16,
      // as NoPadding needs. The reserved bytes of each page stay zero in the output.
      aes.doFinal(data, from, ivAt - from, out, from);
    }
    System.arraycopy(HEADER, 0, out, 0, SALT);
    return out;
  }

  private static byte[] encrypt(byte[] plain, byte[] salt, byte[][] keys) throws Exception {
    // Any bytes past the last whole page of the plain copy are dropped.
    byte[] out = new byte[plain.length / PAGE * PAGE];
    for (int n = 0; n < out.length / PAGE; n++) {
      int base = n * PAGE, from = base + (n == 0 ? SALT : 0), ivAt = base + PAGE - RESERVE;
      // Every page gets a fresh random IV each time the file is encrypted.
      byte[] iv = random(16);
      Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
      aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keys[0], "AES"), new IvParameterSpec(iv));
      // The plain page's own reserved bytes are not encrypted; the output slots are filled with
      // the IV and HMAC instead.
      aes.doFinal(plain, from, ivAt - from, out, from);
      System.arraycopy(iv, 0, out, ivAt, 16);
      // The HMAC covers the ciphertext and IV just written, matching the check in decrypt.
      System.arraycopy(pageMac(keys[1], out, from, ivAt + 16, n + 1), 0, out, ivAt + 16, 64);
    }
    // Encryption leaves the first 16 bytes empty, and the salt is written into them.
    System.arraycopy(salt, 0, out, 0, SALT);
    return out;
  }

  private static byte[] random(int size) {
    byte[] bytes = new byte[size];
    new SecureRandom().nextBytes(bytes);
    return bytes;
  }
}
