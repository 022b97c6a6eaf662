package bridge;

/**
 * Base of the adapters that link a script engine to the app.
 */
public abstract class ScriptBridge {
}
