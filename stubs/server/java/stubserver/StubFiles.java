// Stand-in test helper (not part of the app): makes the files the stand-in server serves.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in test helper, not part of the app: builds the files the stand-in server serves under
 * /files/... and /pages/... (solid-colour PNG covers, a short WAV tone, a placeholder MP4, the
 * encrypted lyric files and small HTML pages). Nothing is fetched; everything is made here.
 */
public final class StubFiles {

    /**
     * Same transformation, key and IV as com.cytezo.qing.util.encrypt.EncryptUtil.
     */
    static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    static final String KEY = "qing-lrc-key-128";
    static final String IV = "qing-lrc-iv-0016";

    /**
     * Length of the generated WAV in seconds; lyric times stay inside it.
     */
    static final int AUDIO_SECONDS = 30;
    private static final int SAMPLE_RATE = 8000;

    private StubFiles() {
    }

    /**
     * Encrypts lyric text the way EncryptUtil.loadEncryptFile decrypts it.
     */
    public static byte[] encryptLyric(String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lyric text in the format player/CenterControl.initLrc parses: blocks of "id #", "origin #",
     * "trans #" and "time # start --> end" lines, lines joined by CRLF, blocks by a blank CRLF
     * line. Each sentence gets 0.8 s plus 0.32 s per word, with 0.4 s between sentences.
     *
     * @param sentences pairs of {origin, translation}
     */
    static String lyricText(String articleId, List<String[]> sentences) {
        StringBuilder sb = new StringBuilder();
        long start = 500;
        for (int i = 0; i < sentences.size(); i++) {
            String origin = sentences.get(i)[0];
            long end = start + 800 + 320L * origin.split("\\s+").length;
            if (i > 0) {
                sb.append("\r\n\r\n");
            }
            sb.append("id # ").append(String.format("%s_%02d", articleId, i + 1)).append("\r\n")
                    .append("origin # ").append(origin).append("\r\n")
                    .append("trans # ").append(sentences.get(i)[1]).append("\r\n")
                    .append("time # ").append(lrcTime(start)).append(" --> ").append(lrcTime(end));
            start = end + 400;
        }
        return sb.toString();
    }

    /**
     * "hh:mm:ss.mmm"; TimeUtil.formatLrc adds the three fraction digits as milliseconds.
     */
    static String lrcTime(long ms) {
        return String.format("%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /**
     * A 64x64 solid-colour PNG; colour is "rrggbb".
     */
    static byte[] png(String colour) {
        int rgb = Integer.parseInt(colour, 16);
        int size = 64;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream deflate = new DeflaterOutputStream(raw);
            for (int y = 0; y < size; y++) {
                deflate.write(0);
                for (int x = 0; x < size; x++) {
                    deflate.write(rgb >> 16);
                    deflate.write(rgb >> 8);
                    deflate.write(rgb);
                }
            }
            deflate.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] header = new byte[13];
            putInt(header, 0, size);
            putInt(header, 4, size);
            header[8] = 8;  // bit depth
            header[9] = 2;  // colour type RGB
            chunk(out, "IHDR", header);
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >> 24);
        b[off + 1] = (byte) (v >> 16);
        b[off + 2] = (byte) (v >> 8);
        b[off + 3] = (byte) v;
    }

    /**
     * AUDIO_SECONDS of a quiet 440 Hz tone, 8 kHz, 8-bit mono PCM WAV.
     */
    static byte[] wav() {
        int samples = SAMPLE_RATE * AUDIO_SECONDS;
        byte[] b = new byte[44 + samples];
        System.arraycopy("RIFF".getBytes(StandardCharsets.US_ASCII), 0, b, 0, 4);
        putIntLe(b, 4, 36 + samples);
        System.arraycopy("WAVEfmt ".getBytes(StandardCharsets.US_ASCII), 0, b, 8, 8);
        putIntLe(b, 16, 16);
        b[20] = 1;                    // PCM
        b[22] = 1;                    // mono
        putIntLe(b, 24, SAMPLE_RATE);
        putIntLe(b, 28, SAMPLE_RATE); // byte rate
        b[32] = 1;                    // block align
        b[34] = 8;                    // bits per sample
        System.arraycopy("data".getBytes(StandardCharsets.US_ASCII), 0, b, 36, 4);
        putIntLe(b, 40, samples);
        for (int i = 0; i < samples; i++) {
            b[44 + i] = (byte) (128 + (int) (20 * Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE)));
        }
        return b;
    }

    private static void putIntLe(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    /**
     * Placeholder MP4: an "ftyp" box and an empty "mdat" box. It looks like an MP4 to anything
     * that checks the header, but has no playable track.
     */
    static byte[] mp4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] ftyp = new byte[24];
        putInt(ftyp, 0, 24);
        System.arraycopy("ftypisom".getBytes(StandardCharsets.US_ASCII), 0, ftyp, 4, 8);
        putInt(ftyp, 12, 0x200);
        System.arraycopy("isommp41".getBytes(StandardCharsets.US_ASCII), 0, ftyp, 16, 8);
        out.write(ftyp, 0, ftyp.length);
        byte[] mdat = new byte[8];
        putInt(mdat, 0, 8);
        System.arraycopy("mdat".getBytes(StandardCharsets.US_ASCII), 0, mdat, 4, 4);
        out.write(mdat, 0, mdat.length);
        return out.toByteArray();
    }

    /**
     * A small HTML page showing a banner's title and subtitle.
     */
    static byte[] html(String title, String subtitle) {
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head>\n<body><h1>" + escape(title) + "</h1><p>" + escape(subtitle)
                + "</p></body></html>\n";
        return page.getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
