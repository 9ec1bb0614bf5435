package io.rong.imkit;

/**
 * Stand-in for RongCloud IMKit's extension registry, written for this program: which extension
 * module fills the input bar of conversation screens.
 */
public class RongExtensionManager {

    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private DefaultExtensionModule module = new DefaultExtensionModule();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Makes this module fill the input bars opened from now on, in place of the current one.
     */
    public void registerExtensionModule(DefaultExtensionModule module) {
        this.module = module;
    }

    public DefaultExtensionModule getExtensionModule() {
        return module;
    }
}
