package g6

/**
 * Plugin with a configuration [TConfig] and an instance [TPlugin].
 */
public interface b0_2<TConfig : Any, TPlugin : Any> {

    /**
     * Typed to TPlugin, so values stored under it have the plugin's own type.
     */
    public val key: t6.a_2<TPlugin>

    /**
     * Called with an instance made by b.
     */
    public fun a(plugin: TPlugin, scope: a6.a_2)

    /**
     * Creates an instance of the plugin from the configuration block.
     */
    public fun b(block: TConfig.() -> Unit): TPlugin
}
