import java.io.File;
import java.util.ArrayList;

import cache.AESDataPolicy;
import cache.CacheConfig;
import cache.EasyCacheConsole;

public class Example {

    public static void main(String[] args) {
        String folder = System.getProperty("java.io.tmpdir") + File.separator + "easy-cache-example";
        EasyCacheConsole cache = new EasyCacheConsole(new CacheConfig(folder, new AESDataPolicy()));

        ArrayList<String> list = new ArrayList<String>();
        list.add("first");
        list.add("second");
        cache.write("greeting", "hello, cache");
        cache.write("list", list);

        cache.clearMemory();
        String greeting = cache.readToString("greeting");
        ArrayList<String> back = cache.readToEntity("list");
        System.out.println("greeting = " + greeting);
        System.out.println("list = " + back);
    }
}
