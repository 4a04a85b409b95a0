/*
 * Static helpers over java.io and NIO that check, create, rename, delete, read, write and copy
 * files, with no shared state. The string-path write methods first go through crateFile, which
 * creates missing parent directories and keeps an existing file, and then through writ, which
 * streams the bytes with IoEnvoy.writeToFull. The memory-mapped methods open a RandomAccessFile in
 * "rw" mode, try a FileLock on the region, map it READ_ONLY or write through the channel, and
 * release the lock in finally. Exceptions raised inside the try blocks are printed and turned into
 * false, null, zero or no effect instead of being rethrown.
 */
package storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import util.IoEnvoy;
import util.StringEnvoy;

/**
 * 文件操作
 */
public class FileHelper {


    /**
     * 判断文件或目录是否存在
     * @param filePath 文件或目录全路径
     * @return 是否存在
     */
    public static boolean isExist(String filePath) {
        // A path that StringEnvoy.isEmpty rejects gives false without touching the file system.
        if (StringEnvoy.isEmpty(filePath))
            return false;

        boolean ret = false;
        // File.exists can throw SecurityException, so any exception here also ends as false.
        try {
            File file = new File(filePath);
            ret = file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    /**
     * 文件重命名
     * @param srcFilePath 待重命名文件路径
     * @param desFilePath 重命名后的文件路径
     * @return 是否已重命名成功
     */
    public static boolean rename(String srcFilePath, String desFilePath) {
        // Both paths must pass the emptiness check, otherwise false is returned at once.
        if (StringEnvoy.isEmpty(srcFilePath) || StringEnvoy.isEmpty(desFilePath))
            return false;

        boolean ret = false;
        try {
            File srcFile = new File(srcFilePath);
            // A missing source gives false; otherwise the result is whatever renameTo reports,
            // since it signals failure by returning false rather than by throwing.
            if (srcFile.exists()) {
                File desFile = new File(desFilePath);
                ret = srcFile.renameTo(desFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    /**
     * 获取文件大小(单位 Byte)
     * @param path 文件路径(是文件的父路径, 不包含文件名)
     * @param name 文件名
     * @return 文件大小(单位 byte)
     */
    public static long getFileSize(String path, String name) {
        if (StringEnvoy.isEmpty(path) || StringEnvoy.isEmpty(name))
            return 0;

        long size = 0;
        try {
            // File.length returns 0 for a path that does not exist, so a result of 0 can mean an
            // empty file or an absent one.
            File file = new File(path, name);
            size = file.length();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }


    /**
     * 创建文件
     * @param path 文件路径(是文件的父路径, 不包含文件名)
     * @param name 文件名
     * @return 创建的文件
     */
    public static File crateFile(String path, String name) {
        // Returns null instead of throwing, so callers must null-check the result.
        if (StringEnvoy.isEmpty(path) || StringEnvoy.isEmpty(name))
            return null;

        File file = null;
        File dir = new File(path);
        // mkdirs also creates intermediate directories; if it fails, exists stays false and null
        // is returned.
        boolean exists = dir.exists();
        if (!exists) {
            exists = dir.mkdirs();
        }

        if (exists) {
            file = new File(dir, name);
            // An existing file is returned as it is, not truncated; only an absent one is created,
            // and a false result from createNewFile also gives null.
            exists = file.exists();
            if (!exists) {
                try {
                    boolean isCreate = file.createNewFile();
                    if (!isCreate) {
                        file = null;
                    }
                } catch (IOException e) {
                    file = null;
                    e.printStackTrace();
                }
            }
        }

        return file;
    }


    /**
     * 创建文件
     * @param pathFile 文件路径(包含文件名)
     * @return 创建的文件
     */
    public static File crateFile(String pathFile) {
        if (StringEnvoy.isEmpty(pathFile))
            return null;

        File file = new File(pathFile);
        boolean exists = file.exists();
        if (!exists) {
            // getAbsoluteFile is needed because a bare name such as "a.txt" has a null
            // getParentFile; the absolute form resolves it against the working directory.
            File dir = file.getAbsoluteFile().getParentFile();
            exists = dir.exists();
            if (!exists) {
                exists = dir.mkdirs();
            }
            if (exists) {
                try {
                    // exists takes the createNewFile result, and an IOException leaves it false,
                    // so the null check below covers both failures.
                    exists = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // A path that already exists is returned unchanged, even when it names a directory.
        if (!exists) {
            file = null;
        }

        return file;
    }


    /**
     * 创建文件夹
     * @param dir 文件夹路径
     * @return 创建的文件夹
     */
    public static File mkdir(String dir) {
        if (StringEnvoy.isEmpty(dir))
            return null;

        // A path that already exists is returned as is, even if it is a regular file rather than a
        // directory.
        File file = new File(dir);
        boolean exists = file.exists();
        if (!exists) {
            exists = file.mkdirs();
        }

        if (!exists) {
            file = null;
        }

        return file;
    }


    /**
     * 删除
     * @param path 文件路径
     * @param fileName 文件名
     * @return 是否删除成功
     */
    public static boolean delFile(String path, String fileName) {
        // No emptiness check here; fileName must be non-null, because the File(String, String)
        // constructor throws NullPointerException on a null child.
        return delFile(new File(path, fileName));
    }

    /**
     * 删除
     * @param pathFile 文件路径
     * @return 是否删除成功
     */
    public static boolean delFile(String pathFile) {
        // pathFile must be non-null, because the File(String) constructor throws
        // NullPointerException on null.
        return delFile(new File(pathFile));
    }

    /**
     * 删除
     * @param delFile 文件
     * @return 是否删除成功
     */
    public static boolean delFile(File delFile) {
        if (delFile == null)
            return false;

        boolean ret = false;
        // A path that does not exist gives false.
        if (delFile.exists()) {
            // 删除文件夹下的文件或文件夹
            if (delFile.isDirectory()) {
                File[] files = delFile.listFiles();
                for (File file : files) {
                    // A directory can only be deleted once it is empty, so each subdirectory is
                    // emptied by recursion before file.delete removes it; the per-child results
                    // are ignored, so only the final delete of delFile decides ret.
                    if (file.isDirectory()) {
                        // 递归
                        delFile(file);
                    }
                    file.delete();
                }
            }

            // 删除文件本身
            ret = delFile.delete();
        }

        return ret;
    }


    /**
     * 向指定文件写入数据
     * @param pathFile 文件路径(包含文件名)
     * @param data 待写入的数据
     */
    public static void writFile(String pathFile, byte[] data) {
        // Defaults to overwriting from the start of the file.
        writFile(pathFile, data, false );
    }
    /**
     * 向指定文件写入数据
     * @param pathFile 文件路径(包含文件名)
     * @param data 待写入的数据
     * @param append 指定是否将数据追加在文件末尾; true-追加在文件末尾; false-从文件头开始写入并覆盖原有数据
     */
    public static void writFile(String pathFile, byte[] data, boolean append) {
        // Only null is checked here; an empty path still reaches crateFile, which returns null, so
        // nothing is written.
        if (pathFile == null || data == null)
            return;

        // crateFile keeps an existing file, so clearing old content when append is false happens
        // later, when the FileOutputStream opens.
        File file = crateFile(pathFile);
        if (file != null) {
            writ(file, data, append);
        }
    }

    /**
     * 向指定文件写入数据
     * @param path 文件路径(是文件的父路径, 不包含文件名)
     * @param name 文件名
     * @param data 待写入的数据
     */
    public static void writFile(String path, String name, byte[] data) {
        // Defaults to overwriting from the start of the file.
        writFile(path, name, data, false);
    }

    /**
     * 向指定文件写入数据
     * @param path 文件路径(是文件的父路径, 不包含文件名)
     * @param name 文件名
     * @param data 待写入的数据
     * @param append 指定是否将数据追加在文件末尾; true-追加在文件末尾; false-从文件头开始写入并覆盖原有数据
     */
    public static void writFile(String path, String name, byte[] data, boolean append) {
        if (path == null || name == null || data == null)
            return;

        // Creates the parent directory and the file if missing; a null result means nothing is
        // written.
        File file = crateFile(path, name);
        if (file != null) {
            writ(file, data, append);
        }
    }

    /**
     * 向指定文件写入数据
     * @param file 文件
     * @param data 待写入的数据
     */
    public static void writFile(File file, byte[] data) {
        // Unlike the string variants, this does not create directories; FileOutputStream creates
        // the file only when its parent already exists, and otherwise the FileNotFoundException is
        // printed by writ.
        if (file == null || data == null)
            return;
        writ(file, data, false);
    }

    /**
     * 向指定文件写入数据
     * @param file 文件
     * @param data 待写入的数据
     * @param append 指定是否将数据追加在文件末尾; true-追加在文件末尾; false-从文件头开始写入并覆盖原有数据
     */
    public static void writFile(File file, byte[] data, boolean append) {
        if (file == null || data == null)
            return;
        writ(file, data, append);
    }

    /**
     * Opening the stream with append false truncates the file to zero length at once, so a failed
     * write afterwards leaves it shorter than before; try-with-resources closes the stream on
     * every path.
     */
    private static void writ(File file, byte[] data, boolean append) {
        try (FileOutputStream fos = new FileOutputStream(file, append)) {
            IoEnvoy.writeToFull(fos, data, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 读文件
     * @param path 文件路径(是文件的父路径, 不包含文件名)
     * @param name 文件名
     * @return 读出的数据
     */
    public static byte[] readFile(String path, String name) {
        // Builds the File from parent and name and then goes through the same null check and read
        // as the File variant.
        if (path == null || name == null)
            return null;

        return readFile(new File(path, name));
    }

    /**
     * 读文件
     * @param pathFile 文件路径(包含文件名)
     * @return 读出的数据
     */
    public static byte[] readFile(String pathFile) {
        if (pathFile == null)
            return null;

        File file = new File(pathFile);
        return read(file);
    }

    /**
     * 读文件
     * @param file 文件
     * @return 读出的数据
     */
    public static byte[] readFile(File file) {
        if (file == null)
            return null;

        return read(file);
    }

    /**
     * 从文件中读取所有二进制数据
     * @param file 文件
     * @return 读出的数据
     */
    private static byte[] read(File file) {
        // Stays null when the file does not exist or when the stream cannot be opened.
        byte[] data = null;

        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                // The buffer size comes from available(), so the read is bounded by what the
                // stream reports when it opens; an existing empty file yields a zero-length array
                // rather than null.
                data = new byte[fis.available()];
                IoEnvoy.readToFull(fis, data);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return data;
    }


    /**
     * 用内存文件映射方式读取指定文件( Memory-Mapped File , 内存文件映射 )
     * <p>该类文件更侧重于大文件的读写
     * @param pathFile 文件路径(包含文件名)
     * @return 读出的数据
     */
    public static byte[] readFileMemMap(String pathFile) {
        // Delegates to readFileMemMap(File), which reads the whole file under an exclusive lock.
        if (pathFile == null)
            return null;

        File file = new File(pathFile);
        return readFileMemMap(file);
    }

    /**
     * 用内存文件映射方式读取指定文件( Memory-Mapped File , 内存文件映射 )
     * @param path 文件路径(是文件的父路径, 不包含文件名)
     * @param name 文件名
     * @return 读出的数据
     */
    public static byte[] readFileMemMap(String path, String name) {
        // Builds the File from parent and name and delegates to readFileMemMap(File).
        if (path == null || name == null)
            return null;

        return readFileMemMap(new File(path, name));
    }

    /**
     * 用内存文件映射方式读取指定文件( Memory-Mapped File , 内存文件映射 )
     * @param file 文件
     * @return 读出的数据
     */
    public static byte[] readFileMemMap(File file) {
        // The whole file is locked exclusively (shared false) and mapped; file must be non-null
        // because file.length is evaluated before any check, and a missing or empty file has
        // length 0, so the size check downstream returns null.
        return readFileMemMap( file,0, file.length(), false);
    }

    /**
     * 用内存文件映射方式读取指定文件内指定位置到指定大小的内容
     * <p>需要文件本身支持文件锁机制
     * @param file 文件
     * @param position 需要读取文件的开始位置
     * @param data 返回存储数据的buffer; 需要用户根据已知预分配合适大小的空间
     * @param shared 锁类型: true-共享锁; false-独占锁
     */
    public static void readFileMemMap(File file, long position, byte[] data, boolean shared) {
        // data must be pre-sized by the caller to the number of bytes wanted; position is not
        // checked here, and a negative value makes tryLock throw IllegalArgumentException, which
        // is caught and printed.
        if (!file.exists()
                || data == null
                || data.length <= 0) return;

        FileLock fileLock = null;

        // "rw" is needed because an exclusive lock (shared false) requires a channel open for
        // writing; it also means the file must be writable even though it is only read.
        try (RandomAccessFile accessFile = new RandomAccessFile(file, "rw");
             FileChannel channel = accessFile.getChannel();) {

            // tryLock returns null when another process holds an overlapping lock, and then data
            // is left untouched; an overlapping lock held inside this JVM throws
            // OverlappingFileLockException instead, which is caught.
            fileLock = channel.tryLock(position, data.length, shared);
            if (fileLock != null) {
                MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, position, data.length);
                if (byteBuffer.limit() > 0) {
                    // The mapped region has exactly data.length bytes, so get fills the whole
                    // array.
                    byteBuffer.get(data);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 用内存文件映射方式读取指定通道内指定位置到指定大小的内容
     * <p>需要文件本身支持文件锁机制
     * @param fileChannel 需要读取数据的通道
     * @param position 需要读取文件中开始位置
     * @param data 返回存储数据的buffer; 需要用户根据已知预分配合适大小的空间
     * @param shared 锁类型: true-共享锁; false-独占锁
     */
    public static void readFileMemMap(FileChannel fileChannel, long position, byte[] data, boolean shared) {
        // The caller owns fileChannel: it is not closed here, only the lock is released, and it
        // must be readable for map and writable if shared is false.
        if (fileChannel == null
                || data == null
                || data.length <= 0) return;

        FileLock fileLock = null;
        try {
            // A null lock from tryLock means another process holds the region, so data stays
            // unchanged.
            fileLock = fileChannel.tryLock(position, data.length, shared);
            if (fileLock != null) {
                MappedByteBuffer byteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, position, data.length);
                if (byteBuffer.limit() > 0) {
                    byteBuffer.get(data);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 用内存文件映射方式读取指定通道内指定位置到指定大小的内容
     * <p>需要文件本身支持文件锁机制
     * @param fileChannel 需要读取数据的通道
     * @param position 需要读取文件中开始位置
     * @param size 需要读取的数据大小, 单位byte
     * @param shared 锁类型: true-共享锁; false-独占锁
     * @return 读出的数据
     */
    public static byte[] readFileMemMap(FileChannel fileChannel, long position, long size, boolean shared) {
        byte[] ret = null;
        // Rejects a null channel, a negative position and a size of zero or less with null before
        // any locking.
        if (fileChannel == null || position < 0 || size <= 0)
            return ret;

        FileLock fileLock = null;
        try {
            fileLock = fileChannel.tryLock(position, size, shared);
            if (fileLock != null) {
                // FileChannel.map rejects a size above Integer.MAX_VALUE with
                // IllegalArgumentException, which the catch turns into a null result.
                MappedByteBuffer byteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, position, size);
                if (byteBuffer.limit() > 0) {
                    // The limit equals the mapped size, so for example position 100 and size 50
                    // give a 50-byte array holding file bytes 100 to 149.
                    ret = new byte[byteBuffer.limit()];
                    byteBuffer.get(ret);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }


    /**
     * 用内存文件映射方式读取指定文件内指定位置到指定大小的内容
     * <p>需要文件本身支持文件锁机制
     * @param file 文件
     * @param position 需要读取文件中开始位置
     * @param size 需要读取的数据大小, 单位byte
     * @param shared 锁类型: true-共享锁; false-独占锁
     * @return 读出的数据
     */
    public static byte[] readFileMemMap(File file, long position, long size, boolean shared) {
        byte[] ret = null;
        // file must be non-null, since exists is called on it before anything else.
        if (!file.exists()
                || position < 0
                || size <= 0) return ret;

        FileLock fileLock = null;

        try (RandomAccessFile accessFile = new RandomAccessFile(file, "rw");
             FileChannel channel = accessFile.getChannel();) {

            fileLock = channel.tryLock(position, size, shared);
            if (fileLock != null) {
                MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, position, size);
                if (buffer.limit() > 0) {
                    ret = new byte[buffer.limit()];
                    buffer.get(ret);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // isValid is checked because closing the channel at the end of the try-with-resources
            // already releases its locks, and finally runs only after that close.
            if (fileLock != null && fileLock.isValid()) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }


    /**
     * 用内存文件映射方式写入数据
     * @param path 文件路径(是文件的父路径, 不包含文件名)
     * @param name 文件名
     * @param data 待写入的数据
     * @return 是否写入成功
     */
    public static boolean writeFileMemMap(String path, String name, byte[] data) {
        // Defaults to overwriting from the start of the file.
        return writeFileMemMap(path, name, data, false);
    }
    /**
     * 用内存文件映射方式写入数据
     * @param path 文件路径(是文件的父路径, 不包含文件名)
     * @param name 文件名
     * @param data 待写入的数据
     * @param append 指定是否将数据追加在文件末尾; true-追加在文件末尾; false-从文件头开始写入并覆盖原有数据
     * @return 是否写入成功
     */
    public static boolean writeFileMemMap(String path, String name, byte[] data, boolean append) {
        if (path == null || name == null || data == null)
            return false;

        // Creates the parent directory if it is missing; if that fails, false is returned without
        // opening the file.
        File dir = new File(path);
        boolean exists = dir.exists();
        if (!exists) {
            exists = dir.mkdirs();
        }

        if (exists) {
            File file = new File(dir, name);
            return writeFileMemMap(file, data, append);
        } else {
            return false;
        }
    }
    /**
     * 用内存文件映射方式写入数据
     * @param file 文件
     * @param data 待写入的数据
     * @param append 指定是否将数据追加在文件末尾; true-追加在文件末尾; false-从文件头开始写入并覆盖原有数据
     * @return 是否写入成功
     */
    public static boolean writeFileMemMap(File file, byte[] data, boolean append) {
        boolean ret = false;
        if (file == null || data == null)
            return ret;

        // The absolute form is used so that a bare file name still has a parent directory; the
        // mkdirs result is not checked, and a failure surfaces when the file is opened.
        File dir = file.getAbsoluteFile().getParentFile();
        if (!dir.exists())
            dir.mkdirs();

        FileLock fileLock = null;

        // "rw" mode creates the file if it does not exist yet.
        try (RandomAccessFile accessFile = new RandomAccessFile(file, "rw");
             FileChannel channel = accessFile.getChannel();) {

            // The lock covers the whole file and is exclusive; a null result means another process
            // holds it, so nothing is written and false is returned.
            fileLock = channel.tryLock();
            if (fileLock != null) {//写入文件前必须先取得文件锁
                // For appending, the channel is moved to the end, so writes start after the
                // existing content.
                if (append)
                    channel.position(channel.size());
                else {
                    // When overwriting, writes start at position 0 and the file is only shrunk
                    // when it is longer than data; for example, 10 bytes over a 25-byte file
                    // truncate it to 10, and 30 bytes over it extend it to 30.
                    if (data.length < channel.size()) {
                        channel.truncate(data.length);
                    }
                }

                ByteBuffer byteBuffer = ByteBuffer.wrap(data);

                //此缓冲区将内容直接传输到通道
                while (byteBuffer.hasRemaining()) {
                    // write may take fewer bytes than remain, so the loop runs until the buffer is
                    // drained; with an empty data array the body never runs and ret stays false.
                    ret = channel.write(byteBuffer) >= 0;
                }

                //将此缓冲区重置为空状态，并丢弃其标记。
                byteBuffer.clear();
            }
        } catch (Throwable e) {
            // Any failure, including one after some bytes were written, reports false.
            ret = false;
            e.printStackTrace();
        } finally {
            if (fileLock != null && fileLock.isValid()) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }


    /**
     * 复制目录或文件
     * @param sourceFile 待复制的目录
     * @param destinationFile 复制到的目录
     */
    public static void copyDirectory(String sourceFile, String destinationFile) {

        // A source path that does not exist gives no effect; a null sourceFile makes the File
        // constructor throw.
        File sDirFile = new File(sourceFile);
        if (!sDirFile.exists())
            return;

        boolean isDir = sDirFile.isDirectory();
        File dDirFile = new File(destinationFile);   // 不一定会存在

        if (isDir) {
            boolean exists = dDirFile.exists();
            if (!exists) {
                exists = dDirFile.mkdirs();
            }

            if (exists) {
                File[] files = sDirFile.listFiles();
                for (File file : files) {
                    // Each entry is copied under the same name into the destination directory;
                    // directories recurse again, and files reach the else branch.
                    copyDirectory(file.getPath(), dDirFile.getPath() + File.separator + file.getName());
                }
            }
        } else {
            // For a single file, only the destination's parent directory is created; the file
            // itself is created by copyFile.
            File parentFile = dDirFile.getAbsoluteFile().getParentFile();
            boolean exists = parentFile.exists();
            if (!exists) {
                exists = parentFile.mkdirs();
            }

            if (exists) {
                // Skipped silently if the parent directory could not be created.
                copyFile(sDirFile, dDirFile);
            }
        }
    }

    /**
     * 复制文件
     * @param file 源文件
     * @param newFile 目标文件
     */
    private static void copyFile(File file, File newFile) {

        FileLock sFileLock = null;
        FileLock dFileLock = null;

        // The source opens read-only; the destination opens "rw", which creates it if absent.
        try (RandomAccessFile sFile = new RandomAccessFile(file, "r");
             FileChannel sChannel = sFile.getChannel();
             RandomAccessFile dFile = new RandomAccessFile(newFile, "rw");
             FileChannel dChannel = dFile.getChannel();) {

            // The source channel is read-only, so only a shared lock is allowed on it; its result
            // is not checked, and the copy goes ahead even when it is null.
            sFileLock = sChannel.tryLock(0, Long.MAX_VALUE, true);
            // Only the exclusive destination lock decides whether the copy runs.
            dFileLock = dChannel.tryLock();

            if (dFileLock != null) {
                // The whole source is mapped at once, so a source larger than Integer.MAX_VALUE
                // bytes fails in map and is only printed.
                MappedByteBuffer byteBuffer = sChannel.map(FileChannel.MapMode.READ_ONLY, 0, sChannel.size());
                // newFile.length is read before anything is written, and writing starts at
                // position 0, so a 30-byte destination receiving a 10-byte source is truncated to
                // 10 first.
                if (sChannel.size() < newFile.length()) {
                    dChannel.truncate(sChannel.size());
                }
                // write may transfer part of the buffer, so the loop runs until the whole mapped
                // source is written.
                while (byteBuffer.hasRemaining()) {
                    dChannel.write(byteBuffer);
                }
                byteBuffer.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (dFileLock != null) {
                try {
                    dFileLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (sFileLock != null) {
                try {
                    sFileLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }



}
