#!/usr/bin/env python3
"""Builds lannovik_delivery.db from lannovik_delivery.sql, encrypted in SQLCipher 4's default format
(PBKDF2-HMAC-SHA512 256000 iterations, AES-256-CBC, HMAC-SHA512, 4096-byte pages, 80 reserved bytes),
the format net.zetetic:sqlcipher-android 4.x opens with SQLiteDatabase.openOrCreateDatabase(file, password).
Usage: python3 lannovik_delivery_encrypt.py PASSWORD   (needs the sqlite3 CLI and the cryptography package)."""
import hashlib, hmac, os, subprocess, sys, tempfile
from cryptography.hazmat.primitives.ciphers import Cipher, algorithms, modes

PAGE, RESERVE, HDR = 4096, 80, 16
here = os.path.dirname(os.path.abspath(__file__))

def plain_db(sql_path):
    path = tempfile.mktemp(suffix=".db")
    script = "PRAGMA page_size=4096;\n.filectrl reserve_bytes 80\n.read %s\nVACUUM;\n" % sql_path
    subprocess.run(["sqlite3", path], input=script.encode(), check=True)
    data = open(path, "rb").read()
    os.remove(path)
    assert data[20] == RESERVE and int.from_bytes(data[16:18], "big") == PAGE
    return data

def encrypt(data, password, salt=None):
    salt = salt or os.urandom(16)
    key = hashlib.pbkdf2_hmac("sha512", password.encode(), salt, 256000, 32)
    hmac_key = hashlib.pbkdf2_hmac("sha512", key, bytes(b ^ 0x3a for b in salt), 2, 32)
    out = bytearray()
    for n in range(len(data) // PAGE):
        page, pgno = data[n * PAGE:(n + 1) * PAGE], n + 1
        off = HDR if pgno == 1 else 0
        iv = os.urandom(16)
        enc = Cipher(algorithms.AES(key), modes.CBC(iv)).encryptor()
        ct = enc.update(page[off:PAGE - RESERVE]) + enc.finalize()
        mac = hmac.new(hmac_key, ct + iv + pgno.to_bytes(4, "little"), hashlib.sha512).digest()
        out += (salt if pgno == 1 else b"") + ct + iv + mac
    return bytes(out)

def decrypt(data, password):
    """The reverse, to check a file: returns the plain SQLite bytes."""
    salt = data[:16]
    key = hashlib.pbkdf2_hmac("sha512", password.encode(), salt, 256000, 32)
    hmac_key = hashlib.pbkdf2_hmac("sha512", key, bytes(b ^ 0x3a for b in salt), 2, 32)
    out = bytearray()
    for n in range(len(data) // PAGE):
        page, pgno = data[n * PAGE:(n + 1) * PAGE], n + 1
        off = HDR if pgno == 1 else 0
        ct, iv, mac = page[off:PAGE - RESERVE], page[PAGE - RESERVE:PAGE - RESERVE + 16], page[PAGE - 64:]
        assert hmac.compare_digest(mac, hmac.new(hmac_key, ct + iv + pgno.to_bytes(4, "little"), hashlib.sha512).digest())
        dec = Cipher(algorithms.AES(key), modes.CBC(iv)).decryptor()
        out += (b"SQLite format 3\0" if pgno == 1 else b"") + dec.update(ct) + dec.finalize() + bytes(RESERVE)
    return bytes(out)

if __name__ == "__main__":
    plain = plain_db(os.path.join(here, "lannovik_delivery.sql"))
    enc = encrypt(plain, sys.argv[1])
    assert decrypt(enc, sys.argv[1])[HDR:PAGE - RESERVE] == plain[HDR:PAGE - RESERVE]
    open(os.path.join(here, "..", "assets", "databases", "lannovik_delivery.db"), "wb").write(enc)
