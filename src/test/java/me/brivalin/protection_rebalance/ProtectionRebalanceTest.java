package me.brivalin.protection_rebalance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import me.brivalin.protection_rebalance.config.ServerProtectionConfig;
import me.brivalin.protection_rebalance.util.ProtectionCurve;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs run as the README starts them, in a forked host, on a world whose config the test writes. */
final class ProtectionRebalanceTest {
    private static final String PLAYER = "player took 6.00 of 10.00 damage\n";

    @TempDir
    Path world;

    private String run(String config, String... hits) throws Exception {
        Path file = world.resolve("serverconfig/protection_rebalance-server.toml");
        if (config != null) {
            Files.createDirectories(file.getParent());
            Files.writeString(file, config);
        }
        List<String> command = new ArrayList<>(List.of("java", "-cp", System.getProperty("java.class.path"),
                "net.minecraftforge.bootstrap.Bootstrap", world.toString()));
        command.addAll(List.of(hits));
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor());
        return output + Files.readString(file);
    }

    @Test
    void defaultsRebalancePlayersAndMobs() throws Exception {
        String output = run(null, "player:10:4,4,4,4", "player:10:8,8,8,6", "mob:10:4,4,4,4");
        assertTrue(output.startsWith(PLAYER + "player took 4.00 of 10.00 damage\nmob took 6.00 of 10.00 damage\n"), output);
        assertTrue(output.contains("#Enable Protection Rebalance gameplay.\n\tenabled = true"), output);
    }

    @Test
    void settingsLeaveMobsOrEveryoneVanilla() throws Exception {
        String vanilla = " took 3.60 of 10.00 damage\n";
        assertTrue(run("[general]\naffectNonPlayerEntities = false\n", "player:10:4,4,4,4", "mob:10:4,4,4,4")
                .startsWith(PLAYER + "mob" + vanilla));
        assertTrue(run("[general]\nenabled = false\n", "player:10:4,4,4,4", "mob:10:4,4,4,4")
                .startsWith("player" + vanilla + "mob" + vanilla));
    }

    @Test
    void debugMessagesReachArmouredPlayersOnly() throws Exception {
        assertTrue(run("[debug]\nshowDebugMessages = true\n", "player:10:30,30", "player:10:", "mob:10:4,4,4,4").startsWith(
                "[player] Protection: 60.00 raw points, 22.50 effective, 80.00% damage reduction\nplayer took 2.00 of 10.00 damage\n"
                        + "player took 10.00 of 10.00 damage\nmob took 6.00 of 10.00 damage\n"));
    }

    /** Nothing has loaded the spec here, so reading its values would throw. */
    @Test
    void configIgnoresAnotherSpecAndUnloading() {
        ServerProtectionConfig.onConfigChanged(new ModConfigEvent.Loading(
                new ModConfig(ModConfig.Type.SERVER, new ForgeConfigSpec.Builder().build(), "other")));
        ServerProtectionConfig.onConfigChanged(new ModConfigEvent.Unloading(
                new ModConfig(ModConfig.Type.SERVER, ServerProtectionConfig.SPEC, ProtectionRebalance.MOD_ID)));
        assertEquals(ProtectionCurve.defaults(), ServerProtectionConfig.curve());
    }
}
