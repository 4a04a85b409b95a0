package util;

public class JdkVersion {

    private static double javaVersion;
    private static boolean isJava8;
    static {

        String version = System.getProperty("java.specification.version");
        javaVersion = Double.parseDouble(version);
        if (javaVersion == 1.8) {
            isJava8 = true;
        }
    }

    public static double getJavaVersion() {
        return javaVersion;
    }

    public static boolean isJava8() {

        return isJava8;
    }

    public static boolean isJava8Above() {
        return (javaVersion >= 1.8);
    }
}
