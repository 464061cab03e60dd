// Stand-in of the host: Minecraft 1.20.1 (Blaze3D).
package com.mojang.blaze3d.vertex;
public class DefaultVertexFormat {
    public static final VertexFormat f_85812_ = new VertexFormat("new_entity");
}
