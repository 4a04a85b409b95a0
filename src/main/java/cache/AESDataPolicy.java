package cache;

import cache.joggle.IDataPolicy;

import security.AESCrypt;

/**
 * Keeps cached strings AES-encrypted through AESCrypt, keyed by a password string. Any failure is
 * printed and turned into null.
 */
public class AESDataPolicy implements IDataPolicy{

    private static final String AES_PWD = "aes-password-placeholder";

    private final String mPassword;

    /** Uses the built-in key, which anyone holding this library has; prefer {@link #AESDataPolicy(String)} */
    public AESDataPolicy() {
        this(AES_PWD);
    }

    /** @param password key of the cached strings, kept out of the code (a setting, a keystore) */
    public AESDataPolicy(String password) {
        mPassword = password;
    }

    /**
     * A null result means encryption failed. CacheDisk passes it straight to the file write.
     */
    @Override
    public byte[] onEncrypt(String original) {
        try {
            return AESCrypt.encrypt(mPassword,original);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null both for a failed decryption and for a null input array.
     */
    @Override
    public String onDecrypt(byte[] encrypt) {
        try {
            return AESCrypt.decrypt(mPassword,encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
