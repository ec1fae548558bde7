/*
 * Locates the APK Signing Block of a ZIP-based APK and checks its v2 signatures. readSignatureInfo
 * finds the end of central directory record from the file's tail, follows its central directory
 * offset back to the block's footer, checks the magic and both size fields, and splits the block
 * into ID-value pairs. It keeps those pairs in a SignatureInfo along with the offsets of the
 * block, the central directory and the end record. verifyAndGetSigners walks the length-prefixed
 * signers of the v2 value; verifySigner checks each one, and contentDigest rehashes the file in 1
 * MiB chunks for the final comparison.
 */
package com.selberix.channel.sdk.deps.check;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the APK Signing Block, which sits right before the ZIP central directory:
 * uint64 size, uint64-length-prefixed (uint32 ID, value) pairs, uint64 size, "APK Sig Block 42".
 * All integers are little-endian.
 */
public class ApkSignatureSchemeV2Verifier {

    /**
     * The pair ID under which readSignatureInfo looks up the signer list that fills
     * SignatureInfo.signerBlock.
     */
    public static final int APK_SIGNATURE_SCHEME_V2_BLOCK_ID = 0x7109871a;

    /**
     * Compared with the last 16 bytes of the 24-byte footer that ends the block.
     */
    private static final byte[] APK_SIG_BLOCK_MAGIC = "APK Sig Block 42".getBytes();
    /**
     * Length of an end of central directory record with an empty comment; the comment length is
     * the unsigned short at offset 20.
     */
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    /**
     * Sections are hashed in pieces of at most this many bytes, so a 2.5 MiB section gives three
     * chunks, the last one 0.5 MiB.
     */
    private static final int CHUNK_SIZE = 1024 * 1024;

    /**
     * Result of readSignatureInfo, holding the parsed pairs and the offsets contentDigest needs;
     * readSignatureInfo guarantees signingBlockOffset < centralDirOffset <= eocdOffset.
     */
    public static class SignatureInfo {
        private final ByteBuffer signerBlock;
        private final Map<Integer, ByteBuffer> idValues;
        /**
         * First byte of the block's leading size field, and so also the end of the entries section
         * that contentDigest hashes.
         */
        private final long signingBlockOffset;
        private final long centralDirOffset;
        private final long eocdOffset;
        /**
         * The record from its signature to the end of the file, comment included; contentDigest
         * copies it and does not move its position.
         */
        private final ByteBuffer eocd;

        SignatureInfo(ByteBuffer signerBlock, Map<Integer, ByteBuffer> idValues, long signingBlockOffset,
                      long centralDirOffset, long eocdOffset, ByteBuffer eocd) {
            this.signerBlock = signerBlock;
            this.idValues = idValues;
            this.signingBlockOffset = signingBlockOffset;
            this.centralDirOffset = centralDirOffset;
            this.eocdOffset = eocdOffset;
            this.eocd = eocd;
        }

        /** The value of the v2 signature scheme pair, or null when the block has none. */
        public ByteBuffer getSignerBlock() {
            return signerBlock;
        }

        /** Every ID-value pair of the signing block (signature blocks, padding and added payloads). */
        public Map<Integer, ByteBuffer> getSignatureBlocks() {
            return idValues;
        }

        /**
         * Returns the same map as getSignatureBlocks.
         */
        public Map<Integer, ByteBuffer> getIdValues() {
            return idValues;
        }
    }

