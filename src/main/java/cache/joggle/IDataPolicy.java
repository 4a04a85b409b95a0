package cache.joggle;

/**
 * Turns a cached string into the bytes stored on disk, and back.
 */
public interface IDataPolicy {

    byte[] onEncrypt(String original);

    String onDecrypt(byte[] encrypt);
}
