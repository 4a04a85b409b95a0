package util;

public class JavClassLoader extends ClassLoader {


    public JavClassLoader( ) {
         super(null);
    }

    public Class<?> newClass(String clsName, byte[] clsByte) {



        if (clsName == null || clsByte == null) {
            return null;
        }
        return defineClass(clsName, clsByte, 0, clsByte.length);
    }

    /**
     * 只返回已由本加载器加载过的类，找不到时返回null
     */
    @Override
    public Class<?> findClass( String name) {
          return findLoadedClass(name);
    }


}