    /**
     * Returns null when the file has no APK Signing Block.
     */
    public static SignatureInfo readSignatureInfo(String apkPath) throws IOException {
        // Opened read-only and closed in the finally block on every path, including the null
        // returns and the exceptions.
        RandomAccessFile apk = new RandomAccessFile(apkPath, "r");
        try {
            ByteBuffer eocd = findEocd(apk);
            if (eocd == null) {
                throw new IOException("not a ZIP archive: " + apkPath);
            }
            // findEocd's slice runs from the record to the end of the file, so its remaining count
            // is the distance back from the file length.
            long eocdOffset = apk.length() - eocd.remaining();
            // The uint32 at byte 16 is masked into a long, so offsets above 2^31 stay positive.
            long centralDirOffset = eocd.getInt(16) & 0xffffffffL;
            // Leaves room for a minimal 32-byte block (8-byte size plus the 24-byte footer) before
            // the directory; a file that fails this check is reported as having no block.
            if (centralDirOffset < 32 || centralDirOffset > eocdOffset) {
                return null;
            }
            // The footer is the uint64 size followed by the 16-byte magic.
            ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            if (!Arrays.equals(magic, APK_SIG_BLOCK_MAGIC)) {
                return null;
            }
            // The size counts everything after the leading size field. For one pair with a 4-byte
            // value, the pair takes 16 bytes, so blockSize = 16 + 24 = 40 and totalSize = 48.
            long blockSize = footer.getLong(0);
            long totalSize = blockSize + 8;
            // A size below 24 cannot hold even the footer, and a totalSize beyond centralDirOffset
            // would start before the file.
            if (blockSize < 24 || totalSize > centralDirOffset) {
                throw new IOException("bad APK Signing Block size: " + blockSize);
            }
            long blockOffset = centralDirOffset - totalSize;
            ByteBuffer block = read(apk, blockOffset, (int) totalSize);
            // The leading and trailing size fields must agree.
            if (block.getLong(0) != blockSize) {
                throw new IOException("APK Signing Block sizes differ");
            }
            // The pairs lie between the leading size field and the footer, which is bytes 8 to 24
            // in the 48-byte example.
            Map<Integer, ByteBuffer> idValues = readIdValues(block, 8, (int) totalSize - 24);
            return new SignatureInfo(idValues.get(APK_SIGNATURE_SCHEME_V2_BLOCK_ID), idValues, blockOffset,
                    centralDirOffset, eocdOffset, eocd);
        } finally {
            apk.close();
        }
    }

    /**
     * Verifies every v2 signer (signature over its signed data, public key of its first certificate
     * and the digest of the APK's contents) and returns each signer's certificate chain.
     */
    public static X509Certificate[][] verifyAndGetSigners(String apkPath) throws Exception {
        // A file with no block and a block with no v2 pair both fail here.
        SignatureInfo info = readSignatureInfo(apkPath);
        if (info == null || info.getSignerBlock() == null) {
            throw new SecurityException("no APK Signature Scheme v2 block: " + apkPath);
        }
        // duplicate() keeps the buffer stored in info at its position, but it resets to
        // big-endian, so the order is set again.
        ByteBuffer signers = lengthPrefixed(info.getSignerBlock().duplicate().order(ByteOrder.LITTLE_ENDIAN));
        CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
        List<X509Certificate[]> result = new ArrayList<X509Certificate[]>();
        // A second read-only handle, used for the digest reads of every signer and closed in
        // finally.
        RandomAccessFile apk = new RandomAccessFile(apkPath, "r");
        try {
            // Each signer is itself length-prefixed; an exception from any signer aborts the whole
            // call.
            while (signers.hasRemaining()) {
                result.add(verifySigner(lengthPrefixed(signers), certFactory, apk, info));
            }
        } finally {
            apk.close();
        }
        // An empty signer sequence is treated as a failure, not as an empty result.
        if (result.isEmpty()) {
            throw new SecurityException("no signers: " + apkPath);
        }
        return result.toArray(new X509Certificate[result.size()][]);
    }

    /**
     * The signer holds signed data, signatures and public key, each uint32-length-prefixed and
     * read in that order. The checks run as signature, then certificate key, then the whole-file
     * digest.
     */
    private static X509Certificate[] verifySigner(ByteBuffer signer, CertificateFactory certFactory,
                                                  RandomAccessFile apk, SignatureInfo info) throws Exception {
        ByteBuffer signedData = lengthPrefixed(signer);
        ByteBuffer signatures = lengthPrefixed(signer);
        byte[] publicKeyBytes = bytes(lengthPrefixed(signer));
        // -1 means no supported algorithm has been picked yet.
        int algorithm = -1;
        byte[] signature = null;
        while (signatures.hasRemaining()) {
            ByteBuffer entry = lengthPrefixed(signatures);
            int id = entry.getInt();
            // The first supported entry is taken, and a later supported SHA-512 entry replaces it.
            // With entries 0x0103 then 0x0104 the result is 0x0104, and with 0x0104 then 0x0103 it
            // stays 0x0104. Unsupported IDs are skipped without reading their value.
            if (signatureName(id) != null && (algorithm == -1 || digestName(id).equals("SHA-512"))) {
                algorithm = id;
                signature = bytes(lengthPrefixed(entry));
            }
        }
        if (algorithm == -1) {
            throw new SecurityException("no supported signature algorithm");
        }
        // The key family follows from the ID's range, and the bytes are parsed as X.509
        // SubjectPublicKeyInfo.
        PublicKey publicKey = KeyFactory.getInstance(keyAlgorithm(algorithm))
                .generatePublic(new X509EncodedKeySpec(publicKeyBytes));
        Signature verifier = Signature.getInstance(signatureName(algorithm));
        verifier.initVerify(publicKey);
        // A duplicate is passed so that signedData stays at its start for the parsing below.
        verifier.update(signedData.duplicate());
        if (!verifier.verify(signature)) {
            throw new SecurityException("signature over signed data does not verify");
        }
        // Signed data starts with the digests and then the certificates; any fields after them are
        // not read.
        ByteBuffer digests = lengthPrefixed(signedData);
        ByteBuffer certificates = lengthPrefixed(signedData);
        byte[] expectedDigest = null;
        while (digests.hasRemaining()) {
            ByteBuffer entry = lengthPrefixed(digests);
            // If the algorithm is listed twice the last entry wins; if it is absent,
            // expectedDigest stays null and the check below fails.
            if (entry.getInt() == algorithm) {
                expectedDigest = bytes(lengthPrefixed(entry));
            }
        }
        List<X509Certificate> chain = new ArrayList<X509Certificate>();
        while (certificates.hasRemaining()) {
            chain.add((X509Certificate) certFactory.generateCertificate(
                    new ByteArrayInputStream(bytes(lengthPrefixed(certificates)))));
        }
        // The first certificate's encoded key must equal the signer's key bytes byte for byte.
        if (chain.isEmpty() || !Arrays.equals(chain.get(0).getPublicKey().getEncoded(), publicKeyBytes)) {
            throw new SecurityException("first certificate does not match the signer's public key");
        }
        // The digest family is the one matching the chosen signature algorithm.
        if (expectedDigest == null || !Arrays.equals(expectedDigest, contentDigest(apk, info, digestName(algorithm)))) {
            throw new SecurityException("APK contents digest does not match");
        }
        return chain.toArray(new X509Certificate[chain.size()]);
    }

