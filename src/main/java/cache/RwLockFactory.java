/*
 * Hands out one RwCacheLock per encoded key and wraps locking and unlocking of its memory and file
 * locks. Lock and unlock calls each look the key's RwCacheLock up again, so every unlock must come
 * from the thread that locked, with the same key and the same kind of lock. After every unlock,
 * clearRwLock decides whether the map entry may be dropped.
 */
package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.ReadLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.WriteLock;

public class RwLockFactory {

    private Map<String,RwCacheLock> lockEntityMap;

    public RwLockFactory(){
        lockEntityMap = new ConcurrentHashMap<String,RwCacheLock>();
    }

    public RwCacheLock getRwLock(String base64Key){
        RwCacheLock cacheLock=lockEntityMap.get(base64Key);
		if(cacheLock==null){
			// Synchronizing on the class and re-reading the map ensures that two threads asking
			// for a new key at once get the same RwCacheLock; this monitor is shared by every
			// factory instance.
			synchronized (RwLockFactory.class) {
				cacheLock=lockEntityMap.get(base64Key);
				if(cacheLock==null){
					cacheLock=new RwCacheLock();
					lockEntityMap.put(base64Key, cacheLock);
				}
			}
		}
        return cacheLock;
    }

    public void clearRwLock(RwCacheLock cacheLock){
        ReentrantReadWriteLock fileLock = cacheLock.getFileLock();
        ReentrantReadWriteLock memoryLock = cacheLock.getMemoryLock();
        // Read and write hold counts are per thread, so this tests only whether the calling thread
        // still holds any of the four locks.
        if(fileLock.getReadHoldCount() == 0 && memoryLock.getReadHoldCount() == 0
                && fileLock.getWriteHoldCount() == 0 && memoryLock.getWriteHoldCount() == 0){
            lockEntityMap.remove(cacheLock);
        }
    }

    public void unlockMemoryRead(String base64Key){
        RwCacheLock cacheLock = getRwLock(base64Key);
        ReadLock readLock = cacheLock.getMemoryReadLock();
        readLock.unlock();
        clearRwLock(cacheLock);
    }

    public void unlockMemoryWrite(String base64Key){
        RwCacheLock cacheLock = getRwLock(base64Key);
        WriteLock writeLock = cacheLock.getMemoryWriteLock();
        // The signal must come before unlock because a Condition can only be signalled while its
        // write lock is held; otherwise it throws IllegalMonitorStateException.
        cacheLock.getMemoryWriteCondition().signal();
        writeLock.unlock();
        clearRwLock(cacheLock);
    }

    public void unlockFileRead(String base64Key){
        RwCacheLock cacheLock = getRwLock(base64Key);
        ReadLock readLock = cacheLock.getFileReadLock();
        readLock.unlock();
        clearRwLock(cacheLock);
    }

    public void unlockFileWrite(String base64Key){
        RwCacheLock cacheLock = getRwLock(base64Key);
        WriteLock writeLock = cacheLock.getFileWriteLock();
        cacheLock.getFileWriteCondition().signal();
        writeLock.unlock();
        clearRwLock(cacheLock);
    }

    // Spins until the lock is acquired
    public void lockMemoryRead(String base64Key){
        RwCacheLock cacheLock = getRwLock(base64Key);
        ReadLock readLock = cacheLock.getMemoryReadLock();
        try {
            // The untimed tryLock takes a free lock at once, even out of fair order. The zero-wait
            // timed tryLock respects fairness and returns immediately. The loop repeats both until
            // one succeeds.
            while(!readLock.tryLock()){
                if(readLock.tryLock(0, TimeUnit.SECONDS)){
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void lockMemoryWrite(String base64Key){
        RwCacheLock cacheLock = getRwLock(base64Key);
        WriteLock writeLock = cacheLock.getMemoryWriteLock();
        try {
            // The same busy retry applies, but the write lock is granted only while no thread
            // holds this tier's read lock and no other thread holds its write lock.
            while(!writeLock.tryLock()){
                if(writeLock.tryLock(0, TimeUnit.SECONDS)){
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void lockFileWrite(String base64Key){
        RwCacheLock cacheLock = getRwLock(base64Key);
        WriteLock writeLock = cacheLock.getFileWriteLock();
        try {
            while(!writeLock.tryLock()){
                if(writeLock.tryLock(0, TimeUnit.SECONDS)){
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void lockFileRead(String base64Key){
        RwCacheLock cacheLock = getRwLock(base64Key);
        ReadLock readLock = cacheLock.getFileReadLock();
        try {
            while(!readLock.tryLock()){
                if(readLock.tryLock(0, TimeUnit.SECONDS)){
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
