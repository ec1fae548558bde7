/*
 * Builds APK-shaped files in a temporary folder and reads them through ChannelTool.getChannelMap.
 * zip makes a one-entry archive with an optional comment. apkWithChannel splices an APK Signing
 * Block in front of that archive's central directory and moves the end-of-central-directory offset
 * to match. The tests check three cases: channel text from the block is split into a map, a plain
 * zip falls back to its comment, and a file that is not a zip yields null.
 */
package com.quasanex.game.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The channel reader as ChannelTool calls it, on APK files with and without a signing block. */
public class ChannelToolTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] zip(String comment) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write("dex".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.setComment(comment);
        }
        return out.toByteArray();
    }

    /** The zip with an APK Signing Block (a v2 signer entry and the channel entry) put before its central directory. */
    private File apkWithChannel(String channel) throws Exception {
        byte[] zip = zip(null);
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // With no zip comment, the end-of-central-directory record is its fixed 22 bytes, and the
        // central directory offset sits 16 bytes into it.
        int eocd = zip.length - 22;
        int centralDir = in.getInt(eocd + 16);
        byte[] value = channel.getBytes(StandardCharsets.UTF_8);
        // Each pair is an 8-byte length, a 4-byte ID and its value; the first carries an int, the
        // second the channel text. For the 31-byte text in the first test, pairs is 16 + 43 = 59,
        // and the block is 8 + 59 + 8 + 16 = 91 bytes.
        int pairs = (8 + 4 + 4) + (8 + 4 + value.length);
        ByteBuffer block = ByteBuffer.allocate(8 + pairs + 8 + 16).order(ByteOrder.LITTLE_ENDIAN);
        // Both size fields count the block without its leading 8-byte size field: 59 + 24 = 83 of
        // the 91 bytes.
        block.putLong(pairs + 24).putLong(8).putInt(0x7109871a).putInt(0);
        block.putLong(4 + value.length).putInt(1903654775).put(value);
        block.putLong(pairs + 24).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer apk = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        apk.put(zip, 0, centralDir).put(block.array()).put(zip, centralDir, zip.length - centralDir);
        // The block now sits before the central directory, so the EOCD offset field at the new end
        // is raised by the block's size.
        apk.putInt(zip.length + block.capacity() - 22 + 16, centralDir + block.capacity());
        File file = folder.newFile("signed.apk");
        Files.write(file.toPath(), apk.array());
        return file;
    }

    @Test
    public void readsTheChannelEntryOfTheSigningBlock() throws Exception {
        Map<String, String> channel = ChannelTool.getChannelMap(apkWithChannel("ch!!=zky_01\nsub!!=7\nbroken line").getPath());
        // The line without the !!= separator is dropped, which leaves exactly two keys.
        assertEquals(2, channel.size());
        assertEquals("zky_01", channel.get("ch"));
        assertEquals("7", channel.get("sub"));
    }

    @Test
    public void withoutASigningBlockFallsBackToTheZipCommentOrNull() throws Exception {
        File commented = folder.newFile("comment.apk");
        Files.write(commented.toPath(), zip("ch=zky_02"));
        assertEquals("zky_02", ChannelTool.getChannelMap(commented.getPath()).get("ch"));
        File notAZip = folder.newFile("broken.apk");
        Files.write(notAZip.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        assertNull(ChannelTool.getChannelMap(notAZip.getPath()));
    }
}
