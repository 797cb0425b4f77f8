/*
 * Scripts start disabled; init must run once to register under getName, and a later script with
 * the same name replaces the earlier one.
 */
package com.selbezo.pesdk.launcher.script;

import com.selbezo.pesdk.mcfloat.func.ScriptManagerEx;

/**
 * Base of the internal scripts. The game's hooks reach an enabled script through ScriptManagerEx,
 * which calls its public method of the hook's name.
 */
public abstract class ScriptTemplateSupport {

    /**
     * Read on every hook dispatch and flipped by ScriptManagerEx.enableInternalScript.
     */
    public boolean enabled = false;

    public abstract String getName();

    public void init() {
        ScriptManagerEx.registerInternalScript(getName(), this);
    }
}
