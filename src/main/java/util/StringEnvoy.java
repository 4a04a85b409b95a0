package util;

public class StringEnvoy {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
