/*
 * Serves an asset's audio bytes to the ijk player from memory. The first getSize call reads the
 * whole asset into a byte array, readAt copies slices of that array, and close releases both the
 * descriptor and the array. getSize must therefore run before readAt, since it is the only place
 * the bytes are loaded.
 */
package com.cytezo.qing.player.video.media;

import android.content.res.AssetFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * AssetsMediaDataSource
 *  assets下的音频文件MediaDataSource实现类.
 */

public class AssetsMediaDataSource implements IMediaDataSource {

    private AssetFileDescriptor mDescriptor;
    private byte[] mMediaBytes;

    public AssetsMediaDataSource(AssetFileDescriptor descriptor){
        mDescriptor = descriptor;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // A read at or past the end returns -1 to signal that no data is left.
        if (position >= mMediaBytes.length) {
            return -1;
        }

        // Clamps a read that would run past the end. For example, with 100 bytes, position 90 and
        // size 20, size becomes 10 and is then capped again at buffer.length.
        if ((size + position) >= mMediaBytes.length) {
            size = (int) (mMediaBytes.length - position);
            size = (size > buffer.length) ? buffer.length : size;
        }
        System.arraycopy(mMediaBytes, (int) position, buffer, offset, size);
        return size;
    }

    @Override
    public long getSize() throws IOException {
        // Returns the descriptor's declared length rather than the array length, and loads the
        // bytes only on the first call.
        long size = mDescriptor.getLength();
        if(mMediaBytes == null){
            mMediaBytes = readBytes(mDescriptor.createInputStream());
        }

        return size;
    }

    @Override
    public void close() throws IOException {
        if(mDescriptor != null){
            mDescriptor.close();
        }
        mDescriptor = null;
        mMediaBytes = null;
    }

    private byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        int bufferSize = 1024;

        byte[] buffer = new byte[bufferSize];

        int len = 0;

        while ((len = inputStream.read(buffer)) != -1) {
            output.write(buffer, 0, len);

        }

        return output.toByteArray();

    }
}
