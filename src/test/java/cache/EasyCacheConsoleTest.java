package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import storage.FileHelper;

public class EasyCacheConsoleTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void valuesComeBackFromMemoryThenDisk() throws Exception {
        String dir = tmp.newFolder().getPath();
        EasyCacheConsole cache = new EasyCacheConsole(new CacheConfig(dir, null));
        ArrayList<String> list = new ArrayList<String>(Arrays.asList("a", "b"));
        cache.write("s", "text");
        cache.write("l", list);
        assertEquals("text", cache.readMemoryToString("s"));

        cache.clearMemory();
        assertNull(cache.readMemoryToString("s"));
        assertEquals("text", cache.readToString("s"));
        assertEquals(list, cache.readToEntity("l"));
        EasyCacheConsole other = new EasyCacheConsole(new CacheConfig(dir, null));
        assertEquals("text", other.readToString("s"));

        cache.write("s", null);
        assertNull(other.readToString("s"));
        cache.write("l", list);
        cache.clear();
        assertNull(cache.readToEntity("l"));
    }

    @Test
    public void writeMemoryStaysOffDisk() throws Exception {
        String dir = tmp.newFolder().getPath();
        EasyCacheConsole cache = new EasyCacheConsole(new CacheConfig(dir, null));
        ArrayList<String> list = new ArrayList<String>(Arrays.asList("a"));
        cache.writeMemory("s", "text");
        cache.writeMemory("l", list);
        assertEquals("text", cache.readToString("s"));
        assertEquals(list, cache.readMemoryToEntity("l"));
        assertNull(new EasyCacheConsole(new CacheConfig(dir, null)).readToString("s"));
    }

    @Test(timeout = 60000)
    public void threadsWriteDifferentKeysAtOnce() throws Exception {
        final EasyCacheConsole cache = new EasyCacheConsole(new CacheConfig(tmp.newFolder().getPath(), null));
        Thread[] threads = new Thread[8];
        for (int t = 0; t < threads.length; t++) {
            final int id = t;
            threads[t] = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 5000; i++) {
                        cache.writeMemory(id + "-" + i, "v");
                    }
                }
            });
            threads[t].start();
        }
        for (int t = 0; t < threads.length; t++) {
            threads[t].join();
            for (int i = 0; i < 5000; i++) {
                assertEquals("v", cache.readMemoryToString(t + "-" + i));
            }
        }
    }

    @Test
    public void aesPolicyHidesTheTextOnDisk() throws Exception {
        File dir = tmp.newFolder();
        EasyCacheConsole cache = new EasyCacheConsole(new CacheConfig(dir.getPath(), new AESDataPolicy("own key")));
        cache.write("k", "secret text");
        cache.clearMemory();
        byte[] onDisk = FileHelper.readFile(dir.listFiles()[0]);
        assertFalse(new String(onDisk, StandardCharsets.ISO_8859_1).contains("secret text"));
        assertEquals("secret text", cache.readToString("k"));
        assertNull(cache.readToString("missing"));
        assertNull(new EasyCacheConsole(new CacheConfig(dir.getPath(), new AESDataPolicy())).readToString("k"));
        assertNull(new AESDataPolicy().onDecrypt("plain".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void defaultPolicyStoresBase64() throws Exception {
        File dir = tmp.newFolder();
        EasyCacheConsole cache = new EasyCacheConsole(new CacheConfig(dir.getPath(), new DefaultDataPolicy()));
        cache.write("k", "héllo");
        cache.clearMemory();
        byte[] onDisk = FileHelper.readFile(dir.listFiles()[0]);
        assertEquals(Base64.getEncoder().encodeToString("héllo".getBytes(StandardCharsets.UTF_8)),
                new String(onDisk, StandardCharsets.US_ASCII));
        assertEquals("héllo", cache.readToString("k"));
    }
}
