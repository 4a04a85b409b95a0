package storage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipFileHelper {



    private static final int BUFFER_SIZE = 1024*4;

    /**
     * 压缩文件
     *
     * @param resFile          需要压缩的源文件
     * @param zipOutputSteam   压缩文件输出流
     * @param buf              读写缓冲区
     * @param dir              源文件在zip中所在的目录, 以 / 结尾; 顶层为 ""
     * @throws Exception
     */
    private static void compress(File resFile, ZipOutputStream zipOutputSteam, byte[] buf, String dir) throws Exception {

        if (resFile.isFile()) {
            // 创建一个ZipEntry，并设置Name和其它的一些属性
            ZipEntry entry = new ZipEntry(dir + resFile.getName());
            // 将entry加入到zip流中
            zipOutputSteam.putNextEntry(entry);
            // 将原文件的数据写到zip中
            try (FileInputStream fins = new FileInputStream(resFile)) {
                int offset = 0;
                while ((offset = fins.read(buf)) != -1) {
                    zipOutputSteam.write(buf, 0, offset);
                }
                zipOutputSteam.closeEntry();
            }
        } else {
            File[] listFile = resFile.listFiles();
            for (File f : listFile) {
                compress(f, zipOutputSteam, buf, f.isDirectory() ? dir + f.getName() + "/" : dir);
            }

        }
    }

    /**
     * 压缩文件
     *
     * @param resFileName  待压缩文件名
     * @param targetFile   压缩文件保存的文件名
     * @return 生成的压缩文件
     * @throws Exception
     */
    public static File toZip(String resFileName, String targetFile) throws Exception {

        File zipFile=FileHelper.crateFile(targetFile);
        if(zipFile==null){
            throw new IOException(targetFile+" create file error !!!");
        }
        File resFile = new File(resFileName);
        if (!resFile.exists()) {
            throw new FileNotFoundException(resFileName+" file not found !!!");
        }

        try (ZipOutputStream zipoutputSteam = new ZipOutputStream(new FileOutputStream(zipFile))) {
            byte[] buffers = new byte[BUFFER_SIZE];
            compress(resFile, zipoutputSteam, buffers, "");
        }
        return zipFile;
    }

    /**
     * 解压指定zip文件
     *
     * @param zipFile         zip文件名
     * @param unZipPath 解压路径
     * @return 是否解压成功
     */
    public static boolean unZip(String zipFile, String unZipPath) {

        boolean ret = false;
        if (zipFile == null || unZipPath == null) {
            return false;
        }
        File file = new File(zipFile);
        if (!file.exists()) {
            return false;
        }
        try (ZipFile zipArchive = new ZipFile(file)) {
            File baseDir = new File(unZipPath).getCanonicalFile();
            if (zipArchive.size() > 0) {
                for (Enumeration<?> entries = zipArchive.entries(); entries.hasMoreElements(); ) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    String newFileName = entry.getName();
                    if (entry.isDirectory() || !isInsideDir(baseDir, newFileName)) {
                        continue;
                    }
                    InputStream stream = zipArchive.getInputStream(entry);
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    byte[] buf = new byte[BUFFER_SIZE];
                    int len;
                    while ((len = stream.read(buf)) != -1) {
                        data.write(buf, 0, len);
                    }
                    FileHelper.writFile(new File(unZipPath, newFileName).getPath(), data.toByteArray());
                }
            }
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static boolean isInsideDir(File baseDir, String entryName) throws IOException {
        String base = baseDir.getPath();
        String target = new File(baseDir, entryName).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }
}
