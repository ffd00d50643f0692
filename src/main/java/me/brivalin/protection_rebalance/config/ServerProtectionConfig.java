/*
 * Defines the server config spec for this mod and copies its values into static fields that the
 * damage hook reads directly. Until a config load event arrives, those fields hold hard-coded
 * values that match the defaults defined in the spec. Each Forge loading or reloading event for
 * this spec refreshes the flags and builds a new ProtectionCurve. That new curve replaces the old
 * reference as a whole, so a reader never sees a curve that mixes old and new settings.
 */
package me.brivalin.protection_rebalance.config;

import me.brivalin.protection_rebalance.ProtectionRebalance;
import me.brivalin.protection_rebalance.util.ProtectionCurve;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Server-side gameplay configuration.
 */
@Mod.EventBusSubscriber(modid = ProtectionRebalance.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ServerProtectionConfig {

    /**
     * Used only during static initialisation; each push/pop pair groups the keys that follow under
     * the general, curve or debug section of the file.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue ENABLED;
    private static final ForgeConfigSpec.BooleanValue AFFECT_NON_PLAYER_ENTITIES;

    private static final ForgeConfigSpec.DoubleValue THRESHOLD;
    private static final ForgeConfigSpec.DoubleValue REDUCTION_PER_POINT_BELOW_THRESHOLD;
    private static final ForgeConfigSpec.DoubleValue REDUCTION_PER_POINT_ABOVE_THRESHOLD;

    private static final ForgeConfigSpec.BooleanValue SHOW_DEBUG_MESSAGES;

    public static final ForgeConfigSpec SPEC;

    /**
     * These volatile copies are read on every damage calculation in place of the spec values, and
     * writes from the config event thread are visible to game threads.
     */
    public static volatile boolean enabled;
    public static volatile boolean affectNonPlayerEntities;
    public static volatile boolean showDebugMessages;
    /**
     * Kept private behind curve() and only ever replaced with a whole new record, never mutated.
     */
    private static volatile ProtectionCurve curve;

    static {
        BUILDER.push("general");
        ENABLED = BUILDER
                .comment("Enable Protection Rebalance gameplay.")
                .define("enabled", true);
        AFFECT_NON_PLAYER_ENTITIES = BUILDER
                .comment("Apply the same protection curve to non-player living entities that wear enchanted equipment.")
                .define("affectNonPlayerEntities", true);
        BUILDER.pop();

        BUILDER.push("curve");
        // At 0, every raw point is counted at the above-threshold rate.
        THRESHOLD = BUILDER
                .comment("Raw enchantment protection points at which the second efficiency tier begins.")
                .defineInRange("threshold", ProtectionCurve.DEFAULT_THRESHOLD, 0.0D, 1024.0D);
        // Example with the defaults: 20 raw points × 0.025 gives 0.5 reduction, which
        // ProtectionCurve turns into 12.5 effective points.
        REDUCTION_PER_POINT_BELOW_THRESHOLD = BUILDER
                .comment("Damage-reduction fraction contributed by each raw point at or below the threshold.",
                        "0.025 means 2.5% damage reduction per raw point. Vanilla is effectively 0.04.")
                .defineInRange("reductionPerPointBelowThreshold", ProtectionCurve.DEFAULT_REDUCTION_BELOW_THRESHOLD, 0.0D, 1.0D);
        REDUCTION_PER_POINT_ABOVE_THRESHOLD = BUILDER
                .comment("Damage-reduction fraction contributed by each raw point above the threshold.",
                        "0.01 means 1% damage reduction per raw point.")
                .defineInRange("reductionPerPointAboveThreshold", ProtectionCurve.DEFAULT_REDUCTION_ABOVE_THRESHOLD, 0.0D, 1.0D);
        BUILDER.pop();

        BUILDER.push("debug");
        SHOW_DEBUG_MESSAGES = BUILDER
                .comment("Send a calculation summary to protected players whenever enchantments reduce incoming damage.",
                        "This can be noisy and is intended only for testing.")
                .define("showDebugMessages", false);
        BUILDER.pop();

        // Must run after every define call; the field assignments below mirror the defined
        // defaults until the first load event.
        SPEC = BUILDER.build();
        enabled = true;
        affectNonPlayerEntities = true;
        showDebugMessages = false;
        curve = ProtectionCurve.defaults();
    }

    private ServerProtectionConfig() {
    }

    public static ProtectionCurve curve() {
        return curve;
    }

    @SubscribeEvent
    public static void onConfigChanged(ModConfigEvent event) {
        // Ignores events for other configs. Unloading is skipped so the fields keep the last
        // loaded values instead of reading a spec that is going away.
        if (event.getConfig().getSpec() != SPEC || event instanceof ModConfigEvent.Unloading) {
            return;
        }

        enabled = ENABLED.get();
        affectNonPlayerEntities = AFFECT_NON_PLAYER_ENTITIES.get();
        // A fresh record each time, so the threshold and both rates always change together.
        curve = new ProtectionCurve(
                THRESHOLD.get(),
                REDUCTION_PER_POINT_BELOW_THRESHOLD.get(),
                REDUCTION_PER_POINT_ABOVE_THRESHOLD.get()
        );
        showDebugMessages = SHOW_DEBUG_MESSAGES.get();
    }
}
