// Stand-in for Minecraft, no part of the mod.
package net.minecraft.server.level;

public final class ServerLevel {
}
