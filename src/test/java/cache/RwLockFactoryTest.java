package cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class RwLockFactoryTest {

    private Thread reader(final RwLockFactory locks, final String key, final AtomicBoolean done) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                locks.lockFileRead(key);
                done.set(true);
                locks.unlockFileRead(key);
            }
        });
        thread.start();
        return thread;
    }

    @Test
    public void fileWriteLockHoldsReadersOfTheKey() throws Exception {
        RwLockFactory locks = new RwLockFactory();
        AtomicBoolean done = new AtomicBoolean();
        locks.lockFileWrite("k");
        Thread thread = reader(locks, "k", done);
        thread.join(300);
        assertFalse(done.get());
        locks.unlockFileWrite("k");
        thread.join(5000);
        assertTrue(done.get());
    }

    @Test
    public void readersOfOneKeyDoNotBlock() throws Exception {
        RwLockFactory locks = new RwLockFactory();
        AtomicBoolean done = new AtomicBoolean();
        locks.lockFileRead("k");
        reader(locks, "k", done).join(5000);
        assertTrue(done.get());
        locks.unlockFileRead("k");
    }
}
