package engine;

/**
 * A script engine holder (see app.script.PythonScripts).
 */
public interface EngineHandler {
}