    /**
     * The v2 digest: 1 MiB chunks of the entries, the central directory and the end record (whose
     * central directory offset points at the signing block), each hashed as 0xa5|len|chunk, then
     * 0x5a|count|chunk digests.
     */
    private static byte[] contentDigest(RandomAccessFile apk, SignatureInfo info, String digestName) throws Exception {
        // A copy, so the record kept in info is not changed by the patch below.
        byte[] eocdBytes = bytes(info.eocd);
        // The digest covers the record as if no block existed, so the central directory offset at
        // byte 16 is set to where the block starts.
        ByteBuffer.wrap(eocdBytes).order(ByteOrder.LITTLE_ENDIAN).putInt(16, (int) info.signingBlockOffset);
        MessageDigest digest = MessageDigest.getInstance(digestName);
        ByteArrayOutputStream chunkDigests = new ByteArrayOutputStream();
        // The entries run from 0 to the block, and the central directory runs up to the record;
        // the block itself is never hashed.
        long[][] sections = {{0, info.signingBlockOffset}, {info.centralDirOffset, info.eocdOffset}};
        int chunkCount = 0;
        for (long[] section : sections) {
            for (long offset = section[0]; offset < section[1]; offset += CHUNK_SIZE) {
                // For a 2,500,000-byte section the chunks are 1,048,576, 1,048,576 and 402,848
                // bytes.
                int size = (int) Math.min(CHUNK_SIZE, section[1] - offset);
                chunkDigests.write(chunkDigest(digest, bytes(read(apk, offset, size))));
                chunkCount++;
            }
        }
        // The patched record is chunked the same way; at 22 to 65,557 bytes it is always a single
        // chunk.
        for (int offset = 0; offset < eocdBytes.length; offset += CHUNK_SIZE) {
            chunkDigests.write(chunkDigest(digest, Arrays.copyOfRange(eocdBytes, offset,
                    Math.min(eocdBytes.length, offset + CHUNK_SIZE))));
            chunkCount++;
        }
        // MessageDigest.digest() in chunkDigest reset the instance, so this starts the top-level
        // hash fresh: 0x5a, the little-endian chunk count, then all the chunk digests in order.
        digest.update((byte) 0x5a);
        digest.update(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(chunkCount).array());
        return digest.digest(chunkDigests.toByteArray());
    }

    /**
     * Hashes 0xa5, the little-endian chunk length, then the chunk; digest(chunk) also resets the
     * shared instance for the next call.
     */
    private static byte[] chunkDigest(MessageDigest digest, byte[] chunk) {
        digest.update((byte) 0xa5);
        digest.update(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(chunk.length).array());
        return digest.digest(chunk);
    }

