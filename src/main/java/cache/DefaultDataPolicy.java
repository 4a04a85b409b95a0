/*
 * Turns strings into their Base64-encoded bytes and back through the shared Base64Helper, with no
 * key involved.
 */
package cache;

import cache.joggle.IDataPolicy;

import security.Base64Helper;

public class DefaultDataPolicy implements IDataPolicy {

    @Override
    public byte[] onEncrypt(String original) {
        return  Base64Helper.getHelper().encode(original);
    }

    @Override
    public String onDecrypt(byte[] encrypt) {
        return Base64Helper.getHelper().decoder(encrypt);
    }
}
