/*
 * Serves media to the ijk player straight from a file opened read-only. The size is fixed when the
 * file is opened.
 */
package com.cytezo.qing.player.video.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class FileMediaDataSource implements IMediaDataSource {

    private RandomAccessFile mFile;
    private long mFileSize;

    public FileMediaDataSource(File file) throws IOException {
        mFile = new RandomAccessFile(file, "r");
        mFileSize = mFile.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // Seeks only when the requested position differs from the current file pointer, so
        // sequential reads skip the seek.
        if (mFile.getFilePointer() != position)
            mFile.seek(position);
        // A zero-size request returns 0 without reading; otherwise the result is
        // RandomAccessFile.read's byte count, or -1 at end of file.
        if (size == 0) return 0;
        return mFile.read(buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        return mFileSize;
    }

    @Override
    public void close() throws IOException {
        mFileSize = 0;
        mFile.close();
        mFile = null;
    }
}