    /**
     * Maps supported IDs to JCA signature names; null marks an ID that verifySigner skips.
     */
    private static String signatureName(int algorithm) {
        switch (algorithm) {
            case 0x0101: return "SHA256withRSA/PSS";
            case 0x0102: return "SHA512withRSA/PSS";
            case 0x0103: return "SHA256withRSA";
            case 0x0104: return "SHA512withRSA";
            case 0x0201: return "SHA256withECDSA";
            case 0x0202: return "SHA512withECDSA";
            case 0x0301: return "SHA256withDSA";
            default: return null;
        }
    }

    /**
     * Only 0x0102, 0x0104 and 0x0202 give SHA-512; any other ID, supported or not, gives SHA-256.
     */
    private static String digestName(int algorithm) {
        return (algorithm == 0x0102 || algorithm == 0x0104 || algorithm == 0x0202) ? "SHA-512" : "SHA-256";
    }

    private static String keyAlgorithm(int algorithm) {
        // IDs below 0x0200 give RSA, below 0x0300 EC, and above that DSA; for example, 0x0201
        // gives EC.
        return algorithm < 0x0200 ? "RSA" : (algorithm < 0x0300 ? "EC" : "DSA");
    }

    /**
     * Reads the pairs between start and end of the block: uint64 length, uint32 ID, value.
     */
    static Map<Integer, ByteBuffer> readIdValues(ByteBuffer block, int start, int end) throws IOException {
        // A LinkedHashMap keeps the block's order; a repeated ID keeps its first position but
        // takes the later value.
        Map<Integer, ByteBuffer> idValues = new LinkedHashMap<Integer, ByteBuffer>();
        int position = start;
        while (position < end) {
            // Each pair needs room for its 8-byte length field.
            if (end - position < 8) {
                throw new IOException("truncated ID-value pair in APK Signing Block");
            }
            long length = block.getLong(position);
            // The length counts the 4-byte ID plus the value, and the pair must fit in what is
            // left of the range.
            if (length < 4 || length > end - position - 8) {
                throw new IOException("bad ID-value pair length: " + length);
            }
            int id = block.getInt(position + 8);
            ByteBuffer value = block.duplicate();
            // A pair at 8 with length 8 has its ID at 16 to 20 and its value at 20 to 24.
            value.limit(position + 8 + (int) length).position(position + 12);
            // slice() makes index 0 the start of the value, and the order is set because slices
            // default to big-endian.
            idValues.put(id, value.slice().order(ByteOrder.LITTLE_ENDIAN));
            position += 8 + (int) length;
        }
        return idValues;
    }

    /**
     * The end of central directory record (with its comment), found from the end of the file.
     */
    static ByteBuffer findEocd(RandomAccessFile apk) throws IOException {
        long fileSize = apk.length();
        if (fileSize < EOCD_SIZE) {
            return null;
        }
        // The record is 22 bytes plus a comment of at most 0xffff bytes, so this window covers
        // every possible placement.
        int searchSize = (int) Math.min(fileSize, EOCD_SIZE + 0xffff);
        ByteBuffer tail = read(apk, fileSize - searchSize, searchSize);
        // The scan runs backward from the last possible start. A match needs the signature and a
        // comment length that reaches exactly to the end of the file, so at offset searchSize - 22
        // the length must be 0.
        for (int offset = searchSize - EOCD_SIZE; offset >= 0; offset--) {
            if (tail.getInt(offset) == EOCD_SIGNATURE
                    && (tail.getShort(offset + 20) & 0xffff) == searchSize - EOCD_SIZE - offset) {
                tail.position(offset);
                return tail.slice().order(ByteOrder.LITTLE_ENDIAN);
            }
        }
        return null;
    }

    /**
     * Reads exactly size bytes; readFully throws EOFException if the file ends first.
     */
    static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] data = new byte[size];
        apk.seek(offset);
        apk.readFully(data);
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * The uint32 prefix is read as a signed int and negatives are rejected. The result views the
     * next length bytes and source moves past them, so successive calls walk the fields in
     * sequence.
     */
    private static ByteBuffer lengthPrefixed(ByteBuffer source) throws IOException {
        int length = source.getInt();
        if (length < 0 || length > source.remaining()) {
            throw new IOException("bad length-prefixed field: " + length);
        }
        // The slice shares content with source, and the order is set because a slice defaults to
        // big-endian.
        ByteBuffer result = source.slice().order(ByteOrder.LITTLE_ENDIAN);
        result.limit(length);
        source.position(source.position() + length);
        return result;
    }

    /**
     * Copies the remaining bytes from a duplicate, so the buffer's own position does not move.
     */
    private static byte[] bytes(ByteBuffer buffer) {
        byte[] result = new byte[buffer.remaining()];
        buffer.duplicate().get(result);
        return result;
    }
}
