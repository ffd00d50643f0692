// Stand-in for Minecraft, no part of the mod.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public interface Component {
    Map<String, String> LANGUAGE = new HashMap<>();

    String getString();

    static Component translatable(String key, Object... args) {
        return () -> String.format(Locale.ROOT, LANGUAGE.getOrDefault(key, key), args);
    }
}
