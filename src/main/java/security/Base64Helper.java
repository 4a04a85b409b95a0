package security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Helper {

    private static final Base64Helper HELPER = new Base64Helper();

    public static Base64Helper getHelper() {
        return HELPER;
    }

    public byte[] encode(String text) {
        return Base64.getEncoder().encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public String decoder(byte[] base64) {
        if (base64 == null) {
            return null;
        }
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    /**
     * URL-safe and on one line, so that it can serve as a file name.
     */
    public String encodeToString(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }
}
