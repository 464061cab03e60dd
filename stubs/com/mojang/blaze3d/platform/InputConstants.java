// Stand-in of the host: Minecraft 1.20.1 (Blaze3D).
package com.mojang.blaze3d.platform;
public class InputConstants {
    public enum Type {
        KEYSYM;

        public Key m_84895_(int code) { return new Key(this, code); }
    }

    public record Key(Type type, int value) {}
}
