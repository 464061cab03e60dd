// Stand-in of the host: Forge 47.
package net.minecraftforge.network.simple;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public final ResourceLocation name;
    public final String version;
    /** Registered messages by id, in order. */
    public final Map<Integer, MessageBuilder<?>> messages = new LinkedHashMap<>();
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * The direction is ignored here, whereas Forge records it.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id);
    }

    /** Each receiver keeps what reaches it on its connection; the local client's player also handles it. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        var local = Minecraft.m_91087_().f_91074_;
        for (ServerPlayer receiver : target.receivers().get()) {
            M received = wire(message);
            receiver.f_8906_.received.add(received);
            if (local != null && local.m_20148_().equals(receiver.m_20148_())) handle(received, null);
        }
    }

    /** Handled by the integrated server for the local client's player. */
    public <M> void sendToServer(M message) {
        handle(wire(message), MinecraftServer.SERVER.player(Minecraft.m_91087_().f_91074_.m_20148_()));
    }

    @SuppressWarnings("unchecked")
    private <M> M wire(M message) {
        var buffer = new FriendlyByteBuf();
        var sent = (MessageBuilder<M>) byType.get(message.getClass());
        buffer.m_130130_(sent.id);
        sent.encoder.accept(message, buffer);
        return (M) messages.get(buffer.m_130242_()).decoder.apply(buffer);
    }

    @SuppressWarnings("unchecked")
    private <M> void handle(M message, ServerPlayer sender) {
        ((MessageBuilder<M>) byType.get(message.getClass())).consumer.accept(message, () -> new NetworkEvent.Context(sender));
    }

    public final class MessageBuilder<M> {
        public final Class<M> type;
        public final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }

        /**
         * The handler runs at once on the sending thread rather than being queued onto the main
         * thread as in Forge, and nothing marks the packet handled.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            messages.put(id, this);
            byType.put(type, this);
        }
    }
}
