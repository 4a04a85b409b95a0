/*
 * Holds two independent fair read-write locks for one cache key, one for the memory tier and one
 * for the disk tier, plus a Condition from each write lock. RwLockFactory creates one instance per
 * key and takes and releases the locks through these getters.
 */
package cache;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.ReadLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.WriteLock;

public class RwCacheLock {

    private ReentrantReadWriteLock memoryLock;
    private ReadLock memoryReadLock;
    private WriteLock memoryWriteLock;
    private Condition memoryWriteCondition;

    private ReentrantReadWriteLock fileLock;
    private ReadLock fileReadLock;
    private WriteLock fileWriteLock;
    private Condition fileWriteCondition;

    public RwCacheLock(){
        // With fairness on, the timed tryLock in RwLockFactory grants the lock in arrival order,
        // while the untimed tryLock may still take a free lock out of turn.
        memoryLock = new ReentrantReadWriteLock(true);
        memoryReadLock = memoryLock.readLock();
        memoryWriteLock = memoryLock.writeLock();
        // A Condition made from the write lock may only be signalled or awaited while that write
        // lock is held.
        memoryWriteCondition = memoryWriteLock.newCondition();

        fileLock = new ReentrantReadWriteLock(true);
        fileReadLock = fileLock.readLock();
        fileWriteLock = fileLock.writeLock();
        fileWriteCondition = fileWriteLock.newCondition();
    }

    public ReentrantReadWriteLock getMemoryLock() {
        return memoryLock;
    }

    public ReadLock getMemoryReadLock() {
        return memoryReadLock;
    }

    public WriteLock getMemoryWriteLock() {
        return memoryWriteLock;
    }

    public Condition getMemoryWriteCondition() {
        return memoryWriteCondition;
    }

    public ReentrantReadWriteLock getFileLock() {
        return fileLock;
    }

    public ReadLock getFileReadLock() {
        return fileReadLock;
    }

    public WriteLock getFileWriteLock() {
        return fileWriteLock;
    }

    public Condition getFileWriteCondition() {
        return fileWriteCondition;
    }

}
