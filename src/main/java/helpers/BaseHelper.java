package helpers;



/**
 * Base of the screen helpers.
 */
public class BaseHelper {
}
