/*
 * Hooks the return of EnchantmentHelper.getDamageProtection and replaces the enchantment
 * protection points with the result of the configured curve. Static config flags decide whether it
 * runs, whether non-player entities count, and whether server players get a debug message with raw
 * points, curved points and a reduction percentage.
 */
package me.brivalin.protection_rebalance.mixin;

import java.util.Locale;

import me.brivalin.protection_rebalance.config.ServerProtectionConfig;
import me.brivalin.protection_rebalance.util.ProtectionCurve;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentHelper.class)
public final class EnchantmentHelperMixin {
    private EnchantmentHelperMixin() {
    }

    @Inject(
            method = "getDamageProtection(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/damagesource/DamageSource;)F",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void protectionRebalance$applyCurve(
            ServerLevel level,
            LivingEntity entity,
            DamageSource source,
            CallbackInfoReturnable<Float> callback
    ) {
        // Skips when disabled, or when the entity is not a Player and non-players are excluded, so
        // the vanilla value stands.
        if (!ServerProtectionConfig.enabled
                || (!ServerProtectionConfig.affectNonPlayerEntities && !(entity instanceof Player))) {
            return;
        }

        // Reads the vanilla result at RETURN; overwriting it requires cancellable = true on the
        // injection.
        float rawProtectionPoints = callback.getReturnValue();
        float effectiveProtectionPoints = ServerProtectionConfig.curve().apply(rawProtectionPoints);
        callback.setReturnValue(effectiveProtectionPoints);

        // Only server-side players with some raw protection get a message, so unprotected hits
        // send nothing.
        if (ServerProtectionConfig.showDebugMessages
                && rawProtectionPoints > 0.0F
                && entity instanceof ServerPlayer player) {
            player.sendSystemMessage(Component.translatable(
                    "message.protection_rebalance.debug",
                    format(rawProtectionPoints),
                    format(effectiveProtectionPoints),
                    format(ProtectionCurve.vanillaDamageReductionPercent(effectiveProtectionPoints))
            ));
        }
    }

    /**
     * Locale.ROOT keeps a dot as the decimal separator whatever the default locale, so 3.14159
     * becomes "3.14".
     */
    private static String format(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
