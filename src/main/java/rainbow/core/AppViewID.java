/*
 * Declares an empty class with no fields, constants or methods.
 */
package rainbow.core;

public class AppViewID {
}
