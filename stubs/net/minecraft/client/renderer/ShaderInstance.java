// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.renderer;
public class ShaderInstance {
    public final String name;

    public ShaderInstance(String name) { this.name = name; }
}
