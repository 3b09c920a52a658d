/*
 * Wraps one File for the m_2 interface: get hands back the same File, the size is reported as 1,
 * and recycle does nothing.
 */
package app.filemodel;

import java.io.File;

import o3.l_2;

import u2.m_2;

public final class FileFetcher implements m_2<File> {

    public final File file;

    public FileFetcher(File file) {
        l_2.b(file);
        this.file = file;
    }

    @Override
    public Class<File> a() {
        // Returns the runtime class of the wrapped file, which is a File subclass if one was
        // passed in.
        return (Class<File>) file.getClass();
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public File get() {
        return file;
    }

    @Override
    public void recycle() {
        // no-op.
    }

}
