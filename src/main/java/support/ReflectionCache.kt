/*
 * Plain holder for methods that hidden-string code would look up by key and by hidden name. It
 * holds none and resolves none: nothing here loads a class, finds a method or decodes a name, so
 * both calls give null.
 */
package support

object ReflectionCache {
    fun lookup(key: Int): Any? = null

    fun create(nameKey: Char, nameLength: Int, nameShift: Int, key: Int, flag: Boolean, name: String, parameterTypes: Array<Class<*>?>): Any? = null
}
