package storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GZipUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void compressesAndUncompresses() {
        byte[] data = {1, 2, 3, (byte) 0x8b, 1, 2, 3};
        assertArrayEquals(data, GZipUtils.unCompress(GZipUtils.compress(data)));
        String text = "héllo 世界";
        String zipped = new String(GZipUtils.compress(text), StandardCharsets.ISO_8859_1);
        assertEquals(text, GZipUtils.unCompress(zipped));
    }

    @Test
    public void readsOneEntryOfAZip() throws Exception {
        String src = tmp.newFolder("src").getPath();
        FileHelper.writFile(src + "/one.txt", "one".getBytes(StandardCharsets.UTF_8));
        FileHelper.writFile(src + "/two.txt", "two".getBytes(StandardCharsets.UTF_8));
        String zip = ZipFileHelper.toZip(src, tmp.getRoot() + "/t.zip").getPath();
        assertEquals("two", GZipUtils.unZip(zip, "two.txt"));
    }
}
