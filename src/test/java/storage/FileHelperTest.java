package storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void managesFilesAndFolders() throws Exception {
        String dir = tmp.newFolder().getPath();
        assertTrue(FileHelper.crateFile(dir + "/a.txt").exists());
        assertTrue(FileHelper.crateFile(dir + "/new/b.txt").exists());
        assertTrue(FileHelper.crateFile(dir, "c.txt").exists());
        assertTrue(FileHelper.mkdir(dir + "/x/y").isDirectory());
        FileHelper.crateFile(dir + "/x/y/z.txt");

        assertTrue(FileHelper.rename(dir + "/a.txt", dir + "/d.txt"));
        assertFalse(FileHelper.isExist(dir + "/a.txt"));
        FileHelper.writFile(dir + "/d.txt", new byte[5]);
        assertEquals(5, FileHelper.getFileSize(dir, "d.txt"));
        String bare = "FileHelperTest.tmp";
        try {
            assertTrue(FileHelper.crateFile(bare).exists());
            assertTrue(FileHelper.writeFileMemMap(new File(bare), new byte[3], false));
            FileHelper.delFile(bare);
            FileHelper.copyDirectory(dir + "/d.txt", bare);
            assertEquals(5, new File(bare).length());
        } finally {
            new File(bare).delete();
        }

        assertTrue(FileHelper.delFile(dir + "/x"));
        assertFalse(FileHelper.isExist(dir + "/x"));
    }

    @Test
    public void writesAppendsAndReadsContents() throws Exception {
        String dir = tmp.newFolder().getPath() + File.separator;
        FileHelper.writFile(dir + "f.txt", bytes("abc"));
        FileHelper.writFile(dir + "f.txt", bytes("def"), true);
        assertArrayEquals(bytes("abcdef"), FileHelper.readFile(dir, "f.txt"));
        assertArrayEquals(bytes("abcdef"), FileHelper.readFile(new File(dir).getPath(), "f.txt"));

        FileHelper.writeFileMemMap(dir, "m.txt", bytes("0123456789"));
        FileHelper.writeFileMemMap(dir, "m.txt", bytes("abc"));
        FileHelper.writeFileMemMap(dir, "m.txt", bytes("de"), true);
        assertArrayEquals(bytes("abcde"), FileHelper.readFileMemMap(dir, "m.txt"));
        assertArrayEquals(bytes("abcde"), FileHelper.readFileMemMap(new File(dir).getPath(), "m.txt"));
        assertArrayEquals(bytes("cd"), FileHelper.readFileMemMap(new File(dir, "m.txt"), 2, 2, true));
    }

    @Test
    public void copiesAFolderTree() throws Exception {
        String src = tmp.newFolder("src").getPath();
        byte[] deep = {0, (byte) 0xff, 7};
        FileHelper.writFile(src + "/top.txt", bytes("top"));
        FileHelper.writFile(src + "/a/b/deep.bin", deep);
        new File(src, "top.txt").setReadOnly();
        String dest = tmp.getRoot() + "/dest";
        FileHelper.copyDirectory(src, dest);
        assertArrayEquals(bytes("top"), FileHelper.readFile(dest + "/top.txt"));
        assertArrayEquals(deep, FileHelper.readFile(dest + "/a/b/deep.bin"));
    }
}
