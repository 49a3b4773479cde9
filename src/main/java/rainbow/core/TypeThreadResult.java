/*
 * Integer result codes for connection success (99) and connection error (100).
 */
package rainbow.core;

public class TypeThreadResult {

	public static final int connectSucc = 99;
	public static final int connectError = 100;

}
