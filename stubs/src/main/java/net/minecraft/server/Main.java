// Stand-in for a Forge server, no part of the mod: loads the mods as FML does, then makes the hits.
package net.minecraft.server;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.*;
import java.util.*;

import com.google.gson.Gson;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

public final class Main {
    private static final ClassLoader LOADER = Main.class.getClassLoader();
    private static final List<ModConfig> CONFIGS = new ArrayList<>();
    private static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();

    /** WORLD HIT...: each HIT, KIND:DAMAGE:P1,P2,..., hurts a fresh player or mob wearing pieces of P points. */
    public static void main(String[] args) throws Exception {
        loadMods(Path.of(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] hit = args[i].split(":", 3);
            LivingEntity entity = hit[0].equals("player") ? new ServerPlayer() : new LivingEntity() { };
            for (String piece : hit[2].split(",", -1)) {
                if (!piece.isEmpty()) {
                    entity.getArmorSlots().add(Float.parseFloat(piece));
                }
            }
            float health = entity.getHealth();
            float damage = Float.parseFloat(hit[1]);
            entity.hurt(new DamageSource(), damage);
            System.out.printf(Locale.ROOT, "%s took %.2f of %.2f damage%n", entity.getName(), health - entity.getHealth(), damage);
        }
    }

    /** FML's part: ASM reads the classes beside each mods.toml, as Mixin refuses a mixin being loaded. */
    private static void loadMods(Path world) throws Exception {
        for (URL url : Collections.list(LOADER.getResources("META-INF/mods.toml"))) {
            for (Path file : Files.walk(Path.of(url.toURI()).getParent().getParent()).filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations == null || node.visibleAnnotations.stream().noneMatch(a -> a.desc.startsWith("Lnet/minecraftforge/fml/common/Mod"))) {
                    continue;
                }
                Class<?> type = Class.forName(Type.getObjectType(node.name).getClassName(), true, LOADER);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null) {
                    FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(mod.value());
                    type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
                    CONFIGS.addAll(context.getConfigs());
                    try (InputStream in = LOADER.getResourceAsStream("assets/" + mod.value() + "/lang/en_us.json")) {
                        Component.LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(in, "UTF-8"), Map.class));
                    }
                } else {
                    SUBSCRIBERS.add(type);
                }
            }
        }
        for (ModConfig config : CONFIGS) {
            Path file = world.resolve("serverconfig/" + config.getFileName());
            Files.createDirectories(file.getParent());
            config.getSpec().load(file);
            ModConfigEvent event = new ModConfigEvent.Loading(config);
            for (Class<?> subscriber : SUBSCRIBERS) {
                for (Method method : subscriber.getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event)) {
                        method.invoke(null, event);
                    }
                }
            }
        }
    }
}
