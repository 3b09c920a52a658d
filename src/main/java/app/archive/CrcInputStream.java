/*
 * Wraps a stream to keep a running CRC-32 and a count of the bytes that read actually returns.
 * FilterInputStream routes read(byte[]) through the three-argument read, so both read paths update
 * the checksum.
 */
package app.archive;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public final class CrcInputStream extends FilterInputStream {

    public final CRC32 crc;
    public int bytesRead;

    public CrcInputStream(final InputStream inputStream) {
        super(inputStream);
        this.crc = new CRC32();
        this.bytesRead = 0;
    }

    /**
     * close, mark and reset do nothing, and skip returns 0 without reading. The wrapped stream
     * therefore stays open for later reads, and no byte moves past the checksum uncounted.
     */
    @Override
    public final void close() throws IOException {
    }

    @Override
    public final synchronized void mark(final int n) {
    }

    @Override
    public final boolean markSupported() {
        return false;
    }

    @Override
    public final int read() throws IOException {
        final int read = this.in.read();
        if (read != -1) {
            this.crc.update(read);
            ++this.bytesRead;
        }
        return read;
    }

    @Override
    public final int read(final byte[] array, final int offset, final int length) throws IOException {
        final int read = this.in.read(array, offset, length);
        if (read > 0) {
            this.crc.update(array, offset, read);
            this.bytesRead += read;
        }
        return read;
    }

    @Override
    public final synchronized void reset() throws IOException {
    }

    @Override
    public final long skip(final long n) throws IOException {
        return 0L;
    }
}
