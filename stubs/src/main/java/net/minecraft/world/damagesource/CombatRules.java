// Stand-in for Minecraft, no part of the mod.
package net.minecraft.world.damagesource;

public final class CombatRules {
    private CombatRules() {
    }

    public static float getDamageAfterMagicAbsorb(float damage, float points) {
        return damage * (1.0F - Math.max(0.0F, Math.min(points, 20.0F)) / 25.0F);
    }
}
