/*
 * The processor count is read once at initialization, and later changes are not picked up.
 */
package concurrency.internal

val CPU_COUNT: Int = Runtime.getRuntime().availableProcessors()
