// Stand-in for Forge, no part of the mod.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.fml.config.ModConfig;

public abstract class ModConfigEvent {
    private final ModConfig config;

    private ModConfigEvent(ModConfig config) {
        this.config = config;
    }

    public ModConfig getConfig() {
        return config;
    }

    public static final class Loading extends ModConfigEvent {
        public Loading(ModConfig config) {
            super(config);
        }
    }

    public static final class Unloading extends ModConfigEvent {
        public Unloading(ModConfig config) {
            super(config);
        }
    }
}
