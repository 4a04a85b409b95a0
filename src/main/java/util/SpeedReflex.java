package util;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds declared methods on a class or its superclasses and keeps them for the next call;
 * boxed parameter types also find a method declared with the primitive ones.
 */
public class SpeedReflex {

    private static final SpeedReflex CACHE = new SpeedReflex();

    private Map<List<Object>, Method> methodMap = new ConcurrentHashMap<List<Object>, Method>();

    public static SpeedReflex getCache() {
        return CACHE;
    }

    public Method getMethod(Class<?> cls, String name, Class<?>[] paramTypes) throws NoSuchMethodException {
        List<Object> key = Arrays.<Object>asList(cls, name, Arrays.asList(paramTypes));
        Method method = methodMap.get(key);
        if (method != null) {
            return method;
        }
        Class<?>[] primitives = MethodType.methodType(void.class, paramTypes).unwrap().parameterArray();
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Class<?>[] types : new Class<?>[][]{paramTypes, primitives}) {
                try {
                    method = c.getDeclaredMethod(name, types);
                    methodMap.put(key, method);
                    return method;
                } catch (NoSuchMethodException e) {
                    // try the primitive types, then the superclass
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name + Arrays.toString(paramTypes));
    }
}
