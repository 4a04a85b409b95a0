package util;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.util.Arrays;

/***
 *
 *   ThreadAnnotation.findClass(path,clsname)
 *
 *
 */
public  class ThreadAnnotation {
    private ThreadAnnotation() {

    }

    private static   JavClassLoader classLoader ;

    private static   boolean isAndroid=true;

    public static void  setOsAndroid(boolean isAndroid){
        ThreadAnnotation.isAndroid=isAndroid;
    }


    public  static byte[] getClassByte(String  path){
        byte[] classBytes = null;
        FileInputStream in=null;
        try {
            in=new FileInputStream( path);
            classBytes=new byte[in.available()];
            in.read(classBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(in!=null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return classBytes;
    }

    public static  <T extends Class> T loadClass(ClassLoader classLoader, byte[] byteCode,String className) throws Exception {
        Class targetClass = null;
        Method method = null;
        if (classLoader != null && byteCode != null && className != null) {
            Class clsLoaderClass = classLoader.getClass();
            try {
                method = clsLoaderClass.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
            } catch (Exception e) {
                method = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
            }
            if (method != null) {
                method.setAccessible(true);
                targetClass = (Class) method.invoke(classLoader, className, byteCode, 0, byteCode.length);
            }

        }
        return (T) targetClass;
    }




    public static Class<?> findClass(String cpath,String classname) {

        Class<?> targetClass = null;
        byte[] classByte = getClassByte(cpath);
        if(classLoader==null&&!isAndroid){
            classLoader=new JavClassLoader();
        }
        if(classLoader==null){
            return null;
        }
        targetClass= classLoader.findClass(classname);
        if(targetClass==null){
            targetClass= classLoader.newClass(classname,classByte);
        }
        return targetClass;
    }



    public static  <T> T newInstance(String cpath,String classname,Object ... args) throws Exception {
        Object  target=null;
        Class<?> clazz= findClass(cpath,classname);
        if(clazz!=null){
            Constructor constructor =clazz.getConstructor(getParameterTypes(clazz.getConstructors(),clazz.getName(),args));
            target=constructor.newInstance(args);
        }
        return (T)target;
    }

    public static  <T> T newInstance(Class<?> clazz,Object ... args) throws Exception {
        Object  target=null;
        if(clazz!=null){
            Class<?>[] classes=getParameterTypes(clazz.getConstructors(),clazz.getName(),args);
            Constructor constructor =clazz.getConstructor(classes);
            target=constructor.newInstance(args);
        }
        return (T)target;
    }

    public static  Object  invoke(String cpath,String classname,Object[] initArgs,String methodName,Object... args) throws Exception {
        Object result=null;
        Class<?> c = ThreadAnnotation.findClass(cpath,classname);
        Object target =ThreadAnnotation.newInstance(c,initArgs);
        result=ThreadAnnotation.invoke(c,target,methodName,args);
        return result;
    }
    public static Object  invoke(Class<?> c,Object target,String methodName,Object... args) throws Exception {
        Object result=null;
        if(target!=null&&c!=null){
            try {
                Method method = c.getDeclaredMethod(methodName, getParameterTypes(c.getDeclaredMethods(),methodName,args));
                method.setAccessible(true);
                try {
                    result = method.invoke(target, args);
                } catch (IllegalArgumentException e){
                    result = method.invoke(null, args);
                }
            } catch (NoSuchMethodException e){
                Method method = c.getMethod(methodName, getParameterTypes(c.getMethods(),methodName,args));
                method.setAccessible(true);
                try {
                    result = method.invoke(target, args);
                } catch (IllegalArgumentException ex){
                    result = method.invoke(null, args);
                }
            }
        }
        return result;
    }




    private static   Class<?>[] getParameterTypes(Object ... args){
        Class<?>[] classes=null;
        if(args!=null){
            classes=new Class<?>[args.length];
            for(int i=0;i<args.length;i++){
                classes[i]=args[i].getClass();
            }
        }
        return classes;
    }

    // The args' classes, or their primitive forms when no member with that name takes the boxes
    private static   Class<?>[] getParameterTypes(Executable[] members,String name,Object ... args){
        Class<?>[] classes=getParameterTypes(args);
        for(Executable member:members){
            if(member.getName().equals(name)&&Arrays.equals(member.getParameterTypes(),classes)){
                return classes;
            }
        }
        return classes==null?null:MethodType.methodType(void.class,classes).unwrap().parameterArray();
    }
    public static void disposeMessage(String methodName, Object mainTarget, Object ... args) {
        if (StringEnvoy.isEmpty(methodName)||mainTarget == null) {
            return;
        }
        try {
            SpeedReflex speedReflex = SpeedReflex.getCache();
            Class targetClazz = mainTarget.getClass();
            if (args == null) {
                Method method = speedReflex.getMethod(targetClazz, methodName, new Class[0]);
                method.setAccessible(true);
                method.invoke(mainTarget);
            } else {
                Class[] params = new Class[args.length];
                for (int i = 0; i < args.length; i++) {
                    params[i] = args[i].getClass();
                }
                Method method = speedReflex.getMethod(targetClazz, methodName, params);
                method.setAccessible(true);
                method.invoke(mainTarget, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
