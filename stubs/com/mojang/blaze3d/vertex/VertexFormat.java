// Stand-in of the host: Minecraft 1.20.1 (Blaze3D).
package com.mojang.blaze3d.vertex;
public class VertexFormat {
    public final String name;

    public VertexFormat(String name) { this.name = name; }

    public enum Mode { QUADS }
}
