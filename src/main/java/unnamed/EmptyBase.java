/*
 * Declares a package-private abstract class that has no members at all.
 */
package unnamed;

abstract class EmptyBase {}
