/*
 * Intercepts LivingEntity.getDamageAfterMagicAbsorb and swaps the protection-points argument of
 * the vanilla CombatRules call for the rebalanced curve value. Vanilla still performs the damage
 * reduction and its cap; this code only changes its input, using the config fields on each call.
 */
package me.brivalin.protection_rebalance.mixin;

import java.util.Locale;

import me.brivalin.protection_rebalance.config.ServerProtectionConfig;
import me.brivalin.protection_rebalance.util.ProtectionCurve;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Replaces the enchantment protection points passed to vanilla's
 * magic-absorb damage formula with the rebalanced curve's value.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    /**
     * Index 1 is the protection-points float; index 0, the damage, is left untouched.
     */
    @ModifyArg(
            method = "getDamageAfterMagicAbsorb",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/damagesource/CombatRules;getDamageAfterMagicAbsorb(FF)F"
            ),
            index = 1
    )
    private float protectionRebalance$applyCurve(float rawProtectionPoints) {
        LivingEntity entity = (LivingEntity) (Object) this;
        // && binds tighter than ||, so raw points pass through when the mod is disabled, or when
        // non-players are excluded and this entity is not a player.
        if (!ServerProtectionConfig.enabled || !ServerProtectionConfig.affectNonPlayerEntities && !(entity instanceof Player)) {
            return rawProtectionPoints;
        }

        // Example with the defaults: 24 raw points gives 20 × 0.025 + 4 × 0.01 = 0.54, times 25 =
        // 13.5 effective points.
        float effectiveProtectionPoints = ServerProtectionConfig.curve().apply(rawProtectionPoints);

        // Sent only to server players with positive raw points. For example, 13.5 effective points
        // shows 54%, after clamping to 20 points.
        if (ServerProtectionConfig.showDebugMessages && rawProtectionPoints > 0.0F && entity instanceof ServerPlayer player) {
            player.sendSystemMessage(Component.translatable(
                    "message.protection_rebalance.debug",
                    format(rawProtectionPoints),
                    format(effectiveProtectionPoints),
                    format(ProtectionCurve.vanillaDamageReductionPercent(effectiveProtectionPoints))
            ));
        }

        return effectiveProtectionPoints;
    }

    /**
     * Locale.ROOT keeps the decimal separator a dot whatever the server's locale.
     */
    private static String format(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
