package me.brivalin.protection_rebalance;

import me.brivalin.protection_rebalance.config.ServerProtectionConfig;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Mod entry point.  Protection Rebalance intercepts vanilla's
 * damage-after-enchantment-protection calculation; this class only registers
 * the server config.
 */
@Mod(ProtectionRebalance.MOD_ID)
public final class ProtectionRebalance {

    public static final String MOD_ID = "protection_rebalance";

    /**
     * Registered as a SERVER config, so its values load with each server or world; until then the
     * defaults from ServerProtectionConfig's static block apply.
     */
    public ProtectionRebalance(FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.SERVER, ServerProtectionConfig.SPEC);
    }
}
