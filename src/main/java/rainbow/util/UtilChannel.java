package rainbow.util;

/**
 * Declares no fields or methods.
 */
public class UtilChannel {
}
