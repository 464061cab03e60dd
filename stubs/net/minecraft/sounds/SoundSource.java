// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.sounds;
public enum SoundSource { PLAYERS }
