package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ThreadAnnotationTest {

    private static final String PATH = "target/test-classes/util/Greeter.class";
    private static final String NAME = "util.Greeter";

    private final List<String> calls = new ArrayList<String>();

    private void ping() {
        calls.add("ping");
    }

    private void echo(String text) {
        calls.add(text);
    }

    private void count(int number) {
        calls.add("n" + number);
    }

    @Test
    public void loadsAClassFileAndCallsIt() throws Exception {
        ThreadAnnotation.setOsAndroid(false);
        Class<?> c = ThreadAnnotation.findClass(PATH, NAME);
        assertNotSame(Greeter.class, c);
        Object greeter = ThreadAnnotation.newInstance(PATH, NAME);
        assertEquals("hello world", ThreadAnnotation.invoke(c, greeter, "hello"));
        assertEquals("abab", ThreadAnnotation.invoke(c, greeter, "twice", "ab"));
        Object ann = ThreadAnnotation.newInstance(PATH, NAME, "ann");
        assertEquals("hello ann", ThreadAnnotation.invoke(c, ann, "hello"));
        Object third = ThreadAnnotation.newInstance(PATH, NAME, 3);
        assertEquals("hello no. 3", ThreadAnnotation.invoke(c, third, "hello"));
        assertEquals("ababab", ThreadAnnotation.invoke(c, third, "repeat", "ab", 3));
        assertEquals("hello bob", ThreadAnnotation.invoke(PATH, NAME, new Object[]{"bob"}, "hello"));
        assertEquals("xx", ThreadAnnotation.invoke(PATH, NAME, null, "twice", "x"));
        assertSame(c, ThreadAnnotation.findClass(PATH, NAME));
    }

    @Test
    public void invokeReportsTheMethodsOwnFailureOnce() throws Exception {
        ThreadAnnotation.setOsAndroid(false);
        Class<?> c = ThreadAnnotation.findClass(PATH, NAME);
        try {
            ThreadAnnotation.invoke(c, ThreadAnnotation.newInstance(c), "fail");
            fail();
        } catch (InvocationTargetException e) {
            assertEquals("failure 1", e.getCause().getMessage());
        }
    }

    @Test
    public void definesAClassInTheGivenLoader() throws Exception {
        ClassLoader loader = new ClassLoader(null) {
        };
        Class<?> c = ThreadAnnotation.loadClass(loader, ThreadAnnotation.getClassByte(PATH), NAME);
        assertSame(loader, c.getClassLoader());
    }

    @Test
    public void disposeMessageCallsPrivateMethodsByName() {
        ThreadAnnotation.disposeMessage("ping", this);
        ThreadAnnotation.disposeMessage("echo", this, "hi");
        ThreadAnnotation.disposeMessage("count", this, 2);
        ThreadAnnotation.disposeMessage("", this);
        ThreadAnnotation.disposeMessage("ping", null);
        assertEquals(Arrays.asList("ping", "hi", "n2"), calls);
    }

    @Test
    public void reportsTheRunningJdk() {
        assertEquals(Double.parseDouble(System.getProperty("java.specification.version")), JdkVersion.getJavaVersion(), 0);
        assertTrue(JdkVersion.isJava8Above());
    }
}
