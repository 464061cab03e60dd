/*
 * Defines one channel, protocol "7" on both sides, with three messages. Toggle goes from client to
 * server and calls HelpEvents.toggle. State carries a player UUID, phase and start time, and
 * Landing carries an optional destination. Servers use sync to reach a player and everyone
 * tracking them, sendTo for a single receiver, and landing for the boosted player. Client handlers
 * run under DistExecutor so client classes load only on a client.
 */
package dev.alvar.handhelp;

import dev.alvar.handhelp.client.ClientLanding;
import dev.alvar.handhelp.client.ClientState;
import dev.alvar.handhelp.client.HelpCrosshair;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class HelpNetwork {
    /**
     * Both predicates accept only version "7", so peers reporting any other version are refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(HandHelp.ID, "main"), () -> "7", version -> "7".equals(version),
            version -> "7".equals(version));

    public record Toggle() {}

    /**
     * encode and decode must keep the same field order: UUID, then phase, then the long.
     */
    public record State(UUID player, int phase, long started) {
        static State decode(FriendlyByteBuf buffer) {
            return new State(buffer.m_130259_(), buffer.m_130242_(), buffer.readLong());
        }

        void encode(FriendlyByteBuf buffer) {
            buffer.m_130077_(player);
            buffer.m_130130_(phase);
            buffer.writeLong(started);
        }
    }

    /**
     * A leading boolean marks presence, so null is sent as one byte and decoded back to null.
     */
    public record Landing(Vec3 destination) {
        static Landing decode(FriendlyByteBuf buffer) {
            return new Landing(buffer.readBoolean()
                    ? new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()) : null);
        }

        void encode(FriendlyByteBuf buffer) {
            buffer.writeBoolean(destination != null);
            if (destination != null) {
                buffer.writeDouble(destination.f_82479_);
                buffer.writeDouble(destination.f_82480_);
                buffer.writeDouble(destination.f_82481_);
            }
        }
    }

    /**
     * Run once while the mod is constructed; ids 0 to 2 identify the messages and both sides must
     * use the same ones.
     */
    public static void register() {
        CHANNEL.messageBuilder(Toggle.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((message, buffer) -> {})
                .decoder(buffer -> new Toggle())
                .consumerMainThread((message, context) -> {
                    var player = context.get().getSender();
                    // Dropped when there is no sending player.
                    if (player != null) HelpEvents.toggle(player);
                })
                .add();
        CHANNEL.messageBuilder(State.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(State::encode)
                .decoder(State::decode)
                .consumerMainThread((message, context) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> ClientState.receive(message)))
                .add();
        CHANNEL.messageBuilder(Landing.class, 2, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(Landing::encode)
                .decoder(Landing::decode)
                .consumerMainThread((message, context) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> { HelpCrosshair.accepted(); if (message.destination() != null) ClientLanding.begin(message.destination()); else ClientLanding.clear(); }))
                .add();
    }

    public static void sync(ServerPlayer player, int phase, long started) {
        // TRACKING_ENTITY_AND_SELF also delivers to the player, so their own client sees their
        // phase.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new State(player.m_20148_(), phase, started));
    }

    public static void sendTo(ServerPlayer receiver, Entity player, int phase, long started) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> receiver), new State(player.m_20148_(), phase, started));
    }

    public static void landing(ServerPlayer receiver, Vec3 destination) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> receiver), new Landing(destination));
    }

    private HelpNetwork() {}
}
