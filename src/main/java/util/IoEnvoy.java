package util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoEnvoy {

    private static final int PACKET_SIZE = 1460;

    /**
     * Writes all of data and flushes; with isUnpack it goes out in pieces of at most 1460 bytes.
     */
    public static void writeToFull(OutputStream out, byte[] data, boolean isUnpack) throws IOException {
        if (isUnpack) {
            for (int offset = 0; offset < data.length; offset += PACKET_SIZE) {
                out.write(data, offset, Math.min(PACKET_SIZE, data.length - offset));
            }
        } else {
            out.write(data);
        }
        out.flush();
    }

    /**
     * Reads until data is full or the stream ends.
     */
    public static void readToFull(InputStream in, byte[] data) throws IOException {
        int offset = 0;
        while (offset < data.length) {
            int read = in.read(data, offset, data.length - offset);
            if (read < 0) {
                break;
            }
            offset += read;
        }
    }
}
