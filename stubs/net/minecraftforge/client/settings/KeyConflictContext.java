// Stand-in of the host: Forge 47.
package net.minecraftforge.client.settings;
public enum KeyConflictContext implements IKeyConflictContext { IN_GAME }
