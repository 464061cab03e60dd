/*
 * Drives the mod's startup by hand: start() marks the side as client, builds HandHelp through its
 * public no-argument constructor, registers the three client subscriber classes on the bus each
 * annotation names, then posts registry, key-mapping and layer events on the mod bus. main runs
 * start and prints what those events left behind: key mappings, sound keys, config values, the
 * network channel's messages and each skin renderer's layers.
 */
package dev.alvar.handhelp.example;

import dev.alvar.handhelp.HandHelp;
import dev.alvar.handhelp.HelpNetwork;
import dev.alvar.handhelp.client.ClientEvents;
import dev.alvar.handhelp.client.HelpCrosshair;

import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/** Does Forge's part for HandHelp on a client that also hosts the server, then prints what was registered. */
public final class StartHandHelp {
    /**
     * Default and slim player renderers; AddLayers hands both to the mod's listeners, and main
     * later lists the layers each one gained.
     */
    public static final Map<String, PlayerRenderer> SKINS = Map.of("default", new PlayerRenderer(false),
            "slim", new PlayerRenderer(true));
    private static boolean started;

    public static synchronized void start() throws ReflectiveOperationException {
        // Together with synchronized, the flag makes every later call return at once, so no event
        // is posted twice.
        if (started) return;
        started = true;
        // Must come before the loop, which registers a class only when its annotation lists this
        // side.
        FMLEnvironment.dist = Dist.CLIENT;
        var modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Built before the posts below, so listeners it adds to the mod bus receive them.
        HandHelp.class.getConstructor().newInstance();
        for (Class<?> type : List.of(ClientEvents.class, ClientEvents.Registration.class, HelpCrosshair.class)) {
            var subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (List.of(subscriber.value()).contains(FMLEnvironment.dist))
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new EntityRenderersEvent.AddLayers(SKINS));
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        start();
        KeyMapping.MAP.values().forEach(key -> System.out.println("key " + key.name + " on " + key.key.value()));
        System.out.println("sounds " + ForgeRegistries.SOUND_EVENTS.getKeys());
        ModLoadingContext.get().configs.forEach((type, spec) -> System.out.println("config " + type + " " + spec.values.keySet()));
        System.out.println("channel " + HelpNetwork.CHANNEL.name + " version " + HelpNetwork.CHANNEL.version);
        HelpNetwork.CHANNEL.messages.forEach((id, message) -> System.out.println("  message " + id + " " + message.type.getSimpleName()));
        SKINS.forEach((skin, renderer) -> System.out.println("layers of " + skin + " " + renderer.layers.stream()
                .map(layer -> layer.getClass().getSimpleName()).toList()));
    }

    private StartHandHelp() {}
}
