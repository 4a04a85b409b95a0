package util;

/**
 * Test fixture: ThreadAnnotationTest loads it from its .class file.
 */
public class Greeter {

    private final String name;
    private int failures;

    public Greeter() {
        this("world");
    }

    public Greeter(String name) {
        this.name = name;
    }

    public Greeter(int number) {
        this("no. " + number);
    }

    public String hello() {
        return "hello " + name;
    }

    public String twice(String text) {
        return text + text;
    }

    public String repeat(String text, int count) {
        return count > 1 ? text + repeat(text, count - 1) : text;
    }

    public String fail() {
        failures++;
        throw new IllegalStateException("failure " + failures);
    }
}
