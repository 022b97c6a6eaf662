package app.script;

import bridge.ScriptBridge;
import engine.EngineHandler;

import org.python.core.PyObject;

/**
 * Instancia única que guarda su adaptador y la referencia a la clase PyObject de Jython.
 */
public class PythonScripts implements EngineHandler {

    /**
     * Declared before INSTANCE, so it is initialised first in static order.
     */
    private static final Class pyObjectClass = PyObject.class;

    /**
     * Singleton instance.
     */
    public static final PythonScripts INSTANCE = new PythonScripts();

    /**
     * Created while INSTANCE is constructed, so the adapter is bound to the singleton.
     */
    private final ScriptBridge adapter = new ScriptAdapter(this);

    private boolean enabled = true;


}
