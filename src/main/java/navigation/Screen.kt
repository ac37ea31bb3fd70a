/*
 * Marker interface for screens, with a nested marker for screen arguments.
 */
package navigation

interface Screen {
    interface Args<T>
}
