/*
 * Combines an in-memory cache and a disk cache behind one ICache, writing each value to both and
 * reading memory before disk. Each caller key is Base64-encoded from its platform-charset bytes,
 * and that encoded string serves as both the memory-map key and the file name. Each access to a
 * tier is wrapped in the matching read or write lock from RwLockFactory for that encoded key.
 * Memory and disk therefore have separate locks for the same key.
 */
package cache;

import cache.joggle.ICache;

import java.io.Serializable;

import security.Base64Helper;

public final class EasyCacheConsole implements ICache {

    private CacheMemory cacheMemory;
    private CacheDisk cacheDisk;
    private RwLockFactory rwLockFactory;

    public EasyCacheConsole(CacheConfig config){

        if(config == null){
            throw new NullPointerException("config can not be null !!!");
        }

        cacheMemory = new CacheMemory();
        // CacheDisk creates the configured directory here and may throw IllegalStateException; a
        // null data policy from the config leaves strings stored as plain bytes.
        cacheDisk = new CacheDisk(config.getCachePath());
        cacheDisk.setDataSavePolicy(config.getDataPolicy());

        rwLockFactory = new RwLockFactory();
    }

    @Override
    public <T extends Serializable> T readToEntity(String key) {
        return (T) read(key,false);
    }

    @Override
    public String readToString(String key) {
        return (String) read(key,true);
    }

    // Memory first, falls back to disk on a miss
    private Object read(String key ,boolean isString){

        if(key == null){
            return null;
        }

        Object data = readMemory(key,isString);

        // A disk hit is returned but not copied into memory, so the next read of the same key goes
        // to disk again.
        if(data == null){
            String base64 = Base64Helper.getHelper().encodeToString(key.getBytes());
            rwLockFactory.lockFileRead(base64);
            if(isString){
                data = cacheDisk.readToString(base64);
            }else {
                data = cacheDisk.readToEntity(base64);
            }
            rwLockFactory.unlockFileRead(base64);
        }

        return data;
    }

    @Override
    public void write(String key, Object data) {
        // A null value is not a String, so it reaches write(key, null, null), which removes the
        // memory entry and deletes the disk file.
        if (data instanceof String)
            write(key, (String) data, null);
        else
            write(key, null, (Serializable) data);
    }

    @Override
    public void clear() {
        clearMemory();
        clearDisk();
    }

    public void clearMemory(){
        cacheMemory.clear();
    }

    public void clearDisk(){
        cacheDisk.clear();
    }

    private void write(String key, String str, Serializable serializable) {
        if (key == null) {
            return;
        }

        // Memory is updated and its lock released before the file lock is taken, so readers of
        // this key see the new value from memory while the disk write is still pending.
        writeMemory(key, str, serializable);

        String base64 = Base64Helper.getHelper().encodeToString(key.getBytes());
        rwLockFactory.lockFileWrite(base64);
        if (str != null)
            cacheDisk.write(base64, str);
        else
            cacheDisk.write(base64, serializable);
        rwLockFactory.unlockFileWrite(base64);
    }

    public <T extends Serializable> T readMemoryToEntity(String key) {
        return  (T) readMemory(key,false);
    }

    public String readMemoryToString(String key) {
        return (String) readMemory(key,true);
    }

    private Object readMemory(String key ,boolean isString) {

        if (key == null) {
            return null;
        }

        String base64 = Base64Helper.getHelper().encodeToString(key.getBytes());
        rwLockFactory.lockMemoryRead(base64);
        Object data = null;
        if (isString){
            data = cacheMemory.readToString(base64);
        } else {
            data = cacheMemory.readToEntity(base64);
        }
        rwLockFactory.unlockMemoryRead(base64);
        return data;
    }

    public void writeMemory(String key, Serializable data) {
        writeMemory(key, null, data);
    }

    public void writeMemory(String key, String data) {
        writeMemory(key, data, null);
    }

    private void writeMemory(String key, String str, Serializable serializable) {

        if (key == null) {
            return;
        }

        String base64 = Base64Helper.getHelper().encodeToString(key.getBytes());
        rwLockFactory.lockMemoryWrite(base64);
        if (str != null)
            cacheMemory.write(base64, str);
        else
            cacheMemory.write(base64, serializable);
        rwLockFactory.unlockMemoryWrite(base64);
    }

}
