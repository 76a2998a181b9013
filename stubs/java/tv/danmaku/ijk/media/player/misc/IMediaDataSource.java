// Stand-in for the unserved ijkplayer library: only the members this app calls, written from the app's callers.
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

/** Random-access media bytes that the app supplies itself (assets, files). */
public interface IMediaDataSource {

    /** Copies up to size bytes at position into buffer[offset..]; returns the count, or -1 at the end. */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    /** Total length in bytes, or -1 if unknown. */
    long getSize() throws IOException;

    void close() throws IOException;
}
