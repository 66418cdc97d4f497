/*
 * Round-trips text and files through AesCipherUtils with one shared key. The string test feeds
 * both encrypt and encryptCbc output to the same decrypt, so decrypt must read either form. The
 * file test writes UTF-8 bytes into a TemporaryFolder, encrypts them to one name and decrypts them
 * to another in the same folder.
 */
package com.weldelia.dudubusapk.utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AesCipherUtilsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** decrypt reads what encrypt and encryptCbc write with the same key. */
    @Test
    public void encryptedTextDecryptsWithTheSameKey() throws Exception {
        assertEquals("乘车码 42", AesCipherUtils.decrypt("123456", AesCipherUtils.encrypt("123456", "乘车码 42")));
        assertEquals("乘车码 42", AesCipherUtils.decrypt("123456", AesCipherUtils.encryptCbc("123456", "乘车码 42")));
    }

    @Test
    public void anEncryptedFileDecryptsToItsContent() throws Exception {
        File src = dir.newFile("ticket.txt");
        Files.write(src.toPath(), "乘车码 42".getBytes(StandardCharsets.UTF_8));
        String folder = dir.getRoot().getPath() + "/";

        File enc = AesCipherUtils.encryptFile(src, "ticket.enc", folder, "123456");
        File dec = AesCipherUtils.decryptFile(enc, "ticket.dec", folder, "123456");

        // Decoding as UTF-8, as the source was written, makes the non-ASCII text compare equal
        // only if every byte survived both steps.
        assertEquals("乘车码 42", new String(Files.readAllBytes(dec.toPath()), StandardCharsets.UTF_8));
    }
}
