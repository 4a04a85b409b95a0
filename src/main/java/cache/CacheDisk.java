/*
 * Stores each cache entry as one file in a directory, named by the key it is given. Strings are
 * written as bytes, passed first through an IDataPolicy when one is set with setDataSavePolicy;
 * other objects go through SerializableUtils. The constructor creates the directory and ensures a
 * trailing separator, so later calls can build file paths by plain concatenation.
 */
package cache;

import cache.joggle.ICache;
import cache.joggle.IDataPolicy;

import java.io.File;
import java.io.Serializable;

import storage.FileHelper;

import util.StringEnvoy;

public class CacheDisk implements ICache{

    private String mCachePath;
    private IDataPolicy mDataSavePolicy = null;

    public CacheDisk(String cachePath){
        // A null or empty path is rejected with NullPointerException before any directory is
        // touched.
        if(StringEnvoy.isEmpty(cachePath)){
            throw new NullPointerException("cachePath is null !");
        }

        File file = new File(cachePath);
        boolean exists = file.exists();
        if(!exists){
            exists = file.mkdirs();
        }

        if(!exists){
            throw new IllegalStateException("Failed to create directory = " + cachePath);
        }

        // Ensures the stored path ends in a separator, so "cache" becomes "cache/" where the
        // separator is "/", and mCachePath + base64Key in write names a file inside the directory.
        if(cachePath.endsWith("/")){
            mCachePath = cachePath;
        }else{
            mCachePath = cachePath + File.separator;
        }
    }

    public boolean containsKey(String base64Key) {
        if(base64Key != null && mCachePath != null) {
            File file = new File(mCachePath, base64Key);
            return file.exists();
        }
        return false;
    }

    @Override
    public <T extends Serializable> T readToEntity(String base64Key) {

        if(base64Key == null){
            return null;
        }

        return (T) SerializableUtils.readFile(mCachePath, base64Key);
    }

    @Override
    public String readToString(String base64Key) {

        if(base64Key == null){
            return null;
        }

        byte[] encrypt = FileHelper.readFile(mCachePath, base64Key);

        // With a policy set, the bytes go to onDecrypt as read, null included; without one they
        // are decoded with the platform charset.
        if(mDataSavePolicy != null){
            return mDataSavePolicy.onDecrypt(encrypt);
        }

        return encrypt != null ? new String(encrypt) : null;
    }

    @Override
    public void write(String base64Key, Object data) {

        if(base64Key == null || mCachePath == null){
            return;
        }

        // A null value deletes the entry's file instead of writing one.
        if(data == null){
            FileHelper.delFile(mCachePath + base64Key);
            return;
        }

        if(data instanceof String){
            if(mDataSavePolicy != null){
                byte[] encrypt = mDataSavePolicy.onEncrypt((String) data);
                FileHelper.writeFileMemMap(mCachePath,base64Key,encrypt);
            }else {
                FileHelper.writeFileMemMap(mCachePath, base64Key, ((String) data).getBytes());
            }
        }else{
            // Any non-String value is cast to Serializable, so other objects throw
            // ClassCastException here.
            SerializableUtils.writeFile(mCachePath,base64Key,(Serializable)data);
        }
    }

    @Override
    public void clear() {
        FileHelper.delFile(mCachePath);
    }

    public void setDataSavePolicy(IDataPolicy policy){
        this.mDataSavePolicy = policy;
    }
}
