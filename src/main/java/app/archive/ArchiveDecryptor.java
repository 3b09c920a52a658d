/*
 * Decrypts and checks one archive held in an in-memory stream. A header carries an RSA-encrypted
 * AES key, followed by an AES/CFB payload that may be gzip-compressed and is streamed into the
 * output. A trailer then holds a CRC-32 and a size that are checked afterwards. Every byte is read
 * through one CrcInputStream, and SegmentInputStream wraps it to bound the payload, so the
 * checksum and byte count cover the header and payload but not the trailer. The public fields keep
 * the stream chain built by the latest call, and each call replaces them.
 */
package app.archive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ArchiveDecryptor {

    public InputStream input = null;
    public CrcInputStream header = null;
    public SegmentInputStream segment = null;
    public CipherInputStream cipherStream = null;
    public CrcInputStream reader = null;
    public FilterInputStream decodingStream = null;

    /**
     * Returns false only when the RSA cipher cannot be set up with rsaKey; any later format,
     * crypto or check failure is thrown instead. The output is filled and closed before the CRC
     * and size are checked, so a failed check still leaves decrypted data written.
     */
    public final boolean extract(final ByteArrayInputStream input, final long streamSize, final ByteArrayOutputStream output, final PublicKey rsaKey) throws Exception {
        Cipher rsaCipher = null;
        Cipher aesCfbCipher = null;
        try {
            rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsaCipher.init(Cipher.DECRYPT_MODE, rsaKey);
        }
        catch (Exception ex) {
            rsaCipher = null;
        }
        if (rsaCipher == null) {
            return false;
        }
        aesCfbCipher = Cipher.getInstance("AES/CFB/NoPadding");
        final byte[] buffer = new byte[65536];
        // Reading everything through header from the first byte is what lets the CRC and bytesRead
        // include the magic and each header field.
        this.header = new CrcInputStream(this.input = input);
        this.reader = this.header;
        final StringBuilder sb = new StringBuilder(4);
        for (int i = 0; i < 4; ++i) {
            sb.append((char)(this.reader.read() & 0xFF));
        }
        final String magic = sb.toString();
        ChunkSeparator.skipSeparator(this.reader);
        if (!magic.equals("SSBG")) {
            throw new RuntimeException("bad magic: " + magic);
        }
        // This block is read and discarded
        final byte[] reserved = new byte[checkedLength(Int32Reader.readInt(this.reader), streamSize)];
        this.reader.read(reserved);
        ChunkSeparator.skipSeparator(this.reader);
        // checkedLength rejects a negative length or one above streamSize before the array is
        // allocated; for example, 5000 with a streamSize of 4096 throws.
        final byte[] encryptedKey = new byte[checkedLength(Int32Reader.readInt(this.reader), streamSize)];
        this.reader.read(encryptedKey);
        ChunkSeparator.skipSeparator(this.reader);
        final int compressionFlag = Int32Reader.readInt(this.reader);
        boolean gzipEnabled = false;
        // Only the exact value 1 turns on gzip; any other value leaves the decrypted payload as
        // is.
        if (compressionFlag == 1) {
            gzipEnabled = true;
        }
        ChunkSeparator.skipSeparator(this.reader);
        final int ivByteStart = Int32Reader.readInt(this.reader);
        final byte[] aesKey = rsaCipher.doFinal(encryptedKey);
        final SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
        if (aesKey == null || aesKey.length == 0) {
            aesCfbCipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(null));
        }
        else {
            // The IV is the first 16 bytes of the SHA-1 of the AES key
            final byte[] ivBytes = new byte[16];
            byte[] iv = null;
            try {
                final MessageDigest sha1Hasher = MessageDigest.getInstance("SHA1");
                sha1Hasher.reset();
                sha1Hasher.update(aesKey);
                final byte[] digest = sha1Hasher.digest();
                int i = 0;
                while (i < 16) {
                    ivBytes[i] = digest[i];
                    ++i;
                }
                iv = ivBytes;
            }
            catch (NoSuchAlgorithmException ignored) {}
            aesCfbCipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
        }
        // The segment limit is streamSize minus ivByteStart minus 16; for example, streamSize 1000
        // and ivByteStart 40 give 1000 - 56 = 944 bytes.
        this.segment = new SegmentInputStream(this.header, streamSize - (ivByteStart + 16));
        this.cipherStream = new CipherInputStream(this.segment, aesCfbCipher);
        this.decodingStream = gzipEnabled ? new GZIPInputStream(this.cipherStream, 8192) : this.cipherStream;
        int bytesRead;
        // The loop stops on the first read that returns 0 or -1. On any error, both the output and
        // the chain are closed and the original Throwable is rethrown.
        do {
            try {
                bytesRead = this.decodingStream.read(buffer);
                if (bytesRead > 0) {
                    output.write(buffer, 0, bytesRead);
                }
            }
            catch (Throwable t) {
                output.close();
                this.decodingStream.close();
                throw t;
            }
        } while (bytesRead > 0);
        output.close();
        this.decodingStream.close();
        // CRC and count are captured before the trailer is read, so the trailer bytes are
        // excluded. CrcInputStream ignores close, so the trailer can still be read after the chain
        // was closed.
        final CrcInputStream reader = this.header;
        final long actualCrc = reader.crc.getValue();
        final long dataBytesRead = this.header.bytesRead;
        ChunkSeparator.skipSeparator(reader);
        final int expectedCrc = Int32Reader.readInt(reader);
        // The long CRC is cut to int to match the signed field; for example, 0xFFFFFFFF becomes -1
        // and equals a stored -1.
        if ((int)actualCrc != expectedCrc) {
            throw new RuntimeException("bad crc: real=" + Long.toHexString(actualCrc) + ", expect=" + Long.toHexString(expectedCrc));
        }
        final int expectedSize = Int32Reader.readInt(reader);
        // The stored size is 16 more than the number of bytes read through header up to the end of
        // the payload.
        if (16L + dataBytesRead != expectedSize) {
            throw new RuntimeException("bad fileSize: real=" + dataBytesRead + ", expect=" + expectedSize);
        }
        final StringBuilder endMagic = new StringBuilder(4);
        for (int j = 0; j < 4; ++j) {
            endMagic.append((char)(reader.read() & 0xFF));
        }
        if (!endMagic.toString().equals("SSED")) {
            throw new RuntimeException("bad magic: SSED");
        }
        return true;
    }

    private static int checkedLength(final int length, final long streamSize) {
        if (length < 0 || length > streamSize) {
            throw new RuntimeException("bad length: " + length);
        }
        return length;
    }
}
