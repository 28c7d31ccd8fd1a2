/*
 * Two-way converter between a native type and its JavaScript form.
 */
package abbott.polaris.auxiliary.mappers

interface Mapper<NativeType, JSType> {
    fun toJs(value: NativeType): JSType;
    fun toNative(value: JSType, toExtend: NativeType? = null): NativeType;

}
