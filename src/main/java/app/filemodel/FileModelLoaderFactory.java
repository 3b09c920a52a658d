/*
 * Implements e_2 for File sources by wrapping each file in a new FileFetcher; width, height and
 * options are ignored.
 */
package app.filemodel;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import s2.d_2;
import s2.e_2;

import u2.m_2;

public final class FileModelLoaderFactory implements e_2<File, File> {

    @NonNull
    @Override
    public m_2<File> a(@NonNull File file, int width, int height, @NonNull d_2 options) throws IOException {
        return new FileFetcher(file);
    }

    @Override
    public boolean b(@NonNull File file, @NonNull d_2 options)
            throws IOException {
        // Accepts every file, whatever the options.
        return true;
    }
}
