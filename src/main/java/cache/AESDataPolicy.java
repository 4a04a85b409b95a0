package cache;

import cache.joggle.IDataPolicy;

import security.AESCrypt;

public class AESDataPolicy implements IDataPolicy{

    private static final String AES_PWD = "aes-password-placeholder";

    @Override
    public byte[] onEncrypt(String original) {
        try {
            return AESCrypt.encrypt(AES_PWD,original);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String onDecrypt(byte[] encrypt) {
        try {
            return AESCrypt.decrypt(AES_PWD,encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
