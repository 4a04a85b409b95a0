/*
 * Keeps entries in a ConcurrentHashMap under the key given, with the same read, write and clear
 * contract as the disk cache but no byte conversion.
 */
package cache;

import cache.joggle.ICache;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheMemory implements ICache {

    private Map<String,Object> mCache;

    public CacheMemory(){
        mCache = new ConcurrentHashMap<String,Object>();
    }

    public boolean containsKey(String base64Key) {
        if(base64Key == null){
            return false;
        }
        return mCache.containsKey(base64Key);
    }

    @Override
    public <T extends Serializable> T readToEntity(String base64Key) {

        if(base64Key == null){
            return null;
        }

        return (T) mCache.get(base64Key);
    }

    @Override
    public String readToString(String base64Key) {

        if(base64Key == null){
            return null;
        }

        // The cast is unchecked, so a key holding a non-String value throws ClassCastException.
        return (String) mCache.get(base64Key);
    }

    @Override
    public void write(String base64Key, Object data) {

        if(base64Key == null){
            return;
        }

        // ConcurrentHashMap rejects null values, so writing null removes the key instead.
        if(data == null){
            mCache.remove(base64Key);
        }else{
            mCache.put(base64Key,data);
        }
    }

    @Override
    public void clear() {
        mCache.clear();
    }
}
