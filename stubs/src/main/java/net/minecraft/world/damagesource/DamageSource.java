// Stand-in for Minecraft, no part of the mod.
package net.minecraft.world.damagesource;

public final class DamageSource {
}
