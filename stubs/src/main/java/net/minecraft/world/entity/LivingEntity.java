// Stand-in for Minecraft, no part of the mod.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public abstract class LivingEntity {
    private final ServerLevel level = new ServerLevel();
    private final List<Float> armorSlots = new ArrayList<>();
    private float health = 20.0F;

    public String getName() {
        return "mob";
    }

    public List<Float> getArmorSlots() {
        return armorSlots;
    }

    public float getHealth() {
        return health;
    }

    public void hurt(DamageSource source, float damage) {
        health -= getDamageAfterMagicAbsorb(source, damage);
    }

    protected float getDamageAfterMagicAbsorb(DamageSource source, float damage) {
        float points = EnchantmentHelper.getDamageProtection(level, this, source);
        return points > 0.0F ? CombatRules.getDamageAfterMagicAbsorb(damage, points) : damage;
    }
}
