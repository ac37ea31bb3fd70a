/*
 * Single shared factory that creates objects through their no-argument constructors.
 */
package k8

class e private constructor() {
    fun <T> b(type: Class<T>): T = type.getDeclaredConstructor().newInstance()

    companion object {
        private val instance = e()

        fun d() = instance
    }
}
