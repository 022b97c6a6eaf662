package app.script;

import bridge.ScriptBridge;

/**
 * Adaptador ligado a una instancia de {@link PythonScripts}.
 */
class ScriptAdapter extends ScriptBridge {

    /**
     * The instance that created this adapter.
     */
    private final PythonScripts bridge;

    ScriptAdapter(PythonScripts bridge) {
        this.bridge = bridge;
    }
}
