/*
 * Plain holder for methods that hidden-string code would look up by key and by hidden name. It
 * holds none and resolves none: nothing here loads a class, finds a method or decodes a name, so
 * both calls give null.
 */
package runtime;

public final class MethodCache {
    private MethodCache() {}

    public static Object get(int key) {
        return null;
    }

    public static Object resolve(char nameKey, int nameLength, int nameShift, int key, boolean flag, String name, Class<?>[] parameterTypes) {
        return null;
    }
}
