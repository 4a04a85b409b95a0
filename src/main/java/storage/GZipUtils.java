package storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class GZipUtils {


    public static byte[] compress(byte[] data)
    {
        if(data==null||data.length==0){
            return null;
        }
        try {
            try (ByteArrayOutputStream out = new ByteArrayOutputStream();GZIPOutputStream gzip=new GZIPOutputStream(out)) {
                gzip.write(data);
                // 写出剩余的压缩数据和gzip尾部
                gzip.finish();
                return out.toByteArray();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return null;
    }
    public static byte[] compress(String content)
    {
        if(content==null||content.length()==0){
            return null;
        }
       return  compress(content.getBytes());
    }
    public static byte[] unCompress(byte[] data)
    {
        if(data==null||data.length==0){
            return data;
        }
        try {
            try (ByteArrayOutputStream out = new ByteArrayOutputStream(); ByteArrayInputStream byteIn = new ByteArrayInputStream(data); GZIPInputStream gunzip = new GZIPInputStream(byteIn)) {
                byte[] buffer = new byte[0x80000];
                int offset = -1;
                while ((offset = gunzip.read(buffer)) >= 0) {
                    out.write(buffer, 0, offset);
                }
                return out.toByteArray();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return null;
    }
    public static String unCompress(String content)
    {
        if(content==null||content.length()==0){
            return  content;
        }
        byte[] data=unCompress(content.getBytes(StandardCharsets.ISO_8859_1));
        return new String(data);
    }

    public static String unZip(String unZipFile, String destFile) {
        File file = new File(unZipFile);
        InputStream in = null;
        ByteArrayOutputStream out = null;
        String inData = null;
        try {
            try (ZipFile zipFile = new ZipFile(file)) {
                ZipEntry zipEntry = zipFile.getEntry(destFile);
                if (!zipEntry.isDirectory()) {
                    in = zipFile.getInputStream(zipEntry);
                    out = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    int read = -1;
                    while ((read = in.read(b)) != -1) {
                        out.write(b, 0, read);
                    }
                    inData = out.toString();

                }
            }
        } catch (Throwable ioe) {
            ioe.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return inData;
    }

}
