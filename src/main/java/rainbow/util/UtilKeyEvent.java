/*
 * Empty class with no fields or methods.
 */
package rainbow.util;

public class UtilKeyEvent {

}
