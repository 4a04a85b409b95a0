package cache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import storage.FileHelper;

public class SerializableUtils {

    /**
     * @return the object stored in file name under path, null when it is missing or can't be read
     */
    public static Object readFile(String path, String name) {
        byte[] data = FileHelper.readFile(path, name);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void writeFile(String path, String name, Serializable data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(data);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        FileHelper.writFile(path, name, bytes.toByteArray());
    }
}
