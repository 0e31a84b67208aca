/*
 * Answers whether a module is on: only a stored value of 1 counts, and a null config or missing
 * key means off.
 */
package com.zalrerex.sdk.module;

public class ModuleConfigHelper {
    private final ModuleConfig config;

    public ModuleConfigHelper(ModuleConfig config) {
        this.config = config;
    }

    public boolean isOpen(String module) {
        Integer value = config == null ? null : config.get(module);
        return value != null && value == 1;
    }
}
