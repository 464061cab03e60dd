// Stand-in of the host: Forge 47.
package net.minecraftforge.network;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Only resolves receivers and sends nothing; Forge's tracking target reaches players tracking the
 * entity, not the whole level.
 */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    /** The entity itself if it is a player, and every player in its level. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(entity ->
            Stream.concat(Stream.of(entity), ((ServerLevel) entity.m_9236_()).players().stream())
                    .filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).distinct().toList());

    private final Function<T, List<ServerPlayer>> receivers;

    private PacketDistributor(Function<T, List<ServerPlayer>> receivers) { this.receivers = receivers; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> receivers.apply(input.get())); }

    public record PacketTarget(Supplier<List<ServerPlayer>> receivers) {}
}
