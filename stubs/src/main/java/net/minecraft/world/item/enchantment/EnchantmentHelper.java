// Stand-in for Minecraft, no part of the mod.
package net.minecraft.world.item.enchantment;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static float getDamageProtection(ServerLevel level, LivingEntity entity, DamageSource source) {
        return (float) entity.getArmorSlots().stream().mapToDouble(Float::doubleValue).sum();
    }
}
