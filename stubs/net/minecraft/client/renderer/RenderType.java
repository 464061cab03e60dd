// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.renderer;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType extends RenderStateShard {
    public final VertexFormat format;
    public final VertexFormat.Mode mode;
    public final int bufferSize;
    public final boolean affectsCrumbling, sortOnUpload;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                      boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, setup, clear);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.affectsCrumbling = affectsCrumbling;
        this.sortOnUpload = sortOnUpload;
    }

    /** Its setup and clear run those of every shard in the state. */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                () -> state.shards.forEach(RenderStateShard::m_110185_), () -> state.shards.forEach(RenderStateShard::m_110188_));
    }

    public static final class CompositeState {
        private final List<RenderStateShard> shards = new ArrayList<>();
        public boolean outline;

        public static CompositeState m_110628_() { return new CompositeState(); }

        /**
         * Shards run in the order their setters were called and a repeated setter adds a second
         * shard, while the game keeps one slot per kind in a fixed order, with defaults for the
         * unset ones.
         */
        private CompositeState add(RenderStateShard shard) {
            shards.add(shard);
            return this;
        }

        public CompositeState m_173292_(RenderStateShard shader) { return add(shader); }
        public CompositeState m_173290_(RenderStateShard texture) { return add(texture); }
        public CompositeState m_110685_(RenderStateShard transparency) { return add(transparency); }
        public CompositeState m_110661_(RenderStateShard cull) { return add(cull); }
        public CompositeState m_110663_(RenderStateShard depthTest) { return add(depthTest); }
        public CompositeState m_110687_(RenderStateShard writeMask) { return add(writeMask); }
        public CompositeState m_110677_(RenderStateShard overlay) { return add(overlay); }

        public CompositeState m_110691_(boolean outline) {
            this.outline = outline;
            return this;
        }
    }
}
