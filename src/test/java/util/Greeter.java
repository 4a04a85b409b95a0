package util;

/**
 * Test fixture: ThreadAnnotationTest loads it from its .class file.
 */
public class Greeter {

    private final String name;

    public Greeter() {
        this("world");
    }

    public Greeter(String name) {
        this.name = name;
    }

    public String hello() {
        return "hello " + name;
    }

    public String twice(String text) {
        return text + text;
    }
}
