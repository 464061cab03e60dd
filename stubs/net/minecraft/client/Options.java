// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client;
public class Options {
    public boolean f_92062_, f_92063_;
    public CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() { return cameraType; }
}
