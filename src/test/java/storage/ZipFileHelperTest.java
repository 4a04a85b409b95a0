package storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipFileHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void zipsAFolderAndUnzipsIt() throws Exception {
        String src = tmp.newFolder("src").getPath();
        byte[] a = {'a'};
        byte[] b = {1, 2, (byte) 0x80};
        FileHelper.writFile(src + "/a.txt", a);
        FileHelper.writFile(src + "/b.bin", b);
        FileHelper.writFile(src + "/sub/a.txt", b);
        File zip = ZipFileHelper.toZip(src, tmp.getRoot() + "/out.zip");
        String dest = tmp.getRoot() + "/dest/";
        assertTrue(ZipFileHelper.unZip(zip.getPath(), dest));
        assertArrayEquals(a, FileHelper.readFile(dest, "a.txt"));
        assertArrayEquals(b, FileHelper.readFile(dest, "b.bin"));
        assertArrayEquals(b, FileHelper.readFile(dest + "sub", "a.txt"));
    }

    @Test
    public void extractsNothingOutsideTheTarget() throws Exception {
        File zip = tmp.newFile("evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("../escape.txt"));
            out.write('x');
            out.putNextEntry(new ZipEntry("ok.txt"));
            out.write('y');
        }
        File dest = new File(tmp.getRoot(), "dest");
        assertTrue(ZipFileHelper.unZip(zip.getPath(), dest.getPath()));
        assertFalse(new File(tmp.getRoot(), "escape.txt").exists());
        assertTrue(new File(dest, "ok.txt").exists());
    }
}
